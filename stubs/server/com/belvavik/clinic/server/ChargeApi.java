/* Part of the stand-in for the clinic's backend (see ClinicServer): charging and refunds: the bills of registrations, payments, refunds. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.belvavik.clinic.server.ClinicState.text;

final class ChargeApi {
    /** Where a patient's decocted medicine is sent. */
    private static final String[] ADDRESS = {"consignee", "consigneetel", "consigneeadr"};

    private ChargeApi() {
    }

    static void register(ClinicServer server) {
        registerCharges(server);
        registerRefunds(server);
    }

    /** The charge list, a registration's bill and what is waiting in it, cards, payers, addresses, payments. */
    private static void registerCharges(ClinicServer server) {
        ClinicState state = server.state();

        // registrations with fees, of a day or of any day, oldest first; state "1" 未结清, "0" 已结清
        server.route("Reg/RegFeeList", false, call -> {
            String date = call.param("date", "").isEmpty() ? "" : RegistrationApi.day(call.param("date")).toString();
            String settled = call.param("state", "");
            if (!Arrays.asList("", "0", "1").contains(settled)) {
                throw new ClinicServer.Fail("状态错误");
            }
            String name = call.param("name", "").trim();
            if ("true".equals(call.param("isFygl"))) {
                return DispenseApi.waitingList(state, call, date, settled, name);
            }
            String doctor = call.param("doctor", "");
            List<JsonObject> regs = state.where("registrations", r -> text(r, "ordertime").startsWith(date)
                    && (doctor.isEmpty() || doctor.equals(text(r, "DoctorId"))));
            regs.sort(Comparator.comparing(r -> text(r, "ordertime")));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject reg : regs) {
                JsonObject patient = RegistrationApi.patient(state, reg.get("PatientId").getAsInt());
                JsonObject all = rows(state, reg, "0", "1", "2", "3");
                if (!text(patient, "PatientName").contains(name) || empty(all)) {
                    continue;
                }
                double needpay = due(bill(state, reg), vip(state, patient), "vip");
                if (settled.equals(needpay == 0 ? "1" : "0")) {
                    continue;
                }
                String rid = text(reg, "RegistrationId");
                BigDecimal returned = sum(state, "refunds", rid, "amount");
                BigDecimal havepay = sum(state, "payments", rid, "amount").subtract(returned);
                JsonObject item = new JsonObject();
                item.addProperty("registrationid", rid);
                item.add("PatientId", reg.get("PatientId"));
                item.add("ordertime", reg.get("ordertime"));
                item.addProperty("state", needpay == 0 ? "0" : "1");
                item.add("patientname", patient.get("PatientName"));
                item.add("gender", patient.get("Gender"));
                item.add("mobile", patient.get("Mobile"));
                item.add("DoctorId", reg.get("DoctorId"));
                item.addProperty("status", text(reg, "Status"));
                item.addProperty("totalpay", BigDecimal.valueOf(needpay).add(havepay).add(returned));
                item.addProperty("discount", sum(state, "payments", rid, "discount"));
                item.addProperty("havepay", havepay);
                item.addProperty("needpay", needpay);
                item.add("viewId", reg.get("ViewId"));
                found.add(item);
            }
            return ClinicState.pageEntity(found, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
        });

        // the bill's head: what is due (as the bill opens, with the patient's VIP card), paid less refunded, refunded
        server.route("Reg/GetFeePartForMobile", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            String rid = text(reg, "RegistrationId");
            JsonObject patient = RegistrationApi.patient(state, reg.get("PatientId").getAsInt());
            BigDecimal returned = sum(state, "refunds", rid, "amount");
            JsonObject desc = new JsonObject();
            desc.addProperty("needpay", String.format("%.2f", due(bill(state, reg), vip(state, patient), "vip")));
            desc.addProperty("haspay", String.format("%.2f", sum(state, "payments", rid, "amount").subtract(returned)));
            desc.addProperty("hasreturn", String.format("%.2f", returned));
            JsonObject main = new JsonObject();
            main.add("ClinicId", state.clinic().get("ClinicId"));
            main.add("PatientName", patient.get("PatientName"));
            main.add("Gender", patient.get("Gender"));
            main.add("PatientIDCard", patient.get("PatientIDCard"));
            main.addProperty("RegistrationId", rid);
            main.add("ViewId", reg.get("ViewId"));
            main.add("DoctorName", state.user(reg.get("DoctorId").getAsInt()).get("UserName"));
            main.add("OrderTime", reg.get("ordertime"));
            main.add("Status", reg.get("Status"));
            main.add("patientid", patient.get("patientid"));
            main.addProperty("imageid", "0");
            main.addProperty("pimageid", "");
            for (String key : ADDRESS) {
                main.addProperty(key, patient.has(key) ? text(patient, key) : "");
            }
            desc.add("main", main);
            return desc;
        });

        // what is waiting to be paid, with the patient's balance and VIP card
        server.route("Reg/GetNeedPayDetail", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            JsonObject patient = RegistrationApi.patient(state, reg.get("PatientId").getAsInt());
            JsonObject need = bill(state, reg);
            need.addProperty("leftamount", balance(patient));
            need.addProperty("discount", "0.00");
            need.add("mg", shown(vip(state, patient)));
            return need;
        });

        // the cards the bill may be paid with: the patient's VIP card and fee cards
        server.route("Reg/GetDiscountList", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            JsonObject patient = RegistrationApi.patient(state, reg.get("PatientId").getAsInt());
            JsonObject cards = new JsonObject();
            cards.add("mgdic", shown(vip(state, patient)));
            JsonArray fee = new JsonArray();
            for (JsonObject card : cards(state, "feeCards", patient)) {
                fee.add(shown(card));
            }
            cards.add("fcmarray", fee);
            return cards;
        });

        // who else may pay: the patients of that phone, with their VIP cards
        server.route("Reg/GetPatientInfoByMobile", false, call -> {
            String mobile = call.required("mobile");
            if (!mobile.matches("\\d{11}")) {
                throw new ClinicServer.Fail("手机号格式错误");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject patient : state.where("patients", p -> mobile.equals(text(p, "Mobile")))) {
                JsonObject item = new JsonObject();
                item.addProperty("PatientId", text(patient, "patientid"));
                item.add("PatientName", patient.get("PatientName"));
                item.add("PatientIDCard", patient.get("PatientIDCard"));
                item.add("Mobile", patient.get("Mobile"));
                item.add("patientmg", shown(vip(state, patient)));
                found.add(item);
            }
            return found;
        });

        // where decocted medicine is sent
        server.route("Reg/UpdataPatientDeliveryAddress", false, call -> {
            JsonObject patient = RegistrationApi.patient(state, call.intParam("pid", 0));
            if (patient == null) {
                throw new ClinicServer.Fail("患者不存在");
            }
            for (String key : ADDRESS) {
                patient.addProperty(key, call.required(key));
            }
            return "地址更新成功";
        });

        // pays all that is waiting, at the price the screens showed; answers the payment's id
        server.route("Reg/RegPayForMobile", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("registrationid"));
            String rid = text(reg, "RegistrationId");
            JsonObject patient = RegistrationApi.patient(state, reg.get("PatientId").getAsInt());
            String type = call.required("type");
            if (!type.matches("[1-7]")) {
                throw new ClinicServer.Fail("支付方式错误");
            }
            JsonObject bill = bill(state, reg);
            if (empty(bill)) {
                throw new ClinicServer.Fail("没有待收费用");
            }
            BigDecimal mlprice;
            try {
                mlprice = new BigDecimal(call.param("mlprice", "").trim().isEmpty() ? "0" : call.param("mlprice").trim());
            } catch (NumberFormatException e) {
                throw new ClinicServer.Fail("抹零金额格式错误");
            }
            if (mlprice.signum() < 0) {
                throw new ClinicServer.Fail("抹零金额格式错误");
            }
            // the card the screen priced with: another payer's VIP card, else the fee card chosen, else the patient's VIP card
            JsonObject payer = null;
            JsonObject card = null;
            String kind = "vip";
            if ("6".equals(type)) {
                String other = call.param("otherpatientid");
                payer = other == null || !other.matches("\\d+") ? null : RegistrationApi.patient(state, Integer.parseInt(other));
                if (payer == null) {
                    throw new ClinicServer.Fail("请选择付款人");
                }
                card = vip(state, payer);
                kind = "payer";
            }
            String fcmcode = call.param("fcmcode", "");
            if (card == null && !fcmcode.isEmpty()) {
                card = cards(state, "feeCards", patient).stream().filter(c -> fcmcode.equals(text(c, "num"))).findFirst()
                        .orElseThrow(() -> new ClinicServer.Fail("费用卡无效"));
                kind = "fee";
            }
            if (card == null) {
                card = vip(state, patient);
                kind = "vip";
            }
            BigDecimal owed = BigDecimal.valueOf(due(bill, card, kind));
            if (mlprice.compareTo(owed) > 0) {
                throw new ClinicServer.Fail("抹零金额不能大于应收金额");
            }
            BigDecimal amount = owed.subtract(mlprice).setScale(2, RoundingMode.HALF_UP);
            String authCode = call.param("auth_code", "");
            if (("3".equals(type) || "4".equals(type)) && !authCode.matches("\\d{16,24}")) {
                throw new ClinicServer.Fail("付款码无效");
            }
            StringBuilder third = new StringBuilder();
            for (JsonElement recipe : bill.getAsJsonArray("fee_prescription")) {
                third.append(text(recipe.getAsJsonObject(), "thirddecoction"));
            }
            if (third.length() > 0 && Arrays.stream(ADDRESS).anyMatch(key -> !patient.has(key) || text(patient, key).isEmpty())) {
                throw new ClinicServer.Fail("请填写收货地址");
            }
            if ("5".equals(type) && BigDecimal.valueOf(balance(patient)).compareTo(amount) < 0) {
                throw new ClinicServer.Fail("余额不足");
            }
            BigDecimal total = BigDecimal.valueOf(due(bill(state, reg), null, "")).setScale(2, RoundingMode.HALF_UP);
            String id = String.valueOf(state.nextId("payments", "id"));
            markPaid(state, reg, bill, id);
            JsonObject payment = new JsonObject();
            payment.addProperty("id", id);
            payment.addProperty("registrationid", rid);
            payment.add("patientid", patient.get("patientid"));
            payment.addProperty("type", type);
            payment.addProperty("total", total);
            payment.addProperty("discount", total.subtract(amount));
            payment.addProperty("mlprice", mlprice);
            payment.addProperty("amount", amount);
            payment.addProperty("card", card == null ? "" : "fee".equals(kind) ? "fee:" + text(card, "num") : "vip:" + text(card, "id"));
            payment.addProperty("auth_code", authCode);
            payment.addProperty("otherpatientid", payer == null ? "" : text(payer, "patientid"));
            payment.addProperty("thirddecoction", third.toString());
            payment.add("userid", call.user().get("UserId"));
            payment.addProperty("paytime", LocalDateTime.now().format(RegistrationApi.TIME));
            state.list("payments").add(payment);
            if ("5".equals(type)) {
                patient.addProperty("balance", BigDecimal.valueOf(balance(patient)).subtract(amount));
            }
            return id;
        });
    }

    /** The registration's waiting rows, as RefundNeed holds them, with what the screens price them by. */
    private static JsonObject bill(ClinicState state, JsonObject reg) {
        JsonObject bill = rows(state, reg, "0");
        JsonObject doctor = RegistrationApi.doctor(state, reg.get("DoctorId").getAsInt());
        bill.addProperty("IsRegDiscount", doctor != null && doctor.get("IsRegDiscount").getAsInt() == 1 ? "1" : "0");
        String patientId = text(reg, "PatientId");
        String time = text(reg, "ordertime");
        bill.addProperty("firstreg", state.where("registrations", r -> patientId.equals(text(r, "PatientId"))
                && r.get("Status").getAsInt() != RegistrationApi.CANCELLED && text(r, "ordertime").compareTo(time) < 0).isEmpty());
        return bill;
    }

    private static boolean empty(JsonObject rows) {
        return rows.getAsJsonArray("fee_treatments").size() + rows.getAsJsonArray("fee_prescription").size() == 0;
    }

    /** The patient's cards of that list ("vipCards", "feeCards") that are valid now. */
    private static List<JsonObject> cards(ClinicState state, String list, JsonObject patient) {
        String now = LocalDateTime.now().format(RegistrationApi.TIME);
        return state.where(list, c -> c.get("patientid").equals(patient.get("patientid"))
                && text(c, "begindt").compareTo(now) <= 0 && now.compareTo(text(c, "enddt")) <= 0);
    }

    private static JsonObject vip(ClinicState state, JsonObject patient) {
        List<JsonObject> cards = cards(state, "vipCards", patient);
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** A card as the app reads it (Mgdic, FcmarrayItem). */
    private static JsonElement shown(JsonObject card) {
        if (card == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject shown = card.deepCopy();
        shown.remove("patientid");
        return shown;
    }

    private static double balance(JsonObject patient) {
        return patient.has("balance") ? patient.get("balance").getAsDouble() : 0;
    }

    /** The sum of key over the registration's records of that list ("payments", "refunds"). */
    private static BigDecimal sum(ClinicState state, String list, String rid, String key) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject record : state.where(list, r -> rid.equals(text(r, "registrationid")))) {
            sum = sum.add(record.get(key).getAsBigDecimal());
        }
        return sum;
    }

    /** Each waiting row becomes paid by the payment, with its part of it. */
    private static void markPaid(ClinicState state, JsonObject reg, JsonObject bill, String paymentId) {
        String rid = text(reg, "RegistrationId");
        for (JsonObject row : objects(bill, "fee_treatments")) {
            String paid = row.has("paid") ? text(row, "paid") : "0.00";
            if (("reg" + rid).equals(text(row, "id"))) {
                reg.addProperty("feestatus", "1");
                reg.addProperty("feepaid", paid);
                reg.addProperty("feepaymentid", paymentId);
            } else {
                paid(state.first("services", s -> rid.equals(text(s, "rid")) && text(row, "id").equals(text(s, "id"))), paid, paymentId);
            }
        }
        for (JsonObject recipe : objects(bill, "fee_prescription")) {
            JsonObject stored = state.first("prescriptions", p -> rid.equals(text(p, "rid")) && text(recipe, "id").equals(text(p, "id")));
            for (JsonObject line : objects(recipe, "detail")) {
                for (JsonObject storedLine : objects(stored, "detail")) {
                    if (text(line, "id").equals(text(storedLine, "id"))) {
                        paid(storedLine, line.has("paid") ? text(line, "paid") : "0.00", paymentId);
                    }
                }
            }
            stored.addProperty("status", "1");
        }
    }

    private static void paid(JsonObject row, String paid, String paymentId) {
        row.addProperty("status", "1");
        row.addProperty("paid", paid);
        row.addProperty("paymentid", paymentId);
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            objects.add(e.getAsJsonObject());
        }
        return objects;
    }

    /**
     * What the screens ask for the bill's rows: WaitRecDetailFg without a card (initData) or with a
     * percent card, deratetype 1 (reductionData for the VIP card, kind "vip"; reductionFee for a fee
     * card, "fee"), and PayOtherFg with another payer's VIP card ("payer": otherMg, whose cut takes
     * no notice of isdiscount). The same steps and roundings in the same number types, so the sum is
     * the amount shown. Other kinds of card leave the prices as without one, as those screens do for
     * any deratetype but 1 and 2. Each row gets its part as "paid"; what rounding leaves goes to the
     * last row.
     */
    private static double due(JsonObject bill, JsonObject card, String kind) {
        List<JsonObject> recipes = objects(bill, "fee_prescription");
        List<JsonObject> fees = objects(bill, "fee_treatments");
        Map<JsonObject, BigDecimal> lines = new LinkedHashMap<>();
        double total;
        if (card == null || card.get("deratetype").getAsInt() != 1) {
            double sum = plainRecipes(recipes, "0", lines) + plainRecipes(recipes, "1", lines)
                    + plainFees(fees, "1", "4", lines) + plainFees(fees, "2", "3", lines);
            total = dec(sum).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } else {
            double share = share(card.get("medicinediscount").getAsFloat());
            boolean everyMed = "payer".equals(kind);
            double cn = cardRecipes(recipes, "0", share, everyMed, lines);
            double west = cardRecipes(recipes, "1", share, everyMed, lines);
            double treat = cardTreatments(fees, card, lines);
            registrationFee(fees, card, kind, bill);
            total = dec(cn).add(dec(west)).add(dec(treat)).add(dec(plainFees(fees, "2", "3", lines))).doubleValue();
        }
        BigDecimal given = BigDecimal.ZERO;
        JsonObject last = null;
        for (Map.Entry<JsonObject, BigDecimal> line : lines.entrySet()) {
            BigDecimal paid = line.getValue().setScale(2, RoundingMode.HALF_UP);
            line.getKey().addProperty("paid", paid.toPlainString());
            given = given.add(paid);
            last = line.getKey();
        }
        if (last != null) {
            last.addProperty("paid", new BigDecimal(text(last, "paid")).add(dec(total).setScale(2, RoundingMode.HALF_UP)).subtract(given).toPlainString());
        }
        return total;
    }

    private static BigDecimal dec(double value) {
        return BigDecimal.valueOf(value);
    }

    private static double number(JsonObject row, String key) {
        return Double.parseDouble(text(row, key));
    }

    /** The part a card's percentage takes off, e.g. 10 → 0.1, through float as the screens do. */
    private static double share(float percent) {
        float rate = (100f - percent) / 100f;
        return new BigDecimal("1").subtract(new BigDecimal(String.valueOf(rate))).doubleValue();
    }

    /** Recipes of that type without a card: Σ (price − discount) · dose · perday · days, rounded half up. */
    private static double plainRecipes(List<JsonObject> recipes, String type, Map<JsonObject, BigDecimal> lines) {
        double sum = 0;
        for (JsonObject recipe : recipes) {
            if (type.equals(text(recipe, "type"))) {
                double days = number(recipe, "perday") * number(recipe, "days");
                double recipeSum = 0;
                for (JsonObject med : objects(recipe, "detail")) {
                    double line = (number(med, "price") - number(med, "discount")) * number(med, "dose") * days;
                    recipeSum += line;
                    lines.put(med, dec(line));
                }
                sum += recipeSum;
            }
        }
        return dec(sum).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Fee rows of those feetypes at their own discount: Σ (price − discount) · num, rounded half up. */
    private static double plainFees(List<JsonObject> fees, String feetype, String other, Map<JsonObject, BigDecimal> lines) {
        double sum = 0;
        for (JsonObject fee : fees) {
            if (feetype.equals(text(fee, "feetype")) || other.equals(text(fee, "feetype"))) {
                double line = (number(fee, "price") - number(fee, "discount")) * number(fee, "num");
                sum += line;
                lines.put(fee, dec(line));
            }
        }
        return dec(sum).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Recipes of that type with a percent card: each line at (price − discount), less the share of its
     * list price; the cut of a recipe is truncated to cents after every line.
     */
    private static double cardRecipes(List<JsonObject> recipes, String type, double share, boolean everyMed,
                                      Map<JsonObject, BigDecimal> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal cut = BigDecimal.ZERO;
        for (JsonObject recipe : recipes) {
            if (type.equals(text(recipe, "type"))) {
                double days = dec(number(recipe, "perday")).multiply(dec(number(recipe, "days"))).doubleValue();
                BigDecimal recipeCut = BigDecimal.ZERO;
                for (JsonObject med : objects(recipe, "detail")) {
                    double price = number(med, "price");
                    double dose = number(med, "dose");
                    double each = dec(price).subtract(dec(number(med, "discount"))).doubleValue();
                    double line = dec(dec(each).multiply(dec(dose)).doubleValue()).multiply(dec(days)).doubleValue();
                    double off = dec(dec(dec(price).multiply(dec(share)).doubleValue()).multiply(dec(dose)).doubleValue()).multiply(dec(days)).doubleValue();
                    BigDecimal before = recipeCut;
                    recipeCut = recipeCut.add(dec(everyMed || !"0".equals(text(med, "isdiscount")) ? off : 0)).setScale(2, RoundingMode.DOWN);
                    sum = sum.add(dec(line));
                    lines.put(med, dec(line).subtract(recipeCut.subtract(before)));
                }
                cut = cut.add(recipeCut);
            }
        }
        return sum.subtract(dec(cut.doubleValue())).doubleValue();
    }

    /**
     * Treatments (feetype 1) and special items (feetype 4) with a percent card: special items less
     * spdiscount, treatments less treatdiscount (treattype 1) or less their own item's rate
     * (treattype 2, at list price when the card names none); the cut truncated after every row.
     */
    private static double cardTreatments(List<JsonObject> fees, JsonObject card, Map<JsonObject, BigDecimal> lines) {
        int treattype = card.get("treattype").getAsInt();
        String treatdiscount = text(card, "treatdiscount");
        Map<String, String> items = new HashMap<>();
        if (treattype == 2) {
            for (String item : treatdiscount.substring(1, treatdiscount.length() - 1).split(",")) {
                String key = item.split(":")[0];
                items.put(key.substring(1, key.length() - 1).replace("treatdiscount", ""), item.split(":")[1]);
            }
        }
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal cut = BigDecimal.ZERO;
        for (JsonObject fee : fees) {
            String feetype = text(fee, "feetype");
            double price = number(fee, "price");
            double num = number(fee, "num");
            Double share = null;
            if ("4".equals(feetype)) {
                share = share(Float.parseFloat(text(card, "spdiscount")));
            } else if ("1".equals(feetype) && treattype == 1) {
                share = share(Float.parseFloat(treatdiscount));
            } else if ("1".equals(feetype) && treattype == 2 && items.containsKey(text(fee, "tpid"))) {
                share = share(Float.parseFloat(items.get(text(fee, "tpid"))));
            } else if ("1".equals(feetype) && treattype == 2) {
                double line = dec(price).multiply(dec(num)).doubleValue();
                sum = sum.add(dec(line));
                lines.put(fee, dec(line));
            }
            if (share != null) {
                double line = dec(dec(price).subtract(dec(number(fee, "discount"))).doubleValue()).multiply(dec(num)).doubleValue();
                double off = dec(dec(price).multiply(dec(share)).doubleValue()).multiply(dec(num)).doubleValue();
                BigDecimal before = cut;
                cut = cut.add(dec(off)).setScale(2, RoundingMode.DOWN);
                sum = sum.add(dec(line));
                lines.put(fee, dec(line).subtract(cut.subtract(before)));
            }
        }
        return sum.subtract(dec(cut.doubleValue())).doubleValue();
    }

    /**
     * The card's right to the registration fee (feetype 3), written into the row's discount: a fee
     * card takes diagnosisrightprice percent off; a VIP card, where the doctor allows it
     * (IsRegDiscount), waives the fee of a later registration with no membership fee
     * (diagnosisright 1) or takes its percentage off (2).
     */
    private static void registrationFee(List<JsonObject> fees, JsonObject card, String kind, JsonObject bill) {
        boolean membership = fees.stream().anyMatch(f -> "2".equals(text(f, "feetype")));
        float right = card.get("diagnosisrightprice").getAsFloat();
        for (JsonObject fee : fees) {
            if ("3".equals(text(fee, "feetype"))) {
                float price = Float.parseFloat(text(fee, "price"));
                if ("fee".equals(kind)) {
                    double rate = (100.0 - right) / 100.0;
                    fee.addProperty("discount", String.valueOf(price - (price * rate)));
                } else if ("1".equals(text(bill, "IsRegDiscount"))) {
                    int diagnosisright = card.get("diagnosisright").getAsInt();
                    if (diagnosisright == 1 && !bill.get("firstreg").getAsBoolean() && !membership) {
                        fee.addProperty("discount", String.valueOf(price));
                    } else if (diagnosisright == 2) {
                        float rate = (100f - right) / 100f;
                        fee.addProperty("discount", String.valueOf(price - (price * rate)));
                    }
                }
            }
        }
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
