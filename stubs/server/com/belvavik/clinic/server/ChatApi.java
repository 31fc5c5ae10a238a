/* Part of the stand-in for the clinic's backend (see ClinicServer): patient chat: contacts and groups, conversations, the patient card. */
package com.belvavik.clinic.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static com.belvavik.clinic.server.ClinicState.text;

final class ChatApi {

    private ChatApi() {
    }

    static void register(ClinicServer server) {
        registerContacts(server);
        registerConversation(server);
    }

    /** Groups and their contacts, moving a contact, the patient card: details, remarks, follow-up visits. */
    private static void registerContacts(ClinicServer server) {
    }

    /** A contact's conversation, reminders, questionnaire templates and sending them. */
    private static void registerConversation(ClinicServer server) {
        ClinicState state = server.state();

        // the contact's last count messages, newest first, and its patient; reading them reads the conversation
        server.route("CRM/PatientsDetailRecord", false, call -> {
            JsonObject people = contact(state, call.required("id"));
            if (call.param("type") != null && call.intParam("type", 0) != people.get("type").getAsInt()) {
                throw new ClinicServer.Fail("没有这个联系人");
            }
            List<JsonObject> records = conversation(state, people);
            Collections.reverse(records);
            JsonObject value = new JsonObject();
            value.add("lastrecord", ClinicState.page(records, 1, call.intParam("count", 10)));
            int patientId = people.get("patientid").getAsInt();
            JsonObject patient = state.first("patients", p -> p.get("patientid").getAsInt() == patientId);
            if (patient != null) {
                JsonObject shown = new JsonObject();
                shown.add("birth", patient.get("birth"));
                shown.add("mobile", patient.get("Mobile"));
                shown.add("patientIDCard", patient.get("PatientIDCard"));
                value.add("patient", shown);
            }
            JsonObject lastcom = new JsonObject();
            lastcom.add("communid", people.get("id"));
            value.add("lastcom", lastcom);
            people.addProperty("unreadcount", 0);
            return value;
        });

        // reminds a WeChat contact of the staff's messages: -1 once 20 in a row have gone unanswered
        server.route("CRM/CustomTip", false, call -> {
            JsonObject people = contact(state, call.required("mid"));
            int unanswered = 0;
            for (JsonObject record : conversation(state, people)) {
                unanswered = record.has("userid") ? unanswered + 1 : 0;
            }
            if (unanswered >= 20) {
                state.log("no reminder to contact " + text(people, "id") + ": 20 messages unanswered");
                return -1;
            }
            state.log("reminder sent to contact " + text(people, "id"));
            return 0;
        });

        server.route("CRM/TmpVisitList", false, call -> state.list("visitTemplates"));

        // sends the follow-up questionnaires to the contact: the ids of the questionnaires sent, which the chat then carries
        server.route("CRM/SelectTmps", false, call -> {
            JsonObject people = contact(state, call.required("mid"));
            List<JsonObject> templates = new ArrayList<>();
            for (String id : call.required("ids").split(",")) {
                JsonObject template = state.first("visitTemplates", t -> text(t, "id").equals(id.trim()));
                if (template == null) {
                    throw new ClinicServer.Fail("问卷模板不存在");
                }
                templates.add(template);
            }
            List<String> sent = new ArrayList<>();
            for (JsonObject template : templates) {
                JsonObject questionnaire = new JsonObject();
                int id = Math.max(1001, state.nextId("sentQuestionnaires", "id"));
                questionnaire.addProperty("id", id);
                questionnaire.add("tmpid", template.get("id"));
                questionnaire.add("mid", people.get("id"));
                questionnaire.addProperty("type", call.param("type"));
                questionnaire.addProperty("createtime", LocalDateTime.now().format(RegistrationApi.TIME));
                state.list("sentQuestionnaires").add(questionnaire);
                sent.add(String.valueOf(id));
            }
            return sent;
        });
    }

    private static JsonObject contact(ClinicState state, String id) throws ClinicServer.Fail {
        JsonObject people = state.first("people", p -> text(p, "id").equals(id.trim()));
        if (people == null) {
            throw new ClinicServer.Fail("没有这个联系人");
        }
        return people;
    }

    /** The contact's messages, oldest first. */
    private static List<JsonObject> conversation(ClinicState state, JsonObject people) {
        return state.where("chatRecords", r -> r.get("communid").equals(people.get("id")));
    }

    /** A message of the contact's conversation, stored; the contact's last message becomes it. */
    private static JsonObject record(ClinicState state, JsonObject people, int type, String content) {
        JsonObject record = new JsonObject();
        record.addProperty("recordid", state.nextId("chatRecords", "recordid"));
        record.add("communid", people.get("id"));
        record.addProperty("type", type);
        record.addProperty("content", content);
        record.addProperty("createtime", LocalDateTime.now().format(RegistrationApi.TIME));
        state.list("chatRecords").add(record);
        people.addProperty("lastmsg", type == 1 ? "[图片]" : type == 2 ? "[回访问卷]" : content);
        people.add("ctime", record.get("createtime"));
        return record;
    }

    /**
     * What a staff user sent over the chat socket (ChatRecord: recid the contact, data the
     * message), stored as that user's message; a picture's Base64 is kept among the uploaded pictures.
     */
    static void staffSent(ClinicState state, int userId, JsonObject message) throws ClinicServer.Fail {
        JsonObject people = contact(state, String.valueOf(text(message, "recid")));
        JsonObject data = message.getAsJsonObject("data");
        if (data == null || text(data, "content") == null || !data.has("type")) {
            throw new ClinicServer.Fail("消息格式错误");
        }
        int type = data.get("type").getAsInt();
        String content = text(data, "content");
        if (type == 1) {
            state.images.add(Base64.getMimeDecoder().decode(content));
            content = String.valueOf(state.images.size());
        }
        JsonObject record = record(state, people, type, content);
        record.addProperty("userid", userId);
        record.addProperty("imageid", text(state.user(userId), "imageid"));
    }

    /**
     * A patient's message to the clinic, stored and unread; returns the push for the socket of
     * the staff user who owns the contact (recid), as the chat reads it.
     */
    static JsonObject patientSaid(ClinicState state, int peopleId, int type, String content) throws ClinicServer.Fail {
        JsonObject people = contact(state, String.valueOf(peopleId));
        JsonObject record = record(state, people, type, content);
        people.addProperty("unreadcount", people.get("unreadcount").getAsInt() + 1);
        boolean app = people.get("type").getAsInt() == 1;
        JsonObject push = new JsonObject();
        push.addProperty("module", app ? 9 : 6);
        push.addProperty("op", "1");
        push.addProperty("sendtype", app ? "7" : "5");
        push.addProperty("sendid", peopleId);
        push.addProperty("rectype", 3);
        push.add("recid", people.get("userid"));
        push.addProperty("data", record.toString());
        return push;
    }
}
