/* Part of the stand-in for the clinic's backend (see ClinicServer): charging and refunds: the bills of registrations, payments, refunds. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        ClinicState state = server.state();

        // the paid rows; "discount" is the 抹零 of the registration's payments
        server.route("Reg/GetHasPayDetail", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            JsonObject paid = settled(state, reg, "1", "3");
            BigDecimal cut = BigDecimal.ZERO;
            for (JsonObject payment : state.where("payments", p -> text(reg, "RegistrationId").equals(text(p, "registrationid")))) {
                cut = cut.add(new BigDecimal(text(payment, "mlprice")));
            }
            paid.addProperty("discount", String.format("%.2f", cut));
            return paid;
        });

        server.route("Reg/GetHasReturnDetail", false, call -> settled(state, RegistrationApi.registration(state, call.required("rid")), "2"));

        // one refunds record for each payment that paid the rows chosen
        server.route("Reg/RegRefund", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("registrationid"));
            String rid = text(reg, "RegistrationId");
            String type = call.required("type");
            if (!Arrays.asList("0", "1", "2", "3", "4", "5", "7").contains(type)) {
                throw new ClinicServer.Fail("退款方式错误");
            }
            Set<String> treatmentIds = ids(call.required("fee_treatments_ids"));
            Set<String> detailIds = ids(call.required("fee_prescription_detail_ids"));
            if (treatmentIds.isEmpty() && detailIds.isEmpty()) {
                throw new ClinicServer.Fail("请选择退款项目");
            }
            Map<String, JsonObject> refunds = new LinkedHashMap<>();
            for (String id : treatmentIds) {
                take(state, reg, treatment(state, reg, id), id, "treatmentIds", refunds);
            }
            for (String id : detailIds) {
                take(state, reg, line(state, rid, id), id, "detailIds", refunds);
            }
            for (JsonObject refund : refunds.values()) {
                BigDecimal left = new BigDecimal(text(payment(state, text(refund, "paymentid")), "amount"));
                for (JsonObject earlier : state.where("refunds", r -> text(refund, "paymentid").equals(text(r, "paymentid")))) {
                    left = left.subtract(new BigDecimal(text(earlier, "amount")));
                }
                if (refund.get("amount").getAsBigDecimal().compareTo(left) > 0) {
                    throw new ClinicServer.Fail("退款金额超过已收金额");
                }
            }
            JsonObject patient = RegistrationApi.patient(state, reg.get("PatientId").getAsInt());
            for (JsonObject refund : refunds.values()) {
                String id = String.valueOf(state.nextId("refunds", "id"));
                refund.addProperty("id", id);
                refund.addProperty("type", type);
                refund.addProperty("paytype", "0".equals(type) ? text(payment(state, text(refund, "paymentid")), "type") : type);
                refund.addProperty("amount", refund.get("amount").getAsBigDecimal().doubleValue());
                refund.add("userid", call.user().get("UserId"));
                refund.addProperty("refundtime", LocalDateTime.now().format(RegistrationApi.TIME));
                state.list("refunds").add(refund);
                for (JsonElement row : refund.getAsJsonArray("treatmentIds")) {
                    refunded(reg, treatment(state, reg, row.getAsString()), id);
                }
                for (JsonElement row : refund.getAsJsonArray("detailIds")) {
                    refunded(reg, line(state, rid, row.getAsString()), id);
                }
                if ("5".equals(text(refund, "paytype"))) {
                    BigDecimal balance = new BigDecimal(patient.has("balance") ? text(patient, "balance") : "0");
                    patient.addProperty("balance", balance.add(refund.get("amount").getAsBigDecimal()).doubleValue());
                }
            }
            for (JsonObject recipe : state.where("prescriptions", r -> rid.equals(text(r, "rid")))) {
                boolean all = recipe.getAsJsonArray("detail").size() > 0;
                for (JsonElement e : recipe.getAsJsonArray("detail")) {
                    all &= "2".equals(text(e.getAsJsonObject(), "status"));
                }
                if (all) {
                    recipe.addProperty("status", "2");
                }
            }
            return "退款成功";
        });
    }

    /**
     * The rows in those states, their discount rewritten as the paid and refunded views read it:
     * an amount off the line (a med's off price × dose, before perday × days), so that each line
     * comes to what was paid for it.
     */
    private static JsonObject settled(ClinicState state, JsonObject reg, String... states) {
        JsonObject rows = rows(state, reg, states);
        for (JsonElement e : rows.getAsJsonArray("fee_treatments")) {
            JsonObject row = e.getAsJsonObject();
            BigDecimal full = new BigDecimal(text(row, "price")).multiply(new BigDecimal(text(row, "num")));
            row.addProperty("discount", full.subtract(paid(reg, treatment(state, reg, text(row, "id")))).stripTrailingZeros().toPlainString());
        }
        for (JsonElement r : rows.getAsJsonArray("fee_prescription")) {
            JsonObject recipe = r.getAsJsonObject();
            BigDecimal times = new BigDecimal(text(recipe, "perday")).multiply(new BigDecimal(text(recipe, "days")));
            for (JsonElement e : recipe.getAsJsonArray("detail")) {
                JsonObject row = e.getAsJsonObject();
                BigDecimal full = new BigDecimal(text(row, "price")).multiply(new BigDecimal(text(row, "dose")));
                // rounded up, so that the line is never a cent short of what was paid
                BigDecimal each = paid(reg, line(state, text(reg, "RegistrationId"), text(row, "id"))).divide(times, 10, RoundingMode.CEILING);
                row.addProperty("discount", full.subtract(each).stripTrailingZeros().toPlainString());
            }
        }
        return rows;
    }

    /** The registration itself for its fee row "reg"+id, else its service of that id, or null. */
    private static JsonObject treatment(ClinicState state, JsonObject reg, String id) {
        String rid = text(reg, "RegistrationId");
        return id.equals("reg" + rid) ? reg : state.first("services", s -> rid.equals(text(s, "rid")) && id.equals(text(s, "id")));
    }

    /** The line of that id in one of the registration's prescriptions, or null. */
    private static JsonObject line(ClinicState state, String rid, String id) {
        for (JsonObject recipe : state.where("prescriptions", r -> rid.equals(text(r, "rid")))) {
            for (JsonElement e : recipe.getAsJsonArray("detail")) {
                if (id.equals(text(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A row's own key: the registration keeps its fee's state, paid and ids as fee + key. */
    private static String key(JsonObject reg, JsonObject row, String name) {
        return row == reg ? "fee" + name : name;
    }

    private static BigDecimal paid(JsonObject reg, JsonObject row) {
        return new BigDecimal(text(row, key(reg, row, "paid")));
    }

    private static JsonObject payment(ClinicState state, String id) {
        return state.first("payments", p -> text(p, "id").equals(id));
    }

    /** Adds a paid row to the refund of the payment that paid it. */
    private static void take(ClinicState state, JsonObject reg, JsonObject row, String id, String list, Map<String, JsonObject> refunds)
            throws ClinicServer.Fail {
        if (row == null || !"1".equals(text(row, key(reg, row, "status"))) || payment(state, text(row, key(reg, row, "paymentid"))) == null) {
            throw new ClinicServer.Fail("所选项目不可退款");
        }
        String paymentId = text(row, key(reg, row, "paymentid"));
        JsonObject refund = refunds.computeIfAbsent(paymentId, p -> {
            JsonObject created = new JsonObject();
            created.addProperty("registrationid", text(reg, "RegistrationId"));
            created.addProperty("paymentid", p);
            created.addProperty("amount", BigDecimal.ZERO);
            created.add("treatmentIds", new JsonArray());
            created.add("detailIds", new JsonArray());
            return created;
        });
        refund.getAsJsonArray(list).add(id);
        refund.addProperty("amount", refund.get("amount").getAsBigDecimal().add(paid(reg, row)));
    }

    private static void refunded(JsonObject reg, JsonObject row, String refundId) {
        row.addProperty(key(reg, row, "status"), "2");
        row.addProperty(key(reg, row, "refundid"), refundId);
    }

    /** The ids of a JSON array of strings, as the refund screen sends them. */
    private static Set<String> ids(String json) throws ClinicServer.Fail {
        Set<String> ids = new LinkedHashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            throw new ClinicServer.Fail("退款项目格式错误");
        }
        return ids;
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
