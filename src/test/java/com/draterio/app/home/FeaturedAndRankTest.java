package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.draterio.app.home.activity.HmFeaturedActivity;
import com.draterio.app.lib.widget.CommonFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.ShopBackend;

/**
 * A featured page (专题, link type 3 → homeComponent/homeFeaturedInfo) shows its template's floors,
 * here a ranking; the ranking's "more" opens the full ranking (homeComponent/Home_Rank).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HomeTestSupport.TALL_SCREEN)
public class FeaturedAndRankTest {

    private ShopBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = HomeTestSupport.startBackend("featured");
    }

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.stopBackend(backend);
    }

    @Test
    public void featuredPageShowsItsRankingAndTheFullRanking() {
        Application app = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("homeComponent")
                .setContext(app)
                .setActionName("homeFeaturedInfo")
                .addParam("param", "800001")
                .build()
                .call();
        Intent featured = shadowOf(app).getNextStartedActivity();
        assertEquals(HmFeaturedActivity.class.getName(), featured.getComponent().getClassName());

        ActivityController<HmFeaturedActivity> page = Robolectric.buildActivity(HmFeaturedActivity.class, featured).setup();
        View root = page.get().findViewById(R.id.content);
        HomeTestSupport.await("the ranking's goods", () ->
                HomeTestSupport.texts(root).contains("轻便运动鞋"));
        assertEquals("潮玩专题", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(HomeTestSupport.texts(root).contains("热销榜"));
        // tmpl_comment 1: the page takes comments and likes.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_discuss_foot).getVisibility());
        HomeTestSupport.await("the comment section, built 1.3 s after its list arrives", () ->
                HomeTestSupport.texts(root).contains("共0条评论"));

        root.findViewById(R.id.fl_more).performClick();
        Intent more = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull(more);
        assertEquals(CommonFragmentActivity.class.getName(), more.getComponent().getClassName());
        ActivityController<CommonFragmentActivity> ranking = Robolectric.buildActivity(CommonFragmentActivity.class, more).setup();
        View rankRoot = ranking.get().findViewById(R.id.content);
        HomeTestSupport.await("the full ranking's goods", () ->
                HomeTestSupport.texts(rankRoot).contains("纯棉短袖T恤"));
        assertEquals("排行", ((TextView) rankRoot.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(HomeTestSupport.texts(rankRoot).contains("TOP1"));
    }
}
