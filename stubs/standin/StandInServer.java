/*
 * Stand-in for the app's server (http://203.0.113.9:8089/<command> and http://203.0.113.1:8089/<command>), which
 * can't be reached here. A small HTTP server on a loopback port that answers every command the app sends from its
 * own state (seeded from seed/*.json, then changed by the requests), and serves the files the app downloads.
 * The app is pointed at it with the system property "glorymobi.server" (see NetworkInitializer).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One server command: reads the call and answers a reply (Reply.ok(), Reply.fail(...)). */
    public interface Command {
        Reply handle(Call call) throws Exception;
    }

    public final State state;
    /** The last command received, as the server read it (for tests). */
    public volatile Call lastCall;
    /** Requests being answered now (tests wait for them). */
    public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private final HttpServer http;
    private final Map<String, Command> commands = new HashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new State(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountCommands.register(this);
        ClassCommands.register(this);
        SceneCommands.register(this);
        PayCommands.register(this);
    }

    /** Starts a server on the given loopback port (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on " + server.address());
    }

    /** host:port, the value for the "glorymobi.server" setting. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** The address of a file the server serves, as the app is given it in replies. */
    public String fileUrl(String name) {
        return "http://" + address() + "/files/" + name;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    void on(String command, Command handler) {
        commands.put(command, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        busy.incrementAndGet();
        try {
            if (path.startsWith("files/")) {
                Files.serve(this, exchange, path.substring("files/".length()));
                return;
            }
            Command command = commands.get(path);
            Reply reply;
            if (command == null) {
                reply = Reply.fail("unknown command " + path);
            } else {
                Call call = new Call(this, path, params(exchange));
                lastCall = call;
                try {
                    synchronized (state) {
                        reply = command.handle(call);
                    }
                } catch (Call.TokenExpired e) {
                    reply = Reply.expired();
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            busy.decrementAndGet();
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The request's parameters: a JSON body whatever its content type (every value taken as text),
     * else a form body, plus the query string.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = readAll(exchange.getRequestBody());
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            JsonObject json = JsonParser.parseString(trimmed).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            parseForm(trimmed, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
