/*
 * Each test starts the "featured" backend. Three of the tests build the page through featuredPage,
 * which answers the template request with a single ranking floor (widgets_sign 14) and opens the
 * page the way the homeComponent call does. The tests check what the floor shows, tap a ranking
 * name, or open the full ranking through fl_more and drag its lists to load more pages; one of
 * them drags while the gateway points away from the backend. find and named walk the view tree
 * depth first, and dragToItsEnd pulls the shown list until its adapter holds every good. The last
 * test checks that a full ranking page given no list closes itself.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.draterio.app.home.activity.HmFeaturedActivity;
import com.draterio.app.home.floor.rank.HmRankView;
import com.draterio.app.lib.widget.CommonFragmentActivity;
import com.draterio.app.mine.testsupport.Screens;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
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

    /**
     * Started before each test; the failed-page test reads its url to point the gateway back at
     * it.
     */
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
        // The call uses the application as its context, so the started intent is recorded on the
        // application's shadow, which is read next.
        CC.obtainBuilder("homeComponent")
                .setContext(app)
                .setActionName("homeFeaturedInfo")
                .addParam("param", "800001")
                .build()
                .call();
        Intent featured = shadowOf(app).getNextStartedActivity();
        assertEquals(HmFeaturedActivity.class.getName(), featured.getComponent().getClassName());

        // setup() takes the page through create, start and resume, so its first requests go out
        // here.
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
        // The full ranking is started from the page, so its intent is on the page's shadow, not on
        // the application's.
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

    @Test
    public void tappingTheSecondRankingNameShowsItsList() throws Exception {
        // the ranking has two lists: 热销榜 with the shoes, 营地灯具榜 with the T-shirt
        HmFeaturedActivity page = featuredPage("{'nav_name':'热销榜','nav_goods':[{'style_num_id':10002}]},"
                + "{'nav_name':'营地灯具榜','nav_goods':[{'style_num_id':10001}]}");
        View root = page.findViewById(R.id.content);
        HomeTestSupport.await("the first list's goods and the comment section under them", () ->
                HomeTestSupport.texts(root).contains("轻便运动鞋") && HomeTestSupport.texts(root).contains("共0条评论"));

        // a finger taps the second name: its list slides in and shows its goods
        Screens.tapShown(named(find(root, HmRankView.class), "营地灯具榜"));
        // A bitmap the size of the window, created once and drawn into on every poll.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getRootView().getWidth(), root.getRootView().getHeight(), Bitmap.Config.ARGB_8888));
        HomeTestSupport.await("营地灯具榜's list on the screen", () -> {
            View window = root.getRootView();
            // On every poll the window is measured and laid out at its own size before it is
            // drawn, so views that appear during the slide get bounds.
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
            window.layout(0, 0, window.getWidth(), window.getHeight());
            window.draw(frame); // the pager's scroll moves on as it is drawn
            ViewPager lists = find(root, HmRankView.class).getViewPager();
            TextView tShirt = named(lists, "纯棉短袖T恤");
            // Passes only when the second page is current and the T-shirt's text has a visible
            // rect on screen, not merely when the text exists in the pager.
            return lists.getCurrentItem() == 1 && tShirt != null && tShirt.getGlobalVisibleRect(new Rect());
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void theFullRankingPagesItsSecondListToItsEnd() throws Exception {
        // 冬营热卖榜 holds 23 goods, 营地灯具榜 25; the goods search knows them all
        JSONArray winter = new JSONArray(), lamps = new JSONArray(), goods = new JSONArray();
        // 48 = 23 + 25 goods, and a single search answer covers both lists.
        for (int i = 1; i <= 48; i++) {
            // Ids are split by index: i from 1 to 23 gives 20001–20023 for winter, and i from 24
            // to 48 gives 30001–30025 for lamps; for example, i = 24 gives 30000 + 24 − 23 =
            // 30001.
            int id = i <= 23 ? 20000 + i : 30000 + i - 23;
            (i <= 23 ? winter : lamps).put(new JSONObject().put("style_num_id", id));
            // Each good carries its id as both style and item number, and the titles 热卖n and 营地灯n
            // let the tests find rows by their text.
            goods.put(new JSONObject().put("style_num_id", String.valueOf(id)).put("item_num_id", String.valueOf(id)).put("price", 9.9)
                    .put("title", i <= 23 ? "热卖" + i : "营地灯" + (i - 23)).put("image_default_id", "{{base}}/files/b.png"));
        }
        // Registered before the page is opened, so the ranking's goods lookups are answered with
        // these 48 goods.
        HomeTestSupport.reply("xdl.app.goods.style.search", new JSONObject().put("code", 0).put("lists", goods).toString());
        HmFeaturedActivity page = featuredPage("{'nav_name':'冬营热卖榜','nav_goods':" + winter + "},{'nav_name':'营地灯具榜','nav_goods':" + lamps + "}");
        View root = page.findViewById(R.id.content);
        HomeTestSupport.await("the ranking's goods", () -> HomeTestSupport.texts(root).contains("热卖1"));
        root.findViewById(R.id.fl_more).performClick();
        CommonFragmentActivity ranking = Robolectric.buildActivity(CommonFragmentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager lists = find(ranking.findViewById(R.id.content), HmRankView.class).getViewPager();

        // a finger drags 冬营热卖榜 to its end, swipes to 营地灯具榜 and drags it past its 20th good
        dragToItsEnd(lists, 23);
        // The first list is drained before this swipe, because dragToItsEnd picks the page at the
        // pager's scroll position, and that position changes only after the swipe.
        Screens.swipeLeft(lists);
        dragToItsEnd(lists, 25);
    }

    /** The featured page 潮玩专题 with a ranking of these lists (navs), opened as a link opens it. */
    private static HmFeaturedActivity featuredPage(String navs) throws Exception {
        // The params are written with single quotes, which the replace below turns into double
        // quotes; widgets_data_params is itself a JSON string inside the floor.
        JSONObject floor = new JSONObject().put("widgets_sign", 14).put("widgets_data_status", 1).put("widgets_data_params",
                ("{'radio':1,'product_name':'1','product_price':'1','navs':[" + navs + "]}").replace('\'', '"'));
        // Answers the template request with the title 潮玩专题, tmpl_comment 1 and the single floor,
        // before the page is opened.
        HomeTestSupport.reply("com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2",
                new JSONObject().put("code", 0).put("instance", new JSONObject().put("tmpl_title", "潮玩专题")
                        .put("tmpl_comment", 1).put("data", new JSONArray().put(floor))).toString());
        Application app = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("homeComponent").setContext(app).setActionName("homeFeaturedInfo")
                .addParam("param", "800001").build().call();
        // The intent that the component call recorded on the application is built into the page
        // and taken through setup.
        return Robolectric.buildActivity(HmFeaturedActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Once the list the pager shows has its first page, a finger drags it up past its end until it shows all its goods. */
    private static void dragToItsEnd(ViewPager lists, int goods) {
        // Ends up as the last child whose left edge equals the pager's scroll offset, which is the
        // page currently shown. If no child lines up, page stays null and the findViewById call
        // below throws a NullPointerException.
        View page = null;
        for (int i = 0; i < lists.getChildCount(); i++) {
            page = lists.getChildAt(i).getLeft() == lists.getScrollX() ? lists.getChildAt(i) : page;
        }
        RecyclerView list = page.findViewById(R.id.rv);
        // 20 is the size of the list's first page; the drags that follow must bring the rest.
        HomeTestSupport.await("the list's first 20 goods", () -> list.getAdapter().getItemCount() == 20);
        HomeTestSupport.await("all " + goods + " goods of the list", () -> {
            // Each poll drags the list once more and then rereads the adapter count. For example,
            // a list of 23 needs one more page of 3 after the first 20.
            com.draterio.app.recommend.testsupport.Screens.drag(list, 540, 1700, 500);
            return list.getAdapter().getItemCount() == goods;
        });
    }

    /**
     * Searches depth first, with children in index order. Returns the view itself if it is already
     * of the type, otherwise the first match found, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Uses the same walk as find, but matches a TextView whose whole text equals the given text,
     * not one whose text merely contains it.
     */
    private static TextView named(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = named(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFailedNextPageOfTheFullRankingKeepsItsGoodsAndTheNextTryBringsTheRest() throws Exception {
        // A single list of 23 goods, so the full ranking needs a second page of 3 after the first
        // 20.
        JSONArray winter = new JSONArray(), goods = new JSONArray();
        for (int i = 1; i <= 23; i++) {
            winter.put(new JSONObject().put("style_num_id", 20000 + i));
            goods.put(new JSONObject().put("style_num_id", String.valueOf(20000 + i)).put("item_num_id", String.valueOf(20000 + i))
                    .put("price", 9.9).put("title", "热卖" + i).put("image_default_id", "{{base}}/files/b.png"));
        }
        HomeTestSupport.reply("xdl.app.goods.style.search", new JSONObject().put("code", 0).put("lists", goods).toString());
        HmFeaturedActivity page = featuredPage("{'nav_name':'冬营热卖榜','nav_goods':" + winter + "}");
        HomeTestSupport.await("the ranking's goods", () -> HomeTestSupport.texts(page.findViewById(R.id.content)).contains("热卖1"));
        page.findViewById(R.id.fl_more).performClick();
        CommonFragmentActivity ranking = Robolectric.buildActivity(CommonFragmentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager lists = find(ranking.findViewById(R.id.content), HmRankView.class).getViewPager();
        // With only one list, the first rv and the first refresh_layout in the pager are that
        // list's.
        RecyclerView list = lists.findViewById(R.id.rv);
        SmartRefreshLayout refresh = lists.findViewById(R.id.refresh_layout);
        HomeTestSupport.await("the list's first 20 goods", () -> list.getAdapter().getItemCount() == 20);

        // the network is down while a finger drags the list past its end: the next page fails
        System.setProperty("draterio.gateway", "http://127.0.0.1:1");
        // Set once a load has been seen, so the wait can tell a load that has ended from one that
        // never started.
        boolean[] asked = {false};
        HomeTestSupport.await("the next page to fail", () -> {
            boolean loading = HomeTestSupport.texts(refresh).contains("正在加载...");
            // Keeps dragging until a load appears and never drags again afterwards, so the failing
            // request is started only once.
            if (!asked[0] && !loading) {
                com.draterio.app.recommend.testsupport.Screens.drag(list, 540, 1700, 500);
                loading = HomeTestSupport.texts(refresh).contains("正在加载...");
            }
            asked[0] |= loading;
            // Done once a load was seen and is no longer shown, or when the count has moved off
            // 20, which the assertion below then reports.
            return asked[0] && !loading || list.getAdapter().getItemCount() != 20;
        });
        assertEquals(20, list.getAdapter().getItemCount());

        // the network is back: the next drag brings the 3 goods left
        System.setProperty("draterio.gateway", backend.url());
        // The gateway is restored first. dragToItsEnd still finds 20 goods, then drags until all
        // 23 arrive.
        dragToItsEnd(lists, 23);
    }

    @Test
    public void aFullRankingWhoseComponentGivesNoListClosesItsPage() {
        // the component call fails: the home component knows no such action
        androidx.fragment.app.FragmentActivity host = Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
        // The started intent is recorded on the host's shadow and is built into the page next.
        CommonFragmentActivity.go(host, "homeComponent", "Home_Ranking", "fragment", "{}");
        CommonFragmentActivity ranking = Robolectric.buildActivity(CommonFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // isFinishing right after setup shows that the page called finish while it was being
        // created, having got no fragment back.
        assertTrue(ranking.isFinishing());
    }
}
