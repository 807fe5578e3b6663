package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.assort.MallAssortActivity;
import com.draterio.app.onlinemall.goodlist.MallTypeInfoActivity;
import com.draterio.app.onlinemall.goodlist.title.MallTypeListActivity;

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
 * A category's goods list as a banner or link of type 1 (商品分类) opens it: CC
 * OnlineMallComponent/OnGoodsListResult, the list page, the goods the backend finds.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryGoodsTest {

    @Rule public MallBackend backend = new MallBackend("onlinemall/category_goods");

    @Test
    public void categoryLinkOpensTheGoodsOfThatCategory() {
        Application app = RuntimeEnvironment.getApplication();
        LwJumpUtil.startLinkType(app, "1", "6");
        // The start is handed on through the main looper, so it must be idled before the started
        // intent can be read.
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MallTypeListActivity.class.getName(), started.getComponent().getClassName());

        MallTypeListActivity activity = Robolectric.buildActivity(MallTypeListActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        // The goods come in a later reply, so the texts are read only once the first expected item
        // is there.
        MallBackend.await("the category's goods", () -> Screens.texts(root).contains("Puer cake 357g"));

        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.contains("Oolong tea 250g"));
    }

    /**
     * 礼物分类 (the stand-in answers both levels with 手作蛋糕, 鲜花绿植): tapping the second
     * second-level category opens the goods list on that category's tab, asking for its goods.
     */
    @Test
    public void giftCategoryOpensOnItsOwnTab() {
        Application app = RuntimeEnvironment.getApplication();
        LwJumpUtil.startOnlineMallGift(app);
        ShadowLooper.idleMainLooper();
        MallAssortActivity gifts = Robolectric.buildActivity(MallAssortActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        View categories = gifts.findViewById(R.id.right_rv);
        // The list binds its rows only when laid out, so each round lays the whole window out at
        // 1080x1920 before looking for the text.
        MallBackend.await("the second-level categories", () -> {
            com.draterio.app.mine.testsupport.Screens.layout(categories.getRootView());
            return Screens.findText(categories, "鲜花绿植") != null;
        });
        View row = Screens.findText(categories, "鲜花绿植");
        // The text found may sit inside the row, so this climbs to the list's direct child, the
        // row itself, and taps that.
        while (row.getParent() != categories) {
            row = (View) row.getParent();
        }
        com.draterio.app.mine.testsupport.Screens.tapShown(row);

        View page = com.draterio.app.mine.testsupport.Screens.opened(gifts, MallTypeInfoActivity.class)
                .get().getWindow().getDecorView();
        // anyMatch lets other searches sent earlier pass, as long as one of them asks for cat_id
        // 22.
        MallBackend.await("鲜花绿植's goods", () -> backend.params("xdl.app.goods.style.search").stream()
                .anyMatch(params -> params.contains("\"cat_id\":\"22\"")));
        assertTrue("鲜花绿植 is the chosen tab", Screens.findText(page, "鲜花绿植").isSelected());
    }
}
