/* Part of the stand-in for the clinic's backend (see ClinicServer): writing a case up: diagnosis report, billable services, western and Chinese prescriptions. */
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
            row.addProperty("remarks", call.param("remark", ""));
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
            String name = call.param("name", "").trim();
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
        ClinicState state = server.state();

        // medicines of the prescription's kind whose name holds the key or whose pinyin code starts with it
        server.route("Medicine/GetMedicineHelpPageList", false, call -> {
            String category = medicineCategory(call.required("prescriptiontype"));
            String key = call.required("medicinename").toUpperCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : state.where("medicines", m -> category.equals(text(m, "category")) && "1".equals(text(m, "status"))
                    && (text(m, "name").toUpperCase(Locale.ROOT).contains(key) || text(m, "pycode").startsWith(key)))) {
                found.add(prescribed(m));
            }
            return ClinicState.page(found, 1, call.intParam("pageSize", 15));
        });

        server.route("Medicine/GetNamesForMobile", false, call -> {
            String type = call.required("ptypes");
            if (!"usage".equals(type) && !"frequency".equals(type)) {
                throw new ClinicServer.Fail("类型错误");
            }
            List<JsonObject> names = state.where("dicts", d -> type.equals(text(d, "ptype")));
            names.sort(Comparator.comparingInt(d -> Integer.parseInt(text(d, "seq"))));
            return ClinicState.pageEntity(names, 1, names.size());
        });

        // the western screen edits the first recipe: an unpaid one comes first
        server.route("Reg/GetPrescription", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            String type = recipeType(call.required("type"));
            List<JsonObject> found = state.where("prescriptions", p -> rid.equals(text(p, "rid")) && type.equals(text(p, "type")));
            found.sort(Comparator.comparing((JsonObject p) -> "1".equals(type) && !"0".equals(text(p, "status")))
                    .thenComparingInt(p -> Integer.parseInt(text(p, "id"))));
            JsonArray recipes = new JsonArray();
            for (JsonObject p : found) {
                JsonObject recipe = p.deepCopy();
                recipe.addProperty("rowstate", "0");
                for (JsonElement line : recipe.getAsJsonArray("detail")) {
                    line.getAsJsonObject().addProperty("rowstate", "0");
                }
                recipes.add(recipe);
            }
            return recipes;
        });

        server.route("Reg/SavePrescription", false, call -> savePrescriptions(state, call));

        server.route("Reg/DeletePrMedicine", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            String id = call.required("id");
            for (JsonObject p : state.where("prescriptions", p -> rid.equals(text(p, "rid")))) {
                JsonArray detail = p.getAsJsonArray("detail");
                for (int i = 0; i < detail.size(); i++) {
                    if (id.equals(text(detail.get(i).getAsJsonObject(), "id"))) {
                        if (!"0".equals(text(p, "status"))) {
                            throw new ClinicServer.Fail("处方已收费，不能修改");
                        }
                        detail.remove(i);
                        return "删除成功";
                    }
                }
            }
            throw new ClinicServer.Fail("药品不存在");
        });

        server.route("Reg/DeletePrescription", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            String id = call.required("id");
            JsonObject recipe = state.first("prescriptions", p -> rid.equals(text(p, "rid")) && id.equals(text(p, "id")));
            if (recipe == null) {
                throw new ClinicServer.Fail("处方不存在");
            }
            if (!"0".equals(text(recipe, "status"))) {
                throw new ClinicServer.Fail("处方已收费，不能删除");
            }
            state.list("prescriptions").remove(recipe);
            return "删除成功";
        });

        // the patient's recipes of one kind, newest first; a line's id is its medicine's
        for (String[] history : new String[][]{{"Reg/GetXYHisRecipeForMobile", "1"}, {"Reg/GetHisRecipeForMobile", "0"}}) {
            server.route(history[0], false, call -> {
                call.required("patientid");
                int patientId = call.intParam("patientid", 0);
                List<JsonObject> found = state.where("prescriptions",
                        p -> history[1].equals(text(p, "type")) && p.get("patientid").getAsInt() == patientId);
                found.sort(Comparator.comparing((JsonObject p) -> text(p, "createtime")).reversed());
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject p : found) {
                    JsonObject master = p.deepCopy();
                    master.add("registrationid", p.get("rid"));
                    master.add("clinicid", state.clinic().get("ClinicId"));
                    List<String> names = new ArrayList<>();
                    for (JsonElement e : master.getAsJsonArray("detail")) {
                        JsonObject line = e.getAsJsonObject();
                        names.add(text(line, "mid_name"));
                        line.add("id", line.get("mid"));
                        line.add("name", line.get("mid_name"));
                        line.add("maxprescription", line.get("price"));
                        line.add("avgprescription", line.get("price"));
                    }
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "createtime", "remarks", "perday", "days", "usage_name"}) {
                        item.add(key, p.get(key));
                    }
                    item.add("usaga", p.get("usage"));
                    item.addProperty("names", String.join(",", names));
                    item.add("master", master);
                    items.add(item);
                }
                return ClinicState.pageEntity(items, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
            });
        }

        // system templates by group; the user's own apart
        server.route("PrescriptionTemp/GetPrescriptionListForMobile", false, call -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            JsonArray mine = new JsonArray();
            for (JsonObject t : state.where("cnTemplates", t -> true)) {
                JsonObject item = new JsonObject();
                item.add("id", t.get("id"));
                if (t.has("userid")) {
                    if (t.get("userid").equals(call.user().get("UserId"))) {
                        item.add("name", t.get("name"));
                        item.add("remarks", t.get("remarks"));
                        mine.add(item);
                    }
                } else {
                    item.add("pname", t.get("pname"));
                    item.add("effect", t.get("effect"));
                    groups.computeIfAbsent(text(t, "ptype"), g -> new JsonArray()).add(item);
                }
            }
            JsonArray syslist = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("ptype", group.getKey());
                item.add("detail", group.getValue());
                syslist.add(item);
            }
            JsonObject templates = new JsonObject();
            templates.add("syslist", syslist);
            templates.add("mylist", mine);
            return templates;
        });

        server.route("PrescriptionTemp/GetSysPrescription_detail", false, call -> templateHerbs(state, call.required("mid"), null));
        server.route("PrescriptionTemp/SelectTemp", false, call -> templateHerbs(state, call.required("id"), call.user()));

        // printing is a device: the request is recorded
        server.route("Home/Ldprint", false, call -> {
            JsonObject print = new JsonObject();
            print.addProperty("type", call.required("type"));
            print.addProperty("id", call.required("id"));
            print.addProperty("clinicid", call.required("clinicid"));
            if (!text(print, "clinicid").equals(text(state.clinic(), "ClinicId"))) {
                throw new ClinicServer.Fail("诊所不符");
            }
            print.add("userid", call.user().get("UserId"));
            print.addProperty("time", LocalDateTime.now().format(RegistrationApi.TIME));
            state.list("prints").add(print);
            return "已发送打印";
        });
    }

    private static String medicineCategory(String prescriptionType) throws ClinicServer.Fail {
        switch (prescriptionType) {
            case "西药处方":
                return "西药";
            case "中药处方":
                return "中药";
            default:
                throw new ClinicServer.Fail("处方类型错误");
        }
    }

    /** A recipe's type: "1" western, "0" Chinese. */
    private static String recipeType(String type) throws ClinicServer.Fail {
        if (!"1".equals(type) && !"0".equals(type)) {
            throw new ClinicServer.Fail("处方类型错误");
        }
        return type;
    }

    /**
     * A medicine as it is prescribed (mid, maxprescription, cstocknumber in packaging units). A
     * Chinese herb is written in grams: its unit is the smallest one, priced per gram.
     */
    private static JsonObject prescribed(JsonObject medicine) {
        JsonObject m = medicine.deepCopy();
        m.add("mid", medicine.get("id"));
        String price = text(medicine, "prescription_price");
        if ("中药".equals(text(medicine, "category"))) {
            m.add("cunits", medicine.get("minunits"));
            m.add("cunits_name", medicine.get("minunits_name"));
            m.addProperty("convert", "1");
            price = new BigDecimal(price).divide(new BigDecimal(text(medicine, "convert")), 2, RoundingMode.HALF_UP).toPlainString();
        }
        m.addProperty("maxprescription", price);
        m.addProperty("avgprescription", price);
        m.addProperty("cstocknumber", String.valueOf(m.get("stocknumber").getAsInt() / Integer.parseInt(text(m, "convert"))));
        return m;
    }

    /** A template's herbs, each with the Chinese medicine of that name (null when there is none); user null for a system template. */
    private static JsonArray templateHerbs(ClinicState state, String id, JsonObject user) throws ClinicServer.Fail {
        JsonObject template = state.first("cnTemplates", t -> id.equals(text(t, "id"))
                && (user == null ? !t.has("userid") : user.get("UserId").equals(t.get("userid"))));
        if (template == null) {
            throw new ClinicServer.Fail("模板不存在");
        }
        JsonArray herbs = new JsonArray();
        for (JsonElement name : template.getAsJsonArray("herbs")) {
            JsonObject medicine = state.first("medicines", m -> "中药".equals(text(m, "category")) && name.getAsString().equals(text(m, "name")));
            JsonObject herb = new JsonObject();
            herb.add("mname", name);
            herb.add("des", medicine == null ? JsonNull.INSTANCE : prescribed(medicine));
            herbs.add(herb);
        }
        return herbs;
    }

    /** One recipe of a save: what was sent, the stored recipe it changes (null: a new one) and the lines to keep. */
    private static final class RecipeChange {
        final JsonObject sent;
        final JsonObject stored;
        final int thirddecoction;
        final List<JsonObject> lines = new ArrayList<>();

        RecipeChange(JsonObject sent, JsonObject stored) {
            this.sent = sent;
            this.stored = stored;
            thirddecoction = sent.has("thirddecoction") ? sent.get("thirddecoction").getAsInt() : 0;
        }
    }

    /**
     * Saves the recipes sent for the registration. An unpaid recipe gets what was sent: its lines are
     * replaced (rowstate "2" dropped, new lines get ids, stored ones not sent are gone). Of a paid
     * recipe only the new lines are kept, in a new unpaid recipe. With needcheck "true" nothing is
     * saved when a medicine's stock does not cover the lines.
     */
    private static String savePrescriptions(ClinicState state, ClinicServer.Call call) throws ClinicServer.Fail {
        JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
        String rid = text(reg, "RegistrationId");
        String needcheck = call.required("needcheck");
        if (!"true".equals(needcheck) && !"false".equals(needcheck)) {
            throw new ClinicServer.Fail("参数needcheck格式错误");
        }
        List<RecipeChange> changes = new ArrayList<>();
        // what the lines take of each medicine, in the smallest units, as stock is kept
        Map<JsonObject, Double> needs = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(call.required("prescription")).getAsJsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                String type = recipeType(text(sent, "type"));
                JsonObject stored = state.first("prescriptions", p -> rid.equals(text(p, "rid"))
                        && type.equals(text(p, "type")) && text(p, "id").equals(text(sent, "id")));
                boolean paid = stored != null && !"0".equals(text(stored, "status"));
                RecipeChange change = new RecipeChange(sent, paid ? null : stored);
                for (JsonElement l : sent.getAsJsonArray("detail")) {
                    String rowstate = text(l.getAsJsonObject(), "rowstate");
                    if (!"2".equals(rowstate) && (!paid || "1".equals(rowstate))) {
                        change.lines.add(l.getAsJsonObject());
                    }
                }
                if (paid && change.lines.isEmpty()) {
                    continue;
                }
                int doses = 1;
                if ("0".equals(type)) {
                    doses = doseCount(text(sent, "perday")) * doseCount(text(sent, "days"));
                    if (text(sent, "usage") == null || text(sent, "usage").isEmpty()) {
                        throw new ClinicServer.Fail("请选择用法");
                    }
                }
                for (JsonObject line : change.lines) {
                    String mid = text(line, "mid");
                    JsonObject medicine = state.first("medicines", m -> text(m, "id").equals(mid));
                    if (medicine == null || !text(medicine, "category").equals("1".equals(type) ? "西药" : "中药")) {
                        throw new ClinicServer.Fail("药品不存在：" + text(line, "mid_name"));
                    }
                    double dose = amount(text(line, "dose"));
                    if (!(dose > 0) || !(amount(text(line, "price")) >= 0)) {
                        throw new ClinicServer.Fail("数量错误：" + text(line, "mid_name"));
                    }
                    // a western dose is in its line's unit; a Chinese one, in grams, is taken for every dose of the recipe
                    double need = "1".equals(type) && !text(medicine, "minunits_name").equals(text(line, "unit_name"))
                            ? dose * Integer.parseInt(text(medicine, "convert")) : dose * doses;
                    needs.merge(medicine, need, Double::sum);
                }
                changes.add(change);
            }
        } catch (RuntimeException e) {
            throw new ClinicServer.Fail("处方格式错误");
        }
        List<String> lacking = new ArrayList<>();
        for (Map.Entry<JsonObject, Double> need : needs.entrySet()) {
            if (need.getValue() > need.getKey().get("stocknumber").getAsDouble()) {
                lacking.add(text(need.getKey(), "name"));
            }
        }
        if ("true".equals(needcheck) && !lacking.isEmpty()) {
            throw new ClinicServer.Fail("库存不足：" + String.join("、", lacking));
        }
        int lineId = 1;
        for (JsonObject p : state.where("prescriptions", p -> true)) {
            for (JsonElement line : p.getAsJsonArray("detail")) {
                lineId = Math.max(lineId, line.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        for (RecipeChange change : changes) {
            JsonObject recipe = change.stored;
            List<String> storedLines = new ArrayList<>();
            if (recipe == null) {
                recipe = new JsonObject();
                recipe.addProperty("id", String.valueOf(state.nextId("prescriptions", "id")));
                recipe.addProperty("rid", rid);
                recipe.add("patientid", reg.get("PatientId"));
                recipe.add("type", change.sent.get("type"));
                recipe.addProperty("status", "0");
                recipe.add("creator", call.user().get("UserId"));
                recipe.addProperty("createtime", LocalDateTime.now().format(RegistrationApi.TIME));
                state.list("prescriptions").add(recipe);
            } else {
                for (JsonElement line : recipe.getAsJsonArray("detail")) {
                    storedLines.add(text(line.getAsJsonObject(), "id"));
                }
            }
            for (String key : new String[]{"perday", "days", "usage", "usage_name", "remarks"}) {
                recipe.addProperty(key, text(change.sent, key) == null ? "" : text(change.sent, key));
            }
            recipe.addProperty("thirddecoction", change.thirddecoction);
            JsonArray detail = new JsonArray();
            for (JsonObject sentLine : change.lines) {
                JsonObject line = sentLine.deepCopy();
                String rowstate = text(line, "rowstate");
                if (!("0".equals(rowstate) || "3".equals(rowstate)) || !storedLines.contains(text(line, "id"))) {
                    line.addProperty("id", String.valueOf(lineId++));
                }
                line.remove("rowstate");
                line.remove("uid");
                line.remove("uID");
                line.addProperty("status", "0");
                detail.add(line);
            }
            recipe.add("detail", detail);
        }
        return "保存成功";
    }

    /** A whole number above 0, e.g. a recipe's doses a day. */
    private static int doseCount(String value) throws ClinicServer.Fail {
        if (value == null || !value.matches("[1-9]\\d{0,3}")) {
            throw new ClinicServer.Fail("剂数错误");
        }
        return Integer.parseInt(value);
    }

    /** The number written, or NaN. */
    private static double amount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
