// Stand-in for the library's ad backend (config and init servers and direct-ad creatives), used by the tests.
package io.weldero.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves, on one HTTPS port, every host the library calls (the hosts file maps them all to
 * 127.0.0.1): debug config GET ?pid=FORMAT&order=NETTYPE (from the placement "debug_nets"),
 * release config POST {id, level}, init GET /api/v1?aid=KEY and creative GET /creative/NAME.png.
 * Anything unknown gets 404.
 */
public class BackendStub {
    private final JSONObject data;
    private final byte[] creativePng;
    private final HttpsServer server;
    private ExecutorService executor;

    /** creative.png is read from the data file's folder. */
    public BackendStub(Path dataFile, Path keyStore, String password, int port) throws Exception {
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        this.creativePng = Files.readAllBytes(dataFile.resolveSibling("creative.png"));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
    }

    public void start() {
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONArray nets = data.getJSONObject("placements").optJSONArray(body.optString("id"));
                int level = body.optInt("level", -1);
                if (nets != null && level >= 0 && level < nets.length()) {
                    send(ex, 200, "application/json", nets.getJSONObject(level).toString());
                    return;
                }
            } else if ("GET".equals(method) && "/api/v1".equals(path)) {
                JSONObject app = data.getJSONObject("apps").optJSONObject(query.getOrDefault("aid", ""));
                if (app != null) {
                    JSONObject out = new JSONObject();
                    out.put("uaid", app.getString("uaid"));
                    out.put("paid", app.getString("paid"));
                    send(ex, 200, "application/json", out.toString());
                    return;
                }
            } else if ("GET".equals(method) && path != null && path.startsWith("/creative/") && path.endsWith(".png")) {
                String name = path.substring("/creative/".length(), path.length() - ".png".length());
                JSONArray creatives = data.getJSONArray("creatives");
                for (int i = 0; i < creatives.length(); i++) {
                    if (name.equals(creatives.getString(i))) {
                        send(ex, 200, "image/png", creativePng);
                        return;
                    }
                }
            } else if ("GET".equals(method) && query.containsKey("pid") && query.containsKey("order")) {
                JSONObject net = findDebugNet(Integer.parseInt(query.get("order")), Integer.parseInt(query.get("pid")));
                if (net != null) {
                    send(ex, 200, "application/json", net.toString());
                    return;
                }
            }
            send(ex, 404, "text/plain", "not found");
        } catch (JSONException | NumberFormatException e) {
            send(ex, 400, "text/plain", "bad request: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    /** The debug waterfall's net of this netType and format. */
    private JSONObject findDebugNet(int netType, int format) throws JSONException {
        JSONArray nets = data.getJSONObject("placements").getJSONArray("debug_nets");
        for (int i = 0; i < nets.length(); i++) {
            JSONObject net = nets.getJSONObject(i);
            if (net.getInt("netType") == netType && net.getInt("format") == format) return net;
        }
        return null;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
