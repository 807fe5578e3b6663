package com.draterio.app.message.testsupport;

import static org.junit.Assert.assertTrue;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.ShopBackend;

/**
 * The backend stand-in for one test, answering from a fresh data folder: reply files come from the
 * test's resources (src/test/resources/&lt;folder&gt;/&lt;method&gt;.json) or are written by the test.
 * The app's gateway setting points at it while the test runs; the requests it got are kept.
 */
public class Backend extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private ShopBackend backend;

    @Override
    protected void before() throws Throwable {
        com.draterio.app.mine.testsupport.Fresh.start();
        folder.create();
        backend = ShopBackend.start(0, folder.getRoot().toPath());
        System.setProperty("draterio.gateway", backend.url());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("draterio.gateway");
        folder.delete();
        com.draterio.app.mine.testsupport.Fresh.end();
    }

    /** Serves the reply files of these test resource folders; later folders win. */
    public Backend serve(String... resourceFolders) {
        for (String resourceFolder : resourceFolders) {
            try (Stream<Path> files = Files.list(resourcePath(resourceFolder))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, folder.getRoot().toPath().resolve(file.getFileName().toString()),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return this;
    }

    /** Answers the method with this JSON. */
    public void reply(String method, String json) {
        try {
            Files.write(folder.getRoot().toPath().resolve(method + ".json"), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Holds back the replies to the method's requests until {@link #release}. */
    public void hold(String method) {
        backend.hold(method);
    }

    /** Sends the method's held-back replies. */
    public void release(String method) {
        backend.release(method);
    }

    /** The params (JSON text) of each request the app sent for the method, oldest first. */
    public java.util.List<String> params(String method) {
        return backend.params(method);
    }

    private static Path resourcePath(String resourceFolder) {
        java.net.URL url = Backend.class.getClassLoader().getResource(resourceFolder);
        if (url == null) {
            throw new AssertionError("no test resource folder " + resourceFolder);
        }
        try {
            return Paths.get(url.toURI());
        } catch (java.net.URISyntaxException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's replies arrive on it). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, holds);
    }
}
