/* Part of the stand-in for the clinic's backend (see ClinicServer): registrations, their patients, the doctors' free times. */
package com.belvavik.clinic.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.belvavik.clinic.server.ClinicState.text;

final class RegistrationApi {
    private static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Status: 1 待就诊, 2 已确诊, 3 诊断中, 4 cancelled (never listed). */
    static final int WAITING = 1, CANCELLED = 4;

    private RegistrationApi() {
    }

    static void register(ClinicServer server) {
        ClinicState state = server.state();

        // a doctor sees the registrations with him, other staff see all
        server.route("Reg/GetRegistrations4", false, call -> {
            String date = day(call.required("ordertime")).toString();
            int status = filterStatus(call.intParam("Status", 0));
            JsonObject user = call.user();
            boolean doctor = doctor(state, user.get("UserId").getAsInt()) != null;
            List<JsonObject> found = state.where("registrations", r -> r.get("Status").getAsInt() != CANCELLED
                    && text(r, "ordertime").startsWith(date)
                    && (status == 0 || r.get("Status").getAsInt() == status)
                    && (!doctor || r.get("DoctorId").getAsInt() == user.get("UserId").getAsInt()));
            found.sort(Comparator.comparing((JsonObject r) -> Integer.parseInt(text(r, "sort"))).thenComparing(r -> r.get("ViewId").getAsInt()));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject r : found) {
                views.add(view(state, r));
            }
            return ClinicState.pageEntity(views, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
        });

        server.route("Reg/GetRegDetailForMobile", false, call -> view(state, registration(state, call.required("RegistrationId"))));

        // by the patient's name or phone, newest first
        server.route("Home/SearchReg", false, call -> {
            String data = call.required("data");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : state.where("registrations", r -> r.get("Status").getAsInt() != CANCELLED)) {
                JsonObject patient = patient(state, r.get("PatientId").getAsInt());
                if (text(patient, "PatientName").contains(data) || text(patient, "Mobile").contains(data)) {
                    JsonObject item = new JsonObject();
                    item.add("registrationid", r.get("RegistrationId"));
                    item.add("viewid", r.get("ViewId"));
                    item.add("patientname", patient.get("PatientName"));
                    item.add("doctorname", state.user(r.get("DoctorId").getAsInt()).get("UserName"));
                    item.add("status", r.get("Status"));
                    item.add("ordertime", r.get("ordertime"));
                    found.add(item);
                }
            }
            found.sort(Comparator.comparing((JsonObject r) -> text(r, "ordertime")).reversed());
            return found;
        });

        server.route("Reg/SearchPatient", false, call -> {
            String name = call.required("pname");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : state.where("patients", p -> text(p, "PatientName").contains(name))) {
                JsonObject item = new JsonObject();
                item.addProperty("patientid", text(p, "patientid"));
                item.add("PatientName", p.get("PatientName"));
                item.add("birth", p.get("birth"));
                item.add("mobile", p.get("Mobile"));
                found.add(item);
            }
            return found;
        });

        // doctors taking registrations; exceptme=true leaves out the one asking
        server.route("Reg/GetDoctorsForMobile", false, call -> {
            boolean exceptMe = "true".equals(call.param("exceptme"));
            LocalDate today = LocalDate.now();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : state.where("doctors", d -> true)) {
                JsonObject user = state.user(d.get("UserId").getAsInt());
                if (exceptMe && user == call.user()) {
                    continue;
                }
                int roleId = user.get("RoleId").getAsInt();
                JsonObject item = new JsonObject();
                item.add("UserId", user.get("UserId"));
                item.add("UserName", user.get("UserName"));
                item.addProperty("imageid", user.get("imageid").getAsInt() == 0 ? null : text(user, "imageid"));
                item.add("RoleName", state.first("roles", r -> r.get("RoleId").getAsInt() == roleId).get("RoleName"));
                item.add("IsRegDiscount", d.get("IsRegDiscount"));
                item.add("price", d.get("price"));
                item.addProperty("onday", slots(state, d, today).isEmpty() ? 0 : 1);
                found.add(item);
            }
            return found;
        });

        server.route("Reg/GetRegTimeByMonthForMobile", false, call -> {
            JsonObject doctor = requiredDoctor(state, call.required("doctorid"));
            LocalDate first = yearMonthDay(call.required("year"), call.required("month"), "1");
            List<JsonObject> days = new ArrayList<>();
            for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
                List<String> slots = slots(state, doctor, day);
                JsonObject item = new JsonObject();
                item.addProperty("Day", day.getDayOfWeek().getValue());
                item.addProperty("Date", day.toString());
                item.addProperty("Max", slots.size());
                item.addProperty("Rest", free(state, doctor, day, null).size());
                item.addProperty("Past", day.isBefore(LocalDate.now()));
                item.addProperty("ShortDate", day.toString());
                days.add(item);
            }
            return days;
        });

        server.route("Reg/GetOrderTimeByDay", false, call -> {
            JsonObject doctor = requiredDoctor(state, call.required("doctorid"));
            LocalDate day = yearMonthDay(call.required("year"), call.required("month"), call.required("day"));
            JsonObject times = new JsonObject();
            times.add("lefttimes", GSON.toJsonTree(free(state, doctor, day, null)));
            times.add("regtimes", GSON.toJsonTree(booked(state, doctor, day, null)));
            return times;
        });

        server.route("Reg/InsertRegistrations", false, call -> {
            JsonObject doctor = requiredDoctor(state, call.required("DoctorId"));
            String orderTime = freeTime(state, doctor, call.required("ordertime"), null);
            String name = call.required("PatientName");
            String mobile = call.required("Mobile");
            int gender = call.intParam("Gender", 1);
            String birth = call.param("birth", "").replace('.', '-').replace('/', '-');
            if (!birth.isEmpty()) {
                day(birth);
            }
            JsonObject patient = state.first("patients", p -> name.equals(text(p, "PatientName")) && mobile.equals(text(p, "Mobile")));
            if (patient == null) {
                patient = new JsonObject();
                patient.addProperty("patientid", state.nextId("patients", "patientid"));
                patient.addProperty("PatientName", name);
                patient.addProperty("Gender", gender);
                patient.addProperty("Mobile", mobile);
                patient.addProperty("PatientIDCard", call.param("PatientIDCard", ""));
                patient.addProperty("birth", birth);
                state.list("patients").add(patient);
            }
            JsonObject reg = new JsonObject();
            String id = String.valueOf(state.nextId("registrations", "RegistrationId"));
            reg.addProperty("RegistrationId", id);
            reg.add("PatientId", patient.get("patientid"));
            reg.add("DoctorId", doctor.get("UserId"));
            reg.addProperty("Status", WAITING);
            reg.addProperty("fee", "1".equals(call.param("fee")) ? "1" : "0");
            reg.add("price", doctor.get("price"));
            reg.add("creatorname", call.user().get("UserName"));
            reg.addProperty("createtime", LocalDateTime.now().format(TIME));
            reg.addProperty("days", "0");
            state.list("registrations").add(reg);
            queue(state, reg, orderTime);
            JsonObject back = new JsonObject();
            back.addProperty("regid", id);
            back.addProperty("ftid", 0);
            return back;
        });

        server.route("Reg/UpdateOrderTime", false, call -> {
            JsonObject reg = registration(state, call.required("rid"));
            if (reg.get("Status").getAsInt() != WAITING) {
                throw new ClinicServer.Fail("只能修改待就诊的挂号");
            }
            JsonObject doctor = requiredDoctor(state, text(reg, "DoctorId"));
            queue(state, reg, freeTime(state, doctor, call.required("ordertime"), reg));
            return "修改成功";
        });

        server.route("Home/GetValueFromDB", false, call -> {
            String key = call.required("key");
            JsonObject settings = state.clinic().getAsJsonObject("settings");
            if (!settings.has(key)) {
                throw new ClinicServer.Fail("没有该配置");
            }
            return text(settings, key);
        });
    }

    /**
     * The list's status filter is the index of its choices (0 全部, 1 待就诊, 2 诊断中, 3 已确诊);
     * a registration's own status numbers 诊断中 3 and 已确诊 2.
     */
    private static int filterStatus(int filter) throws ClinicServer.Fail {
        switch (filter) {
            case 0:
            case 1:
                return filter;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                throw new ClinicServer.Fail("状态错误");
        }
    }

    /** The registration as the app's RegisterManagerEntity: its own fields, the patient's and the doctor's. */
    static JsonObject view(ClinicState state, JsonObject reg) {
        JsonObject view = reg.deepCopy();
        JsonObject patient = patient(state, reg.get("PatientId").getAsInt());
        view.add("PatientName", patient.get("PatientName"));
        view.add("PatientIDCard", patient.get("PatientIDCard"));
        view.add("Gender", patient.get("Gender"));
        view.add("birth", patient.get("birth"));
        view.add("mobile", patient.get("Mobile"));
        view.addProperty("imageid", "");
        JsonObject doctor = state.user(reg.get("DoctorId").getAsInt());
        view.add("doctorname", doctor.get("UserName"));
        view.add("room", doctor.get("room"));
        String rid = text(reg, "RegistrationId");
        view.addProperty("fxycount", state.where("prescriptions", p -> rid.equals(text(p, "rid")) && "1".equals(text(p, "type"))).size());
        view.addProperty("fzycount", state.where("prescriptions", p -> rid.equals(text(p, "rid")) && "0".equals(text(p, "type"))).size());
        return view;
    }

    static JsonObject registration(ClinicState state, String id) throws ClinicServer.Fail {
        JsonObject reg = state.first("registrations", r -> id.equals(text(r, "RegistrationId")));
        if (reg == null) {
            throw new ClinicServer.Fail("挂号不存在");
        }
        return reg;
    }

    static JsonObject patient(ClinicState state, int id) {
        return state.first("patients", p -> p.get("patientid").getAsInt() == id);
    }

    static JsonObject doctor(ClinicState state, int userId) {
        return state.first("doctors", d -> d.get("UserId").getAsInt() == userId);
    }

    private static JsonObject requiredDoctor(ClinicState state, String id) throws ClinicServer.Fail {
        JsonObject doctor = null;
        try {
            doctor = doctor(state, Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
            // not a doctor's id
        }
        if (doctor == null) {
            throw new ClinicServer.Fail("医生不存在");
        }
        return doctor;
    }

    /** Gives the registration that time and its place in the queue of that day. */
    private static void queue(ClinicState state, JsonObject reg, String orderTime) {
        String date = orderTime.substring(0, 10);
        if (!date.equals(reg.has("ordertime") ? text(reg, "ordertime").substring(0, 10) : null)) {
            int last = 0;
            for (JsonObject r : state.where("registrations", r -> r.has("ordertime") && text(r, "ordertime").startsWith(date))) {
                last = Math.max(last, Math.max(r.get("ViewId").getAsInt(), Integer.parseInt(text(r, "sort"))));
            }
            reg.addProperty("ViewId", last + 1);
            reg.addProperty("sort", String.valueOf(last + 1));
        }
        reg.addProperty("ordertime", orderTime);
    }

    /** The doctor's times on that day from the roster, every slotMinutes, the noon break left out. */
    static List<String> slots(ClinicState state, JsonObject doctor, LocalDate day) {
        List<String> slots = new ArrayList<>();
        int step = doctor.get("slotMinutes").getAsInt();
        for (JsonObject roster : DrawerApi.onDuty(state, day, u -> u.get("UserId").equals(doctor.get("UserId")))) {
            String noonStart = text(roster, "starttime_noon");
            String noonEnd = text(roster, "endtime_noon");
            LocalTime start = LocalTime.parse(text(roster, "starttime"));
            LocalTime end = LocalTime.parse(text(roster, "endtime"));
            for (LocalTime t = start; t.plusMinutes(step).compareTo(end) <= 0; t = t.plusMinutes(step)) {
                boolean atNoon = noonStart != null && noonEnd != null
                        && t.plusMinutes(step).isAfter(LocalTime.parse(noonStart)) && t.isBefore(LocalTime.parse(noonEnd));
                if (!atNoon) {
                    slots.add(day.atTime(t).format(TIME));
                }
            }
        }
        return slots;
    }

    /** The times of that day booked with the doctor, but for the registration given. */
    private static List<String> booked(ClinicState state, JsonObject doctor, LocalDate day, JsonObject but) {
        List<String> times = new ArrayList<>();
        for (JsonObject r : state.where("registrations", r -> r != but && r.get("Status").getAsInt() != CANCELLED
                && r.get("DoctorId").equals(doctor.get("UserId")) && text(r, "ordertime").startsWith(day.toString()))) {
            times.add(text(r, "ordertime"));
        }
        return times;
    }

    /** The doctor's times of that day still to come and not booked (but by the registration given). */
    private static List<String> free(ClinicState state, JsonObject doctor, LocalDate day, JsonObject but) {
        String now = LocalDateTime.now().format(TIME);
        List<String> free = slots(state, doctor, day);
        free.removeAll(booked(state, doctor, day, but));
        free.removeIf(t -> t.compareTo(now) <= 0);
        return free;
    }

    /** The time asked for, if it is one of the doctor's free times. */
    private static String freeTime(ClinicState state, JsonObject doctor, String time, JsonObject reg) throws ClinicServer.Fail {
        LocalDateTime asked;
        try {
            asked = LocalDateTime.parse(time, TIME);
        } catch (DateTimeParseException e) {
            throw new ClinicServer.Fail("时间格式错误");
        }
        if (booked(state, doctor, asked.toLocalDate(), reg).contains(time)) {
            throw new ClinicServer.Fail("该时间已被预约");
        }
        if (!free(state, doctor, asked.toLocalDate(), reg).contains(time)) {
            throw new ClinicServer.Fail("该时间不可预约");
        }
        return time;
    }

    static LocalDate day(String date) throws ClinicServer.Fail {
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new ClinicServer.Fail("日期格式错误");
        }
    }

    private static LocalDate yearMonthDay(String year, String month, String day) throws ClinicServer.Fail {
        try {
            return LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        } catch (RuntimeException e) {
            throw new ClinicServer.Fail("日期格式错误");
        }
    }
}
