package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the game's servers, which are not rebuilt here: the HTTP API the app calls and
 * the IM socket that carries the machines' XML iq messages. It keeps users, coins, rooms, dolls,
 * orders and records in memory, seeded from seed.json, and answers each request from that state
 * and the request, on 127.0.0.1. Payments always stay unpaid.
 * Run: java -cp <test class path> standin.StandInServer [httpPort imPort]
 */
public class StandInServer {
    public static final int HTTP_PORT = 18080, IM_PORT = 18081;

    /** One API request: its query parameters, JSON body and caller's address. */
    public static class Request {
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public String path, host;
        public boolean fromIpv6;
        public String remoteIp;
        public String raw = "";

        public String q(String name) {
            String v = query.get(name);
            if (v == null && body.has(name) && !body.get(name).isJsonNull()) v = body.get(name).getAsString();
            return v;
        }
    }

    /** What an endpoint answers: the envelope's code, msg and data. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A call that needs a user came without a session, or with one the server does not know. */
    static final class NoSession extends RuntimeException {
    }

    static Reply ok(Object data) {
        return new Reply(200, "ok", data);
    }

    static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /** An answer sent as it is, without the envelope (the upload service's own format). */
    static Reply raw(JsonObject body) {
        return new Reply(-1, null, body);
    }

    /** A reply that is a web page (text/html) instead of the JSON envelope. */
    static Reply page(String html) {
        return new Reply(0, "text/html", html);
    }

    /** The plain placeholder picture (one solid colour; a GIF for a .gif path, else a PNG) served for each picture the state names. */
    static Reply placeholder(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, 0x80CBC4);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, path.endsWith(".gif") ? "gif" : "png", picture);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return new Reply(0, "image/png", picture.toByteArray());
    }

    /** A picture path of the state (res/<path>), as the seed names pictures. */
    static boolean picture(String path) {
        return path.matches("[\\w./-]+\\.(png|jpe?g|gif|webp)");
    }

    /** The data with each picture path (alone or in a comma-separated list) made the stand-in's full address, as the server answers the pictures the app loads as they come. */
    static JsonElement full(JsonElement e, String host) {
        if (e != null && e.isJsonPrimitive() && Arrays.stream(e.getAsString().split(",")).allMatch(StandInServer::picture)) { // a picture, or a list of them
            return new JsonPrimitive(Arrays.stream(e.getAsString().split(",")).map(p -> "http://" + host + "/res/" + p).collect(Collectors.joining(",")));
        }
        if (e != null && e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(full(x, host));
            return a;
        }
        if (e != null && e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) o.add(f.getKey(), full(f.getValue(), host));
            return o;
        }
        return e;
    }

    static Reply full(Reply reply, Request r) {
        return reply.data instanceof JsonElement ? new Reply(reply.code, reply.msg, full((JsonElement) reply.data, r.host)) : reply;
    }

    /** A value put into an IM stanza, escaped for XML. */
    static String xml(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    public final JsonObject state;
    final Map<String, Function<Request, Reply>> routes = new HashMap<>();
    private final Gson gson = new Gson();
    HttpServer http;
    private ServerSocket im;

    public StandInServer() throws IOException {
        this(Path.of("stubs/server/seed"));
    }

    /** seedDir holds one JSON file per area of the app; their top-level keys make the state. */
    public StandInServer(Path seedDir) throws IOException {
        state = new JsonObject();
        try (var files = Files.list(seedDir)) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                JsonObject part = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                for (String key : part.keySet()) state.add(key, part.get(key));
            }
        }
        startRoutes();
        LoginRoutes.register(this);
        WebRoutes.register(this);
        HomeRoutes.register(this); // after LoginRoutes: it hands the logins that are not its own on to it
        PayRoutes.register(this);
        DollsRoutes.register(this);
        RecordRoutes.register(this);
        PrizeRoutes.register(this);
        RoomRoutes.register(this);
        RoomDialogRoutes.register(this);
        MenuRoutes.register(this);
        MeRoutes.register(this);
        AgoraRoutes.register(this);
        ChatRoutes.register(this);
    }

    /** The launch: IPv6 probe, theme, launch ad, device activation, login switches. */
    private void startRoutes() {
        routes.put("service/ip/ipv6", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("ip", r.remoteIp);
            o.addProperty("ipv6", r.fromIpv6);
            return ok(o);
        });
        routes.put("show/thematic/theme", r -> ok(state.get("theme")));
        routes.put("show/popUp/coverList", r -> {
            JsonObject o = new JsonObject();
            o.add("coverList", state.get("covers"));
            return full(ok(o), r); // the cover pictures, loaded as they come
        });
        routes.put("client/activateuser/index", r -> ok(new JsonObject()));
        routes.put("client/on/index", r -> ok(state.get("loginSwitch")));
        routes.put("user/user/control", r -> ok(MeRoutes.switchData(state, PayRoutes.user(state, r))));
        CrashRoutes.register(this);
    }

    public StandInServer start(int httpPort, int imPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        im = new ServerSocket(imPort, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptIm, "standin-im");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        try {
            if (im != null) im.close();
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Request r = new Request();
        InetSocketAddress remote = ex.getRemoteAddress();
        r.fromIpv6 = remote.getAddress() instanceof Inet6Address;
        r.remoteIp = remote.getAddress().getHostAddress();
        r.host = ex.getRequestHeaders().getFirst("Host");
        parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        byte[] in = ex.getRequestBody().readAllBytes();
        String text = new String(in, StandardCharsets.UTF_8).trim();
        r.raw = text;
        if (text.startsWith("{")) r.body = JsonParser.parseString(text).getAsJsonObject();
        else if (!text.startsWith("--")) parseQuery(text, r.query); // multipart bodies stay in raw
        String path = r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Function<Request, Reply> route = routes.get(path);
        if (route == null && path.contains("/")) route = routes.get(path.substring(0, path.indexOf('/') + 1));
        byte[] out;
        int status = 200;
        if (route == null) {
            status = 404;
            out = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Reply reply;
            synchronized (state) {
                try {
                    reply = route.apply(r);
                } catch (NoSession e) { // as the server answers an expired login
                    reply = fail(1401, "请重新登录");
                }
            }
            boolean html = "text/html".equals(reply.msg), png = "image/png".equals(reply.msg);
            JsonObject env = new JsonObject();
            env.addProperty("code", reply.code);
            env.addProperty("msg", reply.msg);
            if (reply.data != null && !png) {
                env.add("data", reply.data instanceof JsonElement ? (JsonElement) reply.data : gson.toJsonTree(reply.data));
            }
            if (reply.code == -1) env = (JsonObject) reply.data;
            out = png ? (byte[]) reply.data : (html ? reply.data.toString() : env.toString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", png ? "image/png" : (html ? "text/html" : "application/json") + ";charset=UTF-8");
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void acceptIm() {
        while (!im.isClosed()) {
            try {
                Socket s = im.accept();
                Thread t = new Thread(() -> serveIm(s), "standin-im-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * The IM session: one stanza a line; the login iq is accepted, every stanza goes on to RoomRoutes (the rooms' iq),
     * AgoraRoutes (room chat) and HomeRoutes (what the login brings); the user's session ends with its connection.
     */
    private void serveIm(Socket s) {
        try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             OutputStream out = s.getOutputStream()) {
            String line;
            try {
                while ((line = in.readLine()) != null) {
                    if (line.contains("jabber:iq:login")) {
                        out.write("<iq type=\"result\" id=\"login\"/>\n".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                    RoomRoutes.im(this, line, out);
                    AgoraRoutes.im(line);
                    HomeRoutes.im(this, line);
                }
            } finally {
                RoomRoutes.sessions.values().remove(out);
            }
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : HTTP_PORT;
        int imPort = args.length > 1 ? Integer.parseInt(args[1]) : IM_PORT;
        new StandInServer().start(httpPort, imPort);
        System.out.println("stand-in server on 127.0.0.1:" + httpPort + " (HTTP) and :" + imPort + " (IM)");
        Thread.currentThread().join();
    }
}
