/* Part of the stand-in for the clinic's backend (see ClinicServer): a registration's consultation: calls, queue, transfer, questionnaires, condition record, inpatient days, follow-up. */
package com.belvavik.clinic.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.belvavik.clinic.server.ClinicState.text;

final class ConsultationApi {

    private ConsultationApi() {
    }

    static void register(ClinicServer server) {
        registerCase(server);
        registerCondition(server);
    }

    /** Calls, the queue, cancelling and transferring, questionnaires, inpatient days, follow-up visits. */
    private static void registerCase(ClinicServer server) {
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
