/* Part of the stand-in for the clinic's backend (see ClinicServer): the drawer's screens: profile, account, rosters, inbox. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.belvavik.clinic.server.ClinicState.text;

final class DrawerApi {

    private DrawerApi() {
    }

    static void register(ClinicServer server) {
        ClinicState state = server.state();

        server.route("Home/SaveUserInfo", false, call -> {
            JsonObject user = call.user();
            user.addProperty("UserName", call.required("name"));
            user.addProperty("Gender", call.intParam("gender", user.get("Gender").getAsInt()));
            user.addProperty("doctype", call.intParam("type", user.get("doctype").getAsInt()));
            user.addProperty("expertise", call.param("expertise", ""));
            user.addProperty("remarks", call.param("remarks", ""));
            byte[] picture = call.file("imgfile");
            if (picture != null) {
                state.images.add(picture);
                user.addProperty("imageid", state.images.size());
            }
            JsonObject saved = new JsonObject();
            saved.add("imageid", user.get("imageid"));
            return saved;
        });

        server.route("Home/ModifyPwd", false, call -> {
            if (!call.required("oldPassword").equals(text(call.user(), "password"))) {
                throw new ClinicServer.Fail("原密码错误");
            }
            call.user().addProperty("password", call.required("newPassword"));
            return "密码修改成功";
        });

        server.route("Home/BindPhone", false, call -> {
            String phone = call.required("phone");
            if (!call.required("code").equals(state.codes.get(phone))) {
                throw new ClinicServer.Fail("验证码错误");
            }
            call.user().addProperty("Mobile", phone);
            state.codes.remove(phone);
            return "绑定成功";
        });

        server.route("Sch/GetLookListRoles", false, call -> state.list("roles"));

        server.route("Sch/GetLookListByMonthForMobile", false, call -> {
            LocalDate first = LocalDate.of(call.intParam("year", 0), call.intParam("month", 0), 1);
            Predicate<JsonObject> who = staff(call.param("roleid"), call.param("docname"), call.param("userid"));
            JsonArray days = new JsonArray();
            for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
                int num = onDuty(state, day, who).size();
                if (num > 0) {
                    JsonObject count = new JsonObject();
                    count.addProperty("schdate", day.toString());
                    count.addProperty("num", num);
                    days.add(count);
                }
            }
            JsonObject month = new JsonObject();
            month.add("list", days);
            return month;
        });

        server.route("Sch/GetLookListByDay", false, call -> {
            LocalDate day = LocalDate.parse(call.required("date"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject roster : onDuty(state, day, staff(call.param("roleid"), call.param("docname"), call.param("userid")))) {
                JsonObject entry = situation(state, state.user(roster.get("userid").getAsInt()));
                entry.addProperty("schdate", day.toString());
                for (String key : Arrays.asList("id", "ruleid", "starttime", "starttime_noon", "endtime_noon", "endtime")) {
                    entry.add(key, roster.get(key));
                }
                found.add(entry);
            }
            return found;
        });

        // the staff on the rosters, by name and role
        server.route("Sch/SearchUser", false, call -> {
            Predicate<JsonObject> who = staff(call.param("roleid"), call.param("username"), null);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : state.where("users", who)) {
                if (state.first("rosters", r -> r.get("userid").getAsInt() == user.get("UserId").getAsInt()) != null) {
                    found.add(situation(state, user));
                }
            }
            return found;
        });

        server.route("Message/GetMyMsgListForMobile", false, call -> {
            int userId = call.user().get("UserId").getAsInt();
            String search = call.param("search", "").trim();
            List<JsonObject> mine = state.where("messages", m -> m.get("userid").getAsInt() == userId
                    && (text(m, "content").contains(search) || text(m, "username").contains(search)));
            mine.sort(Comparator.comparing((JsonObject m) -> text(m, "time")).reversed());
            JsonObject page = new JsonObject();
            page.addProperty("Total", mine.size());
            page.add("Record", ClinicState.page(mine, call.intParam("pageindex", 1), call.intParam("pagesize", 10)));
            return page;
        });

        server.route("Message/UpdateFlag", false, call -> {
            int userId = call.user().get("UserId").getAsInt();
            List<String> ids = Arrays.asList(call.required("midlist").split(","));
            List<JsonObject> read = state.where("messages", m -> m.get("userid").getAsInt() == userId && ids.contains(text(m, "id")));
            if (read.isEmpty()) {
                throw new ClinicServer.Fail("消息不存在");
            }
            read.forEach(m -> m.addProperty("flag", "1"));
            return "已读";
        });
    }

    /** Users matching the filters that are given: role id, part of the name, user id ("" or "0" filter nothing). */
    private static Predicate<JsonObject> staff(String roleId, String name, String userId) {
        return u -> (given(roleId) == null || given(roleId).equals(text(u, "RoleId")))
                && (given(name) == null || text(u, "UserName").contains(name.trim()))
                && (given(userId) == null || given(userId).equals(text(u, "UserId")));
    }

    private static String given(String filter) {
        return filter == null || filter.trim().isEmpty() || "0".equals(filter.trim()) ? null : filter.trim();
    }

    /** The rosters of the matching users that have them at work on that day (weekdays 1 = Monday .. 7 = Sunday). */
    static List<JsonObject> onDuty(ClinicState state, LocalDate day, Predicate<JsonObject> who) {
        String weekday = String.valueOf(day.getDayOfWeek().getValue());
        return state.where("rosters", r -> Arrays.asList(text(r, "weekdays").split(",")).contains(weekday)
                && who.test(state.user(r.get("userid").getAsInt())));
    }

    /** A person as the schedule screens show one: name, role, room, picture and booking flags. */
    private static JsonObject situation(ClinicState state, JsonObject user) {
        int roleId = user.get("RoleId").getAsInt();
        JsonObject role = state.first("roles", r -> r.get("RoleId").getAsInt() == roleId);
        JsonObject entry = new JsonObject();
        entry.add("userid", user.get("UserId"));
        entry.add("username", user.get("UserName"));
        entry.add("imageid", user.get("imageid"));
        entry.add("roomname", user.get("room"));
        entry.add("rolename", role.get("RoleName"));
        entry.add("RegCheck", role.get("RegCheck"));
        entry.add("wxRegCheck", role.get("wxRegCheck"));
        entry.add("clinicid", state.clinic().get("ClinicId"));
        return entry;
    }
}
