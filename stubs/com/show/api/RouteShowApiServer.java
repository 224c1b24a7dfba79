package com.show.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the web APIs (route.showapi.com, japi.juhe.cn), which can't be reached here. It
 * listens on 127.0.0.1 and the apps reach it unchanged as their HTTP proxy (http.proxyHost /
 * http.proxyPort). It takes its parameters from the query or a posted form.
 * It answers from the app's idiom list, src/main/assets/cheng_yu.json:
 * 1196-2 the idiom whose title is the keyword, 1196-1 the idioms whose titles contain it.
 * From stubs/web_api_data.json, one page of each list: juhe's text and picture jokes (page,
 * pagesize), 341-3 the picture jokes (page, maxResult) and 151-2 the riddles of a typeId (page).
 */
public class RouteShowApiServer {
    private static HttpServer server;

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized void startAsProxy() throws IOException, JSONException {
        if (server == null) {
            JSONArray idioms = new JSONArray(Files.readString(Path.of("src/main/assets/cheng_yu.json")));
            JSONObject lists = new JSONObject(Files.readString(Path.of("stubs/web_api_data.json")));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                try {
                    answer(exchange, idioms, lists, exchange.getRequestURI().getPath(), form(exchange));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            });
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : (body + "&" + exchange.getRequestURI().getRawQuery()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, JSONArray idioms, JSONObject lists, String path,
            Map<String, String> form)
            throws IOException, JSONException {
        String keyword = form.getOrDefault("keyword", "");
        JSONObject body = new JSONObject().put("ret_code", -1);
        if (path.endsWith("/1196-2")) {
            for (int i = 0; i < idioms.length(); i++) {
                if (idioms.getJSONObject(i).getString("title").equals(keyword)) {
                    body = new JSONObject().put("ret_code", 0).put("data", idioms.getJSONObject(i));
                }
            }
        } else if (path.endsWith("/1196-1")) {
            JSONArray data = page(idioms, idiom -> idiom.optString("title").contains(keyword),
                    Integer.parseInt(form.getOrDefault("rows", "10")), form);
            body = new JSONObject().put("ret_code", 0).put("data", data);
        } else if (lists.has(path.substring(1))) {
            boolean juhe = path.startsWith("/joke/");
            String typeId = form.get("typeId");
            JSONArray list = page(lists.getJSONArray(path.substring(1)),
                    item -> typeId == null || typeId.equals(item.optString("typeId")),
                    Integer.parseInt(form.getOrDefault(juhe ? "pagesize" : "maxResult", "20")), form);
            if (juhe) {
                write(exchange, new JSONObject().put("error_code", 0).put("reason", "Success")
                        .put("result", new JSONObject().put("data", list)));
                return;
            }
            body = new JSONObject().put("ret_code", 0);
            if (path.equals("/151-2")) {
                body.put("pagebean", new JSONObject().put("contentlist", list));
            } else {
                body.put("contentlist", list);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        write(exchange, new JSONObject().put("showapi_res_code", 0).put("showapi_res_error", "")
                .put("showapi_res_body", body));
    }

    /** The page that the form asks for of the items that match, rows items to a page. */
    private static JSONArray page(JSONArray items, Predicate<JSONObject> match, int rows, Map<String, String> form)
            throws JSONException {
        int skip = (Integer.parseInt(form.getOrDefault("page", "1")) - 1) * rows;
        JSONArray page = new JSONArray();
        for (int i = 0; i < items.length() && page.length() < rows; i++) {
            if (match.test(items.getJSONObject(i)) && skip-- <= 0) {
                page.put(items.getJSONObject(i));
            }
        }
        return page;
    }

    private static void write(HttpExchange exchange, JSONObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
