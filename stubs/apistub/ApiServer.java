/*
 * Stand-in for the app's API server (net/API.java's testapp.aspx), which can't be had. A plain
 * HTTP server on this machine: it answers each POST by its "action" header from what it keeps in
 * memory (users, SMS codes, push tokens ...), and serves uploaded files under /files/.
 * Run: java -cp <class path> apistub.ApiServer [port]   (the app reaches it through a hosts file
 * that maps app.learning.example to 127.0.0.1; see README).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class ApiServer {
    public static final String HOST = "http://app.learning.example";
    private final HttpServer server;
    private final Random random = new Random();
    public final List<JsonObject> users = new ArrayList<>();
    public final Map<String, String> codes = new HashMap<>();
    /** push client id -> device key, and the user that device signed in as */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, Integer> deviceUsers = new HashMap<>();
    /** the device whose token came last: the next sign-in is taken to be from it */
    private String lastDevice;
    public final Map<String, byte[]> files = new HashMap<>();
    public final Forum forum = new Forum(this);
    public final Staff staff = new Staff(this);

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/testapp.aspx", this::handle);
        server.createContext("/files/", this::file);
        for (JsonElement e : Data.array("staff.json")) {
            JsonObject u = newUser(e.getAsJsonObject().get("Phone").getAsString(), e.getAsJsonObject().get("PWD").getAsString());
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                u.add(f.getKey(), f.getValue());
            }
        }
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        new ApiServer(port);
        System.out.println("API stand-in on 127.0.0.1:" + port);
    }

    public void stop() {
        server.stop(0);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] body = files.get(name);
        java.nio.file.Path data = java.nio.file.Paths.get(System.getProperty("apistub.data", "stubs/apistub"), name);
        if (body == null && name.endsWith(".png") && java.nio.file.Files.exists(data)) {
            body = java.nio.file.Files.readAllBytes(data);
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private void handle(HttpExchange ex) throws IOException {
        String action = ex.getRequestHeaders().getFirst("action");
        Map<String, String> p = new HashMap<>();
        List<String> uploaded = new ArrayList<>();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p, uploaded);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(action == null ? "" : action, p, uploaded);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        ex.close();
    }

    JsonObject answer(String action, Map<String, String> p, List<String> uploaded) {
        switch (action) {
            case "getcode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("phone"), code);
                JsonObject o = reply("0", "0", "验证码已发送");
                o.addProperty("result", code);
                return o;
            }
            case "register": {
                if (userByPhone(p.get("phone")) != null) {
                    return reply("10001", "1", "该用户已注册");
                }
                JsonObject user = newUser(p.get("phone"), p.get("pwd"));
                user.addProperty("NName", enc("用户" + tail(p.get("phone"))));
                return reply("10000", "0", "注册成功");
            }
            case "login": {
                JsonObject user = userByPhone(p.get("phone"));
                if (user == null) {
                    return reply("20002", "2", "该手机号未注册");
                }
                if (!user.get("PWD").getAsString().equals(p.get("pwd"))) {
                    return reply("20001", "1", "密码错误");
                }
                return signedIn(user, "登录成功");
            }
            case "wxregister": {
                JsonObject user = find("OpenId", p.get("openid"));
                if (user == null) {
                    user = newUser("", "");
                    user.addProperty("OpenId", p.get("openid"));
                    user.addProperty("Unionid", p.get("unionid"));
                    user.addProperty("NName", enc("微信用户"));
                }
                lastDevice = p.get("deviceId");
                return signedIn(user, "登录成功");
            }
            case "resetpwd": {
                JsonObject user = userByPhone(p.get("phone"));
                if (user == null) {
                    return reply("20010", "1", "该手机号未注册");
                }
                user.addProperty("PWD", p.get("pwd"));
                return reply("20009", "0", "密码重置成功");
            }
            case "addtokenid":
                tokens.put(p.get("clientid"), p.get("deviceskey"));
                lastDevice = p.get("deviceskey");
                return reply("0", "0", "ok");
            case "deltokenid": {
                int userid = Integer.parseInt(p.get("userid"));
                tokens.values().removeIf(device -> Integer.valueOf(userid).equals(deviceUsers.get(device)));
                return reply("0", "0", "ok");
            }
            default:
                JsonObject o = forum.answer(action, p, uploaded);
                if (o == null) {
                    o = staff.answer(action, p);
                }
                return o != null ? o : reply("404", "1", "unknown action " + action);
        }
    }

    // ---------------------------------------------------------------- users

    public JsonObject userByPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : find("Phone", phone);
    }

    public JsonObject find(String key, String value) {
        for (JsonObject u : users) {
            if (u.has(key) && u.get(key).getAsString().equals(value)) {
                return u;
            }
        }
        return null;
    }

    public JsonObject user(String id) {
        return find("ID", id);
    }

    public JsonObject newUser(String phone, String pwd) {
        JsonObject u = new JsonObject();
        u.addProperty("ID", 1000 + users.size() + 1);
        u.addProperty("Phone", phone);
        u.addProperty("PWD", pwd);
        u.addProperty("NName", "");
        u.addProperty("Head", "");
        u.addProperty("Role", "在日用户");
        u.addProperty("lxpg", "0");
        u.addProperty("UserName", "");
        u.addProperty("HotelName", "");
        u.addProperty("HotelNum", "");
        u.addProperty("EMail", "");
        users.add(u);
        return u;
    }

    private JsonObject signedIn(JsonObject user, String msg) {
        if (lastDevice != null) {
            deviceUsers.put(lastDevice, user.get("ID").getAsInt());
        }
        JsonObject o = reply("20000", "0", msg);
        JsonObject r = new JsonObject();
        for (String k : new String[]{"ID", "NName", "Head", "Role", "lxpg"}) {
            r.add(k, user.get(k));
        }
        if (user.get("HotelName").getAsString().isEmpty()) {
            o.add("result", r);
            return o;
        }
        // A resident with a dorm is answered in the list form, which also carries her contact details.
        for (String k : new String[]{"Phone", "HotelName", "HotelNum", "EMail"}) {
            r.add(k, user.get(k));
        }
        JsonArray one = new JsonArray();
        one.add(r);
        o.add("result", one);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject reply(String code, String success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        return o;
    }

    /** A user as the beans' UserInfo / FUIDInfo carry it. */
    JsonObject userInfo(String id) {
        JsonObject u = user(id);
        JsonObject o = new JsonObject();
        o.addProperty("ID", Integer.parseInt(id));
        for (String k : new String[]{"NName", "Head", "Phone", "Role", "UserName", "HotelName", "HotelNum", "EMail"}) {
            o.add(k, u == null ? null : u.get(k));
        }
        return o;
    }

    static JsonObject list(String code, JsonArray result) {
        JsonObject o = reply(code, "0", "ok");
        o.add("result", result);
        return o;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String tail(String phone) {
        return phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String body, Map<String, String> p) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Form fields go to p; each file part is kept and its URL added to uploaded. */
    private void multipart(byte[] body, String boundary, Map<String, String> p, List<String> uploaded) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = between(headers, "name=\"", "\"");
            String filename = between(headers, "filename=\"", "\"");
            if (filename == null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = files.size() + 1 + "_" + filename;
                files.put(stored, content);
                uploaded.add(HOST + "/files/" + stored);
            }
            start = next;
        }
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        return i < 0 ? null : s.substring(i + from.length(), s.indexOf(to, i + from.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
