package com.draterio.app.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.draterio.app.integral.mall.ui.activity.IntegralRedeemDetailActivity;
import com.draterio.app.integral.mall.ui.activity.PaymentCouponResultActivity;
import com.draterio.app.integral.mall.ui.activity.PaymentResultActivity;
import com.draterio.app.integral.task.IntegralActivity;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.raffle.RaffleJobsTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The rules the points jobs rest on: what the redeem button offers for the member's points, the
 * stock and the start time; a paid coupon's result; a failed exchange's result; a day is signed in
 * once.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralRulesTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void redeemButtonFollowsPointsStockAndStartTime() throws Exception {
        Members.loggedIn(10001, "小明", "13800000001");

        // too few points: the button sends the member to earn points (the task page)
        IntegralRedeemDetailActivity poor = detailWith("user_point", 50);
        Backend.await("the state", () -> "积分不够,去赚积分".equals(Screens.text(poor, R.id.single_btn)));
        Screens.tap(poor.findViewById(R.id.single_btn));
        assertEquals(IntegralActivity.class.getName(), Screens.openedIntent(poor).getComponent().getClassName());

        // no stock left: nothing to redeem
        IntegralRedeemDetailActivity empty = detailWith("stock_qty", 0);
        Backend.await("the state", () -> "库存不足".equals(Screens.text(empty, R.id.single_btn)));
        Screens.tap(empty.findViewById(R.id.single_btn));
        assertEquals(null, shadowOf(empty).peekNextStartedActivity());
        assertEquals(null, empty.getWindow().getDecorView().findViewById(R.id.action_redeem));

        // more than a day before the start: the button tells when it starts
        IntegralRedeemDetailActivity early = detailWith("is_begin", "0");
        Backend.await("the state", () -> "12月20日 10:00 开始兑换".equals(Screens.text(early, R.id.single_btn)));
    }

    @Test
    public void plusStopsAtTheDailyLimit() throws Exception {
        Members.loggedIn(10001, "小明", "13800000001");
        // one a day, none taken today: the quantity 1 is all the member may take
        IntegralRedeemDetailActivity detail = detailWith("day_limit", 1);
        View root = detail.getWindow().getDecorView();
        Backend.await("the state", () -> "立即兑换".equals(Screens.text(detail, R.id.single_btn)));
        Screens.tap(detail.findViewById(R.id.single_btn));
        Backend.await("the redeem popup", () -> root.findViewById(R.id.add_number) != null);

        Screens.tap(root.findViewById(R.id.add_number));
        assertEquals("1", Screens.text(root, R.id.et_number));
        assertEquals("您的兑换数量已经达到上限，下次再来吧!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMallSendsALoggedOutMemberOnlyToTheLogin() {
        Members.loggedOut();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralMallHome").build().callAsync();
        assertEquals(LoginOperateActivity.class.getName(), Screens.openedIntent(host).getComponent().getClassName());
        Backend.awaitReplies();
        assertNull(shadowOf(host).peekNextStartedActivity());
    }

    @Test
    public void paidCouponShowsPointsAndCash() throws Exception {
        backend.serve("integral/couponpay");
        backend.reply("xdl.app.pay.checkStatus", "{\"code\":0,\"message\":\"success\",\"paid\":1}");
        UnifyPayPlugin.answerNextRequestForTest("0000");
        IntegralRedeemDetailActivity detail = IntegralJobsTest.payCouponByAlipay(backend);

        PaymentCouponResultActivity result = RaffleJobsTest.started(detail, PaymentCouponResultActivity.class).get();
        Backend.await("the pay state", () -> "支付成功".equals(Screens.text(result, R.id.tv_pay_result)));
        assertEquals("消耗100积分+¥9.9", Screens.text(result, R.id.tv_point));
    }

    @Test
    public void aFailedExchangeShowsTheFailureAndNoPointsSpent() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        IntegralUtils.startPayResult(host, false, "100", "0");
        PaymentResultActivity result = RaffleJobsTest.started(host, PaymentResultActivity.class).get();
        assertEquals("兑换失败", Screens.text(result, R.id.tv_pay_result));
        assertEquals("", Screens.text(result, R.id.tv_point));
    }

    @Test
    public void aDayIsSignedInOnce() throws Exception {
        backend.serve("integral/task");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralInfo").build().callAsync();
        ActivityController<IntegralActivity> screen = RaffleJobsTest.started(host, IntegralActivity.class);
        View root = screen.get().getWindow().getDecorView();
        Backend.await("the streak", () -> IntegralJobsTest.shown(root).contains("已连续签到 4 天"));

        // the first tap signs in, and the backend has the day signed from then on
        Screens.tap(screen.get().findViewById(R.id.tv_check));
        Backend.await("the sign-in", () -> !backend.params("com.xdl.cn.appservice.AppTaskService.signIn").isEmpty());
        // signed now by the clock the app reads (the wall clock: Robolectric moves only Android's)
        backend.reply("com.xdl.cn.appservice.AppTaskService.getUserSignInSummary", "{\"code\":0,\"data\":{\"continuousDays\":5,"
                + "\"totalDays\":10,\"taskCycle\":7,\"signInTime\":" + System.currentTimeMillis() + "}}");
        // the sign-in's popup reloads the page: the day is signed
        Backend.await("the new streak", () -> IntegralJobsTest.shown(root).contains("已连续签到 5 天"));

        Screens.tap(screen.get().findViewById(R.id.tv_check));
        // a request of the tap goes out before the page's reload on resume: await that reload
        screen.pause().resume();
        Backend.await("the reload", () -> backend.params("com.xdl.cn.appservice.AppTaskService.getUserSignInSummary").size() == 3);
        Backend.awaitReplies();
        assertEquals(1, backend.params("com.xdl.cn.appservice.AppTaskService.signIn").size());
        screen.pause().stop().destroy();
    }

    /** The detail page of the coupon PX10 with one field of the backend's reply changed. */
    private IntegralRedeemDetailActivity detailWith(String field, Object value) throws Exception {
        JSONObject reply = new JSONObject(new String(Files.readAllBytes(Paths.get(getClass().getClassLoader()
                .getResource("integral/couponpay/xdl.app.pointExchange.detail.json").toURI())), StandardCharsets.UTF_8));
        JSONObject data = reply.getJSONObject("data");
        data.put(field, value);
        data.put("activity_start_time", "2026-12-20 10:00:00");
        backend.reply("xdl.app.pointExchange.detail", reply.toString());
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralExchangeDetail")
                .addParam("param", "PX10").build().callAsync();
        return RaffleJobsTest.started(host, IntegralRedeemDetailActivity.class).get();
    }
}
