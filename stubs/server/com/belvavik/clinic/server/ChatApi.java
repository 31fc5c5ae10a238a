/* Part of the stand-in for the clinic's backend (see ClinicServer): patient chat: contacts and groups, conversations, the patient card. */
package com.belvavik.clinic.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
        ClinicState state = server.state();

        server.route("CRM/GroupList", false, call -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject group : groups(state)) {
                JsonObject item = new JsonObject();
                item.add("groupid", group.get("groupid"));
                item.add("groupname", group.get("groupname"));
                shown.add(item);
            }
            return shown;
        });

        // the contacts, each with the name of its group
        server.route("CRM/GroupPatientsRecord", false, call -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject people : state.where("people", p -> true)) {
                JsonObject item = people.deepCopy();
                item.add("groupname", group(state, people.get("groupid").getAsInt()).get("groupname"));
                shown.add(item);
            }
            return shown;
        });

        // a new group at the end, or with groupid a new name for that one
        server.route("CRM/SaveGroup", false, call -> {
            String name = call.required("groupname");
            int id = call.intParam("groupid", 0);
            if (state.first("groups", g -> name.equals(text(g, "groupname")) && g.get("groupid").getAsInt() != id) != null) {
                throw new ClinicServer.Fail("分组名称已存在");
            }
            JsonObject group;
            if (id == 0) {
                group = new JsonObject();
                group.addProperty("groupid", state.nextId("groups", "groupid"));
                group.addProperty("sort", state.nextId("groups", "sort"));
                state.list("groups").add(group);
            } else {
                group = group(state, id);
            }
            group.addProperty("groupname", name);
            return "保存成功";
        });

        // its contacts move to the default group, which itself stays
        server.route("CRM/DelGroup", false, call -> {
            JsonObject group = group(state, call.intParam("groupid", 0));
            if (group.has("isdefault") && group.get("isdefault").getAsBoolean()) {
                throw new ClinicServer.Fail("默认分组不能删除");
            }
            JsonObject fallback = state.first("groups", g -> g.has("isdefault") && g.get("isdefault").getAsBoolean());
            for (JsonObject people : state.where("people", p -> p.get("groupid").equals(group.get("groupid")))) {
                people.add("groupid", fallback.get("groupid"));
            }
            state.list("groups").remove(group);
            return "删除成功";
        });

        // every group's id, in the new order
        server.route("CRM/ExChangeGroup", false, call -> {
            List<JsonObject> ordered = new ArrayList<>();
            Set<String> ids = new HashSet<>();
            for (String id : call.required("groupids").split(",")) {
                JsonObject group = state.first("groups", g -> text(g, "groupid").equals(id.trim()));
                if (group == null || !ids.add(id.trim())) {
                    throw new ClinicServer.Fail("分组不完整");
                }
                ordered.add(group);
            }
            if (ordered.size() != state.list("groups").size()) {
                throw new ClinicServer.Fail("分组不完整");
            }
            for (int i = 0; i < ordered.size(); i++) {
                ordered.get(i).addProperty("sort", i + 1);
            }
            return "排序成功";
        });

        // patientid is the contact's id
        server.route("CRM/EditPatientGroup", false, call -> {
            JsonObject group = group(state, call.intParam("groupid", 0));
            people(state, call.intParam("patientid", 0)).add("groupid", group.get("groupid"));
            return "移动成功";
        });

        server.route("Reg/GetPatientInfo", false, call -> {
            JsonObject patient = RegistrationApi.patient(state, call.intParam("patientId", 0));
            if (patient == null) {
                throw new ClinicServer.Fail("患者不存在");
            }
            JsonObject info = patient.deepCopy();
            info.addProperty("PatientId", text(patient, "patientid"));
            return info;
        });

        // the contact's remarks, newest first
        server.route("CRM/GetRemarkList", false, call -> {
            int id = people(state, call.intParam("id", 0)).get("id").getAsInt();
            List<JsonObject> found = state.where("remarks", r -> r.get("mid").getAsInt() == id);
            found.sort(Comparator.comparing((JsonObject r) -> text(r, "createtime")).reversed());
            return ClinicState.pageEntity(found, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
        });

        server.route("CRM/AddRemark", false, call -> {
            String remarks = call.param("remark", "").trim();
            if (remarks.isEmpty()) {
                throw new ClinicServer.Fail("备注内容不能为空");
            }
            JsonObject people = people(state, call.intParam("mid", 0));
            JsonObject remark = new JsonObject();
            remark.addProperty("id", state.nextId("remarks", "id"));
            remark.add("mid", people.get("id"));
            remark.add("type", people.get("type"));
            remark.addProperty("remarks", remarks);
            remark.addProperty("createtime", LocalDateTime.now().format(RegistrationApi.TIME));
            remark.add("userid", call.user().get("UserId"));
            state.list("remarks").add(remark);
            return "添加成功";
        });

        // the follow-ups of the registrations of the contact's patient, latest first; none without a patient
        server.route("CRM/GetVisitList", false, call -> {
            JsonObject people = people(state, call.intParam("id", 0));
            Set<String> rids = new HashSet<>();
            for (JsonObject reg : state.where("registrations", r -> r.get("PatientId").equals(people.get("patientid")))) {
                rids.add(text(reg, "RegistrationId"));
            }
            List<JsonObject> found = state.where("returnCalls", v -> rids.contains(text(v, "rid")));
            found.sort(Comparator.comparing((JsonObject v) -> text(v, "fdate")).reversed());
            return ClinicState.pageEntity(found, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
        });
    }

    /** The groups in their order. */
    private static List<JsonObject> groups(ClinicState state) {
        List<JsonObject> groups = state.where("groups", g -> true);
        groups.sort(Comparator.comparingInt(g -> g.get("sort").getAsInt()));
        return groups;
    }

    private static JsonObject group(ClinicState state, int id) throws ClinicServer.Fail {
        JsonObject group = state.first("groups", g -> g.get("groupid").getAsInt() == id);
        if (group == null) {
            throw new ClinicServer.Fail("分组不存在");
        }
        return group;
    }

    /** A chat contact by its id. */
    private static JsonObject people(ClinicState state, int id) throws ClinicServer.Fail {
        JsonObject people = state.first("people", p -> p.get("id").getAsInt() == id);
        if (people == null) {
            throw new ClinicServer.Fail("没有这个联系人");
        }
        return people;
    }

    /** A contact's conversation, reminders, questionnaire templates and sending them. */
    private static void registerConversation(ClinicServer server) {
        ClinicState state = server.state();

        // the contact's last count messages, newest first, and its patient; reading them reads the conversation
        server.route("CRM/PatientsDetailRecord", false, call -> {
            JsonObject people = people(state, call.intParam("id", 0));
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
            JsonObject people = people(state, call.intParam("mid", 0));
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
            JsonObject people = people(state, call.intParam("mid", 0));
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
        JsonObject people = people(state, message.get("recid").getAsInt());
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
        JsonObject people = people(state, peopleId);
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
