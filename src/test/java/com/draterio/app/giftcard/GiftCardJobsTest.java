/*
 * Robolectric tests reach the "group" component's screens through CC calls: the gift card home and
 * card bag, the card group-buy order and join pay page, the coupon group-buy and its poster, the
 * stored-value card centre with its paged card list, and the toy manager, toy home and Bluetooth
 * set-up. Each test sets its replies before a screen asks, drives taps and drags, waits for texts
 * or requests, and then asserts on screens, toasts, dialogs or request bodies. Helper methods open
 * the card bag or page 1 of the stored cards, drag or pull a list up, and build card and
 * toy-memory replies.
 */
package com.draterio.app.giftcard;

import static com.draterio.app.mine.testsupport.Screens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.giftcard.activity.GiftCardHomeActivity;
import com.draterio.app.giftcard.activity.GiftCardPayJoinActivity;
import com.draterio.app.giftcard.activity.MineGiftCardActivity;
import com.draterio.app.giftcard.entity.GroupItem;
import com.draterio.app.giftcard.testsupport.Backend;
import com.draterio.app.giftcard.testsupport.Members;
import com.draterio.app.giftcard.testsupport.Screens;
import com.draterio.app.group.activity.GroupHomeActivity;
import com.draterio.app.refillcard.activity.BuyCardSuccessActivity;
import com.draterio.app.refillcard.activity.RefillCardHomeActivity;
import com.draterio.app.toy.activity.BleConfigActivity;
import com.draterio.app.toy.activity.ToyHomeActivity;
import com.draterio.app.toy.activity.ToyManagerActivity;
import com.draterio.app.util.SdcardUtils;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The gift card jobs as the app starts them: CC "group" (GiftCardComponent) opens the gift card
 * group activity, the coupon group-buy and the stored-value card centre; each screen shows what
 * the backend stand-in answered.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobsTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Every test runs as a logged-in member; nothing is served here, so each test picks its
        // own replies.
        Members.loggedIn();
    }

    @Test
    public void giftCardHomeShowsTheMembersCouponsAndCards() {
        backend.serve("giftcard/home");
        // The activityCode GC2026 must carry through to the order requests, as the group-buy test
        // checks.
        CC.obtainBuilder("group").setContext(app).setActionName("giftCardHome")
                .addParam("activityCode", "GC2026").build().call();
        GiftCardHomeActivity home = Screens.started(app, GiftCardHomeActivity.class).get();

        // 1500 yuan of coupons reads "1K+", 37 cards bought reads "37"
        Screens.awaitShows(home, "1K+");
        // texts lists every text on screen, so an exact "37" must be among them; the whole list is
        // printed on failure.
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("37"));
    }

    @Test
    public void myCardBagListsTheMembersGiftCards() {
        openMyCardBag();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void startingAGroupOnTheGroupHomeOrdersTheFirstCard() {
        backend.serve("giftcard/home", "giftcard/groups");
        CC.obtainBuilder("group").setContext(app).setActionName("giftCardHome")
                .addParam("activityCode", "GC2026").build().call();
        GiftCardHomeActivity home = Screens.started(app, GiftCardHomeActivity.class).get();
        // Once 还差1张拼成 shows, the groups answer is on screen and the create button below it is in
        // place.
        Screens.awaitShows(home, "还差1张拼成");

        // 发起拼团 below the two open groups opens the buy sheet; 立即购买 orders one card, no group code
        View create = home.findViewById(R.id.tv_create_now);
        Screens.layout(home); // the user scrolls the page down to it
        // requestRectangleOnScreen with immediate true scrolls the page so the button lies inside
        // the window, where tapShown can hit it.
        create.requestRectangleOnScreen(new android.graphics.Rect(0, 0, create.getWidth(), create.getHeight()), true);
        tapShown(create);
        ShadowLooper.idleMainLooper();
        // The buy sheet is the latest dialog, and it must be open before its buy button is tapped.
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue("no buy sheet", buy != null && buy.isShowing());
        buy.findViewById(R.id.tv_buy_now).performClick();
        String method = "xdl.app.order.giftCardPintuanOrder.confirm";
        // The order is sent asynchronously, so the first confirm request is awaited before it is
        // read.
        Backend.await("the order", () -> !backend.params(method).isEmpty());
        String order = backend.params(method).get(0);
        // The order must carry the activity code and a quantity of 1, and must not mention
        // group_code at all.
        assertTrue(order, order.contains("\"activity_code\":\"GC2026\"") && order.contains("\"quantity\":1")
                && !order.contains("group_code"));
    }

    @Test
    public void aGroupJoinedFromTheWholeListIsNotOpenedAgainWhenTheListReopens() {
        backend.serve("giftcard/home", "giftcard/groups");
        // goToJoinGroup answers with GRP-0001 and 2 of its 3 places left; that group code must
        // reach the pay page's data extra.
        backend.reply("cn.exdl.activity.service.AppJoinInGroupService.goToJoinGroup",
                "{\"code\":0,\"data\":{\"group_code\":\"GRP-0001\",\"group_human_qty\":3,\"overage_group_human_qty\":2}}");
        CC.obtainBuilder("group").setContext(app).setActionName("giftCardHome")
                .addParam("activityCode", "GC2026").build().call();
        GiftCardHomeActivity home = Screens.started(app, GiftCardHomeActivity.class).get();
        Screens.awaitShows(home, "还差1张拼成");

        // 查看全部, then 去拼团 on the first group opens its pay page
        home.findViewById(R.id.tv_all).performClick();
        ShadowLooper.idleMainLooper();
        Dialog all = ShadowDialog.getLatestDialog();
        RecyclerView groups = all.findViewById(R.id.rv_activity_list);
        // The dialog's list fills after the groups answer, so both rows are awaited before layout
        // gives them views to tap.
        Backend.await("the groups", () -> groups.getAdapter().getItemCount() == 2);
        // Lays out the dialog window so that getChildAt(0) is the first group's laid-out row.
        com.draterio.app.mine.testsupport.Screens.layout(all.getWindow().getDecorView());
        groups.getChildAt(0).findViewById(R.id.tv_go_pintuan).performClick();
        // The pay page is started through the application, so its intent is read from the
        // application's started activities.
        Backend.await("the pay page", () -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(GiftCardPayJoinActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("GRP-0001", ((GroupItem) pay.getSerializableExtra("data")).getGroup_code());
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        // getNextStartedActivity has already consumed the first start; once all replies have been
        // handled, another start here would mean one tap opened two pay pages.
        assertEquals("a second pay page", null, Shadows.shadowOf(app).getNextStartedActivity());

        // back from it, the member closes the list and opens it again
        all.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_all).performClick();
        ShadowLooper.idleMainLooper();
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        // Reopening the list must not start the pay page again by itself.
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void aCardOrderTheBackendHasAlreadyPaidIsToldPaid() {
        backend.serve("giftcard/home", "giftcard/groups");
        // An order answer with paid 1 and payable_amount 0 needs no payment step.
        backend.reply("xdl.app.order.giftCardPintuanOrder.confirm",
                "{\"code\":0,\"order_id\":\"GP1\",\"payable_amount\":0,\"paid\":1}");
        CC.obtainBuilder("group").setContext(app).setActionName("giftCardHome")
                .addParam("activityCode", "GC2026").build().call();
        GiftCardHomeActivity home = Screens.started(app, GiftCardHomeActivity.class).get();
        Screens.awaitShows(home, "还差1张拼成");
        View create = home.findViewById(R.id.tv_create_now);
        Screens.layout(home);
        create.requestRectangleOnScreen(new android.graphics.Rect(0, 0, create.getWidth(), create.getHeight()), true);
        tapShown(create);
        ShadowLooper.idleMainLooper();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_now).performClick();
        // The dialog taken just after the tap is the loading one; it must be gone once 支付成功 is
        // toasted.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.await("the member is told", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the loading stays", loading.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved poster is a real picture
    public void couponGroupBuyShowsTheGroupCoupon() throws Exception {
        backend.serve("giftcard/group");
        CC.obtainBuilder("group").setContext(app).setActionName("groupHome")
                .addParam("activityCode", "GB2026").build().call();
        GroupHomeActivity group = Screens.started(app, GroupHomeActivity.class).get();

        Screens.awaitShows(group, "拼团满减券");

        // the member joins (发起拼团), then 邀请好友 → 朋友圈 shows the poster with its QR code, and
        // 保存图片 saves the poster
        backend.serve("giftcard/group-joined");
        // group-joined is served before the tap, so the answers that come after joining are the
        // joined ones; 邀请好友 shows once they arrive.
        tapShown(group.findViewById(R.id.btn_create));
        Screens.awaitShows(group, "邀请好友");
        tapShown(group.findViewById(R.id.tv_share));
        tapShown(group.findViewById(R.id.ll_wechat_zone));
        // The QR request is detected by its recorded body; every reply is then let through before
        // the save.
        Backend.await("the QR code request", () -> !backend.params("com.xdl.cn.service.StoreQrWebService.createDistributQrCode").isEmpty());
        com.draterio.app.mine.testsupport.Backend.awaitReplies(); // the QR code's reply is in (its picture may come later)
        // Storage permissions are granted only now, so the save tap does not stop at a permission
        // request.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapShown(group.findViewById(R.id.ll_save_photo));
        // The toast is read straight after the tap, so the save must complete within the click.
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());

        // the poster is saved in the folder the share's path names (ShareGroupPopTwo.goShare); the
        // media store stand-in adds a mark to the name, so the picture is looked up by its start
        File[] saved = new File(SdcardUtils.getNewPicFilePath()).listFiles((dir, name) -> name.startsWith("G2026001qr"));
        assertEquals("posters saved in " + SdcardUtils.getNewPicFilePath(), 1, saved.length);
        // its QR code (or the QR's place, grey until the picture loads) is big enough to scan
        byte[] picture = Files.readAllBytes(saved[0].toPath());
        Bitmap poster = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        View qr = group.findViewById(R.id.iv_qr);
        // The box starts inverted (left at the width, right at -1, top at the QR's bottom, bottom
        // at -1), so the first dark pixel sets all four sides; if there is no dark pixel, the
        // width works out negative and the check fails.
        int left = poster.getWidth(), right = -1, top = qr.getBottom(), bottom = -1;
        for (int y = qr.getTop(); y < qr.getBottom(); y++) { // the QR's rows, nothing else drawn there
            for (int x = 0; x < poster.getWidth(); x++) {
                if (Color.red(poster.getPixel(x, y)) < 250) { // not the poster's white
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        int least = 80 * 3; // 80dp on this xxhdpi phone: the 120dp code less its white margin
        // Both sides must be at least 240 px; for example, a 330x330 dark area passes and a 200
        // px-wide one fails.
        assertTrue("QR drawn " + (right - left + 1) + "x" + (bottom - top + 1) + " px",
                right - left + 1 >= least && bottom - top + 1 >= least);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code is a real picture
    public void leavingTheCouponGroupPageAfterItsPosterThrowsNothing() {
        backend.serve("giftcard/group");
        CC.obtainBuilder("group").setContext(app).setActionName("groupHome")
                .addParam("activityCode", "GB2026").build().call();
        ActivityController<GroupHomeActivity> page = Screens.started(app, GroupHomeActivity.class);
        GroupHomeActivity group = page.get();
        Screens.awaitShows(group, "拼团满减券");

        // the member joins, opens 邀请好友 → 朋友圈's poster with its QR code (as big as its 120dp
        // place on this phone, so the poster shows the very picture), closes it and leaves
        backend.serve("giftcard/group-joined");
        // 360 px is 120dp times the xxhdpi factor 3, and the await below identifies this picture
        // by that width.
        Bitmap code = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        code.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG is sent as a base64 data URL without line breaks (NO_WRAP).
        backend.reply("com.xdl.cn.service.StoreQrWebService.createDistributQrCode", "{\"code\":0,\"message\":\"ok\","
                + "\"data\":\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}");
        tapShown(group.findViewById(R.id.btn_create));
        Screens.awaitShows(group, "邀请好友");
        tapShown(group.findViewById(R.id.tv_share));
        tapShown(group.findViewById(R.id.ll_wechat_zone));
        Backend.await("the poster's QR code", () -> !backend.params("com.xdl.cn.service.StoreQrWebService.createDistributQrCode").isEmpty());
        // The QR counts as shown only once iv_qr holds a bitmap 360 px wide, the one sent above.
        Backend.await("the QR code on the poster", () -> ((ImageView) group.findViewById(R.id.iv_qr)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) group.findViewById(R.id.iv_qr)).getDrawable()).getBitmap().getWidth() == 360);
        tapShown(group.findViewById(R.id.iv_close));
        // findViewById returns null once the poster's views leave the window, which marks it as
        // closed.
        Backend.await("the poster closed", () -> group.findViewById(R.id.iv_qr) == null);
        tapShown(group.findViewById(R.id.tv_cancel)); // and the share sheet under it
        Backend.await("the share sheet closed", () -> group.findViewById(R.id.ll_wechat_zone) == null);
        tapShown(group.findViewById(R.id.back));
        assertTrue(group.isFinishing());
        // The lifecycle is driven through to destroy after the back tap, so anything thrown while
        // tearing the page down fails the test.
        page.pause().stop().destroy();
    }

    @Test
    public void storedValueCardCentreOffersTheCardsOnSale() {
        backend.serve("giftcard/refill");
        CC.obtainBuilder("group").setContext(app).setActionName("RefillCard").build().call();
        RefillCardHomeActivity centre = Screens.started(app, RefillCardHomeActivity.class).get();

        Screens.awaitShows(centre, "新春礼品卡");
    }

    @Test
    public void myStoredValueCardsListsTheCardsTheMemberHolds() {
        backend.serve("giftcard/refill");
        CC.obtainBuilder("group").setContext(app).setActionName("RefillCard").build().call();
        RefillCardHomeActivity centre = Screens.started(app, RefillCardHomeActivity.class).get();

        ViewPager pager = centre.findViewById(R.id.vp);
        // The pager's second page lists the member's own cards; RC-0002 comes from the refill set.
        pager.setCurrentItem(1);
        Screens.awaitShows(centre, "卡号：RC-0002");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void myTwelveStoredValueCardsAreAskedForOnPageTwo() {
        // Page 1 holds RC-0001 to RC-0010, and page 2's reply cards(11, 2) adds RC-0011 and
        // RC-0012, making 12.
        RecyclerView list = myTenCards();

        // a finger drags the cards up past their end: page 2 brings the last two
        backend.reply("xdl.app.activity.giftCard.myCards", cards(11, 2));
        dragCardsToPageTwo(list);
        Backend.await("the 12 cards", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void myTenStoredValueCardsEndWithTheRecordLinks() {
        RecyclerView list = myTenCards();

        // a finger drags the cards up past their end: page 2 has none, so the tenth card ends the list
        backend.reply("xdl.app.activity.giftCard.myCards", cards(11, 0));
        dragCardsToPageTwo(list);
        Backend.await("the record links under the tenth card", () -> {
            // Layout runs inside the poll so the tenth row is bound; the row is found by walking
            // up to the RecyclerView's child, and its ll_record must be visible.
            com.draterio.app.recommend.testsupport.Screens.layout(list.getRootView());
            View last = Screens.showing(list.getRootView(), "卡号：RC-0010");
            while (last != null && !(last.getParent() instanceof RecyclerView)) {
                last = (View) last.getParent();
            }
            return last != null && last.findViewById(R.id.ll_record).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void myStoredValueCardsFilteredToNoneShowTheRecordLinks() {
        RecyclerView list = myTenCards();

        // a finger taps the filter 已激活, which holds no card: the page shows 充值记录 and 流转记录
        backend.reply("xdl.app.activity.giftCard.myCards", cards(1, 0));
        View page = list.getRootView();
        tapShown(page.findViewById(R.id.tv_active));
        Backend.await("the record links", () -> com.draterio.app.recommend.testsupport.Screens.shows(page, "充值记录")
                && com.draterio.app.recommend.testsupport.Screens.shows(page, "流转记录"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void activatingOneOfMyTwelveStoredValueCardsShowsPageOneAnew() {
        RecyclerView list = myTenCards();
        backend.reply("xdl.app.activity.giftCard.myCards", cards(11, 2));
        dragCardsToPageTwo(list);
        Backend.await("the 12 cards", () -> list.getAdapter().getItemCount() == 12);

        // 激活自用 on the first card, then 确认 tapped twice: one activation, and page 1 is shown anew
        backend.reply("xdl.app.activity.giftCard.selfUse", "{\"code\":0,\"message\":\"ok\",\"data\":{}}");
        // After activation the list must reload page 1, so the next myCards reply is ten cards
        // again.
        backend.reply("xdl.app.activity.giftCard.myCards", cards(1, 10));
        // Scrolling to the top and laying out brings RC-0001's row into view so its button can be
        // found.
        list.scrollToPosition(0);
        com.draterio.app.recommend.testsupport.Screens.layout(list.getRootView());
        View row = Screens.showing(list, "卡号：RC-0001");
        // Climbs until the view holding tv_oneSelf, which is the card's row.
        while (row.findViewById(R.id.tv_oneSelf) == null) {
            row = (View) row.getParent();
        }
        tapShown(row.findViewById(R.id.tv_oneSelf));
        Backend.await("the activation popup", () -> list.getRootView().findViewById(R.id.tv_confirm) != null);
        View confirm = list.getRootView().findViewById(R.id.tv_confirm);
        confirm.performClick();
        // The second tap on the same confirm must not send a second selfUse, as the count below
        // checks.
        confirm.performClick();
        // reduce((a, b) -> b) takes the last myCards request, which must ask for page_num 1, and
        // the list must drop from 12 back to 10.
        Backend.await("page 1 anew", () -> list.getAdapter().getItemCount() == 10 && backend.params(
                "xdl.app.activity.giftCard.myCards").stream().reduce((a, b) -> b).get().contains("\"page_num\":1"));
        assertEquals(1, backend.params("xdl.app.activity.giftCard.selfUse").size());
    }

    @Test
    public void tappingTheBoughtCardsButtonsBeforeItsOrderLoadsThrowsNothing() {
        // the order detail is not answered; the member taps 自助使用 and 赠送好友 anyway
        BuyCardSuccessActivity done = Robolectric.buildActivity(BuyCardSuccessActivity.class,
                new Intent(app, BuyCardSuccessActivity.class).putExtra("order_id", "O-0001")).setup().get();
        done.findViewById(R.id.tv_oneSelf).performClick();
        done.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper();
        // The page must still be open, with nothing thrown by the taps or by the idled looper.
        assertFalse(done.isFinishing());
    }

    /** The member's stored-value cards (我的储值卡): page 1's ten shown. */
    private RecyclerView myTenCards() {
        backend.serve("giftcard/refill");
        backend.reply("xdl.app.activity.giftCard.myCards", cards(1, 10));
        CC.obtainBuilder("group").setContext(app).setActionName("RefillCard").build().call();
        RefillCardHomeActivity centre = Screens.started(app, RefillCardHomeActivity.class).get();
        // Swiping the pager left moves to the member's cards page, as a finger would.
        com.draterio.app.mine.testsupport.Screens.swipeLeft(centre.findViewById(R.id.vp));
        Screens.awaitShows(centre, "卡号：RC-0001");
        View card = Screens.showing(centre.getWindow().getDecorView(), "卡号：RC-0001");
        // Walks up to the card's item view, whose parent is the card list itself.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        RecyclerView list = (RecyclerView) card.getParent();
        // Ten items is page 1 at its page_size of 10.
        Backend.await("page 1's cards", () -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    /** A finger drags the cards up past their end until page 2 is asked for. */
    private void dragCardsToPageTwo(RecyclerView list) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // Drags at most five times, stopping as soon as any recorded myCards body asks for
        // page_num 2; if none ever does, the caller's await fails.
        for (int drag = 0; drag < 5 && backend.params("xdl.app.activity.giftCard.myCards").stream()
                .noneMatch(p -> p.contains("\"page_num\":2")); drag++) {
            list.getGlobalVisibleRect(seen);
            // Each drag runs along the list's centre from 50 px above its visible bottom to 50 px
            // below its visible top.
            com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 50, seen.top + 50);
        }
    }

    /**
     * Builds a myCards reply with count records numbered from from, so cards(11, 2) gives RC-0011
     * and RC-0012; page_size 10, pages 2 and record_count 12 stay fixed whatever the count.
     */
    private static String cards(int from, int count) {
        StringBuilder records = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // The first record gets no leading comma, and %04d pads the number to four digits, so
            // 1 becomes RC-0001.
            records.append(i == from ? "" : ",").append(String.format(
                    "{\"card_no\":\"RC-%04d\",\"activity_id\":\"A1\",\"cover_title\":\"新春红\",\"face_value\":100}", i));
        }
        return "{\"code\":0,\"message\":\"ok\",\"data\":{\"code\":0,\"page_size\":10,\"pages\":2,\"record_count\":12,\"records\":[" + records + "]}}";
    }

    @Test
    public void toyManagerListsTheMembersToys() {
        backend.serve("giftcard/toy");
        CC.obtainBuilder("group").setContext(app).setActionName("toyManager").build().call();
        ToyManagerActivity toys = Screens.started(app, ToyManagerActivity.class).get();

        Screens.awaitShows(toys, "班班");
        // The device id must show as well as the toy's name.
        assertTrue(Screens.texts(toys).toString(), Screens.texts(toys).contains("DEV-1001"));
    }

    @Test
    public void addingAToyStartsTheBluetoothSetUp() {
        backend.serve("giftcard/toy");
        // Grants both the older Bluetooth permissions and the scan and connect ones, so the set-up
        // has no permission to ask for.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The default adapter is set to enabled, so the set-up finds Bluetooth switched on.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CC.obtainBuilder("group").setContext(app).setActionName("toyManager").build().call();
        ToyManagerActivity toys = Screens.started(app, ToyManagerActivity.class).get();
        Screens.awaitShows(toys, "班班");

        toys.findViewById(R.id.ll_add).performClick();
        BleConfigActivity setUp = Screens.opened(toys, BleConfigActivity.class).get();
        Backend.await("Bluetooth ready", () -> Screens.shows(setUp, "蓝牙已就绪"));

        // no toy answers: each scan ends in the scan-timeout status, and the button offers a new scan
        for (int scan = 1; scan <= 2; scan++) {
            // Toasts are reset for each round, so the toast check below sees this scan's toast and
            // not the previous one.
            ShadowToast.reset();
            setUp.findViewById(R.id.scanButton).performClick();
            Backend.await("the scan", () -> Screens.shows(setUp, "正在扫描设备"));
            // Allows up to 120 steps of half a second, 60 s of looper time, for the timeout status
            // to appear; the assert that follows fails if it never does.
            for (int step = 0; step < 120 && !Screens.shows(setUp, "扫描超时"); step++) {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            }
            assertTrue(Screens.texts(setUp).toString(), Screens.shows(setUp, "扫描超时"));
            assertEquals("扫描超时,未发现设备", ShadowToast.getTextOfLatestToast());
            assertEquals("开始扫描", ((Button) setUp.findViewById(R.id.scanButton)).getText().toString());
        }
    }

    @Test
    public void backingOutOfTheSetUpOfAnOfflineToyClosesIt() {
        // Both toys are offline, so each row offers its tv_un_line link.
        backend.reply("xdl.third.app.aiToy.execute", "{\"code\":0,\"online\":true,\"total\":2,\"page\":1,\"pageSize\":100,\"model_list\":["
                + "{\"last_chat_time\":0,\"device_serial\":\"SN-2026-77\",\"device_id\":\"DEV-1001\",\"role_name\":\"班班\",\"role_key\":\"bb\",\"online\":false},"
                + "{\"last_chat_time\":0,\"device_serial\":\"SN-2026-78\",\"device_id\":\"DEV-1002\",\"role_name\":\"豆豆\",\"role_key\":\"dd\",\"online\":false}],\"data\":[]}");
        CC.obtainBuilder("group").setContext(app).setActionName("toyManager").build().call();
        ToyManagerActivity toys = Screens.started(app, ToyManagerActivity.class).get();
        Screens.awaitShows(toys, "DEV-1002");

        // an offline toy's set-up link (tv_un_line) opens the set-up before any permission is
        // asked; the user leaves it by the back arrow, then by the system back key
        for (String device : new String[] {"DEV-1001", "DEV-1002"}) {
            Screens.layout(toys);
            View row = Screens.showing(toys.getWindow().getDecorView(), device);
            // Climbs from the device id to the row that holds tv_un_line.
            while (row.findViewById(R.id.tv_un_line) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.tv_un_line).performClick();
            ActivityController<BleConfigActivity> setUp = Screens.opened(toys, BleConfigActivity.class);
            // DEV-1001 leaves through the page's back view and DEV-1002 through onBackPressed, so
            // both exits are covered.
            if (device.equals("DEV-1001")) {
                setUp.get().findViewById(R.id.back).performClick();
            } else {
                setUp.get().onBackPressed();
            }
            assertTrue(setUp.get().isFinishing());
            // Drives the set-up through pause, stop and destroy, after which isDestroyed must be
            // true.
            setUp.pause().stop().destroy();
            assertTrue(setUp.get().isDestroyed());
        }
    }

    @Test
    public void settingUpAToyAsksForTheBluetoothScanPermissions() {
        // this Android 15 phone holds Bluetooth's install-time permissions and location
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleConfigActivity setUp = Robolectric.buildActivity(BleConfigActivity.class).setup().get();

        // the set-up asks for scanning and connecting; once the user allows them, Bluetooth is ready
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(setUp).getLastRequestedPermission();
        assertTrue("no permission asked", asked != null);
        String[] scan = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        assertTrue(Arrays.toString(asked.requestedPermissions), Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(scan)));
        Shadows.shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is filled with 0, which is PackageManager.PERMISSION_GRANTED, so every
        // asked permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        setUp.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Backend.await("Bluetooth ready", () -> Screens.shows(setUp, "蓝牙已就绪"));
    }

    @Test
    public void turningThePhoneDuringAToyScanKeepsTheScan() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<BleConfigActivity> setUp = Robolectric.buildActivity(BleConfigActivity.class).setup();
        Backend.await("Bluetooth ready", () -> Screens.shows(setUp.get(), "蓝牙已就绪"));
        setUp.get().findViewById(R.id.scanButton).performClick();
        Backend.await("the scan", () -> Screens.shows(setUp.get(), "正在扫描设备"));

        // the phone turns: the page is made anew, the scan goes on and ends in its timeout
        setUp.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(setUp.get()).toString(), Screens.shows(setUp.get(), "正在扫描设备"));
        for (int step = 0; step < 120 && !Screens.shows(setUp.get(), "扫描超时"); step++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertTrue(Screens.texts(setUp.get()).toString(), Screens.shows(setUp.get(), "扫描超时"));
    }

    @Test
    public void aToyWithNoNameOrLanguageOpensItsHome() {
        // The role has an empty name and no language field, and the home must fall back to 其他 for
        // its language.
        backend.reply("xdl.third.app.aiToy.execute", "{\"code\":0,\"online\":true,\"model_list\":[],"
                + "\"data\":[{\"name\":\"\",\"role_key\":\"bb\"}]}");
        CC.obtainBuilder("group").setContext(app).setActionName("toyHome")
                .addParam("device_id", "DEV-1001").addParam("device_serial", "SN-2026-77").build().call();
        ToyHomeActivity home = Screens.started(app, ToyHomeActivity.class).get();

        Screens.awaitShows(home, "适用语言：其他");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void aToysMemoriesLoadTheirNextPageWhenPulledUpAlsoAfterANewDateRange() {
        String toy = "xdl.third.app.aiToy.execute";
        // toyMemories(100) answers every toy call with 100 rows, and the list holds one more item
        // besides them, hence 1 + 100.
        backend.reply(toy, toyMemories(100));
        CC.obtainBuilder("group").setContext(app).setActionName("toyHome").addParam("position", "2")
                .addParam("device_id", "DEV-1001").addParam("device_serial", "SN-2026-77").build().call();
        ToyHomeActivity home = Screens.started(app, ToyHomeActivity.class).get();
        RecyclerView list = home.findViewById(R.id.rv);
        Backend.await("page 1's 100 memories", () -> list.getAdapter().getItemCount() == 1 + 100);

        // pulled up at the end of a full page 1, the list asks for page 2 and adds its one memory
        backend.reply(toy, toyMemories(1));
        pullUpAtTheEnd(list);
        Backend.await("page 2 added", () -> list.getAdapter().getItemCount() == 1 + 101);

        // page 2 was the last; 最近7天 brings a full page 1 again, and a pull-up asks for its page 2
        backend.reply(toy, toyMemories(100));
        list.scrollToPosition(0);
        Screens.layout(home);
        tapShown(Screens.showing(list, "全部记忆"));
        Screens.layout(home);
        tapShown(Screens.showing(home.getWindow().getDecorView(), "最近7天"));
        Backend.await("7 days' page 1", () -> list.getAdapter().getItemCount() == 1 + 100);
        pullUpAtTheEnd(list);
        // Checked on the request rather than on the list: the body must carry both days 7 and
        // page_num 2.
        Backend.await("7 days' page 2", () -> backend.params(toy).stream()
                .anyMatch(p -> p.contains("\"days\":7") && p.contains("\"page_num\":2")));
    }

    @Test
    public void switchingRoleAfterAMemoryReplyWithNoListShowsNoMemories() {
        String toy = "xdl.third.app.aiToy.execute";
        // One role with message_count 3, which shows as 3条对话 once loaded.
        backend.reply(toy, "{\"code\":0,\"data\":[{\"role_key\":\"bb\",\"name\":\"班班\",\"role_name\":\"轻松版-班班\",\"message_count\":\"3\"}]}");
        CC.obtainBuilder("group").setContext(app).setActionName("toyHome").addParam("position", "2")
                .addParam("device_id", "DEV-1001").addParam("device_serial", "SN-2026-77").build().call();
        ToyHomeActivity home = Screens.started(app, ToyHomeActivity.class).get();
        Screens.awaitShows(home, "3条对话");

        // 最近7天 is answered without a list; the user then picks the role 轻松版-班班
        backend.reply(toy, "{\"code\":0}");
        View page = home.getWindow().getDecorView();
        tapShown(Screens.showing(page, "全部记忆"));
        Screens.layout(home);
        tapShown(Screens.showing(page, "最近7天"));
        // The 3条对话 row must go once the reply without a list is taken.
        Backend.await("no memories", () -> !Screens.shows(home, "3条对话"));
        tapShown(Screens.showing(page, "班班"));
        Screens.layout(home);
        tapShown(Screens.showing(page, "轻松版-班班"));
        // After the role is picked, no 条对话 text may remain anywhere on the page.
        assertFalse(Screens.texts(home).toString(), Screens.shows(home, "条对话"));
    }

    /** A finger drags the list to its end, then once more: a pull-up there. */
    private static void pullUpAtTheEnd(RecyclerView list) {
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        // Drags at most 40 times while the list can still scroll down; the single drag after the
        // loop, made at the end, is the pull-up.
        for (int drag = 0; drag < 40 && list.canScrollVertically(1); drag++) {
            com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 50, seen.top + 50);
        }
        com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 50, seen.top + 50);
    }

    /** The toy's role bb (getRoles, roles) and this many of its memories (historySummary), one reply for all. */
    private static String toyMemories(int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"role_key\":\"bb\",\"name\":\"班班\",\"message_count\":\"")
                    .append(i).append("\",\"last_interaction\":0}");
        }
        return "{\"code\":0,\"data\":[" + rows + "]}";
    }

    @Test
    public void openingTheGiftCardHomeAnswersTheCallerWithSuccess() {
        backend.serve("giftcard/home");
        CCResult result = CC.obtainBuilder("group").setContext(app).setActionName("giftCardHome")
                .addParam("activityCode", "GC2026").build().call();

        // The synchronous call must return a success result to the caller.
        assertTrue(result.toString(), result.isSuccess());
    }

    @Test
    public void sendingAGiftCardWhenTheServerOffersNoPicturesSharesIt() {
        // An empty image_urls_list means no picture is offered, yet the send must still reach
        // sharing.
        backend.reply("cn.exdl.activity.service.AppJoinInGroupService.queryBeforeGift",
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"activity_rule\":\"拼团规则\",\"image_urls_list\":[],\"greet_words\":\"送你一张礼品卡\"}}");
        backend.reply("cn.exdl.activity.service.AppJoinInGroupService.saveBeforeGifting",
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"series\":\"S-0001\"}}");
        MineGiftCardActivity cards = openMyCardBag();

        // 赠送好友 on the card opens the send popup with the server's greeting; 赠送 saves the gift
        // and shares it (with no picture)
        // the 未使用 page's row: the 已使用 page shows the same card number
        ViewPager pages = cards.findViewById(R.id.vp);
        // The search is limited to the view of the fragment that getItem(0) returns, so the same
        // card number on the other page is not the one hit.
        View unused = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).requireView();
        Backend.await("the unused card", () -> Screens.showing(unused, "GC-8001-0001") != null);
        View row = Screens.showing(unused, "GC-8001-0001");
        while (row.findViewById(R.id.tv_share) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_share).performClick();
        Screens.awaitShows(cards, "送你一张礼品卡");
        View send = Screens.showing(cards.getWindow().getDecorView(), "送你一张礼品卡");
        while (send.findViewById(R.id.tv_send) == null) {
            send = (View) send.getParent();
        }
        // Toasts are reset so that the latest toast comes from this send.
        ShadowToast.reset();
        send.findViewById(R.id.tv_send).performClick();
        // the share card goes to WeChat, which this phone lacks
        Backend.await("the share", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The pay page of an open group (GRP-0001, 2 of 3 still to join), as a group's row opens it. */
    private Intent groupPayPageIntent() {
        // A group with a card amount of 100, 3 members, 2 places left and an end time far ahead,
        // so it is still open.
        GroupItem group = new GroupItem();
        group.setGroup_code("GRP-0001");
        group.setCard_amount(100);
        group.setGroup_human_qty(3);
        group.setOverage_group_human_qty(2);
        group.setGroup_effective_end_time("2099-12-31 23:59:59");
        // The pay page reads the group from the data extra, along with the activity code and the
        // price.
        return new Intent(app, GiftCardPayJoinActivity.class).putExtra("data", group)
                .putExtra("activityCode", "GC2026").putExtra("price", 100.0);
    }

    @Test
    public void joiningAGroupTheBackendHasAlreadyPaidClosesTheLoading() {
        backend.serve("giftcard/home");
        backend.reply("xdl.app.order.giftCardPintuanOrder.confirm",
                "{\"code\":0,\"order_id\":\"GP2\",\"payable_amount\":0,\"paid\":1}");
        Intent intent = groupPayPageIntent();
        GiftCardPayJoinActivity page = Robolectric.buildActivity(GiftCardPayJoinActivity.class, intent).setup().get();
        Screens.awaitShows(page, "演示网店"); // the store the join goes to

        page.findViewById(R.id.iv_join).performClick();
        // The dialog shown right after the join tap is the loading one, and it must close once
        // 支付成功 is toasted.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.await("the member is told", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the loading stays", loading.isShowing());
    }

    @Test
    public void sharingTheGroupAfterItsPayPageWasMadeAnewSharesIt() {
        backend.serve("giftcard/home");
        Intent intent = groupPayPageIntent();
        ActivityController<GiftCardPayJoinActivity> page = Robolectric.buildActivity(GiftCardPayJoinActivity.class, intent).setup();

        // the phone turns: the page is made anew over the buy page it kept; its share button shares
        page.recreate();
        ShadowToast.reset();
        // The tap is made on the rebuilt instance that page.get() now returns.
        page.get().findViewById(R.id.iv_share).performClick();
        // the share card goes to WeChat, which this phone lacks
        Backend.await("the share", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void couponGroupBuyWithAnExpiryButNoServerTimeShowsTheGroupCoupon() {
        // The reply carries only expiry fields and no server time, and the coupon must still show.
        backend.reply("cn.exdl.activity.service.XdlGroupPartitionCouponService.queryGroupCouponDetail",
                "{\"code\":0,\"message\":\"ok\",\"data\":[{\"activity_code\":\"GB2026\",\"status\":\"1\","
                        + "\"begin_time\":\"2026-01-01 00:00:00\",\"end_time\":\"2099-12-31 23:59:59\","
                        + "\"group_expire_time\":\"2099-12-31 23:59:59\",\"coupon_name\":\"拼团满减券\","
                        + "\"coupon_amount\":20,\"coupon_use_condition\":100,\"coupon_type\":1}]}");
        CC.obtainBuilder("group").setContext(app).setActionName("groupHome")
                .addParam("activityCode", "GB2026").build().call();
        GroupHomeActivity group = Screens.started(app, GroupHomeActivity.class).get();

        Screens.awaitShows(group, "拼团满减券");
    }

    /** My card bag, as the gift card home's button opens it, with the member's card shown. */
    private MineGiftCardActivity openMyCardBag() {
        // Serves both the home and the cards sets; the home must show 1K+ before the bag button is
        // tapped.
        backend.serve("giftcard/home", "giftcard/cards");
        CC.obtainBuilder("group").setContext(app).setActionName("giftCardHome")
                .addParam("activityCode", "GC2026").build().call();
        GiftCardHomeActivity home = Screens.started(app, GiftCardHomeActivity.class).get();
        Screens.awaitShows(home, "1K+");

        home.findViewById(R.id.btn_go_my_card_bag).performClick();
        MineGiftCardActivity cards = Screens.opened(home, MineGiftCardActivity.class).get();
        Screens.awaitShows(cards, "GC-8001-0001");
        return cards;
    }
}
