/*
 * Checks two edge cases of the sales ranking, each against its own reply folder: a label with no
 * ranked goods, and a product whose style has no details. The backend is started and stopped by
 * hand in try/finally, so it is torn down even when a wait times out.
 */
package com.draterio.app.salesrank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.onlinemall.MallBackend;
import com.draterio.app.onlinemall.Screens;
import com.draterio.app.salesrank.ui.activity.SalesRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sales ranking's rules: a label without ranked goods says so; a tapped product whose style
 * has no details is reported as no longer sold.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesRankRulesTest {

    /**
     * Builds the ranking page with an explicit intent, runs it to resumed and returns its window's
     * root view for text searches.
     */
    private View open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesRankActivity.class);
        return Robolectric.buildActivity(SalesRankActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void labelWithoutRankedGoodsSaysSo() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/salesrank_empty");
        backend.before();
        try {
            View root = open();
            MallBackend.await("the empty label", () -> Screens.texts(root).contains("暂无排行数据"));
        } finally {
            backend.after();
        }
    }

    @Test
    public void productWithoutDetailsIsReportedAsNoLongerSold() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/salesrank_rules");
        backend.before();
        try {
            View root = open();
            MallBackend.await("the ranked goods", () -> Screens.texts(root).contains("Retired hose"));
            // The click goes to the text's parent, the row that holds it, not to the text itself.
            TextView product = Screens.findText(root, "Retired hose");
            ((View) product.getParent()).performClick();

            // Waits for any toast first, so the equality check below sees the one the tap
            // produced.
            MallBackend.await("the answer about the product", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.after();
        }
    }
}
