/*
 * Stand-in for the clinic's backend, which can't be had: a small HTTP server (JDK HttpServer, Gson)
 * serving the ApiService endpoints over in-memory state seeded from seed.json. Replies are the
 * BaseResponse envelope {status, msg, value}; status 0 is success. Login sets a session cookie and
 * calls that need a user are refused without it (status 6). The chat's websocket (ChatSocket) has
 * its own port: the next one, or any free one when the HTTP port is 0.
 *
 * Start alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.belvavik.clinic.server.ClinicServer -Dexec.args=8080
 */
package com.belvavik.clinic.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClinicServer {

    /** One endpoint: returns the reply's value, or throws Fail for a non-zero status. */
    public interface Handler {
        Object handle(Call call) throws Fail;
    }

    public static class Fail extends Exception {
        final int status;

        public Fail(String msg) {
            this(1, msg);
        }

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The request as a handler sees it: its form fields, uploaded files and the session's user. */
    public final class Call {
        private final Map<String, String> params;
        private final Map<String, byte[]> files;
        private final JsonObject user;
        private String newSession;

        Call(Map<String, String> params, Map<String, byte[]> files, JsonObject user) {
            this.params = params;
            this.files = files;
            this.user = user;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The field, or defaultValue when the request has none. */
        public String param(String name, String defaultValue) {
            String value = params.get(name);
            return value == null ? defaultValue : value;
        }

        /** A file part of a multipart request, or null. */
        public byte[] file(String name) {
            return files.get(name);
        }

        public String required(String name) throws Fail {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail("缺少参数" + name);
            }
            return value.trim();
        }

        public int intParam(String name, int defaultValue) throws Fail {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return defaultValue;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数" + name + "格式错误");
            }
        }

        public JsonObject user() {
            return user;
        }

        /** Starts a session for the user: the reply sets its cookie. */
        public void login(JsonObject user) {
            newSession = UUID.randomUUID().toString();
            sessions.put(newSession, user.get("UserId").getAsInt());
        }
    }

    private static final String COOKIE = "CLINICSESSION";

    private final HttpServer http;
    private final ChatSocket socket;
    private final ClinicState state;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();

    public ClinicServer(int port) throws IOException {
        state = ClinicState.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        socket = new ChatSocket(state, port == 0 ? 0 : port + 1);
        AccountApi.register(this);
        DrawerApi.register(this);
        RegistrationApi.register(this);
        ConsultationApi.register(this);
        PrescribeApi.register(this);
        ChargeApi.register(this);
        StockApi.register(this);
        StatsApi.register(this);
        DispenseApi.register(this);
        ChatApi.register(this);
    }

    /** Serves a path; calls to it need a session unless open is true. */
    void route(String path, boolean open, Handler handler) {
        routes.put(path, handler);
        needsLogin.put(path, !open);
    }

    public ClinicState state() {
        return state;
    }

    public ClinicServer start() {
        http.start();
        socket.begin();
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socket.getPort();
    }

    /** A patient's message to the clinic (there is no patient's app here): stored, and pushed over the chat socket. */
    public void patientSays(int peopleId, int type, String content) throws Fail {
        JsonObject push;
        synchronized (state) {
            push = ChatApi.patientSaid(state, peopleId, type, content);
        }
        socket.push(push.get("recid").getAsInt(), gson.toJson(push));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, byte[]> files = new HashMap<>();
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceFirst(".*boundary=", ""), params, files);
        }
        String session = cookie(exchange);
        Integer userId = session == null ? null : sessions.get(session);
        JsonObject reply = new JsonObject();
        Handler handler = routes.get(path);
        Call call;
        synchronized (state) {
            call = new Call(params, files, userId == null ? null : state.user(userId));
            try {
                if (handler == null) {
                    throw new Fail(404, "没有这个接口：" + path);
                }
                if (needsLogin.get(path) && call.user == null) {
                    throw new Fail(6, "请先登录");
                }
                Object value = handler.handle(call);
                reply.addProperty("status", 0);
                reply.addProperty("msg", "");
                reply.add("value", gson.toJsonTree(value));
            } catch (Fail fail) {
                reply.addProperty("status", fail.status);
                reply.addProperty("msg", fail.getMessage());
            }
        }
        state.log(path + " " + params + " -> " + reply.get("status"));
        if (call.newSession != null) {
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + call.newSession + "; Path=/");
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && COOKIE.equals(pair[0])) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    /** Splits a multipart/form-data body: text parts become fields, parts with a filename files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        // ISO-8859-1 keeps one char per byte, so positions in the text are positions in the body
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int next = text.indexOf(delimiter, start + delimiter.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(start + delimiter.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    files.put(name.group(1), content);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ClinicServer server = new ClinicServer(port).start();
        System.out.println("Clinic stand-in server on http://127.0.0.1:" + server.port() + "/, chat socket on ws://127.0.0.1:" + server.socketPort() + "/");
    }
}
