package com.draterio.app.spike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.lib.widget.util.LwSpikeUtil;
import com.draterio.app.onlinemall.MallBackend;
import com.draterio.app.onlinemall.Screens;
import com.draterio.app.spike.ui.activity.SpikeHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The flash-sale home (限时秒杀) opened the way the home's seckill floors open it (CC
 * spikeComponent/spikeActivity, LwSpikeUtil): one tab per session, the first session's goods in
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SpikeHomeTest {

    @Rule public MallBackend backend = new MallBackend("onlinemall/spike");

    @Test
    public void spikeHomeShowsTheSessionsAndTheirGoods() {
        Application app = RuntimeEnvironment.getApplication();
        LwSpikeUtil.openSpikeHome(app, "");
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SpikeHomeActivity.class.getName(), started.getComponent().getClassName());

        SpikeHomeActivity activity = Robolectric.buildActivity(SpikeHomeActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        // each session's page asks for its own hour: the first session's goods, with what was sold, on its own page
        MallBackend.await("the first session's goods", () -> Screens.texts(page(activity, "2026-12-13 10:00:00"))
                .containsAll(List.of("Rice cooker", "已抢20/50", "Kettle", "已抢8件")));

        List<String> texts = Screens.texts(root);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getCount());
        assertTrue(texts.toString(), texts.containsAll(List.of("10:00", "抢购中", "14:00", "即将开始")));
    }

    /** The page of the session of that hour (an empty view until the pager has made it). */
    private static View page(SpikeHomeActivity activity, String hour) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getArguments() != null
                    && hour.equals(fragment.getArguments().getString("selectHour"))) {
                return fragment.getView();
            }
        }
        return new View(activity);
    }
}
