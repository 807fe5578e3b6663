/*
 * Opens the box order pages through the LwBoxOrderUtil and BoxIntentUtil entry points from a bare
 * FragmentActivity with a member logged in, and drives them against replies loaded into the
 * Backend rule. Screens.opened gives a controller for the page that a given activity started, and
 * Backend.await polls until a condition holds. The freight test holds the freight reply back to
 * check the order of steps. Submitting before the freight is known only shows a wait message.
 * After release, submitting still sends nothing to confirmAndShip.
 */
package com.draterio.app.ordercenter;

import static com.draterio.app.ordercenter.OrderCenterJobsTest.shows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.confirm.BoxCfmOrderAvy;
import com.draterio.app.boxorder.product.BoxProductAvy;
import com.draterio.app.boxorder.record.BoxRecordAvy;
import com.draterio.app.boxorder.util.BoxIntentUtil;
import com.draterio.app.lib.widget.util.LwBoxOrderUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The box order jobs, opened as the app opens them: the home floors and links ask mineComponent
 * for BoxProductAvy, the pay result asks it for BoxRecordAvy.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxOrderJobsTest {

    /**
     * Method name the freight reply is keyed on; reply, hold and release all use it to control
     * that one reply.
     */
    private static final String FREIGHT = "cn.exdl.box.service.BoxOrderService.getFreight";

    @Rule public Backend backend = new Backend();

    private FragmentActivity host;

    @Before
    public void loggedIn() {
        // Each test runs with this member logged in; the confirm page's name check relies on it.
        Members.loggedIn(10001, "小明", "13800000001");
        // A resumed host that the entry points start pages from.
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void myBoxesShowTheBoxesOfEachSeries() {
        backend.serve("ordercenter/box/product");
        LwBoxOrderUtil.startBoxProductAvy(host);
        BoxProductAvy boxes = Screens.opened(host, BoxProductAvy.class).get();

        // Waits on the box name first, so the series name and price are read from the same
        // rendered list.
        Backend.await("the series' box", () -> shows(boxes, "星空盲盒"));
        assertTrue(shows(boxes, "潮玩系列"));
        assertTrue(shows(boxes, "¥ 39"));
    }

    @Test
    public void aBoxToReceiveIsShippedToTheDefaultAddress() {
        backend.serve("ordercenter/box/record", "ordercenter/box/confirm");
        LwBoxOrderUtil.startBoxRecordAvy(host);
        BoxRecordAvy records = Screens.opened(host, BoxRecordAvy.class).get();
        Backend.await("the box to receive", () -> shows(records, "月光兔公仔"));

        // A record is selected before receiving, and receiving opens the confirm page for it.
        Screens.tap(records.findViewById(R.id.tv_select));
        Screens.tap(records.findViewById(R.id.tv_receive));
        ActivityController<BoxCfmOrderAvy> confirm = Screens.opened(records, BoxCfmOrderAvy.class);
        BoxCfmOrderAvy page = confirm.get();
        // The address comes from the confirm reply set, and the member's name from the login
        // above.
        Backend.await("the default address", () -> shows(page, "科技园一路1号"));
        assertTrue(shows(page, "小明"));
        assertTrue(shows(page, "月光兔公仔"));
        // The freight is a separate reply that can arrive after the address, so it gets its own
        // wait.
        Backend.await("the freight", () -> shows(page, "运费：¥0"));

        Screens.tap(page.findViewById(R.id.tv_submit));
        // With the freight known, submitting finishes the page.
        Backend.await("the boxes to ship", page::isFinishing);
    }

    @Test
    public void boxesAreNotShippedBeforeTheFreightToPayIsKnown() {
        backend.serve("ordercenter/box/confirm");
        // A freight of 10 replaces the served one; hold keeps that reply back until release.
        backend.reply(FREIGHT, "{\"code\":0,\"message\":\"\",\"data\":{\"freight\":\"10\"}}");
        backend.hold(FREIGHT);
        // The order is given inline as JSON, with one order holding one good priced 59.
        BoxIntentUtil.openBoxConfirmOrderAvy(host,
                "{\"mOrderIfs\":[{\"tmlNumId\":\"9001\",\"createTime\":\"1797000000000\",\"goodsList\":[{\"price\":59,\"title\":\"月光兔公仔\"}]}]}");
        BoxCfmOrderAvy page = Screens.opened(host, BoxCfmOrderAvy.class).get();
        Backend.await("the default address", () -> shows(page, "科技园一路1号"));

        // submitted while the freight is on its way: nothing is submitted or shipped yet
        Screens.tap(page.findViewById(R.id.tv_submit));
        // The toast is the only sign that the submit was refused while the freight was pending.
        Backend.await("the wait for the freight", () -> "运费获取中，请稍后再试".equals(Screens.lastToast()));
        backend.release(FREIGHT);
        // Released, the freight reply arrives and the page shows ¥10.
        Backend.await("the freight", () -> shows(page, "运费：¥10"));

        Screens.tap(page.findViewById(R.id.tv_submit));
        Backend.await("the freight order to pay", page::isFinishing);
        // With freight to pay, submitting leaves for the freight payment, so confirmAndShip must
        // have received no requests.
        assertTrue(backend.params("cn.exdl.box.service.BoxOrderService.confirmAndShip").isEmpty());
    }
}
