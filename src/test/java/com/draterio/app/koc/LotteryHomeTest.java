package com.draterio.app.koc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.draterio.app.koc.lottery.activity.LotteryHomeActivity;
import com.draterio.app.mine.testsupport.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ichiban (一番赏) home, opened the way the app opens it (kocComponent/lottery, link 126): one goods
 * page per category of xdl.app.ichiban.cat.list, with the reply's bottom tip.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryHomeTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lotteryHomeShowsTheCategoriesOfTheReply() {
        backend.serve("koc/lottery");

        CC.obtainBuilder("kocComponent").setContext(app).setActionName("lottery").build().callAsync();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LotteryHomeActivity.class.getName(), started.getComponent().getClassName());

        LotteryHomeActivity activity = Robolectric.buildActivity(LotteryHomeActivity.class, started).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_goods);
        Backend.await("the categories", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);

        TextView tip = activity.findViewById(R.id.tv_bottom_tip);
        assertEquals("理性消费，适度娱乐", tip.getText().toString());
    }
}
