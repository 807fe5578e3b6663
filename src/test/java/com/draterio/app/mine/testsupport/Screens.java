package com.draterio.app.mine.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
     * screen (a view of no width or height, or one off the screen, takes no tap), the touch going
     * through the window at its middle, where whatever view lies on top takes it.
     */
    public static void tapShown(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        forgetLastTap(view);
        float[] middle = middleOnScreen(view);
        touch(view.getRootView(), middle[0], middle[1], middle[0]);
    }

    /**
     * Swipes across the pager from right to left through its window, as a finger turns a page, and
     * waits for the pager to settle on its page (its scroll runs with the frames, 16 ms of the clock each).
     */
    public static void swipeLeft(ViewPager pager) {
        float[] middle = middleOnScreen(pager);
        touch(pager.getRootView(), middle[0] + pager.getWidth() / 3f, middle[1], middle[0] - pager.getWidth() / 3f);
        int settled = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        Canvas screen = new Canvas(Bitmap.createBitmap(pager.getRootView().getWidth(), pager.getRootView().getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 100 && pager.getScrollX() != settled; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.getRootView().draw(screen); // a frame: the pager's scroll moves on as it is drawn
        }
        assertEquals("the pager settles on page " + pager.getCurrentItem(), settled, pager.getScrollX());
    }

    private static float[] middleOnScreen(View view) {
        View screen = view.getRootView();
        DisplayMetrics real = screen.getResources().getDisplayMetrics();
        screen.measure(View.MeasureSpec.makeMeasureSpec(real.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(real.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, real.widthPixels, real.heightPixels);
        assertTrue(view + " shows with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float[] middle = {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
        assertTrue(view + " has its middle on the " + real.widthPixels + "x" + real.heightPixels + " screen",
                new Rect(0, 0, real.widthPixels, real.heightPixels).contains((int) middle[0], (int) middle[1]));
        return middle;
    }

    /** A finger put down at (from, y), moved to (to, y) in ten steps and lifted. */
    private static void touch(View window, float from, float y, float to) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; from != to && step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * step / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
