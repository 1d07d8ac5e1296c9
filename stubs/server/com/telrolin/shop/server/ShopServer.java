/*
 * Stand-in for the shop's HTTP server (the PHP backend behind index.php?m=Api&c=<Controller>&a=<action>),
 * used by the tests and the start example. An in-memory shop loaded from stubs/server/seed.json (system
 * property shop.seed overrides the path), served on 127.0.0.1 with the JDK's com.sun.net.httpserver.
 * Each controller registers its actions from its own file (UserApi, ...); this file holds only the core.
 */
package com.telrolin.shop.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {

    public interface Action {
        Object handle(Request r) throws Exception;
    }

    /** Thrown by an action to answer a failure: status -1 unless given. */
    public static class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        public final int status;

        public Fail(String msg) {
            this(msg, -1);
        }

        public Fail(String msg, int status) {
            super(msg);
            this.status = status;
        }
    }

    static final Charset UTF8 = Charset.forName("UTF-8");
    public static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final JSONObject data;

    public ShopServer(int port) throws Exception {
        String seed = System.getProperty("shop.seed", "stubs/server/seed.json");
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(seed)), UTF8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        UserApi.register(this);
        AddressApi.register(this);
        GoodsApi.register(this);
        CartApi.register(this);
        GoodsDetailApi.register(this);
        CollectApi.register(this);
        CouponApi.register(this);
        VisitApi.register(this);
        MessageApi.register(this);
        CapitalApi.register(this);
        OrderApi.register(this);
        PromotionApi.register(this);
        OrderTypeApi.register(this);
        DistributApi.register(this);
        MicroShopApi.register(this);
        CommentApi.register(this);
        GroupApi.register(this);
        BargainApi.register(this);
        HomeApi.register(this);
        PageApi.register(this);
    }

    public void start() {
        http.start();
        System.out.println("[shop] server at " + getBaseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The live shop (mutable): actions change it, tests read it back. */
    public JSONObject data() {
        return data;
    }

    public void register(String controller, String action, Action handler) {
        actions.put(controller + "/" + action, handler);
    }

    /** Keeps bytes to be served at the returned URL, {@code <base>/files/<name>}. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return getBaseUrl() + "/files/" + name;
    }

    /** Page {@code p} (1-based, default 1) of {@code all}, PAGE_SIZE items. */
    public static JSONArray page(JSONArray all, Request r) {
        JSONArray out = new JSONArray();
        int from = (Math.max(1, r.intParam("p", 1)) - 1) * PAGE_SIZE;
        for (int i = from; i < all.length() && i < from + PAGE_SIZE; i++) {
            out.put(all.opt(i));
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.endsWith("/index.php")) {
                byte[] body = api(ex).toString().getBytes(UTF8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                send(ex, 200, body);
            } else {
                send(ex, 404, new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new byte[0]);
        }
    }

    private JSONObject api(HttpExchange ex) throws Exception {
        Request r = new Request(this);
        parseQuery(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type), r);
        } else if (body.length > 0) {
            parseQuery(new String(body, UTF8), r);
        }
        String name = r.param("c") + "/" + r.param("a");
        Action action = actions.get(name);
        JSONObject reply = new JSONObject();
        try {
            if (action == null) {
                throw new Fail("没有这个接口：" + name);
            }
            Object result = action.handle(r);
            reply.put("status", 1).put("msg", r.msg);
            if (result != null) {
                reply.put("result", result);
            }
        } catch (Fail f) {
            reply.put("status", f.status).put("msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("status", -1).put("msg", String.valueOf(e.getMessage()));
        }
        System.out.println("[shop] " + ex.getRequestMethod() + " " + name + " -> "
                + reply.getInt("status") + " " + reply.optString("msg"));
        return reply;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = files.get(name);
        System.out.println("[shop] GET /files/" + name + " -> " + (bytes == null ? 404 : 200));
        if (bytes == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, 200, bytes);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parseQuery(String query, Request r) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        return m.find() ? m.group(1).trim() : "";
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Parts of a multipart/form-data body: text parts become params, file parts files (bytes and name). */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        byte[] headEnd = "\r\n\r\n".getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int next = indexOf(body, delim, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, UTF8);
            byte[] part = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher file = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), part);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.params.put(name.group(1), new String(part, UTF8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
