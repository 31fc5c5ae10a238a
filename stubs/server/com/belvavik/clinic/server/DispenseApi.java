/* Part of the stand-in for the clinic's backend (see ClinicServer): dispensing paid prescriptions and doing pending operations. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.belvavik.clinic.server.ClinicState.text;

final class DispenseApi {

    private DispenseApi() {
    }

    static void register(ClinicServer server) {
        registerDispensing(server);
        registerOperations(server);
    }

    /** The prescriptions waiting to be handed out, a registration's picking list, handing out. */
    private static void registerDispensing(ClinicServer server) {
        ClinicState state = server.state();

        // a registration's paid prescriptions, handed out or not, with its patient
        server.route("Reg/RegFyDetail", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            String rid = text(reg, "RegistrationId");
            JsonObject patient = RegistrationApi.patient(state, reg.get("PatientId").getAsInt());
            JsonObject main = new JsonObject();
            main.addProperty("registrationid", rid);
            main.addProperty("viewid", text(reg, "ViewId"));
            main.add("patientname", patient.get("PatientName"));
            main.add("mobile", patient.get("Mobile"));
            main.add("doctorname", state.user(reg.get("DoctorId").getAsInt()).get("UserName"));
            JsonArray fy = new JsonArray();
            for (JsonObject recipe : paid(state, rid)) {
                JsonObject shown = picked(recipe, "id", "type", "status", "usage_name", "remarks");
                List<JsonObject> lines = lines(recipe, "1", "3");
                // shown as 缴费时间: when its lines were paid
                String paymentId = text(lines.get(0), "paymentid");
                shown.add("createtime", state.first("payments", p -> paymentId.equals(text(p, "id"))).get("paytime"));
                JsonArray detail = new JsonArray();
                for (JsonObject line : lines) {
                    detail.add(picked(line, "mid_name", "dose", "unit_name", "usage_name", "status"));
                }
                shown.add("detail", detail);
                fy.add(shown);
            }
            JsonObject info = new JsonObject();
            info.add("main", main);
            info.add("fy", fy);
            return info;
        });

        // hands a paid prescription out: its paid lines leave the stock
        server.route("Reg/UpdateFeePrescriptionDetailStatus", false, call -> {
            String id = call.required("id");
            if (!"3".equals(call.required("status"))) {
                throw new ClinicServer.Fail("状态错误");
            }
            JsonObject recipe = state.first("prescriptions", p -> id.equals(text(p, "id")));
            if (recipe == null) {
                throw new ClinicServer.Fail("处方不存在");
            }
            switch (text(recipe, "status")) {
                case "1":
                    break;
                case "3":
                    throw new ClinicServer.Fail("该处方已发药");
                case "2":
                    throw new ClinicServer.Fail("该处方已退费");
                default:
                    throw new ClinicServer.Fail("该处方未缴费");
            }
            for (JsonObject line : lines(recipe, "1")) {
                JsonObject medicine = state.first("medicines", m -> text(m, "id").equals(text(line, "mid")));
                // a Chinese dose is in grams, taken for each of the recipe's doses; a western one in its line's unit, the packaging or the smallest
                double times = "0".equals(text(recipe, "type")) ? Integer.parseInt(text(recipe, "perday")) * Integer.parseInt(text(recipe, "days"))
                        : text(medicine, "minunits_name").equals(text(line, "unit_name")) ? 1 : Integer.parseInt(text(medicine, "convert"));
                double left = medicine.get("stocknumber").getAsDouble() - Double.parseDouble(text(line, "dose")) * times;
                medicine.addProperty("stocknumber", left == Math.rint(left) ? (Number) (long) left : left);
                line.addProperty("status", "3");
            }
            recipe.addProperty("status", "3");
            return "发药成功";
        });
    }

    /**
     * The dispensing list (Reg/RegFeeList with isFygl "true", its fields read there): the
     * registrations of the date, or of any day, that have paid prescriptions, oldest first; state
     * "1" 未发药, "0" 已发药, "" both.
     */
    static JsonObject waitingList(ClinicState state, ClinicServer.Call call, String date, String given, String name) throws ClinicServer.Fail {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : tickets(state, date)) {
            boolean all = item.get("sendcount").getAsInt() == item.get("sumcount").getAsInt();
            if (text(item, "patientname").contains(name) && (given.isEmpty() || given.equals(all ? "0" : "1"))) {
                found.add(item);
            }
        }
        return ClinicState.pageEntity(found, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
    }

    /** The home counter: the registrations of the day of time (ms, the app's clock) with prescriptions not all handed out. */
    static int waiting(ClinicState state, String time) {
        LocalDate day = time == null || !time.matches("\\d+") ? LocalDate.now()
                : Instant.ofEpochMilli(Long.parseLong(time)).atZone(ZoneId.systemDefault()).toLocalDate();
        int waiting = 0;
        for (JsonObject item : tickets(state, day.toString())) {
            waiting += item.get("sendcount").getAsInt() < item.get("sumcount").getAsInt() ? 1 : 0;
        }
        return waiting;
    }

    /** A row of the list (WaitMedsItem) for each registration of the date ("" any) with paid prescriptions. */
    private static List<JsonObject> tickets(ClinicState state, String date) {
        List<JsonObject> regs = state.where("registrations", r -> text(r, "ordertime").startsWith(date));
        regs.sort(Comparator.comparing(r -> text(r, "ordertime")));
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject reg : regs) {
            String rid = text(reg, "RegistrationId");
            List<JsonObject> recipes = paid(state, rid);
            if (recipes.isEmpty()) {
                continue;
            }
            int given = (int) recipes.stream().filter(p -> "3".equals(text(p, "status"))).count();
            JsonObject item = new JsonObject();
            item.addProperty("registrationid", rid);
            item.add("viewId", reg.get("ViewId"));
            item.add("patientname", RegistrationApi.patient(state, reg.get("PatientId").getAsInt()).get("PatientName"));
            item.addProperty("sendcount", given);
            item.addProperty("sumcount", recipes.size());
            item.addProperty("status", given == recipes.size() ? "已发药" : "未发药");
            tickets.add(item);
        }
        return tickets;
    }

    /** The registration's prescriptions that were paid, "1", or handed out, "3", by id. */
    private static List<JsonObject> paid(ClinicState state, String rid) {
        List<JsonObject> recipes = state.where("prescriptions", p -> rid.equals(text(p, "rid"))
                && ("1".equals(text(p, "status")) || "3".equals(text(p, "status"))));
        recipes.sort(Comparator.comparingInt(p -> Integer.parseInt(text(p, "id"))));
        return recipes;
    }

    /** The prescription's lines in those states. */
    private static List<JsonObject> lines(JsonObject recipe, String... states) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : recipe.getAsJsonArray("detail")) {
            if (Arrays.asList(states).contains(text(e.getAsJsonObject(), "status"))) {
                lines.add(e.getAsJsonObject());
            }
        }
        return lines;
    }

    private static JsonObject picked(JsonObject from, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.add(key, from.get(key));
        }
        return picked;
    }

    /** The pending operations by kind, their patients, one session done. */
    private static void registerOperations(ClinicServer server) {
        ClinicState state = server.state();

        // the kinds of treatment with sessions left, and how many such treatments of each kind
        server.route("Reg/TreatmentGroupList", false, call -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject t : state.where("treatments", DispenseApi::pending)) {
                counts.merge(text(t, "name"), 1, Integer::sum);
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<String, Integer> kind : counts.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("name", kind.getKey());
                group.addProperty("number", String.valueOf(kind.getValue()));
                groups.add(group);
            }
            return groups;
        });

        // a kind's treatments, status "1" 未完成 or "0" 已完成, open on the day (begun by then, not finished before)
        server.route("Reg/TreatmentList", false, call -> {
            String date = call.param("date", "").isEmpty() ? "" : RegistrationApi.day(call.param("date")).toString();
            String status = call.required("status");
            if (!"0".equals(status) && !"1".equals(status)) {
                throw new ClinicServer.Fail("状态错误");
            }
            String name = call.param("name", "");
            String patient = call.param("patientname", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : state.where("treatments", t -> pending(t) == "1".equals(status)
                    && (name.isEmpty() || name.equals(text(t, "name"))) && text(t, "patientname").contains(patient))) {
                String paid = paytime(state, t);
                String begun = paid == null ? text(t, "createtime") : paid;
                String finished = text(t, "finishtime");
                if (date.isEmpty() || begun.substring(0, 10).compareTo(date) <= 0
                        && (finished.isEmpty() || finished.substring(0, 10).compareTo(date) >= 0)) {
                    JsonObject row = t.deepCopy();
                    row.addProperty("createtime", paid == null ? "未缴费" : paid); // shown as 缴费时间
                    found.add(row);
                }
            }
            return ClinicState.pageEntity(found, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
        });

        // one session of a paid treatment; the last one finishes it, and its service is done ("3")
        server.route("Diagnosis/FinshWork", false, call -> {
            String id = call.required("ftid");
            JsonObject treatment = state.first("treatments", t -> id.equals(text(t, "id")));
            if (treatment == null) {
                throw new ClinicServer.Fail("治疗项目不存在");
            }
            if (!pending(treatment)) {
                throw new ClinicServer.Fail("该项目已全部完成");
            }
            JsonObject service = service(state, treatment);
            if (service != null && "2".equals(text(service, "status"))) {
                throw new ClinicServer.Fail("该项目已退费");
            }
            if (paytime(state, treatment) == null) {
                throw new ClinicServer.Fail("该项目未缴费");
            }
            treatment.addProperty("opnum", String.valueOf(Integer.parseInt(text(treatment, "opnum")) + 1));
            if (!pending(treatment)) {
                treatment.addProperty("finishtime", LocalDateTime.now().format(RegistrationApi.TIME));
                treatment.addProperty("status", "1");
                if (service != null) {
                    service.addProperty("status", "3");
                }
            }
            return "操作成功";
        });
    }

    /** Whether sessions of the treatment are left to do, as the home counter counts them. */
    private static boolean pending(JsonObject treatment) {
        return Integer.parseInt(text(treatment, "opnum")) < Integer.parseInt(text(treatment, "num"));
    }

    /** The service (fee row) that the treatment is the operation of, or null for one without. */
    private static JsonObject service(ClinicState state, JsonObject treatment) {
        return state.first("services", s -> text(s, "id").equals(text(treatment, "serviceid")));
    }

    /** When the treatment's service was paid, null while it is unpaid; one without a service keeps its own time. */
    private static String paytime(ClinicState state, JsonObject treatment) {
        JsonObject service = service(state, treatment);
        if (service == null) {
            return text(treatment, "createtime");
        }
        JsonObject payment = state.first("payments", p -> text(p, "id").equals(text(service, "paymentid")));
        return payment == null ? null : text(payment, "paytime");
    }
}
