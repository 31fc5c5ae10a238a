/* Part of the stand-in for the clinic's backend (see ClinicServer): charging and refunds: the bills of registrations, payments, refunds. */
package com.belvavik.clinic.server;

final class ChargeApi {

    private ChargeApi() {
    }

    static void register(ClinicServer server) {
        registerCharges(server);
        registerRefunds(server);
    }

    /** The charge list, a registration's bill and what is waiting in it, cards, payers, addresses, payments. */
    private static void registerCharges(ClinicServer server) {
    }

    /** What was paid, refunding it, and what was refunded. */
    private static void registerRefunds(ClinicServer server) {
    }
}
