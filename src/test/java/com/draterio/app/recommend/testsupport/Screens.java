package com.draterio.app.recommend.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens as the app opens them: the activity an action started, laid out on a phone-sized
 * window, and the words it shows.
 */
public final class Screens {

    private Screens() {
    }

    /** The activity of this type the host started (waits for it), created, started and resumed. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Backend.await(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        layout(controller.get().getWindow().getDecorView());
        return controller.get();
    }

    /** The next activity started from the application (a CC call without an activity). */
    public static <T extends Activity> T startedFromApp(Class<T> type) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Backend.await(type.getSimpleName() + " to be started", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        layout(controller.get().getWindow().getDecorView());
        return controller.get();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Taps the shown words the way a finger does: at their place in the window, where whatever
     * view lies on top takes the touch.
     */
    public static void tap(View root, String words) {
        layout(root.getRootView());
        TextView shown = shownText(root, words);
        assertNotNull("no shown \"" + words + "\"", shown);
        tap(shown);
    }

    /**
     * Taps the middle of the view through its window (it must have a size a finger can hit), a
     * moment after what came before (a popup has slid in by then).
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View window = view.getRootView();
        layout(window);
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " measures " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** A finger drags straight up or down at x from fromY to toY (window pixels), then stops and lifts. */
    public static void drag(View root, int x, int fromY, int toY) {
        View window = root.getRootView();
        layout(window);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE,
                    x, fromY + (toY - fromY) * step / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, toY, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper();
        layout(window);
    }

    /**
     * A finger drags the page's header (app_bar) up until it is gone; the title over it
     * (title_trans_container) is then faded in whole and returned.
     */
    public static View titleOnceHeaderDraggedAway(Activity page) {
        com.google.android.material.appbar.AppBarLayout header = page.findViewById(com.draterio.app.R.id.app_bar);
        for (int drag = 0; drag < 4 && header.getTop() > -header.getTotalScrollRange(); drag++) {
            drag(page.getWindow().getDecorView(), 540, 1000, 100);
        }
        Backend.await("the header gone", () -> header.getTop() == -header.getTotalScrollRange());
        View title = page.findViewById(com.draterio.app.R.id.title_trans_container);
        assertEquals(1f, title.getAlpha(), 0.01f);
        return title;
    }

    private static TextView shownText(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = shownText(group.getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, laid out first. */
    public static List<String> texts(View root) {
        layout(root.getRootView());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Whether a shown text under the view with these words is seen whole in the window (not cut, not out of it). */
    public static boolean seenWhole(View root, String words) {
        layout(root.getRootView());
        return seenWhole(root, words, new android.graphics.Rect());
    }

    private static boolean seenWhole(View view, String words, android.graphics.Rect seen) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (seenWhole(((ViewGroup) view).getChildAt(i), words, seen)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a shown text under the view contains the words. */
    public static boolean shows(View root, String words) {
        for (String text : texts(root)) {
            if (text.contains(words)) {
                return true;
            }
        }
        return false;
    }
}
