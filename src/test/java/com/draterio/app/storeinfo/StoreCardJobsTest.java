/*
 * Opens the store-card screens through the routes the app uses: a CC call to storeInfoComponent or
 * the LwJumpUtil helpers. It follows each started activity with GoodsScreens.started and checks
 * what the member sees or what the Backend rule recorded. Canned replies come from Backend.serve
 * sets plus per-method reply overrides, and each test logs a member in before opening anything.
 * openEquityCard is shared with EquityCardRulesTest: it waits for the store name and both cards,
 * then swipes to the card on sale, so callers receive a page ready for buying.
 */
package com.draterio.app.storeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.draterio.app.goodsdetails.GoodsScreens;
import com.draterio.app.lib.thirdpay.wxpay.WXPayResultTActivity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.storeinfo.ui.activity.BuyCardRecordActivity;
import com.draterio.app.storeinfo.ui.activity.CardMemberCenterActivity;
import com.draterio.app.storeinfo.ui.activity.JiujiuEquityCardActivity;
import com.draterio.app.storeinfo.ui.activity.PlusCardExchangeActivity;
import com.draterio.app.storeinfo.ui.activity.SearchStoreInfoActivity;
import com.draterio.app.storeinfo.ui.activity.StoreInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The store cards' jobs, opened the way the app opens them: a CC call to "storeInfoComponent".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
public class StoreCardJobsTest {

    /**
     * Records each method's request parameters, which awaitRequest and the assertions below read.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void aPlusCardCodeIsRedeemed() {
        backend.serve("storeinfo/plus");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        // A plain host activity gives the CC call a context to start the exchange screen from.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // The code parameter is what pre-fills the input checked below.
        CC.obtainBuilder("storeInfoComponent").setContext(host).setActionName("plusCardExchangeAvy")
                .addParam("code", "PLUS-2026").build().call();
        PlusCardExchangeActivity page = GoodsScreens.started(host, PlusCardExchangeActivity.class).get();
        EditText input = page.findViewById(R.id.et_input);
        assertEquals("PLUS-2026", input.getText().toString());

        // A successful activation is expected to toast and then close the page.
        page.findViewById(R.id.tv_activation).performClick();
        Backend.await("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCardCentreShowsTheMembersCard() {
        // The member data carries vip_type_num_id 3; the card centre is expected to show the
        // matching star card and its points rate.
        Members.loggedIn("t77", "{\"usr_num_id\":77,\"vip_type_num_id\":3}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        LwJumpUtil.openCardInfoView(host);
        CardMemberCenterActivity page = GoodsScreens.started(host, CardMemberCenterActivity.class).get();

        assertTrue(GoodsScreens.shows(page.getWindow().getDecorView(), "买乐星级卡"));
        assertTrue(GoodsScreens.shows(page.getWindow().getDecorView(), "1元2积分"));
    }

    @Test
    public void theEquityCardIsBoughtFromMyMemberCardAndThePaymentCancelled() {
        backend.serve("storeinfo/equity", "storeinfo/stores");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Unlike openEquityCard, no store id is passed here, so the store is chosen through search
        // below.
        LwJumpUtil.openEquityCardView(host, 1, 0); // as the mine tab's 我的会员卡 opens it
        JiujiuEquityCardActivity page = GoodsScreens.started(host, JiujiuEquityCardActivity.class).get();
        // no location here: the member picks the store (开卡门店) by its name
        Screens.tapShown(page.findViewById(R.id.address_container));
        StoreInfoActivity stores = GoodsScreens.started(page, StoreInfoActivity.class).get();
        stores.findViewById(R.id.ll_search_store).performClick();
        SearchStoreInfoActivity search = GoodsScreens.started(stores, SearchStoreInfoActivity.class).get();
        EditText input = search.findViewById(R.id.et_search);
        // Makes the field the window's focus before the search action, as a real keyboard would.
        shadowOf(search).setCurrentFocus(input);
        input.setText("南京西路");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await("the found store", () -> GoodsScreens.shows(search.findViewById(R.id.rv), "酷乐潮玩南京西路店"));
        // Tapping the found store carries its name back to the card page's store field.
        search.findViewById(R.id.store_container).performClick();
        TextView store = page.findViewById(R.id.tv_select_store);
        Backend.await("the picked store", () -> "酷乐潮玩南京西路店".equals(store.getText().toString()));

        EquityCardRulesTest.payByAlipay(page);

        // The order request must hold both shop 301 and so_sign 99; the prepay request then
        // carries the order number from the canned reply.
        String order = awaitRequest("cn.exdl.order.service.OrderService.createEquityCardOrder");
        assertTrue(order, order.contains("\"shop_id\":\"301\"") && order.contains("\"so_sign\":99"));
        assertTrue(awaitRequest("xdl.app.pay.prepay").contains("\"out_trade_no\":\"E20261214001\""));
        // the pay plugin answers "cancelled": the page says so and opens the pay result page
        Backend.await("the failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        GoodsScreens.started(page, WXPayResultTActivity.class);
    }

    @Test
    public void theCardPurchasesOfTheMemberAreListed() {
        backend.serve("storeinfo/equity", "storeinfo/records");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        JiujiuEquityCardActivity page = openEquityCard();

        // The record icon opens the member's list of card purchases.
        page.findViewById(R.id.iv_record).performClick();
        BuyCardRecordActivity records = GoodsScreens.started(page, BuyCardRecordActivity.class).get();
        View list = records.findViewById(R.id.rv);
        // Waits for the first row's store, then checks that the same list shows the purchase time
        // and state.
        Backend.await("the purchases", () -> GoodsScreens.shows(list, "购卡门店：酷乐潮玩南京西路店"));
        assertTrue(GoodsScreens.shows(list, "购卡时间：2026-12-01 10:00:00"));
        assertTrue(GoodsScreens.shows(list, "已生效"));
    }

    @Test
    public void aCardHolderIsNotOfferedASecondCard() {
        // The renewal query is tracked by its recorded request, because its answer decides whether
        // buying is offered.
        String renewal = "com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard";
        backend.serve("storeinfo/equity");
        backend.reply(renewal, "{\"code\":0,\"data\":{\"isRenewal\":false}}");
        // buy_grade_status 1 in the member data is what makes this member a holder for the test.
        Members.loggedIn("t77", "{\"usr_num_id\":77,\"buy_grade_status\":\"1\"}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LwJumpUtil.openEquityCardView(host, 1, 0); // as the mine tab's 我的会员卡 opens it
        JiujiuEquityCardActivity page = GoodsScreens.started(host, JiujiuEquityCardActivity.class).get();

        // Seeing the request is not enough on its own: awaitReplies lets pending replies land
        // first, so the absence check runs on the page after it has been updated.
        Backend.await("the renewal answer", () -> !backend.params(renewal).isEmpty());
        Backend.awaitReplies();
        assertFalse("a holder is offered 立即开卡", GoodsScreens.shows(page.getWindow().getDecorView(), "立即开卡"));
    }

    /**
     * The equity card page of store 301, opened as a store's card link opens it (on the first card,
     * which sells nothing), with the store shown, swiped to the second card, the one for sale.
     */
    static JiujiuEquityCardActivity openEquityCard() {
        // Makes its own host, so callers need none.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Store id 301 reappears as shop_id in the order requests the buying tests check.
        LwJumpUtil.openNineCardView(host, "301");
        JiujiuEquityCardActivity page = GoodsScreens.started(host, JiujiuEquityCardActivity.class).get();
        TextView store = page.findViewById(R.id.tv_select_store);
        Backend.await("the store", () -> "酷乐潮玩南京西路店".equals(store.getText().toString()));
        ViewPager cards = page.findViewById(R.id.vp_member);
        // Both cards must be loaded before swiping, or the swipe could land on a pager with a
        // single page.
        Backend.await("the cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        Screens.swipeLeft(cards);
        // Index 1 confirms the swipe reached the second card.
        assertEquals(1, cards.getCurrentItem());
        return page;
    }

    /**
     * Waits until the method has at least one recorded request and returns the first, so any later
     * repeat of that request is ignored.
     */
    private String awaitRequest(String method) {
        Backend.await(method, () -> !backend.params(method).isEmpty());
        return backend.params(method).get(0);
    }
}
