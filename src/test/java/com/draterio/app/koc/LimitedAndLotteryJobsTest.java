/*
 * Drives the limited-time draw and ichiban lottery screens under Robolectric. Each test serves
 * replies on the Backend rule and opens a page, either through a kocComponent CC action via
 * openByCc or straight from an Intent. It then checks the page's text, the request params Backend
 * recorded, or how a sheet behaves when the page is recreated. pointsSheet, drawList, recordList
 * and orderSheet search the child fragment managers of the page's top-level fragments, while
 * shareSheet looks its sheet up by tag. rowShowing is the text search behind shows and rowOf, and
 * loadMore and asks count requests by page_num to check paging.
 */
package com.draterio.app.koc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.koc.limited.activity.LimitActivityDetailActivity;
import com.draterio.app.koc.limited.activity.LimitActivityHomeActivity;
import com.draterio.app.koc.limited.activity.LimitCitySelectActivity;
import com.draterio.app.koc.limited.activity.LimitStoreSelectActivity;
import com.draterio.app.koc.limited.activity.LimitedRulesInfoActivity;
import com.draterio.app.koc.limited.activity.PrizeUserListActivity;
import com.draterio.app.koc.limited.entity.LimitedActivityDrawBean;
import com.draterio.app.koc.limited.entity.LimitedActivityGoodsBean;
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity;
import com.draterio.app.koc.limited.fragment.LimiteHomeTabFragment;
import com.draterio.app.koc.limited.pop.GoodBuyBottomFragment;
import com.draterio.app.koc.limited.pop.JoinPointBottomFragment;
import com.draterio.app.koc.limited.pop.LimitedRulesPopup;
import com.draterio.app.koc.lottery.activity.LotteryCabinetActivity;
import com.draterio.app.koc.lottery.activity.LotteryDetailActivity;
import com.draterio.app.koc.lottery.activity.LotteryHomeActivity;
import com.draterio.app.koc.lottery.activity.LotteryRecordListActivity;
import com.draterio.app.koc.lottery.dialog.LotteryConfromOrderFragment;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.raffle.RaffleJobsTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The limited-time draw (detail, rules, city and store pickers) and the ichiban lottery (detail,
 * queue, prize cabinet, draw records), each opened the way the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LimitedAndLotteryJobsTest {

    /**
     * A fresh Backend for each test instance; several tests serve their replies first and then
     * call reply on one method to override its answer.
     */
    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void member() {
        // Every test runs as member 9, who is logged in before any page is built.
        Members.loggedIn(9, "小周", "13800000009");
    }

    private <T extends Activity> T openByCc(String action, String activityCode, Class<T> type) {
        // The CC call is asynchronous; idling the main looper lets the component start its
        // activity before the Intent is read.
        CC.obtainBuilder("kocComponent").setContext(app).setActionName(action)
                .addParam("activityCode", activityCode).build().callAsync();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // Fails at once, naming both classes, if the action started an activity other than the one
        // the caller expects.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup brings the activity to resumed with a visible window, so its first requests go out
        // here.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void limitedDetailShowsTheGoodsOfTheReply() {
        backend.serve("koc/limited");
        LimitActivityDetailActivity detail = openByCc("limited_detail", "A1", LimitActivityDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_good_name);
        Backend.await("the draw", () -> "联名潮鞋".equals(name.getText().toString()));

        // The detail request must carry the activityCode handed to the CC action, sent as
        // activity_code.
        assertTrue(backend.params("xdl.portal.activity.draw.activity.app.detail").get(0).contains("\"activity_code\":\"A1\""));
    }

    @Test
    public void twoEntryDrawShowsTheMembersCodeBesideAFreeSlot() {
        // Serves both sets of replies, the second one for the two-entry draw A2.
        backend.serve("koc/limited", "koc/limitedtwo");
        LimitActivityDetailActivity detail = openByCc("limited_detail", "A2", LimitActivityDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_good_name);
        Backend.await("the draw", () -> "联名潮鞋".equals(name.getText().toString()));

        // one row of two code slots: the member's code and a free one
        android.view.ViewGroup slots = detail.findViewById(R.id.ll_multiple_tag);
        // A draw with two code slots fills a single row that holds both slots.
        assertEquals(1, slots.getChildCount());
        Screens.layout(detail.getWindow().getDecorView());
        assertTrue(shows(slots, "D0017"));
        assertTrue(shows(slots, "一个空闲码位"));
        // the draw's detail pictures, one row each
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.ll_detail_image)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void joinButtonBelowTwoDetailPicturesDrawsAgainAtTheDrawsStore() {
        backend.serve("koc/limited", "koc/limitedjoin");
        LimitActivityDetailActivity detail = openByCc("limited_detail", "A3", LimitActivityDetailActivity.class);
        TextView join = detail.findViewById(R.id.tv_join);
        // The join label for A3 offers one more free draw, as set up by the served limitedjoin
        // replies.
        Backend.await("the draw", () -> "免费再抽一次".equals(join.getText().toString()));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_detail_image)).getChildCount());

        // the user scrolls the page down to the button
        Screens.layout(detail.getWindow().getDecorView());
        // With immediate set to true, the parents scroll at once, bringing the button below the
        // two pictures into the window before tapShown. At xxhdpi, 360dp by 640dp is 1080 by 1920
        // pixels.
        join.requestRectangleOnScreen(new android.graphics.Rect(0, 0, join.getWidth(), join.getHeight()), true);
        Screens.tapShown(join);
        Backend.await("the draw joined", () -> "抽签成功".equals(Screens.lastToast()));
        // The participate request must name both the draw, A3, and its store, S7, which comes from
        // the detail reply.
        String asked = backend.params("xdl.portal.activity.draw.user.participate").get(0);
        assertTrue(asked, asked.contains("\"activity_code\":\"A3\"") && asked.contains("\"sub_unit_num_id\":\"S7\""));
    }

    @Test
    public void limitedRulesButtonShowsTheRulesOfTheReply() {
        backend.serve("koc/limited");
        LimitActivityDetailActivity detail = openByCc("limited_detail", "A1", LimitActivityDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_good_name);
        Backend.await("the draw", () -> "联名潮鞋".equals(name.getText().toString()));

        Screens.tap(detail.findViewById(R.id.btn_rules));
        // The rules open as a popup found on the detail page, not as a new activity, and its
        // content comes from the served reply.
        LimitedRulesPopup rules = Screens.find(detail, LimitedRulesPopup.class);
        assertNotNull(rules);
        assertEquals("每人限抽一次，中签后到店购买", Screens.text(rules, R.id.tv_content));
    }

    @Test
    public void lotteryRulesPageShowsTheRulesItIsHanded() {
        // The rules are handed in as the activityRules extra, so no request is needed to show
        // them.
        Intent intent = new Intent(app, LimitedRulesInfoActivity.class).putExtra("activityRules", "每人限抽一次，中签后到店购买");
        LimitedRulesInfoActivity rules = Robolectric.buildActivity(LimitedRulesInfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("抽奖规则", Screens.text(rules, R.id.tv_title));
        assertEquals("每人限抽一次，中签后到店购买", Screens.text(rules, R.id.tv_content));
        Backend.awaitReplies();
    }

    @Test
    public void winnersListPageAsksForTheDrawsNotTheStores() {
        // Opened with no extras; the page must ask listByStatus exactly once and never ask for the
        // store list.
        PrizeUserListActivity winners = Robolectric.buildActivity(PrizeUserListActivity.class,
                new Intent(app, PrizeUserListActivity.class)).setup().get();

        assertEquals("中奖名单", Screens.text(winners, R.id.tv_title));
        Backend.await("the draws asked", () -> backend.params("xdl.portal.activity.draw.activity.app.listByStatus").size() == 1);
        Backend.awaitReplies();
        // Checked only after awaitReplies, so that a late store-list request would still be
        // caught.
        assertTrue(backend.params("xdl.portal.activity.draw.store.list").isEmpty());
    }

    @Test
    public void freeSlotOfADrawWhoseReplyLeavesOutTheEntriesOpensNothing() {
        // the member has no entries and the server leaves the entry list out
        backend.serve("koc/limited");
        // Overrides the detail reply with one that leaves out xdl_activity_user_dtos altogether,
        // rather than sending an empty list.
        backend.reply(DETAIL, "{\"code\":0,\"message\":\"ok\",\"data\":{\"code\":\"A1\",\"name\":\"潮鞋限量抽\","
                + "\"begin_time\":1000,\"end_time\":4102444800000,\"sys_time\":2000,\"xdl_activity_goods_dtos\":[{\"goods_name\":"
                + "\"联名潮鞋\",\"goods_image_url\":\"\",\"goods_price\":1299.0}],\"xdl_draw_extends_dto\":{\"description1\":\"\","
                + "\"description2\":\"\",\"description3\":\"\",\"draw_upper_total\":1,\"announcement_time\":4102444900000,"
                + "\"verification_begin_time\":4102445000000,\"verification_end_time\":4102446000000}}}");
        LimitActivityDetailActivity detail = openByCc("limited_detail", "A1", LimitActivityDetailActivity.class);
        TextView slot = detail.findViewById(R.id.tv_tag_name);
        // With no entries, the single slot shows the free-slot label, and the button offers one
        // free draw.
        Backend.await("the free slot", () -> "一个空闲码位".equals(slot.getText().toString()));
        assertEquals("免费参与一次抽签", Screens.text(detail, R.id.tv_join));

        // Tapping the free slot must leave its label unchanged, and nothing opens from it.
        Screens.tap(detail.findViewById(R.id.ll_single_tag));
        assertEquals("一个空闲码位", slot.getText().toString());
    }

    @Test
    public void pointsSheetMadeAnewAfterThePhoneTurnedCloses() {
        // the member drew once at the draw's store; a second draw costs 10 points, and they hold 100
        backend.serve("koc/limited", "koc/limitedjoin");
        // Detail for A3 with one existing code at store S7: free_draw_times 1, draw_used_point 10
        // and draw_upper_total 2, which together make the second draw a paid one.
        backend.reply(DETAIL, "{\"code\":0,\"message\":\"ok\",\"data\":{\"code\":\"A3\",\"name\":\"双签潮鞋抽\","
                + "\"begin_time\":1000,\"end_time\":4102444800000,\"sys_time\":2000,\"activity_draw_store_info_dto\":{"
                + "\"shop_id\":\"S7\",\"shop_name\":\"南京路店\",\"shop_address\":\"南京东路1号\",\"business_hours\":\"10:00-22:00\"},"
                + "\"xdl_activity_user_dtos\":[{\"draw_code\":\"D0021\",\"is_winner\":false,\"is_used\":false}],"
                + "\"xdl_activity_goods_dtos\":[{\"goods_name\":\"联名潮鞋\",\"goods_image_url\":\"\",\"goods_price\":1299.0}],"
                + "\"xdl_draw_extends_dto\":{\"description1\":\"\",\"description2\":\"\",\"description3\":\"\",\"platform_ids\":\"1,2\","
                + "\"free_draw_times\":1,\"draw_used_point\":10,\"draw_upper_total\":2,\"announcement_time\":4102444900000,"
                + "\"verification_begin_time\":4102445000000,\"verification_end_time\":4102446000000}}}");
        // The points balance reply of 100, which the sheet must show in tv_point.
        backend.reply("gb.member.new.integralat.point", "{\"code\":0,\"message\":\"ok\",\"point\":100}");
        // Opened by hand instead of through openByCc, so the test keeps the ActivityController
        // that recreate needs.
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("limited_detail")
                .addParam("activityCode", "A3").build().callAsync();
        ShadowLooper.idleMainLooper();
        ActivityController<LimitActivityDetailActivity> detail = Robolectric.buildActivity(LimitActivityDetailActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        TextView join = detail.get().findViewById(R.id.tv_join);
        Backend.await("the draw", () -> "消耗10积分再抽一次".equals(join.getText().toString()));
        Screens.tap(join);
        // The sheet is a dialog fragment, so its text lives in the dialog's window rather than in
        // the page's view tree.
        Backend.await("the points", () -> pointsSheet(detail.get()) != null && "100".equals(
                Screens.text(pointsSheet(detail.get()).getDialog().getWindow().getDecorView(), R.id.tv_point)));

        // the phone turns: the page is made anew, and with it the sheet (without what the page gave it)
        detail.recreate();
        // After recreate, detail.get() returns the new activity; the sheet that was restored with
        // it must close, which leaves null.
        Backend.await("the sheet to close", () -> pointsSheet(detail.get()) == null);
        Backend.awaitReplies();
    }

    /**
     * Method name of the draw detail request, used to override its reply.
     */
    private static final String DETAIL = "xdl.portal.activity.draw.activity.app.detail";

    /** The draw page's points sheet, while it is there. */
    private static JoinPointBottomFragment pointsSheet(LimitActivityDetailActivity detail) {
        // Searches only one level down, in each top-level fragment's child manager, so a sheet
        // added straight to the activity's manager is not found.
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof JoinPointBottomFragment) {
                    return (JoinPointBottomFragment) f;
                }
            }
        }
        return null;
    }

    @Test
    public void buySheetWithNoWinningTicketsCountsNoLowerThanNone() {
        // as the goods page's draw button shows it for a member the server counts no winning tickets for
        FragmentActivity goods = Robolectric.setupActivity(FragmentActivity.class);
        LimitedActivityListEntity draw = new LimitedActivityListEntity();
        LimitedActivityGoodsBean good = new LimitedActivityGoodsBean();
        good.goods_image_url = "";
        draw.xdl_activity_goods_dtos = java.util.Collections.singletonList(good);
        draw.xdl_draw_extends_dto = new LimitedActivityDrawBean();
        // With a minimum of 1, a maximum of 2 and a count of 0 passed to showFragment, the shown
        // number must stay 0 rather than be raised to the minimum.
        draw.xdl_draw_extends_dto.min_purchase_quantity = 1;
        draw.xdl_draw_extends_dto.max_purchase_quantity = 2;
        GoodBuyBottomFragment sheet = new GoodBuyBottomFragment();
        sheet.showFragment(goods, goods.getSupportFragmentManager(), draw, 0);
        ShadowLooper.idleMainLooper();
        View shown = sheet.getDialog().getWindow().getDecorView();
        assertEquals("0", Screens.text(shown, R.id.tv_number));

        // Tapping minus at 0 must not take the number below 0.
        Screens.tap(shown.findViewById(R.id.ll_less));
        assertEquals("0", Screens.text(shown, R.id.tv_number));
    }

    @Test
    public void drawCountdownScrolledBackIntoViewShowsTheTimeLeftThen() {
        // ten running draws, each ending 2 days 5 and a half hours after the server's time
        backend.reply("xdl.portal.activity.draw.activity.app.listByStatus", runningDraws(10));
        LimitActivityHomeActivity home = openByCc("limited_enter", null, LimitActivityHomeActivity.class);
        Backend.await("the draws", () -> drawList(home) != null && drawList(home).getAdapter().getItemCount() == 10);
        RecyclerView list = drawList(home);
        Screens.layout(list);
        ShadowLooper.idleMainLooper();
        // end_time 192602000 minus sys_time 2000 is 192600000 ms, which is 53.5 hours, or 2 days 5
        // h 30 min, so the hour field shows 05.
        assertEquals("05", Screens.text(list.getChildAt(0), R.id.tv_hour));

        // an hour later the member scrolls down the list and back up to the first draw
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        // Forty steps of 300 pixels, 12000 pixels in all, take the first row out of view; the null
        // check confirms it has no holder.
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, 300);
        }
        assertNull(list.findViewHolderForAdapterPosition(0));
        // Scrolling back the same distance binds position 0 again, and its hour must show 04, the
        // time left now, not the earlier 05.
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, -300);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("04", Screens.text(list.getChildAt(0), R.id.tv_hour));
        Backend.awaitReplies();
    }

    /** A page of running draws, each ending 2 days 5 and a half hours after the server's time. */
    private static String runningDraws(int count) {
        // Joins count draw records with commas, each with its own code A plus the index and its
        // own goods name, and wraps them in a single page, current 1 of 1.
        StringBuilder records = new StringBuilder();
        for (int i = 0; i < count; i++) {
            records.append(i == 0 ? "" : ",").append("{\"code\":\"A").append(i).append("\",\"begin_time\":1000,"
                    + "\"end_time\":192602000,\"sys_time\":2000,\"xdl_activity_user_dtos\":[],\"xdl_activity_goods_dtos\":"
                    + "[{\"goods_name\":\"联名潮鞋").append(i).append("\",\"goods_image_url\":\"\"}],\"xdl_draw_extends_dto\":{"
                    + "\"draw_upper_total\":1,\"announcement_time\":4102444900000,\"verification_begin_time\":4102445000000,"
                    + "\"verification_end_time\":4102446000000}}");
        }
        return "{\"code\":0,\"message\":\"ok\",\"data\":{\"current\":1,\"pages\":1,\"records\":[" + records + "]}}";
    }

    /** The list of the draws home's first tab, once the tab is made. */
    private static RecyclerView drawList(LimitActivityHomeActivity home) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // Picks the tab whose tabPosition argument is 0 and whose view exists; until that
                // tab has made its view, null is returned and the caller keeps waiting.
                if (f instanceof LimiteHomeTabFragment && f.getArguments().getInt("tabPosition") == 0 && f.getView() != null) {
                    return f.getView().findViewById(R.id.rv);
                }
            }
        }
        return null;
    }

    @Test
    public void cityAndStorePickersListTheStoresOfTheCityPicked() {
        backend.serve("koc/limited");
        // as the draw's store row opens it
        Intent intent = new Intent(app, LimitStoreSelectActivity.class).putExtra("activityCode", "A1");
        LimitStoreSelectActivity stores = Robolectric.buildActivity(LimitStoreSelectActivity.class, intent).setup().get();

        // Tapping the city name opens the city picker.
        Screens.tapShown(stores.findViewById(R.id.tv_shop_name));
        LimitCitySelectActivity cities = Screens.opened(stores, LimitCitySelectActivity.class).get();
        RecyclerView provinces = cities.findViewById(R.id.rv_prv);
        // The served reply has two provinces; layout turns their rows into views for the search
        // and the tap.
        Backend.await("the provinces", () -> provinces.getAdapter().getItemCount() == 2);
        Screens.layout(provinces);
        assertTrue(shows(provinces, "上海"));

        Screens.tap(rowOf(provinces, "上海"));
        RecyclerView cityList = cities.findViewById(R.id.rv_city);
        Backend.await("the cities", () -> cityList.getAdapter().getItemCount() == 1);
        // Picking a province asks for its cities, with prv_num_id 31.
        assertTrue(backend.params("xdl.app.activity.draw.city.list.get").get(0).contains("\"prv_num_id\":31"));
        Screens.layout(cityList);
        Screens.tap(rowOf(cityList, "上海市"));
        // Picking a city finishes the city picker and hands the choice back to the store picker.
        assertTrue(cities.isFinishing());

        RecyclerView storeList = stores.findViewById(R.id.recyclerView);
        // The store picker then asks for the store list with city_id 310100 and shows the city
        // name.
        Backend.await("the stores", () -> storeList.getAdapter().getItemCount() == 1);
        assertEquals("上海市", Screens.text(stores, R.id.tv_shop_name));
        String asked = backend.params("xdl.portal.activity.draw.store.list").get(0);
        assertTrue(asked, asked.contains("\"city_id\":\"310100\""));
        Screens.layout(storeList);
        assertTrue(shows(storeList, "南京路店"));
    }

    @Test
    public void lotteryDetailShowsTheBoxOfTheReply() {
        backend.serve("koc/lotterydetail");
        LotteryDetailActivity detail = openByCc("lotteryDetail", "E1", LotteryDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_goods_name);
        Backend.await("the event", () -> "海贼王一番赏".equals(name.getText().toString()));

        // The box counter and the remaining draws come straight from the served lottery detail.
        assertEquals("1/3", Screens.text(detail, R.id.tv_current_box));
        assertEquals("7/20", Screens.text(detail, R.id.tv_remaining_draws));
    }

    @Test
    public void lotteryShareSheetMadeAnewAfterThePhoneTurnedCloses() {
        backend.serve("koc/lotterydetail");
        // Opened by hand so the test keeps the ActivityController that recreate needs.
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("lotteryDetail")
                .addParam("activityCode", "E1").build().callAsync();
        ShadowLooper.idleMainLooper();
        ActivityController<LotteryDetailActivity> detail = Robolectric.buildActivity(LotteryDetailActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        TextView name = detail.get().findViewById(R.id.tv_goods_name);
        Backend.await("the event", () -> "海贼王一番赏".equals(name.getText().toString()));
        Screens.tap(detail.get().findViewById(R.id.ll_share));
        Backend.await("the share sheet", () -> shareSheet(detail.get()) != null);

        // the phone turns: the page is made anew, and with it the sheet (without the event it was handed)
        detail.recreate();
        // The sheet restored with the recreated page must close on its own.
        Backend.await("the sheet to close", () -> shareSheet(detail.get()) == null);
        Backend.awaitReplies();
    }

    /** The lottery page's share sheet, while it is there. */
    private static Fragment shareSheet(LotteryDetailActivity detail) {
        // Looked up by tag in the activity's own manager, unlike the other sheets, which are found
        // in child managers.
        return detail.getSupportFragmentManager().findFragmentByTag("ShopsBottomFragment");
    }

    @Test
    public void lotteryQueueShowsTheMembersPlaceInTheQueue() {
        backend.serve("koc/lotterydetail");
        LotteryDetailActivity detail = openByCc("lotteryDetail", "E1", LotteryDetailActivity.class);
        TextView queue = detail.findViewById(R.id.tv_queue_detail);
        // The queue text names two members ahead, and the queue button then offers to leave the
        // queue.
        Backend.await("the queue", () -> "排队中，前面还有2人排队".equals(queue.getText().toString()));

        assertEquals("退出队列", Screens.text(detail, R.id.tv_queue));
    }

    @Test
    public void singleDrawPaidByAlipayButLeftUnpaidSaysPaymentFailed() {
        backend.serve("koc/lotterydetail", "koc/lotterypay");
        // the member read the order notice before and it is their turn
        app.getSharedPreferences("sp_lottery", 0).edit().putString("lottery_info", "1").commit();
        LotteryDetailActivity detail = openByCc("lotteryDetail", "E1", LotteryDetailActivity.class);
        TextView queue = detail.findViewById(R.id.tv_queue_detail);
        Backend.await("the turn", () -> "排到您了，请抽赏".equals(queue.getText().toString()));
        // Waits for the address list request and all replies before tapping, so that the order
        // sheet opens on a settled page.
        Backend.await("the address", () -> backend.params("xdl.app.member.adr.list").size() == 1);
        Backend.awaitReplies();

        Screens.tap(detail.findViewById(R.id.ll_single_draw));
        // The sheet must show the total to pay and the Alipay option before any mode is picked.
        Backend.await("the order sheet", () -> orderSheet(detail) != null
                && RaffleJobsTest.texts(orderSheet(detail)).contains("确认上述信息并支付 ¥39.0")
                && RaffleJobsTest.texts(orderSheet(detail)).contains("支付宝"));
        ViewGroup modes = orderSheet(detail).findViewById(R.id.ll_pay_types);
        // Checks that the second child of the pay types row is Alipay before tapping it, so a
        // change in the order of modes fails here.
        assertTrue(RaffleJobsTest.texts(modes.getChildAt(1)).contains("支付宝"));
        Screens.tap(modes.getChildAt(1));
        Screens.tap(orderSheet(detail).findViewById(R.id.tv_pay));

        // the pay service stand-in answers cancelled; the server says unpaid
        Backend.await("the pay state asked", () -> backend.params("xdl.app.pay.checkStatus").size() == 1);
        // The status request must name the order T7001 from the pay reply.
        assertTrue(backend.params("xdl.app.pay.checkStatus").get(0).contains("\"order_id\":\"T7001\""));
        // With the server reporting the order unpaid, a failure toast must follow.
        Backend.await("the failure", () -> "支付失败".equals(Screens.lastToast()));
    }

    @Test
    public void drawRecordsPageThatCameBackEmptyIsAskedForAgain() {
        backend.serve("koc/lotterydetail");
        // Page 1 of the records answers with one record and reports more to come.
        backend.reply(BOX_RECORDS, boxRecords("路飞手办"));
        LotteryDetailActivity detail = openByCc("lotteryDetail", "E1", LotteryDetailActivity.class);
        Backend.await("the records tab", () -> recordList(detail) != null);
        RecyclerView list = recordList(detail);
        Backend.await("the first records", () -> list.getAdapter().getItemCount() == 1);
        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1, false);

        // pulled up, page 2 comes back with an empty body
        backend.reply(BOX_RECORDS, "");
        // An empty body for page 2 must not move the page on; one ask for page 2 is counted here.
        loadMore(list, 2, 1);
        // pulled again, page 2 is asked for again and its records are added
        backend.reply(BOX_RECORDS, boxRecords("索隆手办"));
        // The next pull must ask for page 2 a second time. Had the empty reply been taken as page
        // 2, the app would ask for page 3, and loadMore would never reach two asks.
        loadMore(list, 2, 2);
        Backend.await("the second page", () -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Method name of the box draw records request.
     */
    private static final String BOX_RECORDS = "xdl.app.ichiban.box.prices";

    /** A page of one box draw record, with more pages to come. */
    private static String boxRecords(String itemName) {
        // paging_available set to true keeps the list loading more, and item_name lets each page's
        // record be told apart.
        return "{\"code\":0,\"message\":\"ok\",\"data\":{\"paging_available\":true,\"records\":[{\"box_no\":\"1\","
                + "\"event_id\":\"E1\",\"item_name\":\"" + itemName + "\",\"tag\":\"A赏\",\"usr_nick_name\":\"小周\","
                + "\"price_order\":1,\"price_time\":1765500000000}]}}";
    }

    /** The list of the detail's draw-records tab, once the tab is made. */
    private static RecyclerView recordList(LotteryDetailActivity detail) {
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // Matches the records tab once its view exists and returns that tab's
                // rv_surplus_list.
                if (f instanceof com.draterio.app.koc.lottery.fragment.LotteryBoxRecordFragment && f.getView() != null) {
                    return f.getView().findViewById(R.id.rv_surplus_list);
                }
            }
        }
        return null;
    }

    /** A finger drags the list up at its end until the app has asked for the page this many times. */
    private void loadMore(RecyclerView list, int page, int asks) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // Each poll counts the asks first. Only while there are too few does it drag 900 pixels
        // upward from 1 pixel above the visible bottom, let the replies finish and return false,
        // so that the poll runs again.
        Backend.await("the ask for page " + page, () -> {
            if (asks(page) >= asks) return true;
            list.getGlobalVisibleRect(seen);
            com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 1, seen.bottom - 1 - 900);
            Backend.awaitReplies();
            return false;
        });
        // Requires exact equality, so an extra ask for the page beyond the expected count fails
        // the test.
        assertEquals("the asks for page " + page, asks, asks(page));
    }

    private long asks(int page) {
        // Counts the recorded params whose JSON page_num equals page. optInt gives 0 when page_num
        // is absent, so such asks never count, and params that are not JSON fail as an
        // AssertionError.
        return backend.params(BOX_RECORDS).stream().filter(p -> {
            try {
                return new org.json.JSONObject(p).optInt("page_num") == page;
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        }).count();
    }

    /** The ichiban order sheet's content, while it shows. */
    private static View orderSheet(LotteryDetailActivity detail) {
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // Only a sheet whose dialog exists counts, and the dialog's tv_pay is used to
                // reach the root of the dialog's window.
                if (f instanceof LotteryConfromOrderFragment && ((LotteryConfromOrderFragment) f).getDialog() != null) {
                    return ((LotteryConfromOrderFragment) f).getDialog().findViewById(R.id.tv_pay).getRootView();
                }
            }
        }
        return null;
    }

    @Test
    public void prizeCabinetCountsThePrizesOfTheReply() {
        backend.serve("koc/lottery", "koc/cabinet");
        // The lottery home is opened with a null activityCode.
        LotteryHomeActivity home = openByCc("lottery", null, LotteryHomeActivity.class);

        Screens.tap(home.findViewById(R.id.tv_cabinet));
        LotteryCabinetActivity cabinet = Screens.opened(home, LotteryCabinetActivity.class).get();
        Backend.await("the prizes", () -> {
            // Looked up on every poll, because the count view may not exist yet.
            View total = cabinet.findViewById(R.id.tv_total_count);
            return total != null && "赏品共2个".equals(((TextView) total).getText().toString());
        });
    }

    @Test
    public void drawRecordsShowTheCountAndRecordsOfTheReply() {
        backend.serve("koc/lottery", "koc/records");
        LotteryHomeActivity home = openByCc("lottery", null, LotteryHomeActivity.class);

        Screens.tap(home.findViewById(R.id.tv_record));
        LotteryRecordListActivity records = Screens.opened(home, LotteryRecordListActivity.class).get();
        TextView total = records.findViewById(R.id.tv_total_count);
        // The total count of 3 comes from the served records reply.
        Backend.await("the records", () -> "抽赏总次数:3".equals(total.getText().toString()));
        RecyclerView list = records.findViewById(R.id.rv_record_list);
        Screens.layout(list);
        assertTrue(shows(list, "路飞手办"));
    }

    private static boolean shows(View view, String text) {
        // Unlike shows in the KOC test, visibility is not checked here: any TextView with exactly
        // this text matches.
        return rowShowing(view, text) != null;
    }

    /** The item view of the list row that shows this text. */
    private static View rowOf(RecyclerView list, String text) {
        // Searches only the rows the list currently has as child views. It throws instead of
        // returning null, so a missing row fails at the lookup rather than at the tap.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowShowing(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View rowShowing(View view, String text) {
        // Depth-first search that returns the first TextView, in child order, whose text is
        // exactly equal.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowShowing(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
