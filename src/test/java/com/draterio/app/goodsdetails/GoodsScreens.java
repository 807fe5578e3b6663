package com.draterio.app.goodsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draterio.app.mine.testsupport.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the goods and store tests share: the screen a call started, the texts a screen shows.
 */
public final class GoodsScreens {

    private GoodsScreens() {
    }

    /**
     * Animations end at once, as with the system's "animations off" setting. Each frame moves the
     * test clock on, so the goods page's barrage (sent again for ever) would keep the looper busy
     * for ever while its items fly.
     */
    public static void animationsOff() {
        ValueAnimator.setDurationScale(0f);
    }

    /** The texts of the views added to the group from now on (e.g. barrage items flying in). */
    public static List<String> textsAddedTo(ViewGroup group) {
        List<String> added = new ArrayList<>();
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                collect(child, added);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /** The activity of this type that the host started last, created and resumed. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Backend.await(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lays the view out on a 1080 x 4000 px screen, so that lists bind their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The texts of the shown TextViews under the view (laid out first). */
    public static List<String> texts(View root) {
        layout(root);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** True when a shown TextView under the view holds this text (or a text containing it). */
    public static boolean shows(View root, String text) {
        for (String shown : texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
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
