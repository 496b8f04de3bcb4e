// Stand-in for the app's config server and the colour converter site: a small local server for runs and tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.main.config.remote.support.crypto.CryptoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's config server (ServerConfig.BASE_URL) and for the colour converter site.
 * Listens on 127.0.0.1; answers are computed from the request and stub-data.json (read on each
 * request; path from the system property "stubserver.data"). Point the app at it with the system
 * property "colortools.server" set to the printed base URL.
 */
public class StubServer {
    private static final Gson GSON = new Gson();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts on a free port and returns the base URL, e.g. "http://127.0.0.1:40123". */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (path.equals("/app/api/get_configs2")) {
                body = configs(query);
            } else if (path.equals("/app/api/get_version")) {
                body = version(query);
            } else if (path.equals("/tool/converter.aspx")) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = ColorSpaces.convert(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            } else {
                status = 404;
                type = "text/plain; charset=utf-8";
                body = "not found: " + path;
            }
        } catch (Exception e) {
            status = 400;
            type = "text/plain; charset=utf-8";
            body = "bad request: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decrypted "configs" lists names as "a||b||"; known names come back as flag/value pairs. */
    private static String configs(Map<String, String> query) throws Exception {
        JsonObject request = decryptData(query);
        JsonObject texts = readData().getAsJsonObject("configs");
        JsonArray list = new JsonArray();
        for (String name : request.get("configs").getAsString().split("\\|\\|")) {
            if (!name.isEmpty() && texts.has(name)) {
                JsonObject item = new JsonObject();
                item.addProperty("flag", name);
                item.addProperty("value", texts.get(name).getAsString());
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("hash", CryptoUtil.getHash());
        reply.addProperty("data", CryptoUtil.encrypt(GSON.toJson(list), CryptoUtil.getKey(), CryptoUtil.getIv()));
        return GSON.toJson(reply);
    }

    /** Plain JSON: the latest version, with mHasUpdate telling whether it is newer than "code". */
    private static String version(Map<String, String> query) throws Exception {
        int code = Integer.parseInt(decryptData(query).get("code").getAsString());
        JsonObject latest = readData().getAsJsonObject("latestVersion");
        int latestCode = latest.get("versionCode").getAsInt();
        JsonObject download = new JsonObject();
        download.addProperty("mDownloadUrl", latest.get("downloadUrl").getAsString());
        download.addProperty("mDownloadBrowser", latest.get("downloadBrowser").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("mHasUpdate", latestCode > code);
        reply.addProperty("mIsForce", latest.get("isForce").getAsBoolean());
        reply.addProperty("mVersionCode", latestCode);
        reply.addProperty("mVersionName", latest.get("versionName").getAsString());
        reply.addProperty("mUpdateContent", latest.get("updateContent").getAsString());
        reply.add("mDownloadEntity", download);
        return GSON.toJson(reply);
    }

    private static JsonObject decryptData(Map<String, String> query) throws Exception {
        return GSON.fromJson(CryptoUtil.decrypt(query.get("data"), query.get("hash")), JsonObject.class);
    }

    private static JsonObject readData() throws IOException {
        String file = System.getProperty("stubserver.data", "stubs/server/stub-data.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, JsonObject.class);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
