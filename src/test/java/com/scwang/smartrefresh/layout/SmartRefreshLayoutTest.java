package com.scwang.smartrefresh.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    private SmartRefreshLayout layout;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SmartRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshes++;
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loads++;
            }
        });
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10f;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void autoRefreshCallsOnRefreshOnceUntilTheRefreshIsFinished() {
        assertTrue(layout.autoRefresh());
        assertFalse("already refreshing", layout.autoRefresh());
        idle(10);
        assertEquals(1, refreshes);

        layout.finishRefresh();
        idle(500);
        assertTrue(layout.autoRefresh());
        idle(10);
        assertEquals(2, refreshes);
    }

    @Test
    public void pullingDownFarEnoughRefreshesAndAShortPullDoesNot() {
        float density = layout.getResources().getDisplayMetrics().density;
        drag(10, 10 + 30 * density);        // 15dp of travel after the drag rate: short of the header
        idle(500);
        assertEquals(0, refreshes);

        drag(10, 10 + 300 * density);
        idle(500);
        assertEquals(1, refreshes);
    }

    @Test
    public void noMoreDataStopsPullUpLoadingUntilReset() {
        float density = layout.getResources().getDisplayMetrics().density;
        drag(400 * density, 100 * density);
        idle(500);
        assertEquals(1, loads);

        layout.finishLoadMoreWithNoMoreData();
        idle(500);
        drag(400 * density, 100 * density);
        idle(500);
        assertEquals(1, loads);

        layout.resetNoMoreData();
        drag(400 * density, 100 * density);
        idle(500);
        assertEquals(2, loads);
    }
}
