/*
 * Checks edge rules of the goods page's parts under Robolectric: a coupon the server refuses, a
 * restock alert while notifications are off, price tags matched to goods, and emptied counts in
 * two sheets. It also checks that the store list request keeps the member's token out of the log.
 * setUp resets the shop singleton and logs member 77 in for every test. Page tests open through
 * GoodsDetailsJobsTest.openDetails, while the sheet tests build their popup or fragment directly
 * on a bare FragmentActivity.
 */
package com.draterio.app.goodsdetails;

import static com.draterio.app.goodsdetails.GoodsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.goodsdetails.activity.GoodsDetailsActivity;
import com.draterio.app.goodsdetails.bean.ExchangeGoodsEntity;
import com.draterio.app.goodsdetails.bean.GoodShopInventoryBean;
import com.draterio.app.goodsdetails.bean.GoodShopInventoryItem;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.goodsdetails.floor.goods.GoodsDetailsEntity;
import com.draterio.app.goodsdetails.floor.goods.GoodsTwoEntity;
import com.draterio.app.goodsdetails.popup.NoticeSettingPop;
import com.draterio.app.goodsdetails.popup.RedeemIntegralPopup;
import com.draterio.app.goodsdetails.popup.ShopsBottomFragment;
import com.draterio.app.goodsdetails.util.SalesUtils;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the goods page's coupon and restock jobs rest on: a coupon the server refuses, and an
 * alert asked for while the app may not notify.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsRulesTest {

    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        GoodsScreens.animationsOff();
        HomeLocationShopEntity.getInstance().shop_flag = 0;
        HomeLocationShopEntity.getInstance().buyType = 0;
        HomeLocationShopEntity.getInstance().sub_unit_num_id = "";
        // Every test here runs as member 77, whose token is "t77"; the log test below searches for
        // that token.
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
    }

    @Test
    public void aCouponTheServerRefusesShowsItsMessageAndStaysOnOffer() {
        backend.serve("goodsdetails/details", "goodsdetails/coupons");
        // Replaces the receive reply with code 1 and a refusal message, while the rest of the
        // coupons replies stay as served.
        backend.reply("xdl.raffle.web.appVoucher.receive", "{\"code\":1,\"message\":\"优惠券已领完\"}");
        GoodsDetailsActivity page = GoodsDetailsJobsTest.openDetails();
        RecyclerView floors = page.findViewById(R.id.rv_goods_view);
        Backend.await("the coupon row", () -> shows(floors, "满100减20"));

        floors.findViewById(R.id.rl_get_coupons).performClick();
        Backend.await("the coupon sheet", () -> page.getSupportFragmentManager().findFragmentByTag("CouponBottomFragment") != null);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CouponBottomFragment");
        Backend.await("the coupon list", () -> sheet.getDialog() != null && shows(sheet.getDialog().getWindow().getDecorView(), "满100元可用"));
        View receive = sheet.getDialog().findViewById(R.id.tv_receive);
        receive.performClick();
        Backend.await("the refusal", () -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        // A refused coupon keeps its receive button and gets no used mark.
        assertEquals(View.VISIBLE, receive.getVisibility());
        assertEquals(View.GONE, sheet.getDialog().findViewById(R.id.iv_coupon_used).getVisibility());
    }

    @Test
    public void aRestockAlertWhileNotificationsAreOffAsksToTurnThemOn() {
        backend.serve("goodsdetails/details", "goodsdetails/soldout");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off before the page opens, so the page sees them off from the
        // start.
        shadowOf(notifications).setNotificationsEnabled(false);
        GoodsDetailsActivity page = GoodsDetailsJobsTest.openDetails();
        TextView alert = page.findViewById(R.id.ll_no_goods);
        Backend.await("the restock button", () -> "到货提醒".equals(alert.getText().toString()));

        alert.performClick();
        // Instead of sending the alert, the click opens the notice settings popup.
        assertNotNull(Screens.find(page, NoticeSettingPop.class));
        assertEquals("到货提醒", alert.getText().toString());
        // The label stays unchanged and no alert request is sent.
        assertTrue(backend.params("xdl.substance.app.restockRemin.add").isEmpty());
    }

    @Test
    public void priceTagsGoToTheGoodsTheyName() {
        // the reply lists the tags in its own order, and for some of the goods only
        backend.reply("ykcloud.basicdata.item.tag.list.get", "{\"code\":0,\"tag_list\":["
                + "{\"item_num_id\":2003,\"item_promotion\":{\"tag_model\":{\"promotion_price\":9.9}}},"
                + "{\"item_num_id\":2001,\"item_promotion\":{\"tag_model\":{\"promotion_price\":19.9}}}]}");
        // Three goods in two rows. Goods 2002 has no tag in the reply, and 2003 comes first in the
        // reply but sits in the second row.
        GoodsTwoEntity first = new GoodsTwoEntity();
        first.goodsLeftBean = goods(2001);
        first.goodsRightBean = goods(2002);
        GoodsTwoEntity second = new GoodsTwoEntity();
        second.goodsLeftBean = goods(2003);
        boolean[] answered = new boolean[1];

        SalesUtils.queryPrice(Arrays.asList(first, second), new SalesCallBack<List<GoodsTwoEntity>>() {
            @Override
            public void onSuccess(List<GoodsTwoEntity> rows) {
                answered[0] = true;
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        Backend.await("the price tags", () -> answered[0]);
        // Tags are matched by item id, not by position: 2001 gets the 19.9 tag even though it is
        // listed second.
        assertEquals(2001, first.goodsLeftBean.tagBean.item_num_id);
        assertEquals(19.9, first.goodsLeftBean.tagBean.item_promotion.tag_model.promotion_price, 0);
        // Goods missing from the reply keep a null tag.
        assertNull(first.goodsRightBean.tagBean);
        assertEquals(2003, second.goodsLeftBean.tagBean.item_num_id);
    }

    @Test
    public void anEmptiedRedeemCountIsLeftAsItIsByThePlusButton() {
        FragmentActivity page = Robolectric.setupActivity(FragmentActivity.class);
        ExchangeGoodsEntity coupon = new ExchangeGoodsEntity();
        coupon.cost_point = "100";
        // Points allow 10 redeems at 100 each, and the stock is 10. The day and type limits are 5,
        // so the count's upper bound lies well above 1.
        coupon.user_point = 1000d;
        coupon.store = "10";
        coupon.day_limit = 5;
        coupon.activity_type = "0";
        coupon.type_limit = 5;
        coupon.user_limit_order_count = "0";
        new XPopup.Builder(page).asCustom(new RedeemIntegralPopup(page, coupon)).show();
        // XPopup adds its view through the looper, so the test waits for the count field to exist.
        Backend.await("the redeem sheet", () -> page.findViewById(R.id.et_number) != null);
        EditText count = page.findViewById(R.id.et_number);

        count.setText("");
        page.findViewById(R.id.add_number).performClick();
        // The plus button leaves an empty count empty; it does not fill in a number.
        assertEquals("", count.getText().toString());
    }

    @Test
    public void anEmptiedStoreSheetCountIsSetAgainByItsButtons() {
        Dialog sheet = openStoreSheet();
        EditText count = sheet.findViewById(R.id.tv_number);

        count.setText("");
        sheet.findViewById(R.id.ll_less).performClick();
        // On this sheet, an emptied count becomes 1 after either the minus or the plus button.
        assertEquals("1", count.getText().toString());
        count.setText("");
        sheet.findViewById(R.id.ll_add).performClick();
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void theStoreListRequestKeepsTheMembersTokenOutOfTheLog() {
        HomeLocationShopEntity.getInstance().shop_flag = 1; // the store list is offered
        Dialog sheet = openStoreSheet();

        sheet.findViewById(R.id.tv_more_shop).performClick();
        Backend.await("the store list request", () -> !backend.params("xdl.app.search.recent.stores.list.new").isEmpty());
        // The store list request does carry the token, so the check below that no log line
        // contains it has something to find.
        assertTrue(backend.params("xdl.app.search.recent.stores.list.new").get(0).contains("t77"));
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains("t77"));
        }
    }

    /** The sheet offering another store for goods 2001, whose candidate shop has 3 of it. */
    private static Dialog openStoreSheet() {
        FragmentActivity page = Robolectric.setupActivity(FragmentActivity.class);
        GoodShopInventoryBean inventory = new GoodShopInventoryBean();
        inventory.candidate_shop = new GoodShopInventoryItem();
        inventory.candidate_shop.shop_id = "301";
        inventory.candidate_shop.shop_name = "城东店";
        inventory.candidate_quantity = 3;
        GoodsStyleBean style = new GoodsStyleBean();
        style.default_item_num_id = 2001;
        ShopsBottomFragment sheet = new ShopsBottomFragment();
        sheet.showFragment(0, page.getSupportFragmentManager(), inventory, style);
        ShadowLooper.idleMainLooper();
        return sheet.getDialog();
    }

    /**
     * Only the item id is set, which is the id the price tag test matches on.
     */
    private static GoodsDetailsEntity goods(long itemNumId) {
        GoodsDetailsEntity goods = new GoodsDetailsEntity();
        goods.default_item_num_id = itemNumId;
        return goods;
    }
}
