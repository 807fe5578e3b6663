package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.draterio.app.lib.widget.util.LwJumpUtil;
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
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MallTypeListActivity.class.getName(), started.getComponent().getClassName());

        MallTypeListActivity activity = Robolectric.buildActivity(MallTypeListActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        MallBackend.await("the category's goods", () -> Screens.texts(root).contains("Puer cake 357g"));

        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.contains("Oolong tea 250g"));
    }
}
