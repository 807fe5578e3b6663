/*
 * Tests two order-center rules under Robolectric, with server replies supplied through the Backend
 * rule. One opens the pick-up goods check for order 8002, enters and selects goods, then submits,
 * and expects the refusal text with the pass view hidden. The other opens the confirm screen for a
 * one-item box order, waits for the served freight, then submits, and expects the next screen to
 * be order details. Each test starts from a logged-in member and a plain host activity.
 */
package com.draterio.app.ordercenter;

import static com.draterio.app.ordercenter.OrderCenterJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.boxorder.confirm.BoxCfmOrderAvy;
import com.draterio.app.boxorder.data.BoxOrderGoods;
import com.draterio.app.boxorder.data.BoxOrderInfo;
import com.draterio.app.boxorder.util.BoxIntentUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.ordercenter.orderdetail.OrderDetailsActivity;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckGoodsItemActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Rules the order jobs rest on: a pick-up goods check the server refuses is not passed, and box
 * orders with freight to pay go to their freight order instead of shipping.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterRulesTest {

    /**
     * Public because JUnit requires rule fields to be; each test picks its served replies through
     * it.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Plain activity the box confirm screen is launched from.
     */
    private FragmentActivity host;

    @Before
    public void loggedIn() {
        Members.loggedIn(10001, "小明", "13800000001");
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aGoodsCheckTheServerRefusesIsNotPassed() {
        backend.serve("ordercenter/zitigoods");
        Intent intent = new Intent(host, ZitiCheckGoodsItemActivity.class).putExtra("orderId", "8002");
        // Built from the intent so the screen starts with orderId 8002.
        ZitiCheckGoodsItemActivity check = Robolectric.buildActivity(ZitiCheckGoodsItemActivity.class, intent).setup().get();
        // Waits for the order's name before typing, so input does not come before the order is
        // loaded.
        Backend.await("the order", () -> shows(check, "小李"));

        ((EditText) check.findViewById(R.id.edit_goods)).setText("502");
        // Selects the goods code 502 typed above; the bread's name appearing confirms the
        // selection before the check is sent.
        Screens.tap(check.findViewById(R.id.tv_select_goods));
        Backend.await("the scanned goods", () -> shows(check, "全麦芝士面包"));
        Screens.tap(check.findViewById(R.id.tv_btn_check));

        Backend.await("the refusal", () -> shows(check, "提示：复核失败！商品或数量不正确"));
        // A hidden pass view means the check was not passed.
        assertFalse(check.findViewById(R.id.ll_ok).getVisibility() == View.VISIBLE);
    }

    @Test
    public void boxesWithFreightToPayOpenTheFreightOrder() {
        backend.serve("ordercenter/box/confirm");
        // Replaces only the freight reply, so freight "12" shows below as 运费：¥12.
        backend.reply("cn.exdl.box.service.BoxOrderService.getFreight", "{\"code\":0,\"data\":{\"freight\":\"12\"}}");
        BoxOrderGoods goods = new BoxOrderGoods();
        goods.title = "月光兔公仔";
        goods.price = 59;
        BoxOrderInfo order = new BoxOrderInfo();
        order.tmlNumId = "9001";
        order.createTime = "1797000000000";
        order.goodsList = Collections.singletonList(goods);
        BoxIntentUtil.openBoxConfirmOrderAvy(host, Collections.singletonList(order));
        BoxCfmOrderAvy confirm = Screens.opened(host, BoxCfmOrderAvy.class).get();
        Backend.await("the freight", () -> shows(confirm, "运费：¥12"));

        // With freight to pay, submitting must open the freight order instead of shipping.
        Screens.tap(confirm.findViewById(com.draterio.app.boxorder.R.id.tv_submit));
        // Reads the intent the confirm screen started, so only its target and extras are checked.
        Intent freightOrder = Screens.openedIntent(confirm);
        assertEquals(OrderDetailsActivity.class.getName(), freightOrder.getComponent().getClassName());
        assertTrue(freightOrder.getStringExtra("param").contains("9100"));
    }
}
