package com.draterio.app.mine.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.draterio.app.lib.widget.NoDoubleClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What a user does on the screens under test: taps, reads texts, follows the screen the app opens.
 */
public final class Screens {

    private Screens() {
    }

    /** Taps the view a moment after the last tap (the app ignores double taps). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        forgetLastTap(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A NoDoubleClickListener reads the wall clock, which the looper's does not move: its last tap
     * is taken as over a second ago.
     */
    public static void forgetLastTap(View view) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof NoDoubleClickListener) {
            try {
                Field last = NoDoubleClickListener.class.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(listener, 0);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the view as a finger does: on the screen it shows, laid out at the window's real size
     * (run the test at a phone's size and density), with a size to hit and its middle on the
     * screen (a view of no width or height, or one off the screen, takes no tap).
     */
    public static void tapShown(View view) {
        View screen = view.getRootView();
        DisplayMetrics real = screen.getResources().getDisplayMetrics();
        screen.measure(View.MeasureSpec.makeMeasureSpec(real.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(real.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, real.widthPixels, real.heightPixels);
        assertTrue(view + " shows with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view + " has its middle on the " + real.widthPixels + "x" + real.heightPixels + " screen",
                new Rect(0, 0, real.widthPixels, real.heightPixels)
                        .contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
        tap(view);
    }

    /** The screen the app opened from this one, created and shown with the app's intent. */
    public static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
        Backend.await(type.getSimpleName() + " to open", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The intent of the screen the app opened from this one. */
    public static Intent openedIntent(Activity from) {
        Backend.await("a screen to open", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Closes the screen the way the system does after it finished itself. */
    public static void closeFinished(ActivityController<?> screen) {
        Backend.await(screen.get().getClass().getSimpleName() + " to finish", () -> screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the view out on a phone-sized screen (lists bind their rows then). */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first view of this type in the window (popups sit in the decor view). */
    public static <V extends View> V find(Activity activity, Class<V> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Does what the login captcha page (LoginVerifyPopup) does when the user passes it: hands the app its parameter. */
    public static void passCaptcha(Activity activity) throws Exception {
        Backend.await("the captcha page", () -> find(activity, WebView.class) != null);
        Object page = shadowOf(find(activity, WebView.class)).getJavascriptInterface("loginInterface");
        page.getClass().getMethod("getVerifyResult", String.class)
                .invoke(page, "{\"data\":\"captcha-param\",\"callback\":\"verifyCallback\"}");
    }

    /** The text of the last toast the app showed. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
