/* Part of the stand-in for the clinic's backend (see ClinicServer): writing a case up: diagnosis report, billable services, western and Chinese prescriptions. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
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
        ClinicState state = server.state();

        server.route("Reg/GetTreatmentProjectForMobile", false, call -> {
            String name = call.param("name") == null ? "" : call.param("name").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject project : state.where("treatmentProjects", p -> text(p, "name").contains(name))) {
                JsonObject item = project.deepCopy();
                item.remove("userids");
                item.add("tpid", project.get("id"));
                item.addProperty("num", "1");
                found.add(item);
            }
            return found;
        });

        server.route("Reg/GetTreatment", false, call -> services(state, RegistrationApi.registration(state, call.required("rid"))));

        server.route("Reg/DeleteTreatmentProject", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            String id = call.required("id");
            JsonObject service = state.first("services", s -> rid.equals(text(s, "rid")) && id.equals(text(s, "id")));
            if (service == null) {
                throw new ClinicServer.Fail("收费项目不存在");
            }
            removable(state, service);
            remove(state, service);
            return "删除成功";
        });

        // the registration's unpaid services become those sent; paid ones stay as they are
        server.route("Reg/SaveTreatmentProject", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            String rid = text(reg, "RegistrationId");
            JsonArray sent;
            try {
                sent = JsonParser.parseString(call.required("treatments")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ClinicServer.Fail("收费项目格式错误");
            }
            List<JsonObject> stored = state.where("services", s -> rid.equals(text(s, "rid")) && "0".equals(text(s, "status")));
            List<JsonObject[]> saves = new ArrayList<>();
            for (JsonElement e : sent) {
                JsonObject item = e.getAsJsonObject();
                String tpid = text(item, "tpid") != null ? text(item, "tpid") : text(item, "id");
                JsonObject project = state.first("treatmentProjects", p -> text(p, "id").equals(tpid));
                if (project == null) {
                    throw new ClinicServer.Fail("收费项目不存在");
                }
                JsonObject service = "1".equals(text(item, "rowstate")) ? null
                        : state.first("services", s -> rid.equals(text(s, "rid")) && text(s, "id").equals(text(item, "id")));
                if (service != null && !"0".equals(text(service, "status"))) {
                    continue;
                }
                if (!(number(text(item, "price"), false) >= 0)) {
                    throw new ClinicServer.Fail("价格格式错误：" + text(project, "name"));
                }
                if (!(number(text(item, "num"), "1".equals(text(project, "feetype"))) > 0)) {
                    throw new ClinicServer.Fail("数量格式错误：" + text(project, "name"));
                }
                stored.remove(service);
                saves.add(new JsonObject[]{item, project, service});
            }
            for (JsonObject gone : stored) {
                removable(state, gone);
            }
            for (JsonObject[] save : saves) {
                save(state, reg, save[0], save[1], save[2]);
            }
            for (JsonObject gone : stored) {
                remove(state, gone);
            }
            return services(state, reg);
        });

        server.route("Reg/GetUsersByTreatments", false, call -> {
            String tpid = call.required("tpid");
            JsonObject project = state.first("treatmentProjects", p -> text(p, "id").equals(tpid));
            if (project == null) {
                throw new ClinicServer.Fail("收费项目不存在");
            }
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement id : project.getAsJsonArray("userids")) {
                JsonObject user = state.user(id.getAsInt());
                JsonObject item = new JsonObject();
                item.addProperty("userid", text(user, "UserId"));
                item.add("username", user.get("UserName"));
                users.add(item);
            }
            return users;
        });
    }

    /** The registration's services as the app's ServiceItem, saved ones (rowstate "0"). */
    private static List<JsonObject> services(ClinicState state, JsonObject reg) {
        List<JsonObject> services = new ArrayList<>();
        for (JsonObject s : state.where("services", s -> text(reg, "RegistrationId").equals(text(s, "rid")))) {
            JsonObject item = s.deepCopy();
            item.addProperty("rowstate", "0");
            services.add(item);
        }
        return services;
    }

    /** The number written, a whole one if asked (treatments are done time by time), or NaN. */
    private static double number(String value, boolean whole) {
        try {
            return whole ? Integer.parseInt(value) : Double.parseDouble(value);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Only an unpaid service whose operation has not begun may go. */
    private static void removable(ClinicState state, JsonObject service) throws ClinicServer.Fail {
        if (!"0".equals(text(service, "status"))) {
            throw new ClinicServer.Fail("已收费，不能删除");
        }
        if (!state.where("treatments", t -> text(service, "id").equals(text(t, "serviceid")) && !"0".equals(text(t, "opnum"))).isEmpty()) {
            throw new ClinicServer.Fail("已开始操作，不能删除");
        }
    }

    /** Removes the service and its pending operation. */
    private static void remove(ClinicState state, JsonObject service) {
        state.list("services").remove(service);
        state.list("treatments").remove(state.first("treatments", t -> text(service, "id").equals(text(t, "serviceid"))));
    }

    /** Stores a sent service, new or unpaid, and keeps the pending operation of a treatment (feetype "1") in step. */
    private static void save(ClinicState state, JsonObject reg, JsonObject item, JsonObject project, JsonObject service) {
        String now = LocalDateTime.now().format(RegistrationApi.TIME);
        if (service == null) {
            service = new JsonObject();
            service.addProperty("id", String.valueOf(state.nextId("services", "id")));
            service.add("rid", reg.get("RegistrationId"));
            service.add("tpid", project.get("id"));
            for (String key : new String[]{"name", "spec", "feetype"}) {
                service.add(key, project.get(key));
            }
            service.addProperty("status", "0");
            service.addProperty("createtime", now);
            state.list("services").add(service);
        }
        for (String key : new String[]{"price", "num", "remarks", "userid", "username"}) {
            service.addProperty(key, text(item, key) == null ? "" : text(item, key));
        }
        if (!"1".equals(text(project, "feetype"))) {
            return;
        }
        String id = text(service, "id");
        JsonObject operation = state.first("treatments", t -> id.equals(text(t, "serviceid")));
        if (operation == null) {
            JsonObject patient = RegistrationApi.patient(state, reg.get("PatientId").getAsInt());
            operation = new JsonObject();
            operation.addProperty("id", String.valueOf(state.nextId("treatments", "id")));
            operation.addProperty("serviceid", id);
            operation.add("rid", reg.get("RegistrationId"));
            operation.add("viewid", reg.get("ViewId"));
            operation.add("patientname", patient.get("PatientName"));
            operation.addProperty("gender", text(patient, "Gender"));
            operation.add("name", project.get("name"));
            operation.addProperty("opnum", "0");
            operation.add("docname", state.user(reg.get("DoctorId").getAsInt()).get("UserName"));
            operation.addProperty("createtime", now);
            operation.addProperty("finishtime", "");
            operation.addProperty("status", "0");
            state.list("treatments").add(operation);
        }
        for (String key : new String[]{"num", "username", "remarks"}) {
            operation.add(key, service.get(key));
        }
    }

    /** Western and Chinese prescriptions: medicines, usages, templates, earlier prescriptions, printing. */
    private static void registerPrescriptions(ClinicServer server) {
    }
}
