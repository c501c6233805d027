// Stand-in for the app's own backend (https://api.app.example/ and the ChangeUrlWindow hosts): a JDK
// HTTP server on 127.0.0.1 that answers the endpoints of net.evnotro.app.http.ApiService and serves
// the update files, computed from backend.json beside this class.
package net.evnotro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    private static final double EARTH_RADIUS_METRES = 6371000;
    private final HttpServer server;
    private final JsonObject data;

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on 127.0.0.1 at a free port. */
    public static BackendServer start() throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("backend.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendServer backend = new BackendServer(server, data);
        server.createContext("/filereso-api/deployApp/getLastVersion", e -> backend.answer(e, backend::lastVersion));
        server.createContext("/oil-station-api/api/v1/oil/findAllOilType", e -> backend.answer(e, p -> data.get("oilTypes")));
        server.createContext("/oil-station-api/api/v1/oil/queStation", e -> backend.answer(e, backend::stations));
        server.createContext("/api/data-view/public/address/parent-code", e -> backend.answer(e, backend::regions));
        server.createContext("/authority-api/file/", backend::file);
        server.start();
        return backend;
    }

    /** The base URL to give the app (its "base_url" setting), e.g. http://127.0.0.1:40123/ */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().getUrl());
    }

    /** Answers {code, description, data}: "200" with the handler's data, "400" with why it refused. */
    private void answer(HttpExchange exchange, Function<Map<String, String>, JsonElement> handler) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        JsonObject body = new JsonObject();
        try {
            JsonElement result = handler.apply(params);
            body.addProperty("code", "200");
            body.addProperty("description", "success");
            body.add("data", result);
        } catch (IllegalArgumentException e) {
            body.addProperty("code", "400");
            body.addProperty("description", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement lastVersion(Map<String, String> params) {
        String appName = required(params, "appName");
        String type = required(params, "type");
        for (JsonElement app : data.getAsJsonArray("apps")) {
            JsonObject object = app.getAsJsonObject();
            if (appName.equals(object.get("appName").getAsString()) && type.equals(object.get("type").getAsString())) {
                return object;
            }
        }
        throw new IllegalArgumentException("no " + type + " app named " + appName);
    }

    /** The stations within distance metres that sell the grade businessNo, nearest first. */
    private JsonElement stations(Map<String, String> params) {
        double latitude = number(params, "latitude");
        double longitude = number(params, "longitude");
        double distance = number(params, "distance");
        String businessNo = required(params, "businessNo");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("stations")) {
            JsonObject station = element.getAsJsonObject();
            if (!station.getAsJsonArray("oils").contains(new JsonPrimitive(businessNo))) {
                continue;
            }
            // Stations are kept in BD-09, the client asks in GCJ-02 (the map's coordinates).
            double[] gcj = bd09ToGcj02(station.get("latitude").getAsDouble(), station.get("longitude").getAsDouble());
            double metres = metres(latitude, longitude, gcj[0], gcj[1]);
            if (metres <= distance) {
                JsonObject item = station.deepCopy();
                item.remove("oils");
                item.addProperty("distanceUm", Math.round(metres));
                found.add(item);
            }
        }
        found.sort(Comparator.comparingDouble(item -> item.get("distanceUm").getAsDouble()));
        JsonArray result = new JsonArray();
        found.forEach(result::add);
        return result;
    }

    private JsonElement regions(Map<String, String> params) {
        String parentCode = required(params, "parentCode");
        JsonArray result = new JsonArray();
        for (JsonElement region : data.getAsJsonArray("regions")) {
            if (parentCode.equals(region.getAsJsonObject().get("parentCode").getAsString())) {
                result.add(region);
            }
        }
        return result;
    }

    /** An update file: an APK-like zip archive of the listed size, named after its id. */
    private void file(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/authority-api/file/".length());
        for (JsonElement element : data.getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject();
            if (id.equals(file.get("id").getAsString())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.setLevel(Deflater.NO_COMPRESSION);
                    zip.putNextEntry(new ZipEntry("assets/" + id + ".txt"));
                    byte[] line = (id + "\n").getBytes(StandardCharsets.UTF_8);
                    for (int i = 0; i < file.get("size").getAsInt(); i += line.length) {
                        zip.write(line);
                    }
                }
                exchange.getResponseHeaders().set("Content-Disposition",
                        "attachment; filename=" + file.get("name").getAsString());
                send(exchange, 200, "application/vnd.android.package-archive", bytes.toByteArray());
                return;
            }
        }
        send(exchange, 404, "text/plain", ("no file " + id).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " is required");
        }
        return value;
    }

    private static double number(Map<String, String> params, String name) {
        try {
            return Double.parseDouble(required(params, name));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a number: " + params.get(name));
        }
    }

    private static double[] bd09ToGcj02(double latitude, double longitude) {
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }
}
