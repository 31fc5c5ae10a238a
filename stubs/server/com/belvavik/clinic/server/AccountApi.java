/* Part of the stand-in for the clinic's backend (see ClinicServer): logins, the user, start data, home counters, password recovery. */
package com.belvavik.clinic.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

import static com.belvavik.clinic.server.ClinicState.text;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(ClinicServer server) {
        ClinicState state = server.state();

        server.route("Home/LoginForMobile", true, call -> {
            String id = call.required("userid");
            JsonObject user = state.first("users", u -> id.equals(text(u, "Mobile")) || id.equals(text(u, "UserName")));
            if (user == null || !call.required("password").equals(text(user, "password"))) {
                throw new ClinicServer.Fail("用户名或密码错误");
            }
            call.login(user);
            return loginBack(state, user);
        });

        server.route("Home/GetCurrentUserInfo", false, call -> loginBack(state, call.user()));

        server.route("Reg/CheckVersion", true, call -> {
            JsonObject start = new JsonObject();
            start.add("version", state.clinic().get("version"));
            start.addProperty("type", call.param("type"));
            return start;
        });

        server.route("Reg/GetCallNumbers", false, call -> {
            int userId = call.user().get("UserId").getAsInt();
            JsonObject counts = new JsonObject();
            counts.addProperty("count_fy", String.valueOf(DispenseApi.waiting(state, call.param("time"))));
            counts.addProperty("count_cz", String.valueOf(state.where("treatments",
                    t -> Integer.parseInt(text(t, "opnum")) < Integer.parseInt(text(t, "num"))).size()));
            int unread = 0;
            for (JsonObject p : state.where("people", p -> true)) {
                unread += p.get("unreadcount").getAsInt();
            }
            counts.addProperty("count_kf", String.valueOf(unread));
            counts.addProperty("count_msg", String.valueOf(state.where("messages",
                    m -> m.get("userid").getAsInt() == userId && "0".equals(text(m, "flag"))).size()));
            return counts;
        });

        server.route("Home/SendMsg", true, call -> {
            String phone = call.required("phone");
            JsonObject owner = state.userByPhone(phone);
            // logged in, the code is for a new phone to bind; else for a password reset
            if (call.user() == null && owner == null) {
                throw new ClinicServer.Fail("该手机号未注册");
            }
            if (call.user() != null && owner != null) {
                throw new ClinicServer.Fail("该手机号已被使用");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            state.codes.put(phone, code);
            state.log("SMS code for " + phone + ": " + code);
            return "验证码已发送";
        });

        server.route("Home/CheckPhone", true, call -> {
            checkCode(state, call.required("phone"), call.required("code"));
            return "验证成功";
        });

        server.route("Home/ChangePwd", true, call -> {
            String phone = call.required("phone");
            checkCode(state, phone, call.required("code"));
            state.userByPhone(phone).addProperty("password", call.required("newpwd"));
            state.codes.remove(phone);
            return "密码修改成功";
        });
    }

    private static void checkCode(ClinicState state, String phone, String code) throws ClinicServer.Fail {
        if (!code.equals(state.codes.get(phone))) {
            throw new ClinicServer.Fail("验证码错误");
        }
    }

    /** The user as the app stores it (LoginBack): the user's fields, the role's name and the clinic's. */
    static JsonObject loginBack(ClinicState state, JsonObject user) {
        JsonObject back = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!"password".equals(e.getKey())) {
                back.add(e.getKey(), e.getValue());
            }
        }
        int roleId = user.get("RoleId").getAsInt();
        JsonObject role = state.first("roles", r -> r.get("RoleId").getAsInt() == roleId);
        back.add("RoleName", role.get("RoleName"));
        JsonObject clinic = state.clinic();
        back.add("ClinicId", clinic.get("ClinicId"));
        back.add("ClinicName", clinic.get("ClinicName"));
        back.add("kf", clinic.get("kf"));
        back.add("kfexpired", clinic.get("kfexpired"));
        return back;
    }
}
