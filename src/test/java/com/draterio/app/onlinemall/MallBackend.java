package com.draterio.app.onlinemall;

import static org.junit.Assert.assertTrue;

import com.draterio.app.lib.widget.util.FastClickUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;

/**
 * Starts the backend stand-in on the reply files of src/test/resources/&lt;folder&gt; and points
 * the app's gateway setting at it; {@link #await} runs the main looper until the screen shows
 * what the replies hold.
 */
public class MallBackend extends ExternalResource {

    private final String folder;
    private ShopBackend backend;
    private boolean down;

    public MallBackend(String folder) {
        this.folder = folder;
    }

    @Override
    public void before() throws Throwable {
        com.draterio.app.mine.testsupport.Fresh.start();
        backend = ShopBackend.start(0, resource(folder));
        System.setProperty("draterio.gateway", backend.url());
    }

    @Override
    public void after() {
        if (!down) {
            backend.stop();
        }
        System.clearProperty("draterio.gateway");
        com.draterio.app.mine.testsupport.Fresh.end();
    }

    /** Stops the stand-in: from now on each request fails, as with the network down. */
    public void shutDown() {
        backend.stop();
        down = true;
    }

    /** The params (JSON text) of each request the app sent for the method, oldest first. */
    public java.util.List<String> params(String method) {
        return backend.params(method);
    }

    static Path resource(String folder) throws URISyntaxException {
        URL url = MallBackend.class.getResource("/" + folder);
        if (url == null) {
            throw new IllegalArgumentException("no test resource folder " + folder);
        }
        return Paths.get(url.toURI());
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Lets the clock run until a tap on a list that ignores quick repeats (FastClickUtil: 500 ms
     * after the last counted tap) counts again (each test starts with no recent tap: Fresh).
     */
    public static void awaitTapCounts() {
        long step = 500;
        while (FastClickUtil.isFastClick()) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            step *= 2;
        }
        // the check above counted as a tap itself
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
