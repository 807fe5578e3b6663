/*
 * Each test starts its own backend scenario and logs member 1001 in; tearDown logs out and stops
 * it. The first test hosts the home fragment against the "claims" scenario, taps the coupon's
 * claim label, and checks the toast and the unchanged label. The second opens the featured page on
 * the "discuss" scenario, with the comment list replaced so its one comment belongs to member
 * 1001, then taps that comment's like.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.draterio.app.home.activity.HmFeaturedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.ShopBackend;

/**
 * What a member may not claim or like: a coupon the backend refuses stays unclaimed with the
 * backend's reason shown; a reward already received is not offered again; one's own comment
 * cannot be liked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HomeTestSupport.TALL_SCREEN)
public class HomeClaimRulesTest {

    /**
     * Assigned inside each test, since the two tests use different scenarios; tearDown stops
     * whichever backend was started.
     */
    private ShopBackend backend;

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.logOut();
        HomeTestSupport.stopBackend(backend);
    }

    @Test
    public void aRefusedCouponStaysUnclaimedAndTheReceivedRewardIsNotOffered() throws Exception {
        backend = HomeTestSupport.startBackend("claims");
        HomeTestSupport.logIn(1001, "token-1001");
        Fragment home = CC.obtainBuilder("homeComponent").setActionName("getHomeFragment")
                .addParam("isFirstEnter", true).build().call().getDataItem("fragment");
        // show hosts the fragment in an AppCompatActivity that the test can search and click.
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(home);
        View decor = screen.get().getWindow().getDecorView();
        HomeTestSupport.await("the coupon", () -> HomeTestSupport.texts(decor).contains("满100减10"));

        TextView getNow = decor.findViewById(R.id.tv_get_now);
        // The click sends the claim; the scenario refuses it, and the refusal's reason is shown as
        // a toast.
        getNow.performClick();
        HomeTestSupport.await("the refusal", () -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        // The label is found again and must still read the unclaimed text, so a refused claim
        // leaves the row claimable.
        assertEquals("立即领取", ((TextView) decor.findViewById(R.id.tv_get_now)).getText().toString());
        // incentive.check answered receive_reward true: no reward popup.
        assertFalse(HomeTestSupport.texts(decor).contains("10元优惠券"));
    }

    @Test
    public void oneCannotLikeOnesOwnComment() throws Exception {
        backend = HomeTestSupport.startBackend("discuss");
        HomeTestSupport.logIn(1001, "token-1001");
        // Registered before the page is built, so the first comment list the page asks for holds
        // only one comment, whose user_code 1001 matches the member logged in above.
        HomeTestSupport.reply("com.xdl.cn.appservice.AppActivityCommentService.listActivityComment",
                "{\"code\":0,\"data\":{\"total\":1,\"page_num\":1,\"pages\":1,\"list\":["
                        + "{\"comment_code\":\"c9\",\"comment_content\":\"我的评论\",\"likes\":\"5\",\"user_info\":{\"user_nick_name\":\"我\",\"user_code\":\"1001\"}}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmFeaturedActivity.class).putExtra("param", "810001");
        ActivityController<HmFeaturedActivity> page = Robolectric.buildActivity(HmFeaturedActivity.class, intent).setup();
        View root = page.get().findViewById(R.id.content);
        HomeTestSupport.await("the comment", () -> HomeTestSupport.texts(root).contains("我的评论"));

        // With a single comment, the first ll_like found belongs to that comment.
        root.findViewById(R.id.ll_like).performClick();
        HomeTestSupport.await("the refusal", () -> "自己的评论不能点赞".equals(ShadowToast.getTextOfLatestToast()));
        // The count of 5 from the answer is unchanged, so no like was counted.
        assertEquals("5", ((TextView) root.findViewById(R.id.tv_like_num)).getText().toString());
    }
}
