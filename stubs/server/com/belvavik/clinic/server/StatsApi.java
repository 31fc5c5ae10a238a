/* Part of the stand-in for the clinic's backend (see ClinicServer): the financial reports, computed from registrations, payments and refunds. */
package com.belvavik.clinic.server;

final class StatsApi {

    private StatsApi() {
    }

    static void register(ClinicServer server) {
    }
}
