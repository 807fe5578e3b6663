package com.lxj.xpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XPopupTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    /** A centre popup that records its own create / dismiss hooks. */
    private class RecordingPopup extends CenterPopupView {
        RecordingPopup(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            events.add("create");
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            events.add("dismiss");
        }
    }

    private final SimpleCallback callback = new SimpleCallback() {
        @Override
        public void onShow() {
            events.add("cb-show");
        }

        @Override
        public void onDismiss() {
            events.add("cb-dismiss");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void shownPopupSitsOverTheActivityUntilDismissedThenReportsIt() {
        BasePopupView popup = new XPopup.Builder(activity).setPopupCallback(callback)
                .asCustom(new RecordingPopup(activity)).show();
        idle(500);

        assertSame(activity.getWindow().getDecorView(), popup.getParent());
        assertTrue(popup.isShow());
        assertEquals(List.of("create", "cb-show"), events);

        popup.dismiss();
        idle(500);

        assertNull(popup.getParent());
        assertTrue(popup.isDismiss());
        assertEquals(List.of("create", "cb-show", "dismiss", "cb-dismiss"), events);

        // shown again: the content is not created twice
        popup.show();
        idle(500);
        assertEquals(List.of("create", "cb-show", "dismiss", "cb-dismiss", "cb-show"), events);
    }

    @Test
    public void backClosesThePopupUnlessTheBuilderForbidsIt() {
        BasePopupView closable = new XPopup.Builder(activity).asCustom(new RecordingPopup(activity)).show();
        idle(500);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertTrue(closable.isDismiss());
        assertFalse(activity.isFinishing());

        BasePopupView forced = new XPopup.Builder(activity).dismissOnBackPressed(false)
                .asCustom(new RecordingPopup(activity)).show();
        idle(500);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertTrue(forced.isShow());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void confirmButtonCallsTheListenerAndClosesTheDialog() {
        ConfirmPopupView confirm = new XPopup.Builder(activity).asConfirm("title", "message",
                () -> events.add("confirm"), () -> events.add("cancel"));
        confirm.show();
        idle(500);

        View button = confirm.findViewById(R.id.tv_confirm);
        assertTrue(button.performClick());
        idle(500);

        assertEquals(List.of("confirm"), events);
        assertTrue(confirm.isDismiss());
        assertEquals(0, countPopups((ViewGroup) activity.getWindow().getDecorView()));
    }

    private static int countPopups(ViewGroup decor) {
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof BasePopupView) {
                n++;
            }
        }
        return n;
    }
}
