package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The mall tab (商城) as the main screen gets it: CC OnlineMallComponent/getSortFragment, the
 * fragment added to the screen, categories and the first category's goods from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {

    @Rule public MallBackend backend = new MallBackend("onlinemall/mall_tab");

    @Test
    public void mallTabShowsTheCategoriesAndTheGoodsOfTheFirstOne() {
        View root = mallTab();

        MallBackend.await("the goods of the first category", () -> Screens.texts(root).contains("Jasmine tea 1L"));

        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("Drinks", "Snacks", "Tea", "Coffee", "Green tea 500ml")));
        TextView search = root.findViewById(R.id.tv_search);
        // the hint comes in a reply of its own, which may be handed on after the goods
        MallBackend.await("the search hint oolong", () -> "oolong".equals(String.valueOf(search.getHint())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void aSlowScrollToTheEndOfACategoryStaysOnIt() {
        View root = mallTab();
        MallBackend.await("the goods of Tea", () -> Screens.texts(root).contains("Jasmine tea 1L"));

        // a finger drags Tea's 13 goods (all it has) up a little at a time, while they move on to their end
        RecyclerView goods = root.findViewById(R.id.right_rv);
        android.graphics.Rect seen = new android.graphics.Rect();
        for (int moved = -1; goods.canScrollVertically(1) && goods.computeVerticalScrollOffset() > moved; ) {
            moved = goods.computeVerticalScrollOffset();
            goods.getGlobalVisibleRect(seen);
            com.draterio.app.recommend.testsupport.Screens.drag(root, seen.centerX(), seen.centerY() + 100, seen.centerY() - 100);
        }
        assertEquals("Tea stays chosen (bold)", android.graphics.Typeface.BOLD, Screens.findText(root, "Tea").getTypeface().getStyle());
        assertFalse("the goods are at their end", goods.canScrollVertically(1));
        assertTrue(Screens.texts(root).contains("Tea pack 13"));
        assertEquals("only Tea's goods were asked for", 1, backend.params("xdl.app.goods.style.search").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void pullingUpAgainAtTheEndOfTheLastCategoryIsAnsweredAgain() {
        View root = mallTab();
        MallBackend.await("the goods of Tea", () -> Screens.texts(root).contains("Jasmine tea 1L"));
        // the last category, Snacks, whose one subcategory Nuts has all its 13 goods on one page
        RecyclerView tabs = root.findViewById(R.id.tab_recyclerView);
        MallBackend.awaitTapCounts();
        tabs.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        MallBackend.await("the goods of Nuts asked for", () -> backend.params("xdl.app.goods.style.search").size() == 2);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        RecyclerView goods = root.findViewById(R.id.right_rv);
        pullUpAtTheEnd(root, goods);
        MallBackend.await("the end of the last category told", () -> clockOn() && ShadowToast.shownToastCount() == 1);
        MallBackend.await("the footer closed", () -> clockOn() && goods.getTranslationY() == 0);
        pullUpAtTheEnd(root, goods);

        MallBackend.await("the end told again", () -> clockOn() && ShadowToast.shownToastCount() == 2);
        assertEquals("已滑倒最下面一层", ShadowToast.getTextOfLatestToast());
        assertEquals("no page past the end asked for", 2, backend.params("xdl.app.goods.style.search").size());
    }

    /** A finger drags the goods to their end, then once more: a pull-up there. */
    private static void pullUpAtTheEnd(View root, RecyclerView goods) {
        android.graphics.Rect seen = new android.graphics.Rect();
        goods.getGlobalVisibleRect(seen);
        for (int drag = 0; drag < 20 && goods.canScrollVertically(1); drag++) {
            com.draterio.app.recommend.testsupport.Screens.drag(root, seen.centerX(), seen.bottom - 10, seen.top + 10);
        }
        com.draterio.app.recommend.testsupport.Screens.drag(root, seen.centerX(), seen.bottom - 10, seen.top + 10);
    }

    /** Runs the clock on a little (the list's footer moves on it); always true. */
    private static boolean clockOn() {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return true;
    }

    /** The mall tab as the main screen gets it (CC OnlineMallComponent/getSortFragment), shown. */
    private static View mallTab() {
        CCResult result = CC.obtainBuilder("OnlineMallComponent")
                .setActionName("getSortFragment")
                .addParam("isFirstEnter", true)
                .build().call();
        Fragment fragment = (Fragment) result.getDataItem("fragment");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "online").commitNow();
        return fragment.requireView();
    }
}
