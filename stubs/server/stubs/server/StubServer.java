// Stand-in for the app's server (not the real one): HTTP API, OAuth token endpoint and websocket on this machine.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.channels.ClosedSelectorException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    /** The address the server binds to and names in its URLs: the zap.host setting the app's addresses use, this machine by default. */
    static final String HOST = System.getProperty("zap.host", "127.0.0.1");

    /** What a handler answers: status, body ("" = empty body) and content type. */
    static final class Reply {
        final int status;
        final String body, contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, e.toString(), "application/json; charset=UTF-8");
        }

        static Reply data(JsonElement e) {
            return json(State.wrap(e));
        }

        static Reply empty() {
            return new Reply(200, "", "application/json; charset=UTF-8");
        }
    }

    private final State state;
    private final HttpServer http;
    private final SocketHub socket;
    private final ExecutorService executor;
    private final Provider provider;
    private final boolean log = Boolean.getBoolean("zap.stub.log");

    private StubServer(int apiPort, int socketPort) throws IOException {
        state = new State(System.getProperty("zap.client.id", "android-dev"), System.getProperty("zap.client.secret", "local-dev-secret"));
        http = HttpServer.create(new InetSocketAddress(HOST, apiPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        state.baseUrl = baseUrl();
        provider = new Provider(state);
        http.createContext("/", this::handle);
        socket = new SocketHub(socketPort, state);
        state.hub = socket;
    }

    /** Starts the HTTP API on apiPort and the websocket on socketPort (0 = any free port) and returns when both listen. */
    public static StubServer start(int apiPort, int socketPort) {
        try {
            StubServer s = new StubServer(apiPort, socketPort);
            s.http.start();
            s.socket.start();
            s.socket.awaitStarted();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ClosedSelectorException e) {
            // The socket's selector thread has already ended (and closed its port): nothing is left to stop.
        }
    }

    public State state() {
        return state;
    }

    public int apiPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socket.getPort();
    }

    /** Open websocket connections of a user. */
    public int socketConnections(String userId) {
        return socket.connections(userId);
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + apiPort();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.getInteger("zap.api.port", 18089), Integer.getInteger("zap.socket.port", 18090));
        System.out.println("Stub server (stand-in for the app's server): " + s.baseUrl() + "/api/ , ws://" + HOST + ":" + s.socketPort() + "/api/v8/socket");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ---------------------------------------------------------------------------

    /** Percent-decodes %XX sequences only: the app sends form values without encoding them, so '+' stays a '+'. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                int end = i + (Character.isHighSurrogate(c) && i + 1 < s.length() ? 2 : 1);
                out.writeBytes(s.substring(i, end).getBytes(StandardCharsets.UTF_8));
                i = end - 1;
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** Splits on '&' and the first '=' of each pair, then decodes. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String part : s.split("&")) {
            int i = part.indexOf('=');
            m.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
        }
        return m;
    }

    static JsonObject parseJson(String body) {
        if (body == null || body.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path.equals("/oauth/token") || path.matches("/api/v\\d+/.+") && !path.endsWith("/migration-status")) state.checkNotMigrating();
            if (path.startsWith("/oauth/")) {
                if (!path.equals("/oauth/token") || !method.equals("POST")) throw new State.ApiError(404, "not_found");
                reply = Reply.json(state.token(body, ex.getRequestHeaders().getFirst("Authorization"), URI.create("http://" + ex.getRequestHeaders().getFirst("Host")).getHost()));
            } else if (path.startsWith("/api/")) {
                reply = api(method, path.substring(5), query, body, ex);
            } else {
                reply = provider.handle(method, path, query, body);
            }
        } catch (State.ApiError e) {
            reply = new Reply(e.status, errorBody(path, e).toString(), "application/json; charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            State.ApiError err = new State.ApiError(400, "bad_request", String.valueOf(e.getMessage()), null);
            reply = new Reply(400, errorBody(path, err).toString(), "application/json; charset=UTF-8");
        }
        if (log) System.err.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** OAuth body for the token URL, V7 body under /api/, the same V7 shape elsewhere. */
    private static JsonObject errorBody(String path, State.ApiError e) {
        JsonObject o = new JsonObject();
        if (path.startsWith("/oauth/")) {
            o.addProperty("error", e.code);
            o.addProperty("error_description", e.getMessage());
            if (e.data != null) o.add("data", e.data);
        } else {
            JsonObject err = new JsonObject();
            err.addProperty("message", e.code);
            err.addProperty("description", e.getMessage());
            if (e.data != null) err.add("data", e.data);
            o.add("error", err);
        }
        return o;
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Routes /api/versions and /api/v7..v11/...; the version segment is accepted for any of 7..11. */
    private Reply api(String method, String rest, Map<String, String> query, String body, HttpExchange ex) {
        if (rest.equals("versions") && method.equals("GET")) {
            JsonObject o = new JsonObject();
            o.addProperty("minSupportedAppVersion", state.minSupportedAppVersion);
            o.addProperty("minActualAppVersion", state.minActualAppVersion);
            o.addProperty("minSupportedApiVersion", state.minSupportedApiVersion);
            o.addProperty("minActualApiVersion", state.minActualApiVersion);
            o.addProperty("migrationStatus", state.migrationStatus);
            return Reply.json(o);
        }
        if (!rest.matches("v(7|8|9|10|11)/.+")) throw new State.ApiError(404, "not_found");
        String route = method + " " + rest.substring(rest.indexOf('/') + 1);
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject json = method.equals("POST") ? parseJson(body) : new JsonObject();
        // Calls the app makes without a bearer token.
        switch (route) {
            case "POST user":
                return Reply.data(state.userJson(state.signUp(json, ex.getRequestHeaders().getFirst("x-client-id"))));
            case "POST user/forgot-password":
                state.forgotPassword(State.str(json, "email"));
                return Reply.empty();
            case "POST user/reset-password":
                state.resetPassword(State.str(json, "email"), State.str(json, "password"), State.str(json, "code"));
                return Reply.empty();
            default:
        }
        State.User u = state.auth(authorization);
        switch (route) {
            case "GET sections": {
                JsonArray a = new JsonArray();
                int[] types = state.sectionTypes;
                for (int i = 0; i < types.length; i++) {
                    JsonObject s = new JsonObject();
                    s.addProperty("type", types[i]);
                    s.addProperty("order", i);
                    s.add("description", null);
                    a.add(s);
                }
                return Reply.json(a);
            }
            case "GET migration-status": {
                JsonObject d = new JsonObject();
                d.addProperty("migrationStatus", state.migrationStatus);
                return Reply.data(d);
            }
            case "GET user":
                return Reply.data(state.userJson(u));
            case "DELETE user":
                state.delete(u);
                return Reply.empty();
            case "POST user/info":
                state.updateInfo(u, json);
                return Reply.data(state.userJson(u));
            case "POST user/timezone":
                state.setTimezone(u, State.str(json, "timezoneId"));
                return Reply.data(state.userJson(u));
            case "POST user/change-password":
                state.changePassword(u, State.str(json, "oldPassword"), State.str(json, "newPassword"));
                return Reply.empty();
            case "POST user/first-survey-done":
                state.firstSurveyDone(u);
                return Reply.data(state.userJson(u));
            case "POST user/daily-checkin":
                state.dailyCheckIn(u);
                return Reply.data(state.userJson(u));
            case "GET user/zapper-rewards":
                return Reply.data(state.goals(u));
            case "POST user/zapper-rewards":
                return Reply.data(state.claimZapperReward(u, State.str(json, "type"), json.has("startSale") && json.get("startSale").getAsBoolean()));
            case "GET user/elite-rewards":
                return Reply.data(state.eliteTiers(u));
            case "POST user/goal-claim":
                return Reply.data(state.goalClaim(u));
            case "POST user/login-claim":
                return Reply.data(state.loginClaim(u));
            case "GET user/active-currency-sale": {
                State.Sale sale = state.activeSale(u);
                return sale == null ? Reply.empty() : Reply.data(State.saleJson(sale));
            }
            case "GET user/transactions":
                return Reply.data(state.transactions(u, intParam(query, "count", 20), intParam(query, "start", 0), query.get("type"), "/api/" + rest));
            case "GET user/verification":
                return Reply.data(state.verification(u, baseUrl()));
            case "POST user/connect-paypal": {
                JsonObject d = new JsonObject();
                d.addProperty("email", state.connectPaypal(u, State.str(json, "code")));
                return Reply.data(d);
            }
            case "PUT user/disconnect-paypal":
                state.disconnectPaypal(u);
                return Reply.empty();
            case "POST user/payments-share":
                state.share(u, State.str(json, "type"));
                return Reply.data(state.userJson(u));
            case "POST cashout-confirm-email":
                return Reply.json(state.confirmCashoutEmail(u, State.str(json, "email")));
            case "POST cashout-verify-email-code":
                return Reply.json(state.verifyCashoutEmail(u, State.str(json, "email"), State.str(json, "code")));
            default:
        }
        String[] seg = route.split("[ /]");
        if (seg[0].equals("POST") && seg.length == 3 && seg[1].equals("cashout")) {
            double amount = json.has("amount") ? json.get("amount").getAsDouble() : 0;
            return Reply.json(state.cashout(u, seg[2], Math.round(amount * 100), State.str(json, "email")));
        }
        if (seg[0].equals("POST") && seg.length == 4 && seg[1].equals("cashout") && seg[3].equals("submit")) {
            return Reply.json(state.submitCashout(u, seg[2], State.str(json, "email")));
        }
        throw new State.ApiError(404, "not_found");
    }
}
