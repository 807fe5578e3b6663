/*
 * Shows the home fragment from homeComponent in a Robolectric activity and checks its floors,
 * waterfall, goods grid, and scroll and tap handling. The replies come from the backend started on
 * the "feed" folder. Each test waits on the main looper with HomeTestSupport.await until the
 * replies have been applied, then reads the visible TextViews. Some tests overwrite a reply with
 * HomeTestSupport.reply before the fragment is made, so the fragment's first request already reads
 * the new JSON. The pager test builds its own activity and uses none of the replies.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.home.floor.pubu.view.ParentRecyclerView;
import com.draterio.app.home.fragment.HmFragment;
import com.draterio.app.home.view.CustomScrollViewPager;
import com.draterio.app.recommend.testsupport.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.ShopBackend;

/**
 * The home tab (集市, tab "show"): the main screen gets it from homeComponent/getHomeFragment, and
 * the page shows the floors of the template the backend names, down to the waterfall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HomeTestSupport.TALL_SCREEN)
public class HomeFeedTest {

    /**
     * The tests read the parameters of the requests sent so far from this backend, by method name.
     */
    private ShopBackend backend;

    @Before
    public void setUp() throws Exception {
        // startBackend serves a fresh copy of the folder, so replies one test rewrites never reach
        // the next test.
        backend = HomeTestSupport.startBackend("feed");
    }

    @After
    public void tearDown() throws Exception {
        // Stopping also clears the gateway property and deletes the copied folder, and it runs
        // even when a test fails.
        HomeTestSupport.stopBackend(backend);
    }

    @Test
    public void homeTabShowsTheTemplateFloors() {
        Fragment fragment = homeFragment();
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        // The hot floor's goods come in a later request than the template, so waiting for one of
        // its titles puts the other floor titles checked below on screen as well.
        HomeTestSupport.await("the goods of the hot floor", () ->
                HomeTestSupport.texts(list).contains("轻便运动鞋"));
        List<String> texts = HomeTestSupport.texts(list);
        assertTrue(texts.contains("新品上架"));
        assertTrue(texts.contains("领券中心"));
        assertTrue(texts.contains("热销好物"));
        assertTrue(texts.contains("纯棉短袖T恤"));

        // The waterfall floor: its tab, then the entries of its list (goods, content, ad).
        View waterfall = list.findViewById(R.id.viewpage);
        // The waterfall's entries load apart from the floors above it, so they are waited for on
        // their own.
        HomeTestSupport.await("the waterfall's entries", () ->
                HomeTestSupport.texts(waterfall).containsAll(List.of("周末去哪儿玩", "轻便运动鞋", "潮人")));
        // The tab strip is a separate view from the waterfall's pager, so its texts are read from
        // R.id.scroll_tab.
        assertTrue(HomeTestSupport.texts(list.findViewById(R.id.scroll_tab)).contains("推荐"));
        List<String> entries = HomeTestSupport.texts(waterfall);
        assertTrue(entries.contains("轻便运动鞋"));
        assertTrue(entries.contains("潮人"));
        // Taking the activity through pause, stop and destroy ends the fragment's lifecycle before
        // the next test starts.
        screen.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void aSwipeDownInTheScrolledWaterfallScrollsItBack() {
        Fragment fragment = homeFragment();
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        View root = screen.get().getWindow().getDecorView();
        // ParentRecyclerView gives access to the waterfall's nested list through
        // getChildRecyclerView, which stays null until that list exists.
        ParentRecyclerView list = fragment.getView().findViewById(R.id.recycler);
        // the waterfall's first page is in (its entries, a screen and more), then the ad popup: closed
        HomeTestSupport.await("the waterfall and the ad popup", () -> list.getChildRecyclerView() != null
                && HomeTestSupport.texts(list.getChildRecyclerView()).contains("潮人") && Screens.shows(root, "关闭"));
        Screens.tap(root, "关闭");
        // Waiting until the close text is gone means the drags below start on the page and not on
        // the popup.
        HomeTestSupport.await("the popup to close", () -> !Screens.shows(root, "关闭"));

        // a finger drags the page up past its floors, into the waterfall
        RecyclerView waterfall = list.getChildRecyclerView();
        // Each drag is given 540, 1500 and 700: 540 is half the 1080-pixel width, and going from y
        // 1500 to y 700 moves up the screen. The loop stops once the waterfall has scrolled 600
        // pixels, or after 10 drags if it never gets there.
        for (int drag = 0; drag < 10 && waterfall.computeVerticalScrollOffset() < 600; drag++) {
            Screens.drag(root, 540, 1500, 700);
        }
        // This value is kept only for the failure message below.
        int scrolled = waterfall.computeVerticalScrollOffset();
        String template = "com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2";
        // This counts the template requests sent so far. A refresh caused by the next drag would
        // add one more, and the count check below would catch it.
        int asked = backend.params(template).size();

        // then down inside the waterfall: it scrolls back (the scrolls it reports add up to a way back,
        // as its offset is an estimate from the cards on screen), the page does not refresh
        int[] back = {0};
        waterfall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when the content moves back toward the top, so the sum over the
                // whole drag gives the net direction.
                back[0] += dy;
            }
        });
        // Going from y 900 to y 1300 is a downward drag inside the scrolled waterfall.
        Screens.drag(root, 540, 900, 1300);
        // A negative total means the waterfall's net movement during the drag was back toward the
        // top.
        assertTrue("the waterfall scrolls back from " + scrolled + ", by " + back[0], back[0] < 0);
        // An unchanged count shows the downward drag was not taken as a pull to refresh.
        assertEquals("no template request", asked, backend.params(template).size());
        screen.pause().stop().destroy();
    }

    @Test
    public void theLastGoodsOfEveryRowSitsAtTheRightEdge() throws Exception {
        // This builds a goods list of four items, enough to fill two rows of a two-column floor.
        StringBuilder goods = new StringBuilder();
        String[] titles = {"纯棉短袖T恤", "轻便运动鞋", "防晒外套", "帆布双肩包"};
        for (int i = 0; i < titles.length; i++) {
            // For i = 0, this appends {"style_num_id": "10001", "item_num_id": "1", "title": ...,
            // "price": 59.0} with no leading comma. For i = 1, it appends a comma and then the
            // same fields with "10002" and "2".
            goods.append(i == 0 ? "" : ",").append("{\"style_num_id\": \"1000").append(i + 1).append("\", \"item_num_id\": \"")
                    .append(i + 1).append("\", \"title\": \"").append(titles[i]).append("\", \"price\": 59.0}");
        }
        // This is written before the fragment is made, so the floor's first goods search reads it.
        // Because last_page is true, all four goods arrive in one page.
        HomeTestSupport.reply("xdl.app.goods.style.search", "{\"code\": 0, \"page_num\": 1, \"last_page\": true, \"lists\": [" + goods + "]}");
        Fragment fragment = homeFragment();
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        // The awaited title is the fourth item, so both rows are present once it shows.
        HomeTestSupport.await("the hot floor's second row", () -> HomeTestSupport.texts(list).contains("帆布双肩包"));
        // the hot floor has two columns: its second row ends at the right edge as its first does
        RecyclerView grid = list.findViewById(R.id.rv_vtl_goods);
        // With two columns, positions 0 and 1 form the first row and 2 and 3 the second, so
        // positions 1 and 3 are the row ends.
        View firstRowEnd = grid.findViewHolderForAdapterPosition(1).itemView;
        View secondRowEnd = grid.findViewHolderForAdapterPosition(3).itemView;
        // Equal right decoration widths mean the item decoration gives both row ends the same
        // right offset.
        assertEquals(grid.getLayoutManager().getRightDecorationWidth(firstRowEnd),
                grid.getLayoutManager().getRightDecorationWidth(secondRowEnd));
        screen.pause().stop().destroy();
    }

    @Test
    public void aScrollableNavigationPagerPassesTapsToItsPageAndTurnsOnASwipe() {
        AppCompatActivity screen = Robolectric.setupActivity(AppCompatActivity.class);
        CustomScrollViewPager pager = new CustomScrollViewPager(screen);
        TextView[] pages = {new TextView(screen), new TextView(screen)};
        pages[0].setText("第1页");
        // The click listener changes the text, so a tap that reaches the page can be seen in its
        // text.
        pages[0].setOnClickListener(v -> pages[0].setText("点过"));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the view is its own key here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }
        });
        // With scrolling on, the test checks that taps still reach the page while a swipe turns
        // it.
        pager.setScrollable(true);
        screen.setContentView(pager);

        com.draterio.app.mine.testsupport.Screens.tapShown(pages[0]);
        assertEquals("点过", pages[0].getText().toString());
        com.draterio.app.mine.testsupport.Screens.swipeLeft(pager);
        // One swipe left moves the pager from item 0 to item 1.
        assertEquals(1, pager.getCurrentItem());
    }

    /** The home tab as the main screen gets it: homeComponent/getHomeFragment. */
    private static Fragment homeFragment() {
        CCResult result = CC.obtainBuilder("homeComponent")
                .setActionName("getHomeFragment")
                .addParam("isFirstEnter", true)
                .build()
                .call();
        Fragment fragment = result.getDataItem("fragment");
        // The instanceof check also fails for null, so a missing "fragment" data item fails here.
        assertTrue(fragment instanceof HmFragment);
        return fragment;
    }

    @Test
    public void aHorizontalGoodsFloorThatFindsNoGoodsStopsItsSpinner() throws Exception {
        // the template holds one horizontal goods floor (热销, no goods of its own); the goods search finds none
        HomeTestSupport.reply("com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2",
                "{\"code\":0,\"instance\":{\"tmpl_title\":\"首页\",\"data\":[{\"widgets_sign\":4,\"widgets_data_status\":1,"
                        + "\"widgets_data_num_id\":\"880001\",\"widgets_data_params\":\"{\\\"select_type\\\":\\\"hot\\\","
                        + "\\\"layout\\\":\\\"horizontal\\\",\\\"cols\\\":\\\"2\\\",\\\"radio\\\":1,\\\"page_margins\\\":\\\"0\\\"}\"}]}}");
        // An empty lists array means the floor's goods search finds nothing.
        HomeTestSupport.reply("xdl.app.goods.style.search", "{\"code\":0,\"lists\":[]}");
        Fragment fragment = homeFragment();
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        // Waiting for the search request first means the spinner is checked after loading began,
        // not before the floor started loading.
        HomeTestSupport.await("the floor's goods search", () -> !backend.params("xdl.app.goods.style.search").isEmpty());
        // The spinner is found inside the list, in the floor's own item view.
        View spinner = fragment.getView().findViewById(R.id.recycler).findViewById(R.id.iv_loading);
        HomeTestSupport.await("the spinner to stop", () -> spinner.getVisibility() == View.GONE);
        screen.pause().stop().destroy();
    }

    @Test
    public void aPictureTabFloorWithNoMarginSetAndAnEmptyFirstTabTakesATapOnItsNextTab() throws Exception {
        // the template holds a navigation floor with picture tabs and no page margin set, then a
        // block this page does not show; the first tab's goods search finds none
        HomeTestSupport.reply("com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2",
                "{\"code\":0,\"instance\":{\"tmpl_title\":\"首页\",\"data\":[{\"widgets_sign\":13,\"widgets_data_status\":1,"
                        + "\"widgets_data_params\":\"{\\\"select_type\\\":\\\"cat1\\\",\\\"layout\\\":\\\"2\\\",\\\"radio\\\":1,"
                        + "\\\"page_margins\\\":\\\"\\\",\\\"nav_show\\\":[\\\"2\\\"],\\\"navs\\\":[{\\\"nav_name\\\":\\\"上衣\\\","
                        + "\\\"linktarget\\\":\\\"11\\\"},{\\\"nav_name\\\":\\\"鞋子\\\",\\\"linktarget\\\":\\\"12\\\"}]}\"},"
                        + "{\"widgets_sign\":99,\"widgets_data_status\":1}]}}");
        // A search_count of 0 with empty lists makes the first tab's search come back empty.
        HomeTestSupport.reply("xdl.app.goods.style.search", "{\"code\":0,\"search_count\":0,\"lists\":[]}");
        Fragment fragment = homeFragment();
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        // Two tabs match the two entries in the floor's navs array.
        HomeTestSupport.await("the floor's two tabs", () -> list.findViewById(R.id.vi_indicator) != null
                && ((RecyclerView) list.findViewById(R.id.vi_indicator)).getAdapter().getItemCount() == 2);
        HomeTestSupport.await("the first tab's goods search", () -> !backend.params("xdl.app.goods.style.search").isEmpty());
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        RecyclerView tabs = list.findViewById(R.id.vi_indicator);
        tabs.scrollToPosition(1); // a tab is as wide as its picture
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so the list is laid out after scrolling and before the holder is read.
        com.draterio.app.mine.testsupport.Screens.layout(tabs);
        tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.im_pic).performClick();
        // The second nav's linktarget is "12", so the search sent after tapping it carries
        // "cat1_ids":["12"].
        HomeTestSupport.await("the second tab's goods search", () -> backend.params("xdl.app.goods.style.search").stream()
                .anyMatch(sent -> sent.contains("\"cat1_ids\":[\"12\"]")));
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        screen.pause().stop().destroy();
    }

    @Test
    public void aVerticalGoodsFloorWithNoMarginSetShowsItsGoods() throws Exception {
        // the template holds one vertical goods floor (热销) with no page margin set
        HomeTestSupport.reply("com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2",
                "{\"code\":0,\"instance\":{\"tmpl_title\":\"首页\",\"data\":[{\"widgets_sign\":4,\"widgets_data_status\":1,"
                        + "\"widgets_data_num_id\":\"880001\",\"widgets_data_params\":\"{\\\"select_type\\\":\\\"hot\\\","
                        + "\\\"layout\\\":\\\"vertical\\\",\\\"cols\\\":\\\"2\\\",\\\"radio\\\":1,\\\"page_margins\\\":\\\"\\\","
                        + "\\\"goods_margins\\\":\\\"10\\\"}\"}]}}");
        // The goods search reply is not rewritten here, so the copied "feed" folder's reply
        // supplies the title awaited below.
        Fragment fragment = homeFragment();
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        HomeTestSupport.await("the floor's goods", () -> HomeTestSupport.texts(list).contains("轻便运动鞋"));
        screen.pause().stop().destroy();
    }
}
