/*
 * Runs a real HTTP server on a free loopback port for the tests and points the SDK at it through a
 * system property. Tests register a reply file per path with reply and read the requests as "path
 * body" strings. hold keeps every answer waiting on a latch until release. close releases any held
 * answers, stops the server and repoints the SDK at a port where nothing listens, so later
 * requests fail to connect instead of reaching a stopped server.
 */
package cj.mobile;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import cj.mobile.utils.HttpCommon;

/**
 * The ad server for the tests, on loopback: each path answers with the reply file the test names
 * (src/test/resources/adsdk); an unknown path answers 404. Requests are kept as "path body".
 */
final class AdServer implements AutoCloseable {
    /**
     * Written on the server's handler threads and read by the tests, hence a copy-on-write list;
     * entries keep arrival order.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;
    /**
     * A latch with count zero lets every answer go at once; hold swaps in a count-one latch. The
     * field is volatile so handler threads see the swap.
     */
    private volatile CountDownLatch held = new CountDownLatch(0);

    AdServer() throws IOException {
        // Port 0 lets the system pick a free port, so servers of different tests don't clash.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Drops the leading slash: /sdk/ad is stored as sdk/ad, the form that reply and
            // received use.
            String path = exchange.getRequestURI().getPath().substring(1);
            // The request is recorded before the wait on the latch, so a held request already
            // shows in requests.
            requests.add(path + " " + read(exchange.getRequestBody()));
            try {
                // Handler threads wait here while a hold is on. An interrupt ends the wait, and
                // the answer still goes out.
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String reply = replies.get(path);
            byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body; an unknown path gets a 404 with an
            // empty body.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HttpCommon.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    AdServer reply(String path, String replyFile) throws IOException {
        replies.put(path, resource(replyFile));
        return this;
    }

    /** Holds every answer until release(), so a page can settle before its answer comes. */
    AdServer hold() {
        // Only answers that reach the wait after this call are held. A hold after release holds
        // again, since a new latch is made.
        held = new CountDownLatch(1);
        return this;
    }

    void release() {
        held.countDown();
    }

    boolean received(String path) {
        for (String r : requests) {
            // The trailing space keeps content/mbti from matching a content/mbti/result request.
            if (r.startsWith(path + " ")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        release();
        server.stop(0);
        pointAtNothing();
    }

    /** Points the SDK at a loopback port where nothing listens. */
    static void pointAtNothing() {
        // The socket closes when the try ends, so nothing listens on the port it got and
        // connections there are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(HttpCommon.HOST_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String resource(String name) throws IOException {
        // Reply files are read from /adsdk on the test classpath.
        try (InputStream in = AdServer.class.getResourceAsStream("/adsdk/" + name)) {
            if (in == null) {
                throw new IOException("no reply file " + name);
            }
            return read(in);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies the stream to its end and decodes the bytes as UTF-8.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
