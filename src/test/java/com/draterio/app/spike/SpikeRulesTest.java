/*
 * Opens the flash-sale home against a different canned MallBackend data set in each test, and
 * checks what it shows when there are no sessions and when an item has sold out. Each test builds
 * its backend by hand rather than through a rule, because the data set differs per test. It calls
 * before and after around the body in try/finally, so the next test does not see this one's
 * replies.
 */
package com.draterio.app.spike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.draterio.app.onlinemall.MallBackend;
import com.draterio.app.onlinemall.Screens;
import com.draterio.app.spike.ui.activity.SpikeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The flash-sale home's rules: no session shows the empty page; goods whose limit is sold say the
 * sale is over.
 */
@RunWith(RobolectricTestRunner.class)
public class SpikeRulesTest {

    /**
     * Opened with a bare Intent carrying no extras; setup takes the activity through create, start
     * and resume.
     */
    private SpikeHomeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpikeHomeActivity.class);
        return Robolectric.buildActivity(SpikeHomeActivity.class, intent).setup().get();
    }

    @Test
    public void noSessionShowsTheEmptyPage() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/spike_empty");
        backend.before();
        try {
            SpikeHomeActivity activity = open();
            View empty = activity.findViewById(R.id.tv_empty);
            // Polls because the empty view only shows once the session reply has been handled.
            MallBackend.await("the empty page", () -> empty.getVisibility() == View.VISIBLE);

            // With no sessions, the pager and its tab indicator are both hidden, not just left
            // blank.
            assertEquals(View.GONE, activity.findViewById(R.id.vp).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.magic_indicator).getVisibility());
        } finally {
            backend.after();
        }
    }

    @Test
    public void goodsWithTheirLimitSoldSayTheSaleIsOver() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/spike_sold_out");
        backend.before();
        try {
            View root = open().getWindow().getDecorView();
            // Waits for the goods name first, so the checks below do not run against a list that
            // has not been filled yet.
            MallBackend.await("the goods", () -> Screens.texts(root).contains("Sold out fan"));

            // The screen texts serve as the failure message, so a miss shows what was on screen;
            // 5/5 is a sold count that has reached its limit.
            assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(
                    java.util.List.of("今日秒杀售罄 恢复原价", "已抢5/5")));
        } finally {
            backend.after();
        }
    }
}
