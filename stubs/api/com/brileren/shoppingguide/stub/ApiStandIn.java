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
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
            case "home/pick":
                return pick();
            case "home/modules":
                return envelope(1, data.get("modules"));
            case "home/coupon-times":
                JsonObject times = new JsonObject();
                times.add("total_saving", data.get("coupon_times"));
                return envelope(1, times);
            case "home/banner":
                JsonArray banners = new JsonArray();
                for (JsonElement b : data.getAsJsonArray("banners")) {
                    if (b.getAsJsonObject().get("cid").getAsString().equals(q.get("cid"))) banners.add(b);
                }
                return envelope(1, banners);
            case "search/hot-words":
                return envelope(1, hotWords());
            case "search/category-words":
                return envelope(1, searchWords(false, ""));
            case "search/related":
                return envelope(1, searchWords(true, q.get("keyword")));
            case "home/classify":
                return envelope(1, homeClassify());
            case "home/float":
                return envelope(1, homeFloat(System.currentTimeMillis() / 1000));
            case "app/pages":
                return envelope(1, data.get("pages"));
            case "app/version":
                JsonObject v = data.getAsJsonObject("version").deepCopy();
                v.addProperty("url", url() + v.remove("path").getAsString());
                return envelope(1, v);
            case "user/save-money":
                JsonElement money = data.getAsJsonObject("saved_money").get(q.getOrDefault("token", ""));
                JsonObject m = new JsonObject();
                m.add("money", money);
                return envelope(money == null ? 0 : 1, money == null ? null : m);
            case "user/login":
                return login(q.get("phone"));
            case "collect/list":
                return favourites(q.get("token"), "");
            case "collect/delete":
                return favourites(q.get("token"), "," + q.get("ids") + ",");
            case "ddq/sessions":
                return envelope(1, sessions());
            case "nine/class":
                return envelope(1, nineClasses());
            default:
                return null;
        }
    }

    /** The picked goods and what their coupons save. */
    JsonObject pick() {
        Map<String, String> q = new HashMap<>();
        q.put("ids", data.get("pick").getAsString());
        JsonArray list = goods(q);
        long saving = 0;
        for (JsonElement g : list) saving += g.getAsJsonObject().get("coupon_value").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("saving", saving);
        o.add("list", list);
        return envelope(1, o);
    }

    /** The hot words, most searched first. */
    JsonArray hotWords() {
        List<JsonObject> hot = new ArrayList<>();
        data.getAsJsonArray("hot_words").forEach(e -> hot.add(e.getAsJsonObject()));
        hot.sort(Comparator.comparingInt((JsonObject h) -> h.get("hits").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        hot.forEach(out::add);
        return out;
    }

    /** Sub-category names (and for related words also hot words and goods titles) holding part, at most 10. */
    JsonArray searchWords(boolean related, String part) {
        Set<String> words = new LinkedHashSet<>();
        if (related) data.getAsJsonArray("hot_words").forEach(e -> words.add(e.getAsJsonObject().get("name").getAsString()));
        for (JsonElement c : data.getAsJsonArray("categories")) {
            c.getAsJsonObject().getAsJsonArray("sub_class").forEach(e -> words.add(e.getAsJsonObject().get("name").getAsString()));
        }
        if (related) data.getAsJsonArray("goods").forEach(e -> words.add(e.getAsJsonObject().get("title").getAsString()));
        JsonArray out = new JsonArray();
        for (String w : words) {
            if (!w.contains(part) || out.size() == 10) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", w);
            out.add(o);
        }
        return out;
    }

    /** The home page's entries: the pick page, then each category's cid and name. */
    JsonArray homeClassify() {
        JsonArray out = new JsonArray();
        out.add(data.get("home_pick"));
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = new JsonObject();
            c.add("cid", e.getAsJsonObject().get("cid"));
            c.add("name", e.getAsJsonObject().get("name"));
            out.add(c);
        }
        return out;
    }

    /** The first home float whose time window holds now, or null. */
    JsonObject homeFloat(long now) {
        for (JsonElement e : data.getAsJsonArray("home_floats")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("start").getAsLong() <= now && now < f.get("end").getAsLong()) return f;
        }
        return null;
    }

    /** Signs in any non-empty phone number; a new number becomes a user without favourites. */
    JsonElement login(String phone) {
        if (phone.isEmpty()) throw new IllegalArgumentException("phone");
        JsonArray users = data.getAsJsonArray("users");
        JsonObject user = null;
        for (JsonElement e : users) if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) user = e.getAsJsonObject();
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(1001 + users.size()));
            user.addProperty("phone", phone);
            user.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.add("favorites", new JsonArray());
            users.add(user);
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", "token-" + user.get("id").getAsString());
        o.add("name", user.get("name"));
        return envelope(1, o);
    }

    /** The token's user's favourites as goods (invalid 1 = expired), once those in the comma list removeIds are gone. */
    JsonElement favourites(String token, String removeIds) {
        JsonObject user = null;
        for (JsonElement e : data.getAsJsonArray("users")) if (("token-" + e.getAsJsonObject().get("id").getAsString()).equals(token)) user = e.getAsJsonObject();
        if (user == null) throw new IllegalArgumentException("token");
        JsonArray out = new JsonArray();
        for (Iterator<JsonElement> it = user.getAsJsonArray("favorites").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            String id = f.get("id").getAsString();
            if (removeIds.contains("," + id + ",")) {
                it.remove();
                continue;
            }
            JsonObject g = goods(Collections.singletonMap("ids", id)).get(0).getAsJsonObject().deepCopy();
            g.addProperty("invalid", f.get("expired").getAsBoolean() ? 1 : 0);
            out.add(g);
        }
        return envelope(1, out);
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

    /** The flash-sale sessions, offset hours from this hour, in time order with their state by the clock. */
    JsonArray sessions() {
        ZonedDateTime t = ZonedDateTime.now();
        long now = t.toEpochSecond(), hour = t.truncatedTo(ChronoUnit.HOURS).toEpochSecond();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("ddq_sessions")) {
            JsonObject s = new JsonObject();
            s.addProperty("start_time", hour + 3600 * e.getAsJsonObject().get("offset").getAsLong());
            s.add("ids", e.getAsJsonObject().get("ids"));
            list.add(s);
        }
        list.sort(Comparator.comparingLong(s -> s.get("start_time").getAsLong()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            boolean ended = i + 1 < list.size() && now >= list.get(i + 1).get("start_time").getAsLong();
            list.get(i).addProperty("state", now < list.get(i).get("start_time").getAsLong() ? 2 : ended ? 0 : 1);
            out.add(list.get(i));
        }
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
