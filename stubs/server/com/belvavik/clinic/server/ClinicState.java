/* Part of the stand-in for the clinic's backend (see ClinicServer): its in-memory state, seeded from seed.json. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClinicState {
    private final JsonObject data;
    /** Verification codes sent by SMS, by phone. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded pictures; a picture's id is its position plus one. */
    final List<byte[]> images = new ArrayList<>();
    private final List<String> log = new ArrayList<>();

    private ClinicState(JsonObject data) {
        this.data = data;
    }

    static ClinicState seeded() {
        try (Reader reader = new InputStreamReader(ClinicState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new ClinicState(dated(JsonParser.parseReader(reader)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    private static final Pattern DAY = Pattern.compile("\\{(today|workday|month)([+-]\\d+)?}");

    /**
     * The seed's dates are relative to the day the server starts: "{today}", "{today-7}", and
     * "{workday+1}", the first Monday-to-Friday day after today, become "yyyy-MM-dd"; "{month-2}",
     * the month two before this one, becomes "yyyy-MM".
     */
    private static JsonElement dated(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(dated(field.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, dated(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DAY.matcher(e.getAsString());
            StringBuffer text = new StringBuffer();
            while (m.find()) {
                int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
                LocalDate day = LocalDate.now();
                if ("today".equals(m.group(1))) {
                    day = day.plusDays(n);
                } else if ("workday".equals(m.group(1))) {
                    for (int left = n; left > 0; ) {
                        day = day.plusDays(1);
                        if (day.getDayOfWeek().getValue() <= 5) {
                            left--;
                        }
                    }
                }
                m.appendReplacement(text, "month".equals(m.group(1)) ? YearMonth.now().plusMonths(n).toString() : day.toString());
            }
            m.appendTail(text);
            return new JsonPrimitive(text.toString());
        }
        return e;
    }

    public JsonObject clinic() {
        return data.getAsJsonObject("clinic");
    }

    /** A list of the state, e.g. "users". */
    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    public JsonObject first(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = where(name, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Page pageIndex (from 1) of pageSize records. */
    public static JsonArray page(List<JsonObject> records, int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < Math.min(records.size(), pageIndex * pageSize); i++) {
            page.add(records.get(i));
        }
        return page;
    }

    /** The app's PageEntity: the records' count and page pageIndex of them. */
    public static JsonObject pageEntity(List<JsonObject> records, int pageIndex, int pageSize) {
        JsonObject page = new JsonObject();
        page.addProperty("TotalRecord", records.size());
        page.add("Record", page(records, pageIndex, pageSize));
        return page;
    }

    /** One more than the largest numeric value of key in the list. */
    public int nextId(String name, String key) {
        int max = 0;
        for (JsonElement e : list(name)) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    public static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public JsonObject user(int userId) {
        return first("users", u -> u.get("UserId").getAsInt() == userId);
    }

    public JsonObject userByPhone(String phone) {
        return first("users", u -> phone.equals(text(u, "Mobile")));
    }

    /** What the server would have logged, oldest first (verification codes among it). */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    synchronized void log(String line) {
        log.add(line);
        System.out.println("[clinic-server] " + line);
    }
}
