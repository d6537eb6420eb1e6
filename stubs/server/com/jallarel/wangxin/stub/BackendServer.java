package com.jallarel.wangxin.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the app's backend, for runs and tests only (not part of the app): a small HTTP server
 * on 127.0.0.1 answering ApiService's endpoints (api.php/api/module/action, module names matched
 * case-insensitively) with the envelope the app reads: {"code": 1 | 0 | -1, "msg": ..., "data": ...}.
 * Its state lives in memory, seeded from data.json beside this file, and every answer is computed
 * from that state and the request. An endpoint that needs a user answers -1 to an unknown token.
 * Each part of the app has its endpoints in a class beside this one (AccountApi, ...), which
 * registers them here; pages and files (anything outside api.php) are served by their path.
 */
public class BackendServer {

    private final HttpServer server;
    private JsonObject state;
    private final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Page>> pages = new HashMap<>();
    private final Map<String, Page> files = new ConcurrentHashMap<>();
    private final Set<String> unavailable = ConcurrentHashMap.newKeySet();

    /** A page or file answered outside the API: its content type and bytes. */
    static final class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public BackendServer() throws IOException {
        reset();
        on("index/systemSettings", p -> ok(settings()));
        on("index/version", this::version);
        on("User/getUserInfo", p -> withUser(p, user -> ok(user.get("info"))));
        AccountApi.register(this);
        WalletApi.register(this);
        OrderApi.register(this);
        CouponApi.register(this);
        MessageApi.register(this);
        HomeApi.register(this);
        MineApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app is pointed at, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers an API endpoint under its path after api.php/api/ (module/action). */
    void on(String key, Function<Map<String, String>, JsonObject> endpoint) {
        endpoints.put(key.toLowerCase(Locale.ROOT), endpoint);
    }

    /** Serves a page at a path of this server (e.g. "/h5/loan-market"), computed for each request. */
    void page(String path, Function<Map<String, String>, Page> page) {
        pages.put(path, page);
    }

    /** Serves a file made at run time (e.g. "/captcha/1.png") until the next reset. */
    void serve(String path, Page file) {
        files.put(path, file);
    }

    /** A PNG image of the given size in one colour, with the text's digits drawn as seven-segment figures. */
    static Page png(int width, int height, Color background, String digits) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        // segments a..g of each figure as {x, y, w, h} on a 4 x 8 grid
        int[][] segments = {{0, 0, 4, 1}, {3, 0, 1, 4}, {3, 4, 1, 4}, {0, 7, 4, 1}, {0, 4, 1, 4}, {0, 0, 1, 4}, {0, 3, 4, 1}};
        String[] lit = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        int unit = Math.max(1, Math.min(width / (digits.length() * 6 + 1), height / 10));
        for (int i = 0; i < digits.length(); i++) {
            int digit = Character.digit(digits.charAt(i), 10);
            for (int s = 0; digit >= 0 && s < segments.length; s++) {
                if (lit[digit].indexOf('a' + s) >= 0) {
                    int[] r = segments[s];
                    g.fillRect(unit * (1 + 6 * i + r[0]), unit * (1 + r[1]), unit * r[2], unit * r[3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Page("image/png", out.toByteArray());
    }

    /** Puts the state back to the seed in data.json. */
    public synchronized void reset() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            state = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        files.clear();
        unavailable.clear();
    }

    /**
     * Answers the next request that a test names ("module/action?name=value&...", the request's
     * other parameters aside) as an unavailable server does (HTTP 503).
     */
    public void failNext(String request) {
        unavailable.add(request);
    }

    private static boolean asks(String request, String key, Map<String, String> params) {
        String[] parts = request.split("\\?", 2);
        Map<String, String> named = new HashMap<>();
        readForm(parts.length > 1 ? parts[1] : null, named);
        return parts[0].equalsIgnoreCase(key) && params.entrySet().containsAll(named.entrySet());
    }

    /** The in-memory state (seeded from data.json), for a test to arrange. */
    public JsonObject state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    /** A path of this server in the data (starting with "/") as the absolute URL the app is given. */
    String url(String path) {
        return path.startsWith("/") ? baseUrl() + path.substring(1) : path;
    }

    /** The category as the app reads it (CategoryBean, logo as a URL), or null for an unknown id. */
    JsonObject category(String id) {
        for (JsonElement category : state.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("category_id").getAsString().equals(id)) {
                JsonObject copy = category.getAsJsonObject().deepCopy();
                copy.addProperty("logo", url(copy.get("logo").getAsString()));
                return copy;
            }
        }
        return null;
    }

    /** The page (from 1) a list request asks for. */
    static int pageAsked(Map<String, String> params) {
        return Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
    }

    /** The items of page (from 1) of a list in pages of size: empty past the last page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    /** How many pages of size a list of count items takes (none for no items). */
    static int pageTotals(int count, int size) {
        return (count + size - 1) / size;
    }

    /** A coupon's status as the app reads it: 1 unused, 2 used, 3 expired (past its expire_time, yyyy.MM.dd). */
    static String couponStatus(JsonObject coupon) {
        if (coupon.get("used").getAsBoolean()) {
            return "2";
        }
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date());
        return coupon.get("expire_time").getAsString().compareTo(today) < 0 ? "3" : "1";
    }

    private JsonObject settings() {
        JsonObject settings = state.getAsJsonObject("settings").deepCopy();
        settings.addProperty("loan_market_url", url(settings.get("loan_market_url").getAsString()));
        return settings;
    }

    /** The newest version for the asking client; is_new says whether it is newer than the asker's. */
    private JsonObject version(Map<String, String> params) {
        JsonObject latest = state.getAsJsonObject("version").deepCopy();
        String asked = params.getOrDefault("version", "");
        latest.addProperty("is_new", compareVersions(latest.get("version").getAsString(), asked) > 0 ? 1 : 0);
        return ok(latest);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Runs the answer for the user whose token the request carries, or -1 for an unknown token. */
    JsonObject withUser(Map<String, String> params, Function<JsonObject, JsonObject> answer) {
        String token = params.get("token");
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (token != null && !token.isEmpty() && token.equals(user.getAsJsonObject().get("token").getAsString())) {
                return answer.apply(user.getAsJsonObject());
            }
        }
        return envelope(-1, "登录已失效，请重新登录", null);
    }

    static JsonObject ok(JsonElement data) {
        return envelope(1, "成功", data);
    }

    static JsonObject fail(String msg) {
        return envelope(0, msg, null);
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject respond = new JsonObject();
        respond.addProperty("code", code);
        respond.addProperty("msg", msg);
        respond.add("data", data);
        return respond;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Page file = files.get(path);
        Function<Map<String, String>, Page> page = pages.get(path);
        if (file != null || page != null) {
            Map<String, String> query = new HashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), query);
            if (file == null) {
                synchronized (this) {
                    file = page.apply(query);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", file.type);
            exchange.sendResponseHeaders(200, file.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file.body);
            }
            return;
        }
        int at = path.indexOf("api.php/api/");
        String key = at < 0 ? "" : path.substring(at + "api.php/api/".length()).toLowerCase(Locale.ROOT);
        Map<String, String> params = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            readForm(body, params);
        }
        Function<Map<String, String>, JsonObject> endpoint = endpoints.get(key);
        byte[] answer;
        int status = 200;
        String failed = unavailable.stream().filter(r -> asks(r, key, params)).findFirst().orElse(null);
        if (failed != null && unavailable.remove(failed)) {
            status = 503;
            answer = "Service Unavailable".getBytes(StandardCharsets.UTF_8);
        } else if (endpoint == null) {
            status = 404;
            answer = new Gson().toJson(fail("no such endpoint: " + key)).getBytes(StandardCharsets.UTF_8);
        } else {
            synchronized (this) {
                answer = new Gson().toJson(endpoint.apply(params)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
