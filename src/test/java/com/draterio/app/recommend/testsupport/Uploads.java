package com.draterio.app.recommend.testsupport;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The upload stand-in for one test: an object store on this machine that takes each PUT
 * (path-style /&lt;bucket&gt;/&lt;key&gt;) and keeps its path and size. The app's upload setting
 * "draterio.oss" points at it while the test runs.
 */
public class Uploads extends ExternalResource {

    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<Integer> sizes = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws Throwable {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int size = 0;
            try (InputStream body = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = body.read(buffer)) > 0; ) {
                    size += n;
                }
            }
            if ("PUT".equals(exchange.getRequestMethod())) {
                paths.add(exchange.getRequestURI().getPath());
                sizes.add(size);
            }
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(size) + "\"");
            exchange.getResponseHeaders().add("x-oss-request-id", "upload-" + paths.size());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("draterio.oss", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    protected void after() {
        System.clearProperty("draterio.oss");
        server.stop(0);
    }

    /** The paths of the objects put, oldest first. */
    public List<String> paths() {
        return paths;
    }

    /** The byte counts of the objects put, oldest first. */
    public List<Integer> sizes() {
        return sizes;
    }
}
