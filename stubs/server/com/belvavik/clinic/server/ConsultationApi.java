/* Part of the stand-in for the clinic's backend (see ClinicServer): a registration's consultation: calls, queue, transfer, questionnaires, condition record, inpatient days, follow-up. */
package com.belvavik.clinic.server;

final class ConsultationApi {

    private ConsultationApi() {
    }

    static void register(ClinicServer server) {
        registerCase(server);
        registerCondition(server);
    }

    /** Calls, the queue, cancelling and transferring, questionnaires, inpatient days, follow-up visits. */
    private static void registerCase(ClinicServer server) {
    }

    /** The condition record: complaint, past history, measurements and photos. */
    private static void registerCondition(ClinicServer server) {
    }
}
