/*
 * Stand-in for the IPTV panel server (player_api.php), for tests and local runs only.
 *
 * It serves the answers the app reads, computed from a small JSON data file
 * (default stubs/panel/panel-data.json, relative to the project root). It listens on
 * 127.0.0.1 only. Run by hand: java -cp <classes>:<org.json> panelstub.PanelServer [port] [dataPath]
 */
package panelstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PanelServer {

    public static final String DEFAULT_DATA_PATH = "stubs/panel/panel-data.json";
    private static final String HOST = "127.0.0.1";
    private static final int DEFAULT_EPG_LIMIT = 4;
    private static final long DAY = 86400L;

    private final JSONObject data;
    private HttpServer server;
    private ExecutorService executor;
    private int port = -1;

    public PanelServer(String dataPath) {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read panel data from " + dataPath, e);
        }
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public synchronized int start(int port) {
        try {
            InetAddress loopback = InetAddress.getByAddress(HOST, new byte[] {127, 0, 0, 1});
            server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind " + HOST + ":" + port, e);
        }
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "panel-stub");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleExchange(exchange);
            }
        });
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + port + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    private void handleExchange(HttpExchange exchange) throws IOException {
        try {
            // Only player_api.php is answered; other paths a real panel serves, such as stream
            // URLs and xmltv.php, get a 404 here.
            if (!"/player_api.php".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            send(exchange, 200, answer(query));
        } catch (Exception e) {
            send(exchange, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            exchange.close();
        }
    }

    private String answer(Map<String, String> q) throws JSONException {
        JSONObject account = findAccount(q.get("username"), q.get("password"));
        if (account == null) {
            return new JSONObject().put("user_info", new JSONObject().put("auth", 0)).toString();
        }
        String action = q.get("action");
        if (action == null || action.isEmpty()) {
            return login(account).toString();
        } else if ("get_live_categories".equals(action) || "get_vod_categories".equals(action)) {
            String key = action.startsWith("get_live") ? "live_categories" : "vod_categories";
            return select(key, null, "category_id", "category_name", "parent_id").toString();
        } else if ("get_live_streams".equals(action)) {
            return select("live_streams", q.get("category_id"), "num", "name", "stream_type",
                    "stream_id", "stream_icon", "category_id").toString();
        } else if ("get_vod_streams".equals(action)) {
            return select("vod_streams", q.get("category_id"), "num", "name", "stream_type",
                    "stream_id", "stream_icon", "added", "category_id", "series_no",
                    "container_extension", "custom_sid", "direct_source").toString();
        } else if ("get_short_epg".equals(action)) {
            return shortEpg(q.get("stream_id"), q.get("limit")).toString();
        }
        return "[]";
    }

    private JSONObject findAccount(String username, String password) throws JSONException {
        JSONArray accounts = data.optJSONArray("accounts");
        for (int i = 0; accounts != null && username != null && password != null && i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (username.equals(a.optString("username")) && password.equals(a.optString("password"))) {
                return a;
            }
        }
        return null;
    }

    private JSONObject login(JSONObject a) throws JSONException {
        JSONObject user = new JSONObject()
                .put("username", a.getString("username"))
                .put("password", a.getString("password"))
                .put("message", "")
                .put("auth", 1)
                .put("status", a.optString("status", "Active"))
                .put("exp_date", a.optString("exp_date"))
                .put("is_trial", a.optString("is_trial", "0"))
                .put("active_cons", a.optString("active_cons", "0"))
                .put("created_at", a.optString("created_at"))
                .put("max_connections", a.optString("max_connections", "1"))
                .put("allowed_output_formats", new JSONArray().put("m3u8").put("ts"));
        long now = System.currentTimeMillis() / 1000L;
        JSONObject info = new JSONObject()
                .put("url", HOST)
                .put("port", String.valueOf(port))
                .put("https_port", "")
                .put("server_protocol", "http")
                .put("rtmp_port", "")
                .put("timezone", "UTC")
                .put("timestamp_now", now)
                .put("time_now", format(now));
        return new JSONObject().put("user_info", user).put("server_info", info);
    }

    /** The entries of data[key] (only those of the category when given), with the named fields, in data order. */
    private JSONArray select(String key, String categoryId, String... fields) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.optJSONArray(key);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (categoryId != null && !categoryId.isEmpty()
                    && !categoryId.trim().equals(item.optString("category_id"))) {
                continue;
            }
            JSONObject picked = new JSONObject();
            for (String field : fields) {
                picked.put(field, item.opt(field));
            }
            out.put(picked);
        }
        return out;
    }

    /** Up to limit programmes of the stream, starting with the one airing now; the daily schedule repeats every UTC day. */
    private JSONObject shortEpg(String streamId, String limitParam) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject guide = data.optJSONObject("epg");
        JSONArray day = (guide == null || streamId == null) ? null : guide.optJSONArray(streamId.trim());
        int limit = DEFAULT_EPG_LIMIT;
        try {
            limit = limitParam == null || limitParam.isEmpty() ? DEFAULT_EPG_LIMIT : Math.min(Integer.parseInt(limitParam.trim()), 500);
        } catch (NumberFormatException ignored) {
            // keep the default
        }
        long now = System.currentTimeMillis() / 1000L;
        // Programmes repeat one daily schedule from the data file every UTC day, where a real
        // panel serves guide data it has loaded.
        long today = now - Math.floorMod(now, DAY);
        int n = day == null ? 0 : day.length();
        // Start from yesterday's schedule: its last block may run past midnight.
        for (int k = -n; n > 0 && out.length() < limit && k < 2 * n + limit; k++) {
            JSONObject p = day.getJSONObject(Math.floorMod(k, n));
            long dayStart = today + Math.floorDiv(k, n) * DAY;
            long start = dayStart + minutes(p.getString("start")) * 60L;
            long end = dayStart + minutes(p.getString("end")) * 60L;
            if (end <= start) {
                end += DAY;
            }
            if (end <= now) {
                continue;
            }
            long sid = Long.parseLong(streamId.trim());
            out.put(new JSONObject()
                    .put("id", String.valueOf(sid * 100000L + (start / 60L) % 100000L))
                    .put("epg_id", String.valueOf(sid))
                    .put("title", base64(p.optString("title")))
                    .put("lang", p.optString("lang", "en"))
                    .put("start", format(start))
                    .put("end", format(end))
                    .put("description", base64(p.optString("description")))
                    .put("start_timestamp", String.valueOf(start))
                    .put("stop_timestamp", String.valueOf(end)));
        }
        return new JSONObject().put("epg_listings", out);
    }

    private static long minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Long.parseLong(parts[0]) * 60L + Long.parseLong(parts[1]);
    }

    private static String format(long unixSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(unixSeconds * 1000L));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // sent unencoded with a stray '%': take it as it is
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final PanelServer panel = new PanelServer(args.length > 1 ? args[1] : DEFAULT_DATA_PATH);
        panel.start(port);
        System.out.println(panel.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                panel.stop();
            }
        }));
        new CountDownLatch(1).await();
    }
}
