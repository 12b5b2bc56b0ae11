// Stand-in for the app's server, which can't be had here: a plain HTTP server on 127.0.0.1 that answers the app's calls from stubs/server/data.json and what it records.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;

/**
 * Serves the markets and settings (dashboard.php), records withdraw requests (withdraw.php) and
 * answers a user's records (history.php). Each request is a JSON body with at least "username".
 */
public class StandInServer {
    public static final String DATA_FILE = "stubs/server/data.json";

    private final JsonObject data;
    private final HttpServer http;

    /** Reads the data file, to be changed by the caller before the server starts. */
    public static JsonObject load() throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get(DATA_FILE))).getAsJsonObject();
    }

    public StandInServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/dashboard.php", exchange -> answer(exchange, this::dashboard));
        http.createContext("/withdraw.php", exchange -> answer(exchange, this::withdraw));
        http.createContext("/history.php", exchange -> answer(exchange, this::history));
        http.start();
    }

    /** The base URL that the app's RetrofitClient takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private JsonObject dashboard(JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", !username(request).isEmpty());
        reply.add("games", data.get("games"));
        reply.add("settings", data.get("settings"));
        return reply;
    }

    private JsonObject withdraw(JsonObject request) {
        JsonObject reply = new JsonObject();
        if (username(request).isEmpty() || !"withdraw".equals(text(request, "type"))) {
            reply.addProperty("status", false);
            reply.addProperty("message", "Unknown request");
            return reply;
        }
        Date now = new Date();
        JsonObject record = new JsonObject();
        record.addProperty("remark", text(request, "remark"));
        record.addProperty("amount", text(request, "amount"));
        record.addProperty("date", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(now));
        record.addProperty("time", new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(now));
        record.addProperty("mode", "withdraw");
        records(username(request)).add(record);
        reply.addProperty("status", true);
        reply.addProperty("message", "Withdraw request of " + text(request, "amount") + " received");
        return reply;
    }

    private JsonObject history(JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", !username(request).isEmpty());
        reply.add("data", records(username(request)));
        return reply;
    }

    private JsonArray records(String username) {
        JsonObject all = data.getAsJsonObject("records");
        if (!all.has(username)) {
            all.add(username, new JsonArray());
        }
        return all.getAsJsonArray(username);
    }

    private static String username(JsonObject request) {
        return text(request, "username");
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private synchronized void answer(HttpExchange exchange, Function<JsonObject, JsonObject> handler) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] body = new Gson().toJson(handler.apply(request)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
