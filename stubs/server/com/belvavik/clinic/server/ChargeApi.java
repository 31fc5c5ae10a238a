/* Part of the stand-in for the clinic's backend (see ClinicServer): charging and refunds: the bills of registrations, payments, refunds. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static com.belvavik.clinic.server.ClinicState.text;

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

    /**
     * The registration's fee rows whose state is one of those given ("0" waiting, "1" paid, "2"
     * refunded, "3" dispensed or done), as the app's RefundNeed holds them: "fee_treatments" (the
     * registration fee, feetype "3", and the services) and "fee_prescription" (the recipes with
     * those of their lines). A row's own discount is per unit, "0" when it has none.
     */
    static JsonObject rows(ClinicState state, JsonObject reg, String... states) {
        List<String> wanted = Arrays.asList(states);
        String rid = text(reg, "RegistrationId");
        JsonArray treatments = new JsonArray();
        String feeState = reg.has("feestatus") ? text(reg, "feestatus") : "0";
        boolean charged = "0".equals(text(reg, "fee")) && !(reg.get("Status").getAsInt() == RegistrationApi.CANCELLED && "0".equals(feeState));
        if (charged && wanted.contains(feeState)) {
            JsonObject fee = new JsonObject();
            fee.addProperty("id", "reg" + rid);
            fee.addProperty("tpid", "0");
            fee.addProperty("name", "挂号费");
            fee.addProperty("feetype", "3");
            fee.addProperty("num", "1");
            fee.addProperty("price", String.format("%.2f", reg.get("price").getAsDouble()));
            fee.addProperty("discount", "0");
            fee.addProperty("status", feeState);
            treatments.add(fee);
        }
        for (JsonObject service : state.where("services", s -> rid.equals(text(s, "rid")) && wanted.contains(text(s, "status")))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "tpid", "name", "feetype", "num", "price", "status"}) {
                row.add(key, service.get(key));
            }
            row.addProperty("discount", service.has("discount") ? text(service, "discount") : "0");
            treatments.add(row);
        }
        JsonArray recipes = new JsonArray();
        for (JsonObject recipe : state.where("prescriptions", r -> rid.equals(text(r, "rid")))) {
            JsonArray lines = new JsonArray();
            for (JsonElement e : recipe.getAsJsonArray("detail")) {
                JsonObject line = e.getAsJsonObject();
                if (wanted.contains(text(line, "status"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "mid", "mid_name", "unit_name", "price", "dose", "status"}) {
                        row.add(key, line.get(key));
                    }
                    row.addProperty("discount", line.has("discount") ? text(line, "discount") : "0");
                    row.addProperty("isdiscount", line.has("isdiscount") ? text(line, "isdiscount") : "1");
                    lines.add(row);
                }
            }
            if (lines.size() > 0) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "type", "perday", "days"}) {
                    row.add(key, recipe.get(key));
                }
                row.addProperty("thirddecoction", recipe.get("thirddecoction").getAsInt() == 1 ? "1" : "");
                row.add("detail", lines);
                recipes.add(row);
            }
        }
        JsonObject rows = new JsonObject();
        rows.add("fee_prescription", recipes);
        rows.add("fee_treatments", treatments);
        return rows;
    }
}
