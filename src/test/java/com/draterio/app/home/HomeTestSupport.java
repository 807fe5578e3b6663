package com.draterio.app.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.draterio.app.mine.testsupport.Members;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
 * What the home tests share: the backend stand-in answering from a test's own reply folder
 * (src/test/resources/home/&lt;name&gt;), a screen that shows a fragment the way a tab does, and
 * waiting on the main looper for what the replies bring.
 */
final class HomeTestSupport {

    /** A screen tall enough for a page's floors to be laid out at once. */
    static final String TALL_SCREEN = "w360dp-h2400dp";

    private HomeTestSupport() {
    }

    /** The folder the backend answers from: a copy of the test's replies, which a test may change. */
    private static Path served;

    static ShopBackend startBackend(String folder) throws Exception {
        // Each test is a fresh start of the app: the context kept for code without one is this
        // test's application (not the one of an earlier test, with its stored data); no member is
        // logged in (a test logs in after this).
        com.draterio.app.mine.testsupport.Fresh.start();
        Path source = Paths.get(HomeTestSupport.class.getResource("/home/" + folder).toURI());
        served = Files.createTempDirectory("home-" + folder);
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

    static void stopBackend(ShopBackend backend) throws IOException {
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

    /** An activity with the fragment in its content, resumed. */
    static ActivityController<AppCompatActivity> show(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        FrameLayout content = new FrameLayout(controller.get());
        content.setId(View.generateViewId());
        controller.get().setContentView(content);
        controller.get().getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        controller.start().resume().visible();
        return controller;
    }

    /** Runs the main looper until the condition holds (the replies come on OkHttp's threads). */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // The page's own delays (e.g. the comment list's first build) run on the looper's
            // clock: it moves on a little each round.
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

    /**
     * A member is logged in, kept by the login part (loginComponent) as a finished login leaves it.
     * The real component is used, not one registered here: a registration would outlive the test.
     */
    static void logIn(long usrNumId, String token) {
        Members.loggedIn(token, "{\"usr_num_id\":" + usrNumId + ",\"status\":\"0\"}");
    }

    /** No member is logged in. */
    static void logOut() {
        Members.loggedOut();
    }

    /** Replaces a reply (the backend reads it again on each request). */
    static void reply(String method, String json) throws IOException {
        Files.write(served.resolve(method + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The texts of the shown TextViews under the view. */
    static List<String> texts(View root) {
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
