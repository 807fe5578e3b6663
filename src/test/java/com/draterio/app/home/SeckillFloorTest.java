/*
 * Checks on a 360x640 dp screen, drawn with native graphics, that the home fragment from the
 * component call shows the seckill goods and lays out each expected price text at a visible,
 * non-zero size. The test starts a backend with the seckill replies and tearDown stops it. The
 * fragment is shown through HomeTestSupport, and polls then wait first for a goods name and then
 * for each price in turn. shownWithASize walks the window's view tree for each check.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.ShopBackend;

/** The home tab's seckill floor in three columns, on a phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SeckillFloorTest {

    /**
     * Assigned only inside the test body, so tearDown receives whatever was started, or null if
     * the test failed before the start.
     */
    private ShopBackend backend;

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.stopBackend(backend);
    }

    /** Each goods shows its name and, under it, its seckill price (and the price it was, struck). */
    @Test
    public void threeColumnGoodsShowTheirSeckillPrice() throws Exception {
        backend = HomeTestSupport.startBackend("seckill");
        Fragment home = CC.obtainBuilder("homeComponent").setActionName("getHomeFragment")
                .addParam("isFirstEnter", true).build().call().getDataItem("fragment");
        View page = HomeTestSupport.show(home).get().getWindow().getDecorView();
        HomeTestSupport.await("the seckill goods", () -> HomeTestSupport.texts(page).contains("有机苹果"));
        // Each price gets its own wait, so a timeout names the first price that never appeared
        // with a size.
        for (String price : new String[] {"¥ 39.9", "¥ 96", "¥ 19.9", "¥ 9.9"}) {
            HomeTestSupport.await(price, () -> shownWithASize(page, price));
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. A match counts only if
     * it is shown and both its width and height are above zero. A match that fails that check
     * returns false, so the search moves on to its siblings and a later copy of the text can still
     * succeed.
     */
    private static boolean shownWithASize(View view, String text) {
        // contentEquals compares the characters of the CharSequence directly, so styled text, such
        // as a struck-through old price, still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shownWithASize(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
