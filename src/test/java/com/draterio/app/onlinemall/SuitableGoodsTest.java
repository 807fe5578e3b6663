/*
 * Calls promSuitableGood with a reserved number and a level description from a bare activity, then
 * checks the page it starts and what that page shows. The rule loads the onlinemall/suitable
 * replies for each test. The second test calls the action twice in a row and checks the loading
 * dialogs: each call shows its own, and both must be gone once the two pages have started.
 */
package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.onlinemall.suitable.coupon.MallSuitableActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The goods a promotion applies to, as the order page opens them (CC
 * OnlineMallComponent/promSuitableGood with the promotion's reserved number): the promotion's goods
 * are looked up and shown under its description.
 */
@RunWith(RobolectricTestRunner.class)
public class SuitableGoodsTest {

    /**
     * Public rule field, so each test gets this reply set set up and torn down around it.
     */
    @Rule public MallBackend backend = new MallBackend("onlinemall/suitable");

    @Test
    public void promotionShowsTheGoodsItAppliesTo() {
        AppCompatActivity order = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // levelDescription is the text the goods page is expected to show as the promotion's
        // description.
        CC.obtainBuilder("OnlineMallComponent")
                .setContext(order)
                .setActionName("promSuitableGood")
                .addParam("param", "{\"reservedNo\":\"88\",\"levelDescription\":\"Buy 2 get 10% off\"}")
                .build().call();
        // Polls until the lookup has finished and a page has started; peek leaves the intent for
        // the next line.
        MallBackend.await("the goods page", () -> Shadows.shadowOf(order).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(MallSuitableActivity.class.getName(), started.getComponent().getClassName());

        MallSuitableActivity page = Robolectric.buildActivity(MallSuitableActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        // Waiting on one known good makes sure the list has loaded before the whole text set is
        // read.
        MallBackend.await("the promotion's goods", () -> Screens.texts(root).contains("Lavender soap"));

        // Read once after the wait, so both checks below look at the same snapshot.
        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.contains("Buy 2 get 10% off"));
        // Only goods on sale are listed.
        assertFalse(texts.toString(), texts.contains("Rose soap"));
    }

    @Test
    public void twoPromotionsOpenedOneAfterTheOtherLeaveNoLoadingOnScreen() {
        AppCompatActivity order = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the second promotion is asked for before the first one's reply comes back
        for (int i = 0; i < 2; i++) {
            // Both calls go out back to back, so each must handle its own lookup and loading
            // dialog.
            CC.obtainBuilder("OnlineMallComponent")
                    .setContext(order)
                    .setActionName("promSuitableGood")
                    .addParam("param", "{\"reservedNo\":\"88\",\"levelDescription\":\"Buy 2 get 10% off\"}")
                    .build().call();
        }
        // A one-element array lets the lambda add to the count. getNextStartedActivity consumes
        // each intent, so the total builds up across polls and no start is counted twice.
        int[] pages = {0};
        MallBackend.await("both goods pages", () -> {
            while (Shadows.shadowOf(order).getNextStartedActivity() != null) pages[0]++;
            // The count must reach exactly two, one started page per call.
            return pages[0] == 2;
        });

        // getShownDialogs lists every dialog shown so far, closed ones included, which is why each
        // one's isShowing is checked.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Two dialogs, not one reused one: each call shows its own.
        assertEquals("a loading dialog for each promotion", 2, shown.size());
        for (Dialog loading : shown) {
            assertFalse("a loading dialog stays on screen", loading.isShowing());
        }
    }
}
