package com.draterio.app.member;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.ShopBackend;

/**
 * What the member tests share: the backend stand-in answering from a test's own reply folder
 * (src/test/resources/member/&lt;name&gt;, copied so a test may change a reply), waiting on the main
 * looper, the activity an activity started, and the texts a screen shows.
 */
public final class MemberTestSupport {

    private static Path served;

    private MemberTestSupport() {
    }

    public static ShopBackend startBackend(String folder) throws Exception {
        com.draterio.app.mine.testsupport.Fresh.start();
        Path source = Paths.get(MemberTestSupport.class.getResource("/member/" + folder).toURI());
        served = Files.createTempDirectory("member-" + folder);
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = served.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        ShopBackend backend = ShopBackend.start(0, served);
        System.setProperty("draterio.gateway", backend.url());
        return backend;
    }

    public static void stopBackend(ShopBackend backend) throws IOException {
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty("draterio.gateway");
        com.draterio.app.mine.testsupport.Fresh.end();
        if (served != null) {
            try (Stream<Path> files = Files.walk(served)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
            served = null;
        }
    }

    /** Replaces a reply (the backend reads it again on each request). */
    public static void reply(String method, String json) throws IOException {
        Files.write(served.resolve(method + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (its clock moving on a little each round) until the condition holds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits for the app (outside any screen) to start an activity and returns that intent. */
    public static Intent awaitStarted(Application app) {
        Intent[] started = new Intent[1];
        await("a screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        await("the next screen of " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    /** The texts of the shown TextViews under the view. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
