/* Part of the stand-in for the clinic's backend (see ClinicServer): writing a case up: diagnosis report, billable services, western and Chinese prescriptions. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.belvavik.clinic.server.ClinicState.text;

final class PrescribeApi {

    private PrescribeApi() {
    }

    static void register(ClinicServer server) {
        registerDiagnosis(server);
        registerServices(server);
        registerPrescriptions(server);
    }

    /** The diagnosis report: diseases, the report's rows, the doctor's advice, confirming the diagnosis. */
    private static void registerDiagnosis(ClinicServer server) {
        ClinicState state = server.state();

        // the doctor's advice and the report's rows, with the names of their diseases
        server.route("Reg/GetDiagnosisTreatment", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            JsonObject treatment = new JsonObject();
            treatment.addProperty("Treatment", text(reg, "treatment") == null ? "" : text(reg, "treatment"));
            JsonArray rows = new JsonArray();
            for (JsonObject row : diagnoses(state, text(reg, "RegistrationId"))) {
                JsonObject item = row.deepCopy();
                for (String level : LEVELS) {
                    JsonObject disease = disease(state, text(row, level));
                    item.addProperty(level + "name", disease == null ? "" : text(disease, "name"));
                }
                rows.add(item);
            }
            JsonObject report = new JsonObject();
            report.add("treatment", treatment);
            report.add("diagnosis", rows);
            return report;
        });

        // pid "0": the disease types of a kind of medicine; else the diseases under that one
        server.route("Diagnosis/GetDisease", false, call -> {
            call.required("pid");
            int pid = call.intParam("pid", 0);
            String type = call.required("type");
            return state.where("diseases", d -> d.get("pid").getAsInt() == pid && type.equals(text(d, "type")));
        });

        // a row without id is a new one; the reply is the row's id
        server.route("Reg/SaveDiagnosticReport", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            String type = call.required("type");
            if (!type.matches("[123]")) {
                throw new ClinicServer.Fail("医学类型错误");
            }
            for (String level : LEVELS) {
                String id = call.param(level);
                if (id != null && !id.isEmpty() && disease(state, id) == null) {
                    throw new ClinicServer.Fail("病症不存在");
                }
            }
            String id = call.param("id");
            JsonObject row;
            if (id == null || id.isEmpty()) {
                row = new JsonObject();
                row.addProperty("id", String.valueOf(state.nextId("diagnoses", "id")));
                row.addProperty("rid", rid);
                row.addProperty("rowstate", "1");
                state.list("diagnoses").add(row);
            } else {
                row = diagnosis(state, rid, id);
            }
            row.addProperty("type", type);
            for (String level : LEVELS) {
                row.addProperty(level, call.param(level) == null ? "" : call.param(level));
            }
            row.addProperty("remarks", call.param("remark") == null ? "" : call.param("remark"));
            return text(row, "id");
        });

        server.route("Reg/DeleteDiagnosticReport", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            state.list("diagnoses").remove(diagnosis(state, rid, call.required("id")));
            return "删除成功";
        });

        // a name of the doctor's own under the row's disease type (D2) or disease (D3); the reply is its id
        server.route("Reg/SaveCustomDiseaseD2", false, call -> customDisease(state, call, "d1", "请先选择病的类型"));
        server.route("Reg/SaveCustomDiseaseD3", false, call -> customDisease(state, call, "d2", "请先选择病名"));

        server.route("Reg/SaveDiagnosticTreatment", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            reg.addProperty("treatment", call.required("treatment"));
            return "保存成功";
        });

        // confirming needs a row with at least its disease type
        server.route("Reg/SaveDiagnosticFinish", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            if (diagnoses(state, text(reg, "RegistrationId")).stream().allMatch(row -> text(row, "d1").isEmpty())) {
                throw new ClinicServer.Fail("请先填写诊断");
            }
            reg.addProperty("Status", ConsultationApi.CONFIRMED);
            return "确诊成功";
        });
    }

    /** The three levels of a diagnosis: disease type, disease, symptom. */
    private static final String[] LEVELS = {"d1", "d2", "d3"};

    private static List<JsonObject> diagnoses(ClinicState state, String rid) {
        return state.where("diagnoses", row -> rid.equals(text(row, "rid")));
    }

    private static JsonObject diagnosis(ClinicState state, String rid, String id) throws ClinicServer.Fail {
        JsonObject row = state.first("diagnoses", r -> rid.equals(text(r, "rid")) && id.equals(text(r, "id")));
        if (row == null) {
            throw new ClinicServer.Fail("诊断不存在");
        }
        return row;
    }

    private static JsonObject disease(ClinicState state, String id) {
        return id == null ? null : state.first("diseases", d -> id.equals(text(d, "id")));
    }

    /** Adds the custom name, of its parent's kind of medicine, under the disease the row holds at parentLevel; the new disease's id. */
    private static String customDisease(ClinicState state, ClinicServer.Call call, String parentLevel, String noParent) throws ClinicServer.Fail {
        String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
        JsonObject row = diagnosis(state, rid, call.required("id"));
        String name = call.required("custom");
        JsonObject parent = disease(state, text(row, parentLevel));
        if (parent == null) {
            throw new ClinicServer.Fail(noParent);
        }
        JsonObject disease = new JsonObject();
        disease.addProperty("id", state.nextId("diseases", "id"));
        disease.add("pid", parent.get("id"));
        disease.add("type", parent.get("type"));
        disease.addProperty("name", name);
        disease.addProperty("custom", true);
        state.list("diseases").add(disease);
        return text(disease, "id");
    }

    /** The registration's billable services, from the clinic's catalogue, with their operators. */
    private static void registerServices(ClinicServer server) {
    }

    /** Western and Chinese prescriptions: medicines, usages, templates, earlier prescriptions, printing. */
    private static void registerPrescriptions(ClinicServer server) {
    }
}
