/*
 * Opens each address screen through an "addressComponent" builder call the way the app's callers
 * do, drives it under Robolectric and checks what it sends to the Backend rule and what comes back
 * through the callback. Every test starts with a logged-in member and a bare FragmentActivity
 * host; call and the inline builders store the callback's result in answer, which Backend.await
 * polls for. Map screens get their SDK results handed in directly after MemberApplication.initSdk,
 * and the store picker is driven through its region dialog and through finger drags that page its
 * store list.
 */
package com.draterio.app.address;

import static com.draterio.app.mine.testsupport.Screens.closeFinished;
import static com.draterio.app.mine.testsupport.Screens.lastToast;
import static com.draterio.app.mine.testsupport.Screens.layout;
import static com.draterio.app.mine.testsupport.Screens.tap;
import static com.draterio.app.mine.testsupport.Screens.opened;
import static com.draterio.app.mine.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.draterio.app.address.activity.AddAddressActivity;
import com.draterio.app.address.activity.AddressActivity;
import com.draterio.app.address.activity.AddressEditActivity;
import com.draterio.app.address.activity.HourAddressSelectActivity;
import com.draterio.app.address.activity.MapAddAddressActivity;
import com.draterio.app.address.activity.MapSelectStoreActivity;
import com.draterio.app.member.MemberApplication;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import java.util.concurrent.atomic.AtomicReference;


/**
 * The address jobs, opened the way the app opens them: a CC call to "addressComponent".
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /**
     * Serves canned replies by API method or by named fixture and records each request's
     * parameters, which params reads back.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Filled by the result callback of the last builder call; null means the screen has not
     * answered yet.
     */
    private final AtomicReference<CCResult> answer = new AtomicReference<>();
    private FragmentActivity host;

    @Before
    public void loggedIn() {
        // Member 10001 with mobile 13800000001; the add form prefills that mobile.
        Members.loggedIn(10001, "小明", "13800000001");
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void addressListShowsTheMembersAddressesAndAnswersWithThePickedOne() throws Exception {
        // The fixture gives two addresses, 501 and 502, as the row count and the picked answer
        // show.
        backend.serve("address/list");

        // checkout asks for an address this way (the address it shows now goes along)
        CC.obtainBuilder("addressComponent").setContext(host).setActionName("addressListResult")
                .addParam("param", "{\"mAdrNumId\":\"501\"}").build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        AddressActivity list = opened(host, AddressActivity.class).get();

        RecyclerView rows = list.findViewById(R.id.rv_view);
        // Rows load asynchronously, so the adapter count is awaited before layout;
        // findViewByPosition finds nothing until layout has run.
        Backend.await("the address list", () -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        assertEquals(View.VISIBLE, list.findViewById(R.id.bt_address).getVisibility());
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("张三", text(first, R.id.tv_name));
        assertEquals("13800000001", text(first, R.id.tv_phone));
        assertTrue(text(first, R.id.tv_address).contains("天童南路1号"));

        // picking the second address answers the waiting call with it and closes the list
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_item).performClick();
        Backend.await("the picked address", () -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
        // The answer's data is the picked address as a JSON string with the backend's field names.
        JSONObject picked = new JSONObject((String) answer.get().getDataItem("data"));
        assertEquals(502, picked.getInt("adr_num_id"));
        assertEquals("李四", picked.getString("receiver"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void hourAddressPickerListsTheMembersAddressesAndAnswersWithTheUsableOne() throws Exception {
        backend.serve("address/hour");

        // goods detail and checkout ask for an instant-delivery address this way
        CC.obtainBuilder("addressComponent").setContext(host).setActionName("hourAddress")
                .addParam("subUnitName", "天童南路店").build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        HourAddressSelectActivity picker = opened(host, HourAddressSelectActivity.class).get();

        // the add row, then the usable address, then the one out of the store's reach
        RecyclerView rows = picker.findViewById(R.id.rv_view);
        // Three items: the add row at position 0, then the two addresses.
        Backend.await("the two addresses", () -> rows.getAdapter().getItemCount() == 3);
        // The subUnitName given to the call reaches hourSendList as sub_unit_name.
        assertEquals("天童南路店", new JSONObject(backend.params("xdl.app.member.adr.hourSendList").get(0))
                .getString("sub_unit_name")); // the store's delivery range decides which are usable
        layout(rows);
        View usable = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("张三", text(usable, R.id.tv_name));
        assertTrue(text(usable, R.id.tv_address).contains("天童南路1号"));
        View outOfReach = rows.getLayoutManager().findViewByPosition(2);
        assertEquals("李四", text(outOfReach, R.id.tv_name));

        // the one out of reach (greyed out) keeps the picker open and answers nothing
        tap(outOfReach);
        assertFalse(picker.isFinishing());
        assertNull(answer.get());

        tap(usable);
        Backend.await("the picked address", () -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
        assertEquals(501, new JSONObject((String) answer.get().getDataItem("data")).getInt("adr_num_id"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickingTheSelfPickupDefaultKeepsItTheDefault() throws Exception {
        backend.serve("address/edit");
        // The list reply for this test: one address that is both default_sign 1 and selfpick_sign
        // 1.
        backend.reply("xdl.app.member.adr.list", "{\"code\":0,\"message\":\"success\",\"data\":{\"pages\":1,\"records\":["
                + "{\"adr_num_id\":501,\"receiver\":\"张三\",\"mobile\":\"13800000001\",\"full_adr\":\"浙江省宁波市鄞州区天童南路1号\","
                + "\"default_sign\":1,\"selfpick_sign\":1,\"use_available\":true}]}}");
        // the pickup order asks for the self-pickup default address this way
        call("addressListInfo", "{\"zitiDefault\":true}");
        AddressActivity list = opened(host, AddressActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.rv_view);
        Backend.await("the address", () -> rows.getAdapter().getItemCount() == 1);
        layout(rows);

        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_item).performClick();
        // The save is asynchronous, so the modify request is awaited before its parameters are
        // read.
        Backend.await("the default to be saved", () -> !backend.params("xdl.app.member.adr.modify").isEmpty());
        assertEquals(1, new JSONObject(backend.params("xdl.app.member.adr.modify").get(0)).getInt("selfpick_sign"));
    }

    @Test
    public void addingAnAddressSavesItAndAnswersWithIt() throws Exception {
        backend.serve("address/add");
        // No param: the form starts empty apart from the member's mobile.
        call("addAddress", null);
        ActivityController<AddAddressActivity> screen = opened(host, AddAddressActivity.class);
        AddAddressActivity form = screen.get();
        assertEquals("13800000001", text(form, R.id.ed_phone)); // the member's own mobile

        ((EditText) form.findViewById(R.id.ed_name)).setText("王五");
        // The address field starts the map screen; openedIntent reads the started intent and the
        // test hands back a result instead of running the map.
        tap(form.findViewById(R.id.tv_address));
        Intent map = Screens.openedIntent(form);
        assertEquals(MapAddAddressActivity.class.getName(), map.getComponent().getClassName());
        // Request code 1000 with an addressInfo JSON; the form shows show_adr followed by
        // show_title, here 浙江省宁波市鄞州区 then 天童南路1号.
        org.robolectric.Shadows.shadowOf(form).receiveResult(map, 1000, new Intent().putExtra("addressInfo",
                "{\"show_title\":\"天童南路1号\",\"show_adr\":\"浙江省宁波市鄞州区\",\"latitude\":29.83,\"longitude\":121.57,\"poiId\":\"B0001\"}"));
        assertEquals("浙江省宁波市鄞州区天童南路1号", text(form, R.id.tv_address));
        ((EditText) form.findViewById(R.id.ed_detailed)).setText("3号楼303");
        tap(form.findViewById(R.id.tv_home));
        tap(form.findViewById(R.id.bt_save));

        // The add fixture answers 503 for the new address.
        Backend.await("the saved address", () -> answer.get() != null);
        assertEquals("添加成功", lastToast());
        JSONObject saved = new JSONObject((String) answer.get().getDataItem("data"));
        assertEquals("503", saved.getString("adr_num_id"));
        assertEquals("王五", saved.getString("receiver"));
        // full_adr joins the map address and the ed_detailed text with no separator.
        assertEquals("浙江省宁波市鄞州区天童南路1号3号楼303", saved.getString("full_adr"));
        // Takes the controller kept from opened, not the activity.
        closeFinished(screen);
    }

    @Test
    public void editingAnAddressSavesTheChange() throws Exception {
        backend.serve("address/edit");
        // checkout edits the address it shows
        call("editAddress", "{\"adr_num_id\":501,\"cont_empe\":\"张三\",\"contact_no\":\"13800000001\",\"adr\":\"1号楼101\","
                + "\"location_summary\":\"浙江省宁波市鄞州区天童南路1号\",\"tag\":\"家\",\"default_sign\":1,\"maplocation_x\":121.57,\"maplocation_y\":29.83}");
        ActivityController<AddressEditActivity> screen = opened(host, AddressEditActivity.class);
        AddressEditActivity form = screen.get();
        assertEquals("张三", text(form, R.id.ed_name));
        assertEquals("1号楼101", text(form, R.id.ed_detailed));

        ((EditText) form.findViewById(R.id.ed_name)).setText("张三丰");
        tap(form.findViewById(R.id.bt_save));

        Backend.await("the edit to be saved", () -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
        assertEquals("修改成功", lastToast());
        closeFinished(screen);
    }

    @Test
    public void pickingOnTheMapFillsTheAddressForm() throws Exception {
        ((MemberApplication) RuntimeEnvironment.getApplication()).initSdk(); // as the main screen does
        call("addAddress", null);
        AddAddressActivity form = opened(host, AddAddressActivity.class).get();
        tap(form.findViewById(R.id.tv_address));
        Intent opened = Screens.openedIntent(form);
        // Built from the intent the form sent, so the map screen gets the form's extras.
        MapAddAddressActivity map = Robolectric.buildActivity(MapAddAddressActivity.class, opened).setup().get();

        // the map SDK answers the centre's address and the places around it
        map.onRegeocodeSearched(new RegeocodeResult(null, regeocoded()), 1000);
        // A query for createPagedResult: page size 20 and a single page holding the two places.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setCityLimit(true);
        query.setPageSize(20);
        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(place("B0001", "天童南路1号", "天童南路1号", 29.83, 121.57));
        places.add(place("B0002", "宁波南站", "南站东路", 29.85, 121.55));
        map.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 1, places), 1000);

        RecyclerView rows = map.findViewById(R.id.rv_address);
        layout(rows);
        // Both places show, in the order given.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("宁波南站", text(rows.getLayoutManager().findViewByPosition(1), R.id.tv_title));
        tap(rows.getLayoutManager().findViewByPosition(1));

        // the picked place goes back to the form
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(map);
        assertTrue(map.isFinishing());
        // The map was built apart from the form, so its result is delivered by hand; the form
        // shows province, city and district, then snippet and title: 浙江省宁波市鄞州区 + 南站东路 + 宁波南站.
        org.robolectric.Shadows.shadowOf(form).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("浙江省宁波市鄞州区南站东路宁波南站", text(form, R.id.tv_address));
    }

    @Test
    public void choosingAStoreOnTheMapAnswersWithIt() throws Exception {
        // One fixture holds the region lists for the dialog, the other the store list.
        backend.serve("address/region", "address/stores");
        ((MemberApplication) RuntimeEnvironment.getApplication()).initSdk();
        // goods detail asks for a pickup store this way
        CC.obtainBuilder("addressComponent").setContext(host).setActionName("storeMap")
                .addParam("select_store_id", "2002").addParam("item_num_id", "88001").build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        MapSelectStoreActivity map = opened(host, MapSelectStoreActivity.class).get();
        assertEquals("宁波市", text(map, R.id.tv_address)); // no location: the default city

        tap(map.findViewById(R.id.tv_address));
        Dialog regions = ShadowDialog.getLatestDialog();
        ListView list = regions.findViewById(R.id.listView);
        // Province, city and district are picked one after another in the same ListView; each pick
        // waits for its level to load.
        pick(list, "浙江省");
        pick(list, "宁波市");
        pick(list, "鄞州区");

        RecyclerView rows = map.findViewById(R.id.rv_address);
        Backend.await("the stores", () -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("天童南路店", text(first, R.id.tv_store_name));
        assertEquals("自提/小时达", text(first, R.id.tv_store_tag));
        assertEquals(View.VISIBLE, rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.currect_shop).getVisibility());

        tap(first.findViewById(R.id.store_container));
        Backend.await("the chosen store", () -> answer.get() != null);
        // This answer carries plain string data items, not a JSON "data" string.
        assertEquals("2001", answer.get().getDataItem("sub_unit_num_id"));
        assertEquals("天童南路店", answer.get().getDataItem("sub_unit_name"));
        assertTrue(map.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void theStorePickerKeepsItsStoresPastAnEmptyLastPage() throws Exception {
        String stores = "xdl.app.search.recent.stores.list.new";
        backend.serve("address/region", "address/stores");
        // storePage(1, 10): stores 2001 to 2010 with page_num 1/10+1 = 1, a full page of ten.
        backend.reply(stores, storePage(1, 10));
        ((MemberApplication) RuntimeEnvironment.getApplication()).initSdk();
        CC.obtainBuilder("addressComponent").setContext(host).setActionName("storeMap")
                .addParam("item_num_id", "88001").build().callAsync();
        MapSelectStoreActivity map = opened(host, MapSelectStoreActivity.class).get();
        tap(map.findViewById(R.id.tv_address));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        pick(list, "浙江省");
        pick(list, "宁波市");
        pick(list, "鄞州区");
        RecyclerView rows = map.findViewById(R.id.rv_address);
        Backend.await("page 1's stores", () -> rows.getAdapter().getItemCount() == 10);

        // a finger drags the stores up past their end twice: page 2 brings 3 more, page 3 none
        backend.reply(stores, storePage(11, 3));
        dragToPage(rows, stores, 2);
        Backend.await("page 2's stores", () -> rows.getAdapter().getItemCount() == 13);
        // storePage(14, 0): no records; page_num in this reply is 14/10+1 = 2, and the test only
        // checks that the empty records leave the 13 stores shown.
        backend.reply(stores, storePage(14, 0));
        dragToPage(rows, stores, 3);
        // the empty page is in once the footer, closed by its reply, leaves 正在加载...
        View refresh = map.findViewById(R.id.refresh_layout);
        Backend.await("the empty page", () -> !com.draterio.app.recommend.testsupport.Screens.shows(refresh, "正在加载"));
        assertTrue("the 13 stores still show", rows.isShown() && rows.getAdapter().getItemCount() == 13);
        // An empty later page must not switch the list to its empty view.
        assertEquals(View.GONE, map.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void theStoreMapShowsTheNewlyChosenCity() throws Exception {
        String stores = "xdl.app.search.recent.stores.list.new";
        backend.serve("address/region", "address/stores");
        // These replies put 安徽省, 合肥市 (3401) and 蜀山区 in the region lists for the picks below.
        backend.reply("gb.baseinfo.province.list.get", "{\"code\":0,\"message\":\"success\",\"prv_list\":["
                + "{\"prv_num_id\":33,\"prv_name\":\"浙江省\"},{\"prv_num_id\":34,\"prv_name\":\"安徽省\"}]}");
        backend.reply("gb.baseinfo.city.list.get", "{\"code\":0,\"message\":\"success\",\"city_list\":[{\"city_num_id\":3401,\"city_name\":\"合肥市\"}]}");
        backend.reply("gb.baseinfo.cityarea.list.get", "{\"code\":0,\"message\":\"success\",\"city_area_list\":["
                + "{\"city_area_num_id\":340104,\"city_area_name\":\"蜀山区\"}]}");
        ((MemberApplication) RuntimeEnvironment.getApplication()).initSdk();
        CC.obtainBuilder("addressComponent").setContext(host).setActionName("storeMap")
                .addParam("item_num_id", "88001").build().callAsync();
        MapSelectStoreActivity map = opened(host, MapSelectStoreActivity.class).get();
        assertEquals("宁波市", text(map, R.id.tv_address)); // no location: the default city

        tap(map.findViewById(R.id.tv_address));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        pick(list, "安徽省");
        pick(list, "合肥市");
        pick(list, "蜀山区");
        // A store request with city_num_id 3401 shows the chosen city reached the store search.
        Backend.await("合肥市's stores asked for", () -> backend.params(stores).stream().anyMatch(p -> p.contains("\"city_num_id\":3401")));
        assertEquals("合肥市", text(map, R.id.tv_address));
    }

    /** Drags the list up from its bottom until the app asks for this page. */
    private void dragToPage(RecyclerView rows, String method, int page) {
        // Reused for the list's on-screen bounds on each drag.
        android.graphics.Rect seen = new android.graphics.Rect();
        // At most ten drags, stopping once a request for this page_num is recorded; each drag runs
        // down the middle from 20 px above the list's bottom to 20 px below its top.
        for (int drag = 0; drag < 10 && backend.params(method).stream().noneMatch(p -> p.contains("\"page_num\":" + page)); drag++) {
            rows.getGlobalVisibleRect(seen);
            com.draterio.app.recommend.testsupport.Screens.drag(rows, seen.centerX(), seen.bottom - 20, seen.top + 20);
        }
        // Fails with the page number if ten drags brought no request for it.
        Backend.await("page " + page + " asked for", () -> backend.params(method).stream().anyMatch(p -> p.contains("\"page_num\":" + page)));
    }

    /**
     * Builds a store-list reply with count records starting at from: id 2000+i, name 门店i, distance
     * i followed by "00"; storePage(11, 3) gives ids 2011 to 2013 and page_num 2.
     */
    private static String storePage(int from, int count) {
        StringBuilder records = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes before every record but the first.
            records.append(i == from ? "" : ",").append(String.format("{\"sub_unit_num_id\":\"%d\",\"sub_unit_name\":\"门店%d\","
                    + "\"latitude\":\"29.8%d\",\"longitude\":\"121.5%d\",\"is_store_pick\":1,\"shop_flag\":0,\"distance\":\"%d00\"}", 2000 + i, i, i, i, i));
        }
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"page_num\":" + (from / 10 + 1) + ",\"records\":[" + records + "]}}";
    }

    /** Waits for the region list to show this name, then picks it. */
    private static void pick(ListView list, String name) {
        // Awaited because each level loads only after the previous pick.
        Backend.await(name + " in the list", () -> position(list, name) >= 0);
        int position = position(list, name);
        // performItemClick needs a view, so a fresh one from the adapter is passed, with position
        // also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the click's main-thread work, such as loading the next level, before the next pick.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static int position(ListView list, String name) {
        // No adapter yet means the level has not loaded, reported as not found.
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh to read its textView; the first match wins, so a repeated
            // name picks its first row.
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.textView))) {
                return i;
            }
        }
        return -1;
    }

    private void call(String action, String param) {
        CC.Builder builder = CC.obtainBuilder("addressComponent").setContext(host).setActionName(action);
        // A null param leaves "param" out of the call rather than sending a null value.
        if (param != null) {
            builder.addParam("param", param);
        }
        builder.build().callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
    }

    /**
     * A reverse-geocode result with only formatted address, province and city set.
     */
    private static RegeocodeAddress regeocoded() {
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("浙江省宁波市鄞州区天童南路1号");
        address.setProvince("浙江省");
        address.setCity("宁波市");
        return address;
    }

    /**
     * Every place is in 浙江省宁波市鄞州区; the form puts these names before the snippet and title.
     */
    private static PoiItem place(String id, String title, String snippet, double lat, double lon) {
        PoiItem item = new PoiItem(id, new LatLonPoint(lat, lon), title, snippet);
        item.setProvinceName("浙江省");
        item.setCityName("宁波市");
        item.setAdName("鄞州区");
        return item;
    }
}
