/*
 * Opens the luck bag detail through the luck_bag CC call with event code LB1 and checks the buying
 * tip and buy button taken from the koc/luckbag replies. The second test holds the detail reply
 * back while tapping buy, the info row and share, then releases it. It shows the page still loads
 * and shows the tip after taps made before any data arrived.
 */
package com.draterio.app.koc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.draterio.app.koc.luckbag.activity.LuckBagActivityDetailActivity;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The luck bag, opened the way the app opens it (kocComponent/luck_bag with the event code, link
 * 125): the buying tip and buy button of xdl.app.raffle.luckyBag.event.detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckBagTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void luckBagShowsTheBuyingTipOfTheReply() {
        backend.serve("koc/luckbag");

        CC.obtainBuilder("kocComponent").setContext(app).setActionName("luck_bag")
                .addParam("activityCode", "LB1").build().callAsync();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // The activity is built from this intent, so the event code has to arrive as its
        // activityCode extra.
        assertEquals(LuckBagActivityDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("LB1", started.getStringExtra("activityCode"));

        LuckBagActivityDetailActivity activity =
                Robolectric.buildActivity(LuckBagActivityDetailActivity.class, started).setup().get();
        View tipBar = activity.findViewById(R.id.rl_tip);
        // The tip bar turns visible only once the detail reply is shown, which makes it the signal
        // to read the texts.
        Backend.await("the luck bag", () -> tipBar.getVisibility() == View.VISIBLE);

        assertEquals("今日还可购买2个", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("立即购买", ((TextView) activity.findViewById(R.id.tv_buy)).getText().toString());
    }

    @Test
    public void tapsOnBuyRulesAndShareBeforeTheLuckBagLoadsLeaveThePageUp() {
        backend.serve("koc/luckbag");
        // hold keeps the detail reply back until release, so the taps below hit a page with no
        // data yet.
        backend.hold("xdl.app.raffle.luckyBag.event.detail");
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("luck_bag")
                .addParam("activityCode", "LB1").build().callAsync();
        ShadowLooper.idleMainLooper();
        LuckBagActivityDetailActivity activity = Robolectric.buildActivity(LuckBagActivityDetailActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();

        // Each of these taps comes before any data. None of them may close the page or stop the
        // later load.
        Screens.tap(activity.findViewById(R.id.tv_buy));
        Screens.tap(activity.findViewById(R.id.ll_koc_info));
        Screens.tap(activity.findViewById(R.id.tv_share));
        backend.release("xdl.app.raffle.luckyBag.event.detail");
        View tipBar = activity.findViewById(R.id.rl_tip);
        // After release the same tip must appear as in the first test.
        Backend.await("the luck bag", () -> tipBar.getVisibility() == View.VISIBLE);
        assertEquals("今日还可购买2个", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
    }
}
