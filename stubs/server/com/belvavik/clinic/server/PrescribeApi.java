/* Part of the stand-in for the clinic's backend (see ClinicServer): writing a case up: diagnosis report, billable services, western and Chinese prescriptions. */
package com.belvavik.clinic.server;

final class PrescribeApi {

    private PrescribeApi() {
    }

    static void register(ClinicServer server) {
        registerDiagnosis(server);
        registerServices(server);
        registerPrescriptions(server);
    }

    /** The diagnosis report: diseases, the report's rows, the doctor's advice, confirming the diagnosis. */
    private static void registerDiagnosis(ClinicServer server) {
    }

    /** The registration's billable services, from the clinic's catalogue, with their operators. */
    private static void registerServices(ClinicServer server) {
    }

    /** Western and Chinese prescriptions: medicines, usages, templates, earlier prescriptions, printing. */
    private static void registerPrescriptions(ClinicServer server) {
    }
}
