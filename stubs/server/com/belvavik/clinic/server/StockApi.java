/* Part of the stand-in for the clinic's backend (see ClinicServer): stock-in: medicines by bar code, suppliers, stock templates, vouchers. */
package com.belvavik.clinic.server;

final class StockApi {

    private StockApi() {
    }

    static void register(ClinicServer server) {
        registerStock(server);
        registerTemplates(server);
    }

    /** Medicines by bar code and by name, their last stock-in, suppliers, and saving a voucher into stock. */
    private static void registerStock(ClinicServer server) {
    }

    /** Stock templates and their lines. */
    private static void registerTemplates(ClinicServer server) {
    }
}
