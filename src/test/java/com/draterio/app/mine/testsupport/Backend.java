package com.draterio.app.mine.testsupport;

import static org.junit.Assert.assertTrue;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;

/**
 * The backend stand-in for one test, answering from a fresh data folder: reply files come from
 * the test's resources (src/test/resources/&lt;folder&gt;/&lt;method&gt;.json) or are written by the
 * test. The app's gateway setting points at it while the test runs.
 */
public class Backend extends ExternalResource {


    private final TemporaryFolder folder = new TemporaryFolder();
    private ShopBackend backend;

    @Override
    protected void before() throws Throwable {
        Fresh.start();
        folder.create();
        backend = ShopBackend.start(0, folder.getRoot().toPath());
        System.setProperty("draterio.gateway", backend.url());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("draterio.gateway");
        folder.delete();
        Fresh.end();
    }

    /** Serves the reply files (&lt;method&gt;.json) and pictures (files/) of these test resource folders; later folders win. */
    public Backend serve(String... resourceFolders) {
        for (String resourceFolder : resourceFolders) {
            Path source = resourcePath(resourceFolder);
            try (java.util.stream.Stream<Path> files = Files.walk(source)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = folder.getRoot().toPath().resolve(source.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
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

    /** The method gets the gateway's error reply from now on. */
    public void forget(String method) {
        try {
            Files.deleteIfExists(folder.getRoot().toPath().resolve(method + ".json"));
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
            return java.nio.file.Paths.get(url.toURI());
        } catch (java.net.URISyntaxException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until no request is on its way (the network component's client has
     * none running or queued, and no CC worker is passing a reply through a call's interceptors),
     * then once more. A request not yet sent is not waited for: right after a tap it returns before
     * the tap's reply most times, so there a test waits for a sign on screen.
     */
    public static void awaitReplies() {
        okhttp3.Dispatcher calls;
        try {
            java.lang.reflect.Field client = com.draterio.app.lib.network.NetworkComponent.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        await("the replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && !ccWorkerBusy());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Whether a CC worker thread runs (a call with interceptors, answered, on its way to its
     * callback); one waiting for its answer or for a next call does not count.
     */
    private static boolean ccWorkerBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if (thread.getName().startsWith("CC-worker-")
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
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
