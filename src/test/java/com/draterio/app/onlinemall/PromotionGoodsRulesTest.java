/*
 * Calls OnlineMallComponent's promSuitableGood action from a bare AppCompatActivity as the calling
 * page, then checks what that page starts and what any dialog does. Tests that need server replies
 * create a MallBackend by hand and call before() and after() around the body, so each can load its
 * own reply set. after() sits in finally, so a failing assertion still tears the backend down.
 * Waits go through MallBackend.await with a condition, because the page to start depends on a
 * later lookup.
 */
package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.onlinemall.suitable.allgoods.MallApplyAllGoods;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The promotion branches of OnlineMallComponent/promSuitableGood: a promotion without listed
 * goods shows all the goods it applies to; a call without a promotion or a failed lookup opens
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionGoodsRulesTest {

    /**
     * A bare activity, resumed, used as the calling context so that the activities and dialogs it
     * starts can be read from its shadow.
     */
    private AppCompatActivity order() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * param is the promotion as a JSON string. call() returns without waiting for the page, which
     * is why callers poll afterwards.
     */
    private void promSuitableGood(AppCompatActivity from, String param) {
        CC.obtainBuilder("OnlineMallComponent").setContext(from).setActionName("promSuitableGood")
                .addParam("param", param).build().call();
    }

    @Test
    public void promotionWithoutListedGoodsShowsAllTheGoodsItAppliesTo() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/suitable_all");
        backend.before();
        try {
            AppCompatActivity order = order();
            // A reserved number with no listed goods takes the all-goods branch; name and qbarcode
            // travel with it.
            promSuitableGood(order, "{\"reservedNo\":\"77\",\"name\":\"Any 2 for 30\",\"qbarcode\":\"Q77\"}");
            // peek leaves the intent in place, so the next line's getNextStartedActivity still
            // returns it.
            MallBackend.await("the goods page", () -> Shadows.shadowOf(order).peekNextStartedActivity() != null);
            Intent started = Shadows.shadowOf(order).getNextStartedActivity();
            assertEquals(MallApplyAllGoods.class.getName(), started.getComponent().getClassName());
            // The all-goods page must be told it was opened for promCashGood through TypeChannel.
            assertEquals("promCashGood", new Gson().fromJson(started.getStringExtra("param"), MallSuitablePar.class).TypeChannel);

            // The goods page is built from the started intent, so it receives the promotion
            // through the same extras.
            MallApplyAllGoods page = Robolectric.buildActivity(MallApplyAllGoods.class, started).setup().get();
            View root = page.getWindow().getDecorView();
            MallBackend.await("the applicable goods", () -> Screens.texts(root).contains("Bamboo towel"));
            // The promotion's name from the param must also appear as a label on the page.
            MallBackend.await("the promotion's label", () -> Screens.texts(root).contains("Any 2 for 30"));
        } finally {
            // Runs whether the body passed or threw, so the next test starts without this reply
            // set.
            backend.after();
        }
    }

    @Test
    public void callWithoutAPromotionOpensNothing() {
        AppCompatActivity order = order();

        // No reservedNo, so the action must return without starting a lookup or a page.
        promSuitableGood(order, "{\"name\":\"no reserved number\"}");

        Dialog loading = ShadowDialog.getLatestDialog();
        // Checked right after the synchronous call; a null dialog means none was ever shown, which
        // also passes.
        assertFalse("still loading", loading != null && loading.isShowing());
        assertNull(Shadows.shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void failedPromotionLookupOpensNothing() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/no_replies");
        backend.before();
        try {
            AppCompatActivity order = order();
            promSuitableGood(order, "{\"reservedNo\":\"77\"}");
            // Read straight after the call, so it is the dialog the action showed for the lookup.
            Dialog loading = ShadowDialog.getLatestDialog();
            // Its closing marks that the failed lookup has been handled; only after that does
            // "nothing started" mean anything.
            MallBackend.await("the lookup's answer", () -> !loading.isShowing());

            assertNull(Shadows.shadowOf(order).getNextStartedActivity());
        } finally {
            backend.after();
        }
    }
}
