// Stand-in for the app's REST backend, which cannot be had: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) that serves the endpoints the app's REST interfaces declare,
// with real state in memory. Every answer is the app's envelope {code, message, data}; code 0 is
// success. Raw routes answer files (pictures, APKs) as bytes instead. Each area of the backend is a
// Module that adds its routes.
package com.zoubuting.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StubServer {

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public JsonObject json() {
            JsonElement element = body.isEmpty() ? null : JsonParser.parseString(body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** A value from the query, a form body or a JSON body, in that order. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (body.startsWith("{")) {
                JsonElement value = json().get(name);
                return value == null || value.isJsonNull() ? null : value.getAsString();
            }
            return parseQuery(body).get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A refusal: answered with this code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Route {
        /** The data of the answer, sent in the envelope. */
        Object handle(Request request);
    }

    /** A raw route: its answer's content type and the bytes it answers with. */
    private record Raw(String type, Function<Request, byte[]> bytes) {
    }

    public interface Module {
        void register(StubServer server);
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Raw> rawRoutes = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final State state = new State();
    private HttpServer http;

    public StubServer() {
        new UserModule().register(this);
        new TaskModule().register(this);
        new LoginModule().register(this);
        new AdModule().register(this);
        new AccountModule().register(this);
        new ReadingModule().register(this);
        new WebModule().register(this);
    }

    public State state() {
        return state;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route whose answer is not wrapped in the envelope: a file's bytes, of this content type. */
    public void rawRoute(String path, String type, Function<Request, byte[]> bytes) {
        rawRoutes.put(path, new Raw(type, bytes));
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to a path, or null. */
    public Request last(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) return all.get(i);
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        Request request = new Request(exchange.getRequestMethod(), path,
                parseQuery(exchange.getRequestURI().getRawQuery()), headers, read(exchange.getRequestBody()));
        requests.add(request);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            Raw raw = rawRoutes.get(path);
            if (raw != null) {
                bytes = raw.bytes().apply(request);
                type = raw.type();
            } else if (routes.containsKey(path)) {
                bytes = envelope(0, "请求成功", routes.get(path).handle(request));
            } else {
                status = 404;
                bytes = envelope(404, "no such path: " + path, null);
            }
        } catch (ApiError e) {
            bytes = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            bytes = envelope(500, String.valueOf(e), null);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private byte[] envelope(int code, String message, Object data) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("message", message);
        object.add("data", gson.toJsonTree(data));
        return gson.toJson(object).getBytes(StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
