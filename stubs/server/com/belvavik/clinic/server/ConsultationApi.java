/* Part of the stand-in for the clinic's backend (see ClinicServer): a registration's consultation: calls, queue, transfer, questionnaires, condition record, inpatient days, follow-up. */
package com.belvavik.clinic.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.belvavik.clinic.server.ClinicState.text;
import static com.belvavik.clinic.server.RegistrationApi.CANCELLED;
import static com.belvavik.clinic.server.RegistrationApi.WAITING;

final class ConsultationApi {
    /** Status of a registration whose patient is with the doctor. */
    static final int CONFIRMED = 2, IN_CONSULTATION = 3;

    private ConsultationApi() {
    }

    static void register(ClinicServer server) {
        registerCase(server);
        registerCondition(server);
    }

    /** Calls, the queue, cancelling and transferring, questionnaires, inpatient days, follow-up visits. */
    private static void registerCase(ClinicServer server) {
        ClinicState state = server.state();

        // a call to the doctor's room begins the consultation; a call to the pharmacy (viewid) is only announced
        server.route("Reg/Call", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            int status = reg.get("Status").getAsInt();
            if (call.param("viewid") == null) {
                if (status != WAITING && status != IN_CONSULTATION) {
                    throw new ClinicServer.Fail(status == CANCELLED ? "该挂号已取消" : "已确诊，不可叫号");
                }
                reg.addProperty("Status", IN_CONSULTATION);
            }
            JsonObject announced = new JsonObject();
            announced.add("rid", reg.get("RegistrationId"));
            announced.addProperty("msg", call.required("Msg"));
            announced.addProperty("type", call.param("CallCenterType"));
            announced.addProperty("time", LocalDateTime.now().format(RegistrationApi.TIME));
            state.list("calls").add(announced);
            return "叫号成功";
        });

        // the patient missed the call: back to the end of the doctor's queue of the day; the next waiting one is returned
        server.route("Reg/SetNextForMobile", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("RegistrationId"));
            int status = reg.get("Status").getAsInt();
            if (status != WAITING && status != IN_CONSULTATION) {
                throw new ClinicServer.Fail("该挂号不在候诊中");
            }
            List<JsonObject> queue = queue(state, reg);
            JsonObject next = queue.stream().filter(r -> r != reg && r.get("Status").getAsInt() == WAITING).findFirst().orElse(null);
            if (next == null) {
                throw new ClinicServer.Fail("没有下一位患者");
            }
            reg.addProperty("Status", WAITING);
            reg.addProperty("sort", String.valueOf(Integer.parseInt(text(queue.get(queue.size() - 1), "sort")) + 1));
            return RegistrationApi.view(state, next);
        });

        server.route("Reg/CancelRegistration", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("RegistrationId"));
            switch (reg.get("Status").getAsInt()) {
                case WAITING:
                    reg.addProperty("Status", CANCELLED);
                    return "取消成功";
                case CONFIRMED:
                    throw new ClinicServer.Fail("已确诊，不可取消");
                case IN_CONSULTATION:
                    throw new ClinicServer.Fail("诊断中，不可取消");
                default:
                    throw new ClinicServer.Fail("该挂号已取消");
            }
        });

        server.route("Reg/TransferRegistration", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("RegistrationId"));
            if (reg.get("Status").getAsInt() != WAITING) {
                throw new ClinicServer.Fail("只能转交待就诊的挂号");
            }
            int doctorId = call.intParam("NewDoctorId", 0);
            if (RegistrationApi.doctor(state, doctorId) == null) {
                throw new ClinicServer.Fail("医生不存在");
            }
            if (reg.get("DoctorId").getAsInt() == doctorId) {
                throw new ClinicServer.Fail("请选择其他医生");
            }
            reg.addProperty("DoctorId", doctorId);
            return "转交成功";
        });

        server.route("CustomQuestion/GetCustomQuestionListForMobile", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : state.where("questionnaires", q -> true)) {
                JsonObject item = q.deepCopy();
                item.addProperty("status", state.first("questionAnswers",
                        a -> rid.equals(text(a, "rid")) && a.get("qid").equals(q.get("id"))) == null ? 0 : 1);
                found.add(item);
            }
            return found;
        });

        server.route("Reg/SaveHospitalDays", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            int days = call.intParam("days", 0);
            if (days <= 0) {
                throw new ClinicServer.Fail("请输入住院天数");
            }
            if (Integer.parseInt(text(reg, "days")) > 0) {
                throw new ClinicServer.Fail("已经提交过住院申请");
            }
            reg.addProperty("days", String.valueOf(days));
            return "保存成功";
        });

        server.route("Reg/GetReturnCalls", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            return state.first("returnCalls", v -> rid.equals(text(v, "rid")));
        });

        // one follow-up record for each registration: made on the first save, changed on later ones
        server.route("Reg/SaveReturnCalls", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId");
            JsonObject visit = state.first("returnCalls", v -> rid.equals(text(v, "rid")));
            if (visit == null) {
                visit = new JsonObject();
                visit.addProperty("id", state.nextId("returnCalls", "id"));
                visit.addProperty("rid", rid);
                state.list("returnCalls").add(visit);
            }
            for (String date : new String[]{"fdate", "sdate"}) {
                String value = call.param(date);
                if (value != null && !value.isEmpty() && !value.matches("\\d{4}\\.\\d{2}\\.\\d{2}")) {
                    throw new ClinicServer.Fail("日期格式错误");
                }
            }
            for (String key : new String[]{"fname", "fdate", "f1", "f2", "f3", "f4", "sname", "sdate", "s1", "s2", "s3"}) {
                visit.addProperty(key, call.param(key) == null ? "" : call.param(key));
            }
            return "保存成功";
        });
    }

    /** The registrations of the same doctor and day that are still in the queue, in their order. */
    private static List<JsonObject> queue(ClinicState state, JsonObject reg) {
        String day = text(reg, "ordertime").substring(0, 10);
        List<JsonObject> queue = state.where("registrations", r -> r.get("DoctorId").equals(reg.get("DoctorId"))
                && text(r, "ordertime").startsWith(day)
                && (r.get("Status").getAsInt() == WAITING || r.get("Status").getAsInt() == IN_CONSULTATION));
        queue.sort(Comparator.comparing((JsonObject r) -> Integer.parseInt(text(r, "sort"))));
        return queue;
    }

    /** The condition record: complaint, past history, measurements and photos. */
    private static void registerCondition(ClinicServer server) {
        ClinicState state = server.state();

        // the registration's record (blank until one is saved) with its patient's details
        server.route("Reg/GetComplaintForMobile", false, call -> {
            JsonObject reg = RegistrationApi.registration(state, call.required("rid"));
            JsonObject record = condition(state, text(reg, "RegistrationId"));
            JsonObject info = record == null ? blankCondition(text(reg, "RegistrationId")) : record.deepCopy();
            JsonObject view = RegistrationApi.view(state, reg);
            for (String key : new String[]{"RegistrationId", "PatientName", "PatientIDCard", "Gender", "birth", "ViewId", "Status"}) {
                info.add(key, view.get(key));
            }
            info.add("patientid", reg.get("PatientId"));
            info.add("Mobile", view.get("mobile"));
            info.add("DoctorName", view.get("doctorname"));
            info.add("OrderTime", view.get("ordertime"));
            return info;
        });

        // multipart: the text fields as sent, and each picture part "imgfile{n}" (n its place in the
        // app's grid) kept as a new picture after the record's own
        server.route("Reg/SaveComplaintForMobile", false, call -> {
            String rid = text(RegistrationApi.registration(state, call.required("registrationId")), "RegistrationId");
            float height = measure(call.param("Height"), "身高格式错误");
            float weight = measure(call.param("Weight"), "体重格式错误");
            JsonObject record = condition(state, rid);
            List<String> pictures = record == null ? new ArrayList<>() : pictures(record);
            List<byte[]> uploads = new ArrayList<>();
            for (int n = 0; n < 5; n++) {
                if (call.file("imgfile" + n) != null) {
                    uploads.add(call.file("imgfile" + n));
                }
            }
            if (pictures.size() + uploads.size() > 5) {
                throw new ClinicServer.Fail("最多上传5张影像");
            }
            if (record == null) {
                record = blankCondition(rid);
                state.list("complaints").add(record);
            }
            for (String key : new String[]{"married", "bear", "hungry", "xueya", "xuetang", "pasthistory", "complaint"}) {
                if (call.param(key) != null) {
                    record.addProperty(key, call.param(key));
                }
            }
            record.addProperty("Height", height);
            record.addProperty("Weight", weight);
            for (byte[] upload : uploads) {
                state.images.add(upload);
                pictures.add(String.valueOf(state.images.size()));
            }
            placePictures(record, pictures);
            return "保存成功";
        });

        // did: the picture taken off the record, absent for one the app had not sent yet
        server.route("Reg/UpdateComplaintImg", false, call -> {
            JsonObject record = condition(state, text(RegistrationApi.registration(state, call.required("rid")), "RegistrationId"));
            String did = call.param("did");
            if (did == null || did.isEmpty()) {
                return "删除成功";
            }
            List<String> pictures = record == null ? new ArrayList<>() : pictures(record);
            if (!pictures.remove(did)) {
                throw new ClinicServer.Fail("图片不存在");
            }
            placePictures(record, pictures);
            return "删除成功";
        });
    }

    private static JsonObject condition(ClinicState state, String rid) {
        return state.first("complaints", c -> rid.equals(text(c, "rid")));
    }

    private static JsonObject blankCondition(String rid) {
        JsonObject record = new JsonObject();
        record.addProperty("rid", rid);
        for (String key : new String[]{"married", "bear", "hungry", "xueya", "xuetang", "pasthistory", "complaint"}) {
            record.addProperty(key, "");
        }
        record.addProperty("Height", 0f);
        record.addProperty("Weight", 0f);
        placePictures(record, new ArrayList<>());
        return record;
    }

    /** A height or weight as sent: none is 0. */
    private static float measure(String value, String error) throws ClinicServer.Fail {
        if (value == null || value.trim().isEmpty()) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            throw new ClinicServer.Fail(error);
        }
    }

    /** The record's picture ids, imageid1 to imageid5, leaving out empty places. */
    private static List<String> pictures(JsonObject record) {
        List<String> ids = new ArrayList<>();
        for (int n = 1; n <= 5; n++) {
            if (!text(record, "imageid" + n).isEmpty()) {
                ids.add(text(record, "imageid" + n));
            }
        }
        return ids;
    }

    /** Puts the picture ids into imageid1 onwards in order; the places after them are left empty. */
    private static void placePictures(JsonObject record, List<String> ids) {
        for (int n = 1; n <= 5; n++) {
            record.addProperty("imageid" + n, n <= ids.size() ? ids.get(n - 1) : "");
        }
    }
}
