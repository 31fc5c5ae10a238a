/* Part of the stand-in for the clinic's backend (see ClinicServer): dispensing paid prescriptions and doing pending operations. */
package com.belvavik.clinic.server;

final class DispenseApi {

    private DispenseApi() {
    }

    static void register(ClinicServer server) {
        registerDispensing(server);
        registerOperations(server);
    }

    /** The prescriptions waiting to be handed out, a registration's picking list, handing out. */
    private static void registerDispensing(ClinicServer server) {
    }

    /** The pending operations by kind, their patients, one session done. */
    private static void registerOperations(ClinicServer server) {
    }
}
