/* Part of the stand-in for the clinic's backend (see ClinicServer): dispensing paid prescriptions and doing pending operations. */
package com.belvavik.clinic.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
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
            String date = call.param("date") == null || call.param("date").isEmpty() ? "" : RegistrationApi.day(call.param("date")).toString();
            String status = call.required("status");
            if (!"0".equals(status) && !"1".equals(status)) {
                throw new ClinicServer.Fail("状态错误");
            }
            String name = call.param("name") == null ? "" : call.param("name");
            String patient = call.param("patientname") == null ? "" : call.param("patientname").trim();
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
