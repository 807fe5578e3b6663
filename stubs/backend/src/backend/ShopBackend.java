// Stand-in for the shop's backend gateway, a host program that is not rebuilt. It takes the
// gateway form the app sends (app_key, method, sign, params in Base64, timestamp), checks the sign
// the way lib.network.NetworkHelper makes it (lower-case hex MD5 of params + app_key + timestamp
// + method) and answers each method with the JSON file <method>.json of its data folder, "{{base}}"
// in it replaced by this server's own address. A form without those fields, a bad sign or a method with
// no file gets the gateway's error reply: {"code":<negative>,"message":…,"full_message":…}.
// GET /files/<name> serves the file files/<name> of the data folder (the images the replies name).
// A test can hold back a method's replies (hold) until it lets them go (release).
//
// Start: java -Dbackend.port=8090 -Dbackend.data=stubs/backend/data stubs/backend/src/backend/ShopBackend.java
// (both settings optional, these are the defaults). Tests start it with ShopBackend.start(0, folder).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShopBackend {

    public static final int CODE_MISSING_FIELD = -10000;
    public static final int CODE_BAD_SIGN = -10001;
    public static final int CODE_UNKNOWN_METHOD = -10002;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path data;
    /** Each accepted request: its method and its params (decoded), in the order they came. */
    private final List<String[]> requests = new CopyOnWriteArrayList<>();
    /** How many requests (of any kind) came in. */
    private final AtomicInteger exchanges = new AtomicInteger();
    /** The methods whose replies are held back, each until its release. */
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    private ShopBackend(int port, Path data) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one), answering from the given data folder. */
    public static ShopBackend start(int port, Path data) throws IOException {
        return new ShopBackend(port, data);
    }

    /** http://127.0.0.1:<port>, the value for the app's setting draterio.gateway. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The params (decoded JSON text) of each request this server took for the method, oldest first. */
    public List<String> params(String method) {
        List<String> params = new ArrayList<>();
        for (String[] request : requests) {
            if (request[0].equals(method)) {
                params.add(request[1]);
            }
        }
        return params;
    }

    /** Holds back the replies to the method's requests (as a slow network would) until {@link #release}. */
    public void hold(String method) {
        held.put(method, new CountDownLatch(1));
    }

    /** Sends the method's held-back replies (the reply file as it is then) and holds no more. */
    public void release(String method) {
        CountDownLatch latch = held.remove(method);
        if (latch != null) {
            latch.countDown();
        }
    }

    /** Stops once no request has come for a moment (two seconds at most), so requests in flight get their replies. */
    public void stop() {
        long end = System.currentTimeMillis() + 2000;
        int seen;
        do {
            seen = exchanges.get();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        } while (seen != exchanges.get() && System.currentTimeMillis() < end);
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("backend.port", "8090"));
        Path folder = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
        ShopBackend backend = start(port, folder);
        System.out.println("backend stand-in on " + backend.url() + ", data folder " + backend.data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchanges.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
                Path file = inFolder(data.resolve("files"), path.substring("/files/".length()));
                if (file == null || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                }
                return;
            }
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String reply = answer(form);
            send(exchange, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String answer(Map<String, String> form) throws IOException {
        String method = form.get("method");
        for (String field : new String[]{"app_key", "method", "sign", "params", "timestamp"}) {
            if (form.get(field) == null) {
                return log(method, error(CODE_MISSING_FIELD, "missing " + field));
            }
        }
        String expected = md5(form.get("params") + form.get("app_key") + form.get("timestamp") + method);
        if (!expected.equals(form.get("sign"))) {
            return log(method, error(CODE_BAD_SIGN, "sign check failed"));
        }
        try {
            byte[] params = Base64.getDecoder().decode(form.get("params"));
            requests.add(new String[]{method, new String(params, StandardCharsets.UTF_8)});
        } catch (IllegalArgumentException e) {
            return log(method, error(CODE_MISSING_FIELD, "params is not Base64"));
        }
        CountDownLatch hold = held.get(method);
        if (hold != null) {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Path file = inFolder(data, method + ".json");
        if (file == null || !Files.isRegularFile(file)) {
            return log(method, error(CODE_UNKNOWN_METHOD, "unknown method " + method));
        }
        return log(method, Files.readString(file, StandardCharsets.UTF_8).replace("{{base}}", url()));
    }

    private static String log(String method, String reply) {
        System.out.println("backend: " + method + " -> " + (reply.length() > 120 ? reply.substring(0, 120) + "…" : reply));
        return reply;
    }

    /** The file of that name directly inside the folder, or null if the name leads elsewhere. */
    private static Path inFolder(Path folder, String name) {
        Path file = folder.resolve(name).normalize();
        return file.getParent() != null && file.getParent().equals(folder.normalize()) ? file : null;
    }

    private static String error(int code, String message) {
        String text = message.replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"code\":" + code + ",\"message\":\"" + text + "\",\"full_message\":\"" + text + "\"}";
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
