/*
 * Opens the sales ranking through its component, the way other parts call it, and checks both the
 * page that call starts and the result of a synchronous call. The shared backend rule serves the
 * onlinemall/salesrank replies to every test here.
 */
package com.draterio.app.salesrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.onlinemall.MallBackend;
import com.draterio.app.onlinemall.Screens;
import com.draterio.app.salesrank.ui.activity.SalesRankActivity;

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
 * The sales ranking (销量排行榜) through its component (CC salesRankComponent/salesRankActivity):
 * one tab per goods label, the first label's ranked goods.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesRankTest {

    @Rule public MallBackend backend = new MallBackend("onlinemall/salesrank");

    @Test
    public void salesRankShowsTheLabelsAndTheRankedGoods() {
        Application app = RuntimeEnvironment.getApplication();
        // The context is the application, so the started activity is recorded on the application's
        // shadow; idling the looper lets the async call start it.
        CC.obtainBuilder("salesRankComponent").setContext(app).setActionName("salesRankActivity").build().callAsync();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SalesRankActivity.class.getName(), started.getComponent().getClassName());

        // The intent the component built is replayed into a real activity so its extras reach the
        // page.
        SalesRankActivity activity = Robolectric.buildActivity(SalesRankActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        MallBackend.await("the ranked goods", () -> Screens.texts(root).contains("Chef knife"));

        List<String> texts = Screens.texts(root);
        // Two labels, a product name and a price from the served replies must all be on screen;
        // the list is printed when any is missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("Kitchen", "Bath", "Cast iron pan", "¥ 159")));
    }

    @Test
    public void aCallerWaitingForTheRankPageIsAnsweredAtOnce() {
        CCResult result = CC.obtainBuilder("salesRankComponent").setContext(RuntimeEnvironment.getApplication())
                .setActionName("salesRankActivity").build().call();
        assertTrue(result.toString(), result.isSuccess());
    }
}
