/*
 * Drives the store pages under Robolectric through CC calls to "storeInfoComponent", with the
 * Backend rule serving canned answers and recording the params of each service call. Each test
 * opens the store centre or the store picker, then works it by taps: a search by name, the area
 * dialog, a row of the list, or drags on the list. It then checks what the window shows, what
 * params the app sent, and which map reached the CC callback. The paging tests build on
 * areaPageOne, which picks 上海市 静安区 and waits for page 1. storesPage builds the search answers, and
 * loadMore drags until the store search has been asked a given number of times. backend.reply sets
 * a service's answer before the step that asks for it.
 */
package com.draterio.app.storeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.goodsdetails.GoodsScreens;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.storeinfo.entity.AddressAreaInfo;
import com.draterio.app.storeinfo.entity.AddressCityInfo;
import com.draterio.app.storeinfo.entity.AddressPrvInfo;
import com.draterio.app.storeinfo.ui.activity.SearchStoreInfoActivity;
import com.draterio.app.storeinfo.ui.activity.StoreInfoActivity;
import com.draterio.app.storeinfo.ui.activity.StoreListSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The store pages' jobs, opened the way the app's pages that need a store open them: a CC call
 * to "storeInfoComponent" that waits for the picked store.
 *
 * <p>The store centre's list near the member waits for a location fix of the AMap location client
 * (the served library, which gives none here); picking an area or searching a store by name needs
 * none, and the store picker without the location permission lists its stores at once.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePagesJobsTest {

    /**
     * Serves the named answer sets and records the params sent on each service call;
     * backend.params(STORES).size() is the request count the paging tests count on.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void aStoreFoundBySearchIsPickedForTheCaller() {
        backend.serve("storeinfo/stores");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        AtomicReference<Map<String, Object>> picked = new AtomicReference<>();

        // With "result" set, the caller gets the picked store back: the callback stores the
        // result's data map in picked, and Backend.await later polls for it.
        CC.obtainBuilder("storeInfoComponent").setContext(host).setActionName("storeInfoActivity")
                .addParam("result", true).build()
                .callAsyncCallbackOnMainThread((cc, result) -> picked.set(result.getDataMap()));
        StoreInfoActivity stores = GoodsScreens.started(host, StoreInfoActivity.class).get();
        stores.findViewById(R.id.ll_search_store).performClick();
        SearchStoreInfoActivity search = GoodsScreens.started(stores, SearchStoreInfoActivity.class).get();

        // The search request must carry the typed words; the first recorded searchStoreList params
        // are checked for them once the list shows.
        search(search, "南京西路");
        RecyclerView list = search.findViewById(R.id.rv);
        Backend.await("the found store", () -> GoodsScreens.shows(list, "酷乐潮玩南京西路店"));
        assertTrue(backend.params("com.xdl.cn.service.StoreService.searchStoreList").get(0).contains("南京西路"));

        // findViewById on the RecyclerView returns the first row's container, so the first store
        // found is the one tapped and the one expected in the callback's map.
        list.findViewById(R.id.store_container).performClick();
        Backend.await("the picked store", () -> picked.get() != null);
        assertEquals("301", picked.get().get("sub_unit_num_id"));
        assertEquals("酷乐潮玩南京西路店", picked.get().get("sub_unit_name"));
        // A pick closes both pages, the search page and the store centre that opened it, not only
        // the page that was tapped.
        assertTrue(stores.isFinishing());
        assertTrue(search.isFinishing());
    }

    @Test
    public void aStoreSearchThatFindsNoneTakesTheLastSearchsStoresAway() {
        backend.serve("storeinfo/stores");
        StoreInfoActivity stores = storeCentre();
        stores.findViewById(R.id.ll_search_store).performClick();
        SearchStoreInfoActivity search = GoodsScreens.started(stores, SearchStoreInfoActivity.class).get();
        View root = search.getWindow().getDecorView();
        // storesPage(1, 2, true) gives 门店1 (id 301) and 门店2 (id 302) on the last page, so this
        // search has no further page to load.
        backend.reply(STORES, storesPage(1, 2, true));
        search(search, "鼓浪屿");
        // Waiting for 门店2, the later row, makes sure the whole two-store answer is on screen
        // before the next search.
        Backend.await("鼓浪屿's two stores", () -> shows(root, "门店2"));

        // storesPage(1, 0, true) runs its loop no times and answers "list":[], an empty last page.
        backend.reply(STORES, storesPage(1, 0, true));
        search(search, "火星");
        Backend.await("the note that none was found", () -> shows(root, "没有搜索到您想要的门店"));
        // The empty answer must both show the note and take away the rows of the search before it.
        assertFalse("鼓浪屿's stores are still listed", shows(root, "门店1"));
    }

    @Test
    public void aPickerSearchThatFindsNoStoreSaysSo() {
        // The picker reads its own answer set, which differs from the store centre's
        // "storeinfo/stores".
        backend.serve("storeinfo/select");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // No "result" param and plain callAsync: nothing waits for a pick here, the test only
        // needs the picker open.
        CC.obtainBuilder("storeInfoComponent").setContext(host).setActionName("storeSelectActivity").build().callAsync();
        StoreListSelectActivity page = GoodsScreens.started(host, StoreListSelectActivity.class).get();
        page.findViewById(R.id.ll_search_store).performClick();
        SearchStoreInfoActivity search = GoodsScreens.started(page, SearchStoreInfoActivity.class).get();

        // no store near: the answer has no data
        backend.reply("xdl.app.search.recent.stores.list.new", "{\"code\":0,\"message\":\"成功\"}");
        // The picker's search asks xdl.app.search.recent.stores.list.new, not searchStoreList; an
        // answer with code 0 and no data field at all must still end in the none-found note.
        search(search, "火星");
        Backend.await("the note that none was found", () -> shows(search.getWindow().getDecorView(), "没有搜索到您想要的门店"));
    }

    @Test
    public void aStoreIsPickedFromTheStoreListAsTheMallsShop() {
        backend.serve("storeinfo/select");
        // The pick writes into the shop object that getInstance returns, so its two store fields
        // are saved here and put back in finally, whatever the asserts do.
        HomeLocationShopEntity shop = HomeLocationShopEntity.getInstance();
        String before = shop.sub_unit_num_id;
        String beforeName = shop.sub_unit_name;
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        AtomicReference<Map<String, Object>> picked = new AtomicReference<>();

        try {
            // as the mall's shop bar asks for a store
            CC.obtainBuilder("storeInfoComponent").setContext(host).setActionName("storeSelectActivity")
                    .addParam("selectStore", "301").addParam("shop_type", "4").addParam("result", true).build()
                    .callAsyncCallbackOnMainThread((cc, result) -> picked.set(result.getDataMap()));
            // Although selectStore names 301, the first store_container found in the window
            // belongs to 302 (徐家汇店), as the asserts below expect.
            StoreListSelectActivity page = GoodsScreens.started(host, StoreListSelectActivity.class).get();
            View root = page.getWindow().getDecorView();
            Backend.await("the stores", () -> GoodsScreens.shows(root, "酷乐潮玩徐家汇店"));

            root.findViewById(R.id.store_container).performClick();
            Backend.await("the picked store", () -> picked.get() != null);
            assertEquals("302", picked.get().get("sub_unit_num_id"));
            // The pick reaches two places: the callback's map and the shop entity's fields.
            assertEquals("302", shop.sub_unit_num_id);
            assertEquals("酷乐潮玩徐家汇店", shop.sub_unit_name);
            assertTrue(page.isFinishing());
        } finally {
            shop.sub_unit_num_id = before;
            shop.sub_unit_name = beforeName;
        }
    }

    @Test
    public void theStoreCentreFindsTheStoresOfAPickedArea() {
        // Two answer sets: the store search, and the province, city and area lists the dialog
        // shows.
        backend.serve("storeinfo/stores", "storeinfo/area");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("storeInfoComponent").setContext(host).setActionName("storeInfoActivity").build().callAsync();
        StoreInfoActivity stores = GoodsScreens.started(host, StoreInfoActivity.class).get();

        stores.findViewById(R.id.ll_select_address).performClick();
        // The area dialog keeps one ListView and swaps its adapter per level, which is why pick
        // waits for an adapter different from the one it was last given.
        ListView places = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ListAdapter provinces = pick(places, null, "上海市");
        // 上海市 is both the province and its city; passing the province adapter as last makes pick
        // wait for the city list instead of tapping the province list a second time.
        ListAdapter cities = pick(places, provinces, "上海市");
        pick(places, cities, "静安区");
        RecyclerView list = stores.findViewById(R.id.rv);
        Backend.await("the area's stores", () -> GoodsScreens.shows(list, "酷乐潮玩南京西路店"));
        String sent = backend.params("com.xdl.cn.service.StoreService.searchStoreList").get(0);
        // The search carries the picked place as numeric ids for province, city and area, not as
        // names.
        assertTrue(sent, sent.contains("\"prov_id\":31") && sent.contains("\"city_id\":3101") && sent.contains("\"area_id\":310106"));
        // The address bar joins province and area with one space; the city, here the same name as
        // the province, is left out.
        assertEquals("上海市 静安区", ((TextView) stores.findViewById(R.id.tv_select_address)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void theStoreCentrePagesAnAreaPickedAgainToItsEnd() {
        // Page 1 is 门店1..门店10 with last_page false, so dragging at the list's end asks for page 2,
        // answered here with 门店11 and 门店12 as the last page.
        StoreInfoActivity stores = areaPageOne();
        RecyclerView list = stores.findViewById(R.id.rv);
        backend.reply(STORES, storesPage(11, 12, true));
        loadMore(list, 2);

        // the same area picked again lists its first page anew, and paging goes on from there
        backend.reply(STORES, storesPage(1, 10, false));
        // Picking the same area again must start the list over; it is the third request, after the
        // area's page 1 and page 2.
        pickArea(stores);
        Backend.await("page 1 again", () -> backend.params(STORES).size() == 3);
        // Lets the page-1 answer land, so the list holds its ten rows before the drag asks for
        // more.
        Backend.awaitReplies();
        loadMore(list, 4);
        // The fourth request asks for page_num 2 again: the re-pick reset the page count instead
        // of going on from page 2 to 3.
        assertTrue(backend.params(STORES).get(3), backend.params(STORES).get(3).contains("\"page_num\":2"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPullOnTheStoreCentreEndsAndItsListLoadsMore() {
        StoreInfoActivity stores = areaPageOne();
        RecyclerView list = stores.findViewById(R.id.rv);

        // a finger pulls the list down from its top (the page sets no refresh listener)
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        // Starts one pixel under the list's visible top and moves 900 pixels down, a pull past the
        // top that opens the refresh header.
        com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.top + 1, seen.top + 1 + 900);
        View root = stores.getWindow().getDecorView();
        assertTrue(shows(root, "正在刷新"));
        // the pull's refresh ends by itself, then the list loads its next page
        Backend.await("the pull's end", () -> {
            // Moves the main looper's clock on by 100 ms per check, so the header's timed close
            // can run while the await polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The pull is over only when neither the refreshing nor the finished text is left on
            // screen.
            return !shows(root, "正在刷新") && !shows(root, "刷新完成");
        });
        backend.reply(STORES, storesPage(11, 12, true));
        loadMore(list, 2);
        // After the pull the next load is still page 2, the second request, so the pull started no
        // page-1 request of its own.
        assertTrue(backend.params(STORES).get(1), backend.params(STORES).get(1).contains("\"page_num\":2"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aStorePageThatFailedToLoadIsAskedForAgain() {
        StoreInfoActivity stores = areaPageOne();
        RecyclerView list = stores.findViewById(R.id.rv);
        // a finger pulls the list up from its end while the network is down: the load-more fails
        String gateway = System.getProperty("draterio.gateway");
        // Port 1 on the local host, so the load-more request never reaches the backend and fails.
        System.setProperty("draterio.gateway", "http://127.0.0.1:1");
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        // Up to ten drags bring the list to its end; the loop stops early once the list cannot
        // scroll further down.
        for (int drag = 0; drag < 10 && list.canScrollVertically(1); drag++) {
            com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 1, seen.bottom - 1 - 900);
        }
        // One more drag at the end, now that no rows are left to scroll, sends the load-more that
        // fails.
        com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 1, seen.bottom - 1 - 900);
        Backend.awaitReplies();
        // The gateway is set back before the retry, so the next request reaches the backend again.
        System.setProperty("draterio.gateway", gateway);

        // pulled again, the page that failed is asked for
        backend.reply(STORES, storesPage(11, 12, true));
        loadMore(list, 2);
        // Only requests that reached the backend are recorded, so the second one is the retry, and
        // it must ask for page 2 again.
        assertTrue(backend.params(STORES).get(1), backend.params(STORES).get(1).contains("\"page_num\":2"));
    }

    /**
     * The store search's service name, as recorded by the Backend and answered by backend.reply.
     */
    private static final String STORES = "com.xdl.cn.service.StoreService.searchStoreList";

    /**
     * Opens the store centre without a "result" param and gives back the started page; the caller
     * serves answers first.
     */
    private static StoreInfoActivity storeCentre() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("storeInfoComponent").setContext(host).setActionName("storeInfoActivity").build().callAsync();
        return GoodsScreens.started(host, StoreInfoActivity.class).get();
    }

    /** Types the words into the search box and presses the keyboard's search. */
    private static void search(SearchStoreInfoActivity search, String words) {
        EditText input = search.findViewById(R.id.et_search);
        // the page puts the focus into the search box (Robolectric's activity keeps its own note of it)
        assertTrue(input.isFocused());
        // Sets Robolectric's focus record to match the box, so the page's current focus is the box
        // when the search runs.
        shadowOf(search).setCurrentFocus(input);
        input.setText(words);
        // TextView.onEditorAction passes the search action to the box's editor action listener, as
        // the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The store centre with 上海市 静安区 picked: page 1 of its stores (of two) shown. */
    private StoreInfoActivity areaPageOne() {
        backend.serve("storeinfo/stores", "storeinfo/area");
        StoreInfoActivity stores = storeCentre();
        RecyclerView list = stores.findViewById(R.id.rv);
        // Page 1 is 门店1..门店10 (ids 301..310) with last_page false, so the list can load more.
        backend.reply(STORES, storesPage(1, 10, false));
        pickArea(stores);
        // Returns only once 门店1 is on screen, so callers start from a list with page 1 shown.
        Backend.await("page 1", () -> shows(list, "门店1"));
        return stores;
    }

    /** Picks 上海市 静安区 in the area dialog. */
    private static void pickArea(StoreInfoActivity stores) {
        // The same three steps as in the area test: 上海市 as province, 上海市 as city, then 静安区.
        stores.findViewById(R.id.ll_select_address).performClick();
        ListView places = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ListAdapter provinces = pick(places, null, "上海市");
        ListAdapter cities = pick(places, provinces, "上海市");
        pick(places, cities, "静安区");
    }

    /** A finger drags the list up at its end until the app has asked for its stores this many times. */
    private void loadMore(RecyclerView list, int requests) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // Stops after ten drags even if the count is not reached; each drag is followed by
        // awaitReplies so an answer lands before the count is read again.
        for (int drag = 0; drag < 10 && backend.params(STORES).size() < requests; drag++) {
            // The list's visible rect is read anew before each drag, then the drag runs from its
            // bottom edge up 900 pixels.
            list.getGlobalVisibleRect(seen);
            com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 1, seen.bottom - 1 - 900);
            Backend.awaitReplies();
        }
        // The count must match exactly: a drag that sent one request too many fails here as well.
        assertEquals("the store lists asked for", requests, backend.params(STORES).size());
    }

    /** The stores 门店from to 门店to, as the store search answers. */
    private static String storesPage(int from, int to, boolean lastPage) {
        // For example storesPage(11, 12, true) lists ids 311 and 312, 门店11 and 门店12 at 南京西路11号 and
        // 南京西路12号, with "last_page":true.
        StringBuilder list = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // A comma goes before every store but the first, and each id is 300 plus its index,
            // sent as a string.
            list.append(i == from ? "" : ",").append("{\"sub_unit_num_id\":\"").append(300 + i)
                    .append("\",\"sub_unit_name\":\"门店").append(i).append("\",\"address\":\"南京西路").append(i)
                    .append("号\",\"phone\":\"021-12345678\",\"business_hours\":\"10:00-22:00\"}");
        }
        // The boolean is written as the JSON literal true or false; code 0 with message 成功 marks
        // the answer as a success.
        return "{\"code\":0,\"message\":\"成功\",\"data\":{\"list\":[" + list + "],\"last_page\":" + lastPage + "}}";
    }

    private static boolean shows(View root, String words) {
        return com.draterio.app.recommend.testsupport.Screens.shows(root, words);
    }

    /** Waits for the next level's places (a list other than the last one) to offer the place, then taps it. */
    private static ListAdapter pick(ListView places, ListAdapter last, String name) {
        // Waits until the list holds a new adapter with at least one place whose first entry has
        // the given name.
        Backend.await(name + " on offer", () -> places.getAdapter() != null && places.getAdapter() != last
                && places.getAdapter().getCount() > 0 && name.equals(nameOf(places.getAdapter().getItem(0))));
        ListAdapter shown = places.getAdapter();
        // Taps row 0 with a null view; the adapter is read before the tap, because the tap can
        // swap in the next level's adapter.
        places.performItemClick(null, 0, 0);
        // The tapped adapter is returned so the next call can wait for a different one.
        return shown;
    }

    private static String nameOf(Object place) {
        // Provinces, cities and areas keep their names in different fields; anything that is not a
        // province or a city is cast as an area.
        if (place instanceof AddressPrvInfo) {
            return ((AddressPrvInfo) place).prv_name;
        }
        if (place instanceof AddressCityInfo) {
            return ((AddressCityInfo) place).city_name;
        }
        return ((AddressAreaInfo) place).city_area_name;
    }
}
