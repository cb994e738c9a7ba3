/*
 * Serves every request from one in-memory StubServer built when startIfFree binds the port; when
 * the port is already bound, startIfFree returns without building or starting anything. The
 * constructor reads the parkings and addresses arrays once, keys parkings by id and sets lastId to
 * the largest numeric id, so a reported parking without an id gets the next number. handle parses
 * the query, then routes by path (and by method for the parkings and reports routes), and send
 * writes each JSON answer with its status. getParkings keeps parkings inside the
 * west/east/south/north box, edges included. reverse picks the address at the least spherical
 * distance. autocomplete matches by substring, sorts by distance from the box's middle and keeps
 * the first result_size.
 */
package freeparking.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the two servers the app calls: its parkings/reports server (url_freeparking_server:
 * GET /parkings/, POST /reports/) and the Geovelo geocoder (url_geocoder_server: reverse and
 * autocomplete), on 127.0.0.1:18080. Data: stubs/server/data/*.json, read relative to the project
 * folder; made-up town "Valbourg", centre 46.0000, 2.0000. State stays in memory.
 * Run alone from the project folder:
 * java -cp ~/.m2/repository/com/google/code/gson/gson/2.3.1/gson-2.3.1.jar stubs/server/freeparking/stub/StubServer.java
 */
public class StubServer {

    public static final int PORT = 18080;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String DATA_DIR = "stubs/server/data/";

    /** While false, every request is answered 503 with a plain-text page, as by a server that is down. */
    public static volatile boolean available = true;

    private final Map<String, JsonObject> parkings = new LinkedHashMap<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private long lastId;

    /** Starts the server on a daemon thread, unless something already listens on the port. */
    public static synchronized void startIfFree() throws IOException {
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        }
        final StubServer stub = new StubServer();
        server.createContext("/", stub::handle);
        // The dispatcher thread inherits the daemon flag of the thread that starts the server.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        startIfFree();
        System.out.println("Stand-in server on http://127.0.0.1:" + PORT + "/");
        Thread.sleep(Long.MAX_VALUE);
    }

    private StubServer() throws IOException {
        for (JsonElement e : read("parkings.json")) {
            JsonObject parking = e.getAsJsonObject();
            parkings.put(parking.get("id").getAsString(), parking);
            lastId = Math.max(lastId, Long.parseLong(parking.get("id").getAsString()));
        }
        for (JsonElement e : read("addresses.json")) {
            addresses.add(e.getAsJsonObject());
        }
    }

    private static JsonArray read(String file) throws IOException {
        return GSON.fromJson(Files.readString(Paths.get(DATA_DIR + file)), JsonArray.class);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (!available) {
            byte[] page = "Service Unavailable".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        } else if (path.equals("/parkings/") && exchange.getRequestMethod().equals("GET")) {
            send(exchange, 200, getParkings(query));
        } else if (path.equals("/reports/") && exchange.getRequestMethod().equals("POST")) {
            JsonObject parking = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (parking == null || !hasNumber(parking, "latitude") || !hasNumber(parking, "longitude")) {
                send(exchange, 400, error("latitude and longitude are required"));
            } else {
                send(exchange, 200, report(parking));
            }
        } else if (path.equals("/api/v2/geocoder/reverse")) {
            send(exchange, 200, reverse(number(query, "latitude"), number(query, "longitude")));
        } else if (path.equals("/api/v2/geocoder/autocomplete")) {
            send(exchange, 200, autocomplete(query));
        } else {
            send(exchange, 404, error("no such path: " + path));
        }
    }

    private JsonObject getParkings(Map<String, String> q) {
        double west = number(q, "west"), east = number(q, "east");
        double north = number(q, "north"), south = number(q, "south");
        JsonArray results = new JsonArray();
        for (JsonObject parking : parkings.values()) {
            double lat = parking.get("latitude").getAsDouble(), lng = parking.get("longitude").getAsDouble();
            if (lat >= south && lat <= north && lng >= west && lng <= east) {
                results.add(parking);
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("count", results.size());
        payload.add("next", null);
        payload.add("previous", null);
        payload.add("results", results);
        return payload;
    }

    /** A parking without id gets a new one; one with a known id replaces the stored one. */
    private JsonObject report(JsonObject parking) {
        if (!parking.has("id") || parking.get("id").isJsonNull()) {
            parking.addProperty("id", String.valueOf(++lastId));
        }
        parkings.put(parking.get("id").getAsString(), parking);
        return parking;
    }

    private JsonObject reverse(double latitude, double longitude) {
        JsonObject nearest = null;
        for (JsonObject address : addresses) {
            if (nearest == null || distance(address, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = address;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("address", text(nearest));
        result.addProperty("title", street(nearest));
        result.addProperty("city", nearest.get("city").getAsString());
        result.addProperty("streetName", nearest.get("streetName").getAsString());
        result.addProperty("streetNumber", nearest.get("streetNumber").getAsString());
        result.addProperty("country", nearest.get("country").getAsString());
        return result;
    }

    /** Addresses containing the input (case-insensitive), nearest to the bounds' middle first. */
    private JsonArray autocomplete(Map<String, String> q) {
        String input = q.get("input").toLowerCase();
        final double lat = (number(q, "north") + number(q, "south")) / 2;
        final double lng = (number(q, "east") + number(q, "west")) / 2;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject address : addresses) {
            if (text(address).toLowerCase().contains(input)) {
                found.add(address);
            }
        }
        found.sort(Comparator.comparingDouble(a -> distance(a, lat, lng)));
        JsonArray results = new JsonArray();
        for (JsonObject address : found.subList(0, Math.min(found.size(), Integer.parseInt(q.get("result_size"))))) {
            JsonObject result = new JsonObject();
            result.addProperty("distance", Math.round(distance(address, lat, lng)));
            result.addProperty("main_text", street(address));
            result.addProperty("secondary_text", address.get("city").getAsString() + ", " + address.get("country").getAsString());
            JsonArray location = new JsonArray();
            location.add(address.get("latitude"));
            location.add(address.get("longitude"));
            result.add("location", location);
            results.add(result);
        }
        return results;
    }

    private static String street(JsonObject address) {
        return address.get("streetNumber").getAsString() + " " + address.get("streetName").getAsString();
    }

    private static String text(JsonObject address) {
        return street(address) + ", " + address.get("city").getAsString();
    }

    /** Metres between an address and a point, on a sphere. */
    private static double distance(JsonObject address, double latitude, double longitude) {
        double lat1 = Math.toRadians(address.get("latitude").getAsDouble()), lat2 = Math.toRadians(latitude);
        double dLng = Math.toRadians(longitude - address.get("longitude").getAsDouble());
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371000 * Math.acos(Math.min(1, Math.max(-1, cos)));
    }

    private static boolean hasNumber(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsJsonPrimitive().isNumber();
    }

    private static double number(Map<String, String> q, String key) {
        return Double.parseDouble(q.get(key));
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
