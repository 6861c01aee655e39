// Stand-in for the app's API server, which can't be had: a loopback HTTP server over api-data.json.
package com.brileren.shoppingguide.stub;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiStandIn {
    final JsonObject data;
    private final HttpServer server;

    private ApiStandIn() throws IOException {
        data = new JsonParser().parse(new InputStreamReader(
                ApiStandIn.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port and points the app at it through api.base.url. */
    public static ApiStandIn start() throws IOException {
        ApiStandIn api = new ApiStandIn();
        System.setProperty("api.base.url", api.url());
        return api;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            q.put(pair.substring(0, eq), new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8));
        }
        JsonElement reply;
        int code = 200;
        try {
            reply = route(q.getOrDefault("r", ""), q);
        } catch (RuntimeException e) {
            code = 400;
            reply = envelope(0, null);
        }
        if (reply == null) {
            code = 404;
            reply = envelope(0, null);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonElement route(String r, Map<String, String> q) {
        switch (r) {
            case "home/agg-class":
                return envelope(1, data.get("categories"));
            case "goods/list":
                return page(goods(q), Integer.parseInt(q.getOrDefault("page", "1")),
                        Integer.parseInt(q.getOrDefault("size", "10")));
            case "nine/class":
                return envelope(1, nineClasses());
            default:
                return null;
        }
    }

    /** The categories holding goods at 9.9 or less, each with its first sub-class's icon. */
    JsonArray nineClasses() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            Map<String, String> q = new HashMap<>();
            q.put("cid", c.get("cid").getAsString());
            q.put("max_price", "9.9");
            if (goods(q).size() == 0) continue;
            o.add("cid", c.get("cid"));
            o.add("name", c.get("name"));
            o.add("icon", c.getAsJsonArray("sub_class").get(0).getAsJsonObject().get("icon"));
            out.add(o);
        }
        return out;
    }

    /** The goods that match the query's cid, keyword, price cap and id list, in its sort order. */
    JsonArray goods(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        String ids = q.get("ids") == null ? null : "," + q.get("ids") + ",";
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (q.containsKey("cid") && !g.get("cid").getAsString().equals(q.get("cid"))) continue;
            if (q.containsKey("keyword") && !g.get("title").getAsString().contains(q.get("keyword"))) continue;
            if (q.containsKey("max_price") && g.get("price").getAsDouble() > Double.parseDouble(q.get("max_price"))) continue;
            if (ids != null && !ids.contains("," + g.get("id").getAsString() + ",")) continue;
            found.add(g);
        }
        String[] keys = {"", "sales", "price", "create_time"};
        String key = keys[Integer.parseInt(q.getOrDefault("sort", "0"))];
        if (!key.isEmpty()) {
            Comparator<JsonObject> order = Comparator.comparingDouble(g -> g.get(key).getAsDouble());
            found.sort(key.equals("price") ? order : order.reversed());
        }
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    static JsonObject envelope(int status, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", payload);
        o.addProperty("server_time", System.currentTimeMillis() / 1000);
        return o;
    }

    static JsonObject page(JsonArray all, int page, int size) {
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) slice.add(all.get(i));
        JsonObject o = envelope(1, slice);
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("total", all.size());
        return o;
    }
}
