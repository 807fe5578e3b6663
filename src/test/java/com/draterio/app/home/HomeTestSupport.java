package com.draterio.app.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    static ShopBackend startBackend(String folder) throws Exception {
        ShopBackend backend = ShopBackend.start(0, replies(folder));
        System.setProperty("draterio.gateway", backend.url());
        return backend;
    }

    static void stopBackend(ShopBackend backend) {
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty("draterio.gateway");
    }

    static Path replies(String folder) throws URISyntaxException {
        return Paths.get(HomeTestSupport.class.getResource("/home/" + folder).toURI());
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
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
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
