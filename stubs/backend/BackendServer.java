// Stands in for the app's own HTTP API server, which cannot be had: a JDK HttpServer on this machine
// that keeps its state in memory and computes every answer from the request it is sent.
package backend;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The backend stand-in. Answers {"code":200,"message":"success","data":..,"timestamp":..} (the
 * app's ServiceResult) to the paths the app's Retrofit Api interfaces declare.
 *
 * <p>Adding endpoints (one class per area): write {@code backend.XxxApi} with
 * {@code static void register(BackendServer s)} that calls {@code s.on("/path", req -> ...)} once a
 * path, keep the area's state in fields of objects it creates there (or in {@link #users}, the
 * accounts shared by every area), and add {@code XxxApi::register} to {@link #AREAS} (one line).
 * A handler reads {@link Req#param} (query, form and JSON body alike), {@link Req#user()} (the
 * caller, from the "ticket" param or the pub_ticket header, which the app sends with every
 * request) and returns {@link #ok(Object)} or throws {@link Fail} (or returns {@link #fail}).
 *
 * <p>Tests: {@link #shared()} starts one server per JVM on a free port of 127.0.0.1 and sets the
 * system property "xchat.api.url" the app reads; the start command runs {@link #main}.
 */
public class BackendServer {

    /** Every area's endpoints. */
    static final List<Consumer<BackendServer>> AREAS = Arrays.asList(
            InitApi::register,
            AuthApi::register,
            LoginApi::register,
            ProfileApi::register,
            UserApi::register,
            CircleApi::register,
            RoomApi::register,
            RoomPlayApi::register,
            RoomGiftApi::register,
            HomeApi::register,
            BoxApi::register,
            ImApi::register,
            WalletApi::register,
            RedPacketApi::register
    );

    /** A failed answer: the ServiceResult's code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static BackendServer shared;

    public final Gson gson = new Gson();
    public final Users users = new Users();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixHandlers = new ConcurrentHashMap<>();
    private HttpServer server;

    public BackendServer() {
        for (Consumer<BackendServer> area : AREAS) area.accept(this);
    }

    /** One server per JVM, started on a free port; the app's base URL property points at it. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = new BackendServer().start(0);
        }
        System.setProperty("xchat.api.url", shared.url());
        return shared;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("backend stand-in on " + new BackendServer().start(port).url());
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** A handler for every path under the prefix; a byte[] it returns is sent as the raw body. */
    public void onPrefix(String prefix, Handler handler) {
        prefixHandlers.put(prefix, handler);
    }

    public BackendServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 200);
        answer.put("message", "success");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Handler handler = handlers.get(path);
        for (Map.Entry<String, Handler> e : prefixHandlers.entrySet()) {
            if (handler == null && path.startsWith(e.getKey())) handler = e.getValue();
        }
        try {
            if (handler == null) {
                status = 404;
                answer = fail(404, "no such endpoint: " + path);
            } else {
                Object result = handler.handle(new Req(exchange));
                if (result instanceof byte[]) {
                    exchange.sendResponseHeaders(200, ((byte[]) result).length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write((byte[]) result);
                    }
                    return;
                }
                answer = result instanceof Map && ((Map<?, ?>) result).containsKey("code") ? result : ok(result);
            }
        } catch (Fail f) {
            answer = fail(f.code, f.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        if (answer instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) answer;
            map.put("timestamp", System.currentTimeMillis());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its params (query string, form or JSON body) and headers. */
    public class Req {
        public final HttpExchange exchange;
        public final Map<String, String> params = new HashMap<>();
        /** The raw request body (a multipart upload's parts are not parsed into params). */
        public final byte[] body;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(exchange.getRequestBody());
            this.body = raw;
            String body = new String(raw, StandardCharsets.UTF_8);
            if (type != null && type.contains("json") && body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type != null && type.contains("form-urlencoded")) {
                parseForm(body);
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A required param: missing or empty gives code 400. */
        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Fail(400, "缺少参数 " + name);
            return value;
        }

        public long longParam(String name, long def) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? def : Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 " + name);
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The caller by its ticket, or null. */
        public JsonObject user() {
            String ticket = params.get("ticket");
            if (ticket == null || ticket.isEmpty()) ticket = header("pub_ticket");
            return users.byTicket(ticket);
        }

        /** The caller; without a valid ticket code 401. */
        public JsonObject needUser() {
            JsonObject user = user();
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
