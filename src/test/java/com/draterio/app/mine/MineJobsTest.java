/*
 * Runs the mine module's screens under Robolectric through the entry points the app itself uses: a
 * mineComponent action called over CC, a helper of MineViewUtil, or a tap on the mine tab. Each
 * test first sets the gateway's replies with the Backend rule. It then triggers a screen and polls
 * the main looper with Backend.await until the expected text, count or request shows. All tests
 * share the member logged in by loggedIn and the host activity that pages open from. Tests that
 * scroll or pull the lists wait through awaitOnClock, which also moves the looper's clock forward
 * while polling.
 */
package com.draterio.app.mine;

import static com.draterio.app.mine.testsupport.Screens.closeFinished;
import static com.draterio.app.mine.testsupport.Screens.lastToast;
import static com.draterio.app.mine.testsupport.Screens.layout;
import static com.draterio.app.mine.testsupport.Screens.opened;
import static com.draterio.app.mine.testsupport.Screens.tap;
import static com.draterio.app.mine.testsupport.Screens.tapShown;
import static com.draterio.app.mine.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.aliyun.svideo.base.activity.PhotoPublishActivity;
import com.aliyun.svideo.base.utils.SpListDataSave;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.baseresource.draftBean.DraftListBean;
import com.draterio.app.baseresource.draftBean.PicEditorBean;
import com.draterio.app.card.main.BoxCardCouponAvy;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.code.MineCodeActivity;
import com.draterio.app.mine.collect.MineCollectActivity;
import com.draterio.app.mine.draft.MineDraftActivity;
import com.draterio.app.mine.edit.MineEditMemberActivity;
import com.draterio.app.mine.friends.MiFriendsActivity;
import com.draterio.app.mine.my.ui.MyCouponIntegralUi;
import com.draterio.app.mine.my.ui.rmd.MiTabIdtUi;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.DateUtil;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The mine jobs, opened the way the app opens them: the 'mine' tab asks mineComponent for its
 * page, other parts ask it for personal pages, the member code and profile editing; the tab's top
 * menu opens the drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Rule public Backend backend = new Backend();

    /**
     * Rebuilt for each test; it is the CC context, the parent of every opened page, and the
     * activity the mine tab fragment is added to.
     */
    private FragmentActivity host;

    @Before
    public void loggedIn() {
        // The tests depend on this id: 10001 becomes "ID:000010001", the personal page for userId
        // 10001 is one's own, and only the draft with userId "10001" is listed.
        Members.loggedIn(10001, "小明", "13800000001");
        // setupActivity creates, starts and resumes the activity, so fragments can be committed
        // into it at once.
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void theMineTabShowsTheMember() {
        // Copies the reply files of the mine/tab resource folder into this test's backend folder.
        backend.serve("mine/tab");
        showTheMineTab();

        // The name is awaited first; Backend.await idles the main looper every 10 ms for up to 15
        // seconds before it fails.
        Backend.await("the member's name", () -> "小明".equals(text(host, R.id.tv_my_name)));
        // Checked without waiting, so the ID is expected to be set by the same reply as the name.
        assertEquals("ID:000010001", text(host, R.id.tv_my_id)); // padded to nine digits
        // each count comes in a reply of its own
        Backend.await("the likes", () -> "56".equals(text(host, R.id.tv_praise)));
        Backend.await("the follows", () -> "12".equals(text(host, R.id.tv_attention)));
        Backend.await("the fans", () -> "34".equals(text(host, R.id.tv_fans)));
        Backend.await("the points", () -> "120".equals(text(host, R.id.tv_integral)));
    }

    @Test
    public void theCouponAndPointsRowShowsTheCartAndCouponCountsOfTheMineGroup() {
        backend.serve("mine/tab");
        // item_count is 2 and item_quantity is 5; the expected "2" shows that the cart figure
        // comes from item_count.
        backend.reply("xdl.app.cart.total", "{\"code\":0,\"message\":\"\",\"total\":{\"item_count\":2,\"item_quantity\":5}}");
        // Three empty objects: the coupon count is the length of items, whatever the items hold.
        backend.reply("gb.scrm.couponruleCard.getUserAvailableList", "{\"code\":0,\"items\":[{},{},{}]}");
        // Inflated with no parent, so the row is never attached and its views are read straight
        // from the detached tree.
        View row = LayoutInflater.from(host).inflate(R.layout.mi_my_fragment, null);
        // The key returned here is both what bindView reads from and what the finally block
        // destroys, so the preload is released even if an await fails.
        int key = MiTabIdtUi.preLoad("");
        try {
            new MyCouponIntegralUi(row).bindView(key);
            Backend.await("the cart count", () -> "2".equals(((TextView) row.findViewById(R.id.tv_shop)).getText().toString()));
            Backend.await("the coupon count", () -> "3".equals(((TextView) row.findViewById(R.id.tv_coupon)).getText().toString()));
        } finally {
            PreLoader.destroy(key);
            // Waits until the network client has no running or queued call and no CC worker is
            // busy, so no reply is still in flight when the test ends.
            Backend.awaitReplies();
        }
    }

    @Test
    public void personalInfoOfTheMemberShowsTheirProfile() {
        // Later folders win, so any file in mine/tab replaces the same-named file from
        // mine/friend.
        backend.serve("mine/friend", "mine/tab");
        // The userId equals the logged-in member's id, which makes this one's own page.
        ask("getPersonalInfo", "{\"userId\":\"10001\",\"circleCode\":\"\"}");
        MiFriendsActivity page = opened(host, MiFriendsActivity.class).get();

        Backend.await("the profile", () -> "小明".equals(text(page, R.id.tv_name)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_editor).getVisibility()); // one's own page
        assertEquals(View.GONE, page.findViewById(R.id.ll_type).getVisibility()); // nobody to follow
        assertFalse("私信 to oneself", page.findViewById(R.id.rl_cancel_attention).isShown());
    }

    @Test
    public void aFriendsPageShowsThemAndFollowsThem() {
        backend.serve("mine/friend");
        ask("getPersonalInfo", "{\"userId\":\"20002\",\"circleCode\":\"\"}");
        MiFriendsActivity page = opened(host, MiFriendsActivity.class).get();

        // Another member's page shows the name in tv_title, not in tv_name as one's own page does.
        Backend.await("the friend's name", () -> "小红".equals(text(page, R.id.tv_title)));
        // the layout's own word is 关注 too: the button counts once the follow state shows it
        Backend.await("the follow button", () -> page.findViewById(R.id.ll_type).getVisibility() == View.VISIBLE
                && "关注".equals(text(page, R.id.tv_type)));
        // The edit entry is hidden on another member's page.
        assertEquals(View.GONE, page.findViewById(R.id.rl_editor).getVisibility());
        Backend.await("the fans", () -> "8".equals(text(page, R.id.tv_fan)));

        // Set before the tap, so the follow-state lookup that follows the add already reports
        // is_follow "1".
        backend.reply("com.xdl.cn.appservice.AppUsrConcernService.searchConcernStatus",
                "{\"code\":0,\"data\":[{\"id\":1,\"user_code\":20002,\"is_follow\":\"1\"}]}");
        tap(page.findViewById(R.id.ll_type));
        Backend.await("the follow to be saved", () -> "已关注".equals(text(page, R.id.tv_type)));
        assertEquals("关注成功", lastToast());
    }

    @Test
    public void aUserWithNoFollowRecordIsFollowed() {
        backend.serve("mine/friend");
        // Held in a local because the same method is answered twice: first with no record, then
        // with a followed one.
        String status = "com.xdl.cn.appservice.AppUsrConcernService.searchConcernStatus";
        backend.reply(status, "{\"code\":0,\"data\":[]}"); // never followed: no record
        ask("getPersonalInfo", "{\"userId\":\"20002\",\"circleCode\":\"\"}");
        MiFriendsActivity page = opened(host, MiFriendsActivity.class).get();
        Backend.await("the friend's name", () -> "小红".equals(text(page, R.id.tv_title))); // the button acts once it is in
        Backend.await("the follow button", () -> page.findViewById(R.id.ll_type).getVisibility() == View.VISIBLE);
        // An empty data list is read as not followed, so the button keeps 关注.
        assertEquals("关注", text(page, R.id.tv_type));

        // Switched before the tap so that the lookup made after the add finds the new follow.
        backend.reply(status, "{\"code\":0,\"data\":[{\"id\":1,\"user_code\":20002,\"is_follow\":\"1\"}]}");
        tap(page.findViewById(R.id.ll_type));
        // A recorded params entry proves the add request was sent, not just that the label
        // changed.
        Backend.await("the follow to be sent", () -> !backend.params("xdl.app.usrConcern.add").isEmpty());
        Backend.await("the follow to be saved", () -> "已关注".equals(text(page, R.id.tv_type)));
        assertEquals("关注成功", lastToast());
        // The empty record led to an add, and no cancel request went out.
        assertTrue(backend.params("xdl.app.usrConcern.cancel").isEmpty());
    }

    @Test
    public void aTapOnAFriendsPageBeforeTheirProfileArrivesWaitsForIt() {
        backend.serve("mine/friend");
        backend.reply("com.xdl.cn.appservice.AppUsrConcernService.searchConcernStatus",
                "{\"code\":0,\"data\":[{\"id\":1,\"user_code\":20002,\"is_follow\":\"1\"}]}"); // followed
        String profile = "gb.member.new.basic.info.get";
        // Replies to the profile method wait until release, while other methods, such as the
        // follow state, answer at once.
        backend.hold(profile);
        ask("getPersonalInfo", "{\"userId\":\"20002\",\"circleCode\":\"\"}");
        MiFriendsActivity page = opened(host, MiFriendsActivity.class).get();
        // The follow state arrives on its own reply, so the cancel button is labelled before the
        // profile comes.
        Backend.await("the follow state", () -> "取消关注".equals(text(page, R.id.tv_mi_message)));

        tap(page.findViewById(R.id.rl_cancel_attention)); // 取消关注, the profile still on its way
        backend.release(profile);
        Backend.await("the friend's name", () -> "小红".equals(text(page, R.id.tv_title)));
        // The early tap sent no cancel request, even after the profile arrived.
        assertTrue(backend.params("xdl.app.usrConcern.cancel").isEmpty());
    }

    @Test
    public void editingPersonalInfoSavesTheNewNickname() {
        backend.serve("mine/edit");
        // A null param makes ask leave out the "param" entry.
        ask("editPersonalInfo", null);
        // The controller is kept as well as the activity, because closeFinished takes the
        // controller.
        ActivityController<MineEditMemberActivity> screen = opened(host, MineEditMemberActivity.class);
        MineEditMemberActivity form = screen.get();
        Backend.await("the member's info", () -> "小明".equals(text(form, R.id.ed_nickname)));
        assertEquals("男", text(form, R.id.tv_sex));
        assertEquals("1995-05-20", text(form, R.id.tv_time));

        tap(form.findViewById(R.id.rl_time)); // the birthday picker opens on today
        // The picker is the newest dialog once rl_time has been tapped.
        TextView finish = ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish);
        assertEquals(1, ((ViewGroup) finish.getParent()).getChildCount()); // 完成 above the wheels, nothing else
        tap(finish);
        // The expected text is built from today's date with the form's own formatter, so the check
        // holds whatever day it runs.
        assertEquals(DateUtil.datetoString(new Date(), DateUtil.YMD_FORMAT_ONE), text(form, R.id.tv_time));

        ((EditText) form.findViewById(R.id.ed_nickname)).setText("明明");
        tap(form.findViewById(R.id.tv_save));

        // Called before the toast check, once the form has been saved.
        closeFinished(screen);
        assertEquals("保存成功", lastToast());
        // The new nickname is read back from MemberInfoUtil, the member store, not from the form.
        Backend.await("the stored nickname", () -> "明明".equals(MemberInfoUtil.getMemberNickName()));
    }

    @Test
    public void memberCodeShowsTheCode() {
        // mine/code files replace any same-named mine/tab files.
        backend.serve("mine/tab", "mine/code");
        ask("goMemberCode", null);
        MineCodeActivity page = opened(host, MineCodeActivity.class).get();

        // Waits until the code text is non-empty, then checks it exactly.
        Backend.await("the member code", () -> !text(page, R.id.tv_code).isEmpty());
        // The code is shown in groups of four digits, four spaces apart.
        assertEquals("8800    1234    5678", text(page, R.id.tv_code));
        Backend.await("the member's name", () -> "小明".equals(text(page, R.id.tv_nickname)));
    }

    @Test
    public void memberCodeCountsNoCouponsAsNone() {
        backend.serve("mine/tab", "mine/code");
        // The reply has no items key at all, and the page still shows a count of 0.
        backend.reply("gb.scrm.couponruleCard.getUserAvailableList", "{\"code\":0,\"message\":\"ok\"}"); // no coupons: no items
        ask("goMemberCode", null);
        MineCodeActivity page = opened(host, MineCodeActivity.class).get();

        Backend.await("the coupon count", () -> "我的优惠券 0".equals(text(page, R.id.tv_coupon)));
    }

    @Test
    public void collectionsListTheFavouriteGoods() {
        backend.serve("mine/collect");
        MineViewUtil.openMineCollectActivity(host); // the mine tool 收藏
        MineCollectActivity page = opened(host, MineCollectActivity.class).get();

        RecyclerView rows = page.findViewById(R.id.rv);
        // The mine/collect replies hold two favourites.
        Backend.await("the favourites", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Lays the list out so findViewByPosition returns a bound row, not null.
        layout(rows);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("草莓牛奶 250ml", text(first, R.id.tv_title));
        assertEquals("¥6.5", text(first, R.id.tv_price));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void collectionsPagedToTheirEndPageOnAgainAfterAPull() {
        backend.reply(COLLECT, collectPage(15)); // 10 a page: page 2 is the last
        MineViewUtil.openMineCollectActivity(host);
        MineCollectActivity page = opened(host, MineCollectActivity.class).get();
        RecyclerView rows = page.findViewById(R.id.rv);
        View root = page.getWindow().getDecorView();
        // The first reply: ten rows of a total of 15.
        Backend.await("page 1", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);

        // A pull at the end asks for page 2; collectPage gives ten rows again, so the list holds
        // 20.
        pull(rows, 1);
        // The footer text is how the end state shows on screen.
        awaitOnClock("page 2, the last", () -> rows.getAdapter().getItemCount() == 20
                && com.draterio.app.recommend.testsupport.Screens.shows(root, "没有更多数据了"));
        // A pull at the top reloads page 1. The refresh header must have slid back (the list's
        // parent at translation 0), and the footer must offer more again.
        pull(rows, -1);
        awaitOnClock("page 1 anew, open for more", () -> rows.getAdapter().getItemCount() == 10
                && ((View) rows.getParent()).getTranslationY() == 0
                && com.draterio.app.recommend.testsupport.Screens.shows(root, "上拉加载更多"));
        pull(rows, 1);
        // Page 2 asked for a second time shows that the reload reset the end state.
        awaitOnClock("page 2 asked again", () -> pagesAsked(2) == 2 && rows.getAdapter().getItemCount() == 20);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFlingToTheEndOfTheCollectionsLoadsTheNextPage() {
        backend.reply(COLLECT, collectPage(15));
        MineViewUtil.openMineCollectActivity(host);
        MineCollectActivity page = opened(host, MineCollectActivity.class).get();
        RecyclerView rows = page.findViewById(R.id.rv);
        Backend.await("page 1", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);

        // a finger flicks the list up: 300 px in 50 ms, lifted while moving
        View window = page.getWindow().getDecorView();
        // The decor view is laid out so the touches land on views with real bounds.
        layout(window);
        long now = android.os.SystemClock.uptimeMillis();
        // The down event, in px: x 540, y 1500.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        // Five moves, 10 ms and 60 px apart: y goes 1440, 1380, 1320, 1260, 1200, reached at 50
        // ms.
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 540, 1500 - step * 60, 0));
        }
        // The up comes at the last move's time and place, so the finger leaves with its upward
        // speed of 300 px in 50 ms.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 540, 1200, 0));
        // Exactly one request for page 2: the fling alone loaded it.
        awaitOnClock("page 2", () -> pagesAsked(2) == 1 && rows.getAdapter().getItemCount() == 20);
    }

    @Test
    public void selectAllAfterCancellingTheSelectedFavouritesSelectsAgain() {
        backend.serve("mine/collect");
        // Cancelling favourites calls the save method, answered here with success.
        backend.reply("xdl.goods.goodsCollect.save", "{\"code\":0,\"message\":\"success\"}");
        MineViewUtil.openMineCollectActivity(host);
        MineCollectActivity page = opened(host, MineCollectActivity.class).get();
        RecyclerView rows = page.findViewById(R.id.rv);
        Backend.await("the favourites", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // tv_manager switches the list into its selecting mode, where tv_all selects every row.
        tap(page.findViewById(R.id.tv_manager));
        tap(page.findViewById(R.id.tv_all));
        assertEquals("已选2件商品", text(page, R.id.tv_select_count));
        // Cancels the two selected favourites; the page then asks for page 1 again.
        tap(page.findViewById(R.id.tv_collect));
        Backend.await("the list anew", () -> pagesAsked(1) == 2 && "取消成功！".equals(lastToast()));
        // The reload's replies are let through before selecting again, so the second selection
        // acts on the rebuilt list.
        Backend.awaitReplies();

        tap(page.findViewById(R.id.tv_manager));
        tap(page.findViewById(R.id.tv_all));
        // The reloaded list's rows can all be selected again.
        assertEquals("已选2件商品", text(page, R.id.tv_select_count));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPullInEditModeClearsTheSelectedCount() {
        backend.serve("mine/collect");
        MineViewUtil.openMineCollectActivity(host);
        MineCollectActivity page = opened(host, MineCollectActivity.class).get();
        RecyclerView rows = page.findViewById(R.id.rv);
        Backend.await("the favourites", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        tap(page.findViewById(R.id.tv_manager));
        tap(page.findViewById(R.id.tv_all));
        assertEquals("已选2件商品", text(page, R.id.tv_select_count));

        // A pull at the top in selecting mode reloads page 1 and resets the count to 0.
        pull(rows, -1);
        awaitOnClock("the list anew, nothing selected", () -> pagesAsked(1) == 2
                && "已选0件商品".equals(text(page, R.id.tv_select_count)));
    }

    @Test
    public void draftsListTheMembersOwnDrafts() {
        backend.serve("mine/tab");
        // kept on the phone by the publishing screens, one of them by another member
        DraftListBean drafts = new DraftListBean();
        // Two drafts; only the one with the member's userId may be listed.
        drafts.draftBeanList = Arrays.asList(draft("10001", "周末的草莓蛋糕"), draft("20002", "别人的草稿"));
        drafts.draftBeanList.get(0).resourceType = "2"; // an image post saved before a circle was chosen
        PicEditorBean picture = new PicEditorBean();
        // The picture path lies under the app's files folder.
        picture.picPath = RuntimeEnvironment.getApplication().getFilesDir() + "/p1.png";
        // Mutable lists, built as the publishing screens keep them.
        drafts.draftBeanList.get(0).imgs = new ArrayList<>(Collections.singletonList(picture));
        drafts.draftBeanList.get(0).topicList = new ArrayList<>();
        // Written to the same SpListDataSave store that the drafts page reads.
        new SpListDataSave(RuntimeEnvironment.getApplication()).setDataList(drafts);
        showTheMineTab();

        tap(host.findViewById(R.id.im_my_share)); // the top menu
        // The top menu is a PopupWindow, found as the newest one the application shows.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.tv_draft));
        MineDraftActivity page = opened(host, MineDraftActivity.class).get();

        RecyclerView rows = page.findViewById(R.id.recycler);
        // One row: the other member's draft is filtered out.
        Backend.await("the drafts", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("周末的草莓蛋糕", text(rows.getLayoutManager().findViewByPosition(0), R.id.tv_title));

        // reopened, the draft has no circle: 参与话题 is not offered
        tap(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.fr_video));
        PhotoPublishActivity publish = opened(page, PhotoPublishActivity.class).get();
        // Layout is needed for isShown to reflect the publish screen's real state.
        layout(publish.getWindow().getDecorView());
        assertTrue(publish.findViewById(R.id.tv_default).isShown()); // 选择圈子
        assertFalse("参与话题 offered", publish.findViewById(R.id.tv_topic_default).isShown());
    }

    @Test
    public void onlyUnusedCouponsOfferToGiveThemAway() {
        // 未使用 and 已使用 ask the same method: both get the used coupon as the page opens
        backend.serve("mine/tab", "mine/coupons");
        showTheMineTab();
        tap(host.findViewById(R.id.rl_coupon)); // 优惠券
        ActivityController<BoxCardCouponAvy> screen = opened(host, BoxCardCouponAvy.class);
        BoxCardCouponAvy page = screen.get();
        // The first two lists both hold the one used coupon.
        Backend.await("the first two lists", () -> couponRows(page).size() == 2);

        backend.serve("mine/coupons-unused"); // two coupons came meanwhile
        screen.pause().resume(); // back on the page, the shown 未使用 list loads again
        // The reloaded 未使用 list adds two rows next to the used one.
        Backend.await("the two unused coupons", () -> couponRows(page).size() == 3);
        tapShown(tab(page.findViewById(R.id.vi_indicator), "已使用")); // the 已使用 tab: 已过期 loads beside it

        // The 已过期 list adds the fourth row.
        Backend.await("all four coupons", () -> couponRows(page).size() == 4);
        // Sorted rows: only the two 未使用 rows show 赠送.
        assertEquals(Arrays.asList("已使用", "已过期", "立即使用 赠送", "立即使用 赠送"), couponRows(page));
    }

    /**
     * The gateway method of the favourites list, used both for its reply and to count requests.
     */
    private static final String COLLECT = "xdl.goods.goodsCollect.list";

    /** A page of 10 favourites, of the member's total. */
    private static String collectPage(int total) {
        // Always ten rows, whatever the page asked for or the total. collectPage(15) gives
        // search_count 15 with ten rows, so after page 2 the list holds 20 rows.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{\"style_num_id\":").append(90000 + i).append(",\"title\":\"收藏 ")
                    .append(i).append("\",\"price\":6.5,\"mkt_price\":8,\"default_item_num_id\":\"").append(70000 + i)
                    .append("\",\"image_default_id\":\"\"}");
        }
        return "{\"code\":0,\"message\":\"success\",\"search_count\":" + total + ",\"lists\":[" + rows + "]}";
    }

    /** How often the favourites' page was asked for. */
    private int pagesAsked(int page) {
        // The trailing comma keeps page 1 from matching page 10: "\"page_no\":1," is not found in
        // "\"page_no\":10,". It relies on page_no not being the last field.
        return (int) backend.params(COLLECT).stream().filter(p -> p.contains("\"page_no\":" + page + ",")).count();
    }

    /** A finger drags the list to its end (1) or top (-1), then once more: a pull there. */
    private static void pull(RecyclerView rows, int direction) {
        // For direction 1 each drag runs from y 1500 to 700, moving the list toward its end; for
        // -1 it runs from 700 to 1500. It stops after 20 drags, or as soon as the list can't
        // scroll further that way.
        for (int drag = 0; drag < 20 && rows.canScrollVertically(direction); drag++) {
            com.draterio.app.recommend.testsupport.Screens.drag(rows.getRootView(), 540, 1100 + 400 * direction, 1100 - 400 * direction);
        }
        // One more drag at the edge makes the pull that loads more or refreshes.
        com.draterio.app.recommend.testsupport.Screens.drag(rows.getRootView(), 540, 1100 + 400 * direction, 1100 - 400 * direction);
    }

    /** Runs the clock on (the list's moves and the refresh header's run on it) until the condition holds. */
    private static void awaitOnClock(String what, java.util.function.BooleanSupplier condition) {
        // Each poll advances the main looper by 100 ms before testing the condition; Backend.await
        // adds its own idle and a 10 ms real sleep, with the same 15-second limit.
        Backend.await(what, () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Each coupon row of the page's lists: its state and 赠送 where it shows, in sorted order. */
    private static List<String> couponRows(BoxCardCouponAvy page) {
        // Layout first, so isShown and the rows reflect the latest lists.
        layout(page.getWindow().getDecorView());
        List<String> rows = new ArrayList<>();
        addCouponRows(page.getWindow().getDecorView(), rows);
        // Sorting makes the result independent of which list or tab holds each row.
        Collections.sort(rows);
        return rows;
    }

    private static void addCouponRows(View view, List<String> rows) {
        // Any direct child of any RecyclerView in the window counts as a coupon row.
        if (view.getParent() instanceof RecyclerView) {
            // The row gets " 赠送" only when its tv_send is shown.
            rows.add(text(view, R.id.tv_type) + (view.findViewById(R.id.tv_send).isShown() ? " 赠送" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addCouponRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** The tab whose title shows these words: the title view around the text takes the tap. */
    private static View tab(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            // The parent of the matching text is returned, since that view takes the tab's tap.
            return (View) view.getParent();
        }
        // The instanceof test sits in the loop's condition, so a view that is not a group ends the
        // search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        // Null when no TextView in the tree shows the title.
        return null;
    }

    /**
     * Only the owner and the text are set; the draft test fills in the rest.
     */
    private static DraftBean draft(String userId, String content) {
        DraftBean draft = new DraftBean();
        draft.userId = userId;
        draft.content = content;
        return draft;
    }

    /** As the main screen's tab bar gets the page of its fifth tab. */
    private void showTheMineTab() {
        // call() is synchronous; isFirstEnter is passed as false.
        CCResult result = CC.obtainBuilder("mineComponent").setActionName("getMineFragment")
                .addParam("isFirstEnter", false).build().call();
        // The test stops here if mineComponent does not answer the action.
        assertTrue(result.isSuccess());
        Fragment page = result.getDataItem("fragment");
        assertNotNull(page);
        // commitNow adds the fragment into the host's content at once, so its views can be found
        // straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private void ask(String action, String param) {
        // The host is given as the context so that the pages the action opens start from it.
        CC.Builder builder = CC.obtainBuilder("mineComponent").setContext(host).setActionName(action);
        if (param != null) {
            builder.addParam("param", param);
        }
        // callAsync returns without waiting; the tests then wait for the opened page or for text
        // on it.
        builder.build().callAsync();
    }
}
