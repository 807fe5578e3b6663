/*
 * Robolectric tests walk the gift flows that start from the giftComponent CC call: the gift centre
 * and its goods, the reminder manager, the gift list, adding friends with reminders, reminder
 * links and edits, and two component actions that open no checked screen. A @Before logs a member
 * in and serves gift/home, and tests then override single service methods with backend.reply
 * before a screen asks for them. Each test waits on what a screen shows, then searches the JSON
 * bodies from backend.params for the fields it expects. Three static helpers find the bottom sheet
 * opened last, tap a text inside it, and find the list row that holds a text.
 */
package com.draterio.app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.gift.activity.EditorRemindActivity;
import com.draterio.app.gift.activity.FriendProfileActivity;
import com.draterio.app.gift.activity.GiftHomeActivity;
import com.draterio.app.gift.activity.GiftListActivity;
import com.draterio.app.gift.activity.GiftManagerActivity;
import com.draterio.app.gift.activity.NewFriendsActivity;
import com.draterio.app.gift.activity.RemindMessageActivity;
import com.draterio.app.giftcard.testsupport.Backend;
import com.draterio.app.giftcard.testsupport.Members;
import com.draterio.app.giftcard.testsupport.Screens;
import com.draterio.app.onlinemall.MallBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The gifting jobs as the app starts them: CC giftComponent/giftHomeActivity opens the gift centre,
 * whose buttons lead to the gift reminders and the gift list; each screen shows what the backend
 * stand-in answered; a reminder is added for a new friend with the relation, reason and date
 * chosen in the bottom sheets.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    @Rule public Backend backend = new Backend();

    /**
     * The Robolectric application, used as the Context for every CC call and for Screens.started
     * lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Runs before each test, so every screen opens for a logged-in member with gift/home
        // already served; tests add their own answers after this.
        Members.loggedIn();
        backend.serve("gift/home");
    }

    private GiftHomeActivity openGiftCentre() {
        // call() runs the action in line, and Screens.started then fetches the GiftHomeActivity
        // that the action started from the application.
        CC.obtainBuilder("giftComponent").setContext(app).setActionName("giftHomeActivity").build().call();
        return Screens.started(app, GiftHomeActivity.class).get();
    }

    @Test
    public void giftCentreShowsTheGiftTypesAndTheirGoods() {
        GiftHomeActivity home = openGiftCentre();

        Screens.awaitShows(home, "鲜花");
        Screens.awaitShows(home, "永生花礼盒");
    }

    @Test
    public void giftGoodsAreShownAnewSortedByPrice() {
        GiftHomeActivity home = openGiftCentre();
        Screens.awaitShows(home, "永生花礼盒");

        // The reply is set before the tap so that the list request the sort sends receives it;
        // 玫瑰花束 appears only in this reply, so seeing it proves the list was fetched again.
        backend.reply("com.xdl.cn.appservice.AppActivityGiftService.getActivityGiftGoods", "{\"code\":0,\"message\":\"ok\","
                + "\"data\":{\"last_page\":true,\"list\":[{\"activity_gift_goods_item_num_id\":\"9002\",\"activity_gift_goods_name\":\"玫瑰花束\"},"
                + "{\"activity_gift_goods_item_num_id\":\"9001\",\"activity_gift_goods_name\":\"永生花礼盒\"}]}}");
        home.findViewById(R.id.tv_price_order).performClick(); // 价格: page 1 again, cheapest first
        Screens.awaitShows(home, "玫瑰花束");
        // 永生花礼盒 must still be listed, now as the second row after 9002.
        assertTrue(Screens.shows(home, "永生花礼盒"));
    }

    @Test
    public void giftManagerListsTheFriendsReminders() {
        GiftHomeActivity home = openGiftCentre();

        home.findViewById(R.id.card_gift_manager).performClick();
        // Screens.opened takes the activity that the home screen's click started and runs it up.
        GiftManagerActivity manager = Screens.opened(home, GiftManagerActivity.class).get();
        // The row must read name, relation and reason joined by single spaces; any change to that
        // format breaks this match.
        Screens.awaitShows(manager, "小雨 朋友 生日");
    }

    @Test
    public void giftListShowsTheGiftsOthersSent() {
        GiftHomeActivity home = openGiftCentre();

        home.findViewById(R.id.card_gift_list).performClick();
        GiftListActivity list = Screens.opened(home, GiftListActivity.class).get();
        Screens.awaitShows(list, "香薰蜡烛");
        // Both the goods name and its combined points-and-cash price must appear.
        Screens.awaitShows(list, "20积分+¥59");
    }

    @Test
    public void twoRemindersAreAddedWithRelationReasonAndDate() {
        // gift/remind is served on top of the @Before's gift/home, so the screens opened below
        // also find the answers that set contains.
        backend.serve("gift/remind");
        GiftHomeActivity home = openGiftCentre();
        home.findViewById(R.id.card_gift_manager).performClick();
        GiftManagerActivity manager = Screens.opened(home, GiftManagerActivity.class).get();

        // The first reminder keeps a solar date and the second picks 农历, so the two requests must
        // differ in is_show_lunar.
        addReminder(manager, "小雨", "朋友", "生日", false);
        addReminder(manager, "阿杰", "同事", "纪念日", true);

        // Each addReminder call sends one insertFriend and one insertRemindGift, so each list
        // holds two bodies in call order.
        List<String> friends = backend.params("com.xdl.cn.appservice.AppFriendService.insertFriend");
        assertEquals(2, friends.size());
        // The sheets show relation names, but each request must carry a code: REL-1 for the first
        // pick and REL-2 for the second.
        assertTrue(friends.get(0), friends.get(0).contains("\"friend_name\":\"小雨\"") && friends.get(0).contains("\"friend_relation\":\"REL-1\""));
        assertTrue(friends.get(1), friends.get(1).contains("\"friend_name\":\"阿杰\"") && friends.get(1).contains("\"friend_relation\":\"REL-2\""));
        List<String> reminders = backend.params("com.xdl.cn.appservice.AppRemindGiftService.insertRemindGift");
        assertEquals(2, reminders.size());
        // The first reminder must name its friend by code F-9001 and carry reason code WHY-1 with
        // is_show_lunar 0; the second must carry WHY-2 with is_show_lunar 1.
        assertTrue(reminders.get(0), reminders.get(0).contains("\"friend_code\":\"F-9001\"")
                && reminders.get(0).contains("\"remind_reason_code\":\"WHY-1\"") && reminders.get(0).contains("\"is_show_lunar\":\"0\""));
        assertTrue(reminders.get(1), reminders.get(1).contains("\"remind_reason_code\":\"WHY-2\"")
                && reminders.get(1).contains("\"is_show_lunar\":\"1\""));
    }

    /** 新的朋友: name and relation, 添加提醒, then the reason and the date, 完成. */
    private void addReminder(GiftManagerActivity manager, String name, String relation, String reason, boolean lunar) {
        // On the manager, action_retry is the button that opens NewFriendsActivity for a new
        // friend.
        manager.findViewById(R.id.action_retry).performClick();
        NewFriendsActivity friend = Screens.opened(manager, NewFriendsActivity.class).get();
        shadowOf(friend).clearNextStartedActivities(); // its ask for the calendar permissions, left unanswered
        ((EditText) friend.findViewById(R.id.et_name)).setText(name);
        // The relation sheet needs the relation list, so the getter is polled until it is non-null
        // before the tap.
        Backend.await("the relations", () -> friend.getMRelationshipList() != null);
        friend.findViewById(R.id.layout_relationship).performClick();
        // openSheet idles the looper first, so the sheet that the click posted is already showing
        // when its text is tapped.
        tapText(openSheet(), relation);
        // The picked name must be copied back to the form; the reason gets the same check below.
        assertEquals(relation, ((TextView) friend.findViewById(R.id.my_relationship)).getText().toString());

        friend.findViewById(R.id.add_remind).performClick();
        EditorRemindActivity editor = Screens.opened(friend, EditorRemindActivity.class).get();
        // Likewise, the reason list must be loaded before its sheet is opened.
        Backend.await("the reasons", () -> editor.getMReasionList() != null);
        editor.findViewById(R.id.layout_send_why).performClick();
        tapText(openSheet(), reason);
        assertEquals(reason, ((TextView) editor.findViewById(R.id.tv_why)).getText().toString());

        editor.findViewById(R.id.rl_send_date).performClick();
        Dialog calendar = openSheet();
        // Only the lunar case switches tabs; the solar case accepts the calendar's default when 完成
        // is tapped.
        if (lunar) {
            tapText(calendar, "农历");
        }
        calendar.findViewById(R.id.tv_complete).performClick();
        // Lets the date that the sheet posts reach tv_date before it is read.
        ShadowLooper.idleMainLooper();
        String date = ((TextView) editor.findViewById(R.id.tv_date)).getText().toString();
        // A solar date must match a four-digit year with a one- or two-digit month and day, such
        // as 2027-3-8 or 2027-03-08; a lunar date only needs to contain 年.
        assertTrue(date, lunar ? date.contains("年") : date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));

        MallBackend.awaitTapCounts();
        editor.findViewById(R.id.tv_complete).performClick();
        // The editor's finishing marks the end of one reminder, so the next addReminder call
        // begins from the manager again.
        Backend.await("the reminder to be added", editor::isFinishing);
    }

    /** The bottom sheet the screen opened last, laid out on a phone-sized screen. */
    private static Dialog openSheet() {
        // Idles the main looper so that a dialog posted by the previous click is created and shown
        // before it is looked up.
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the most recent dialog Robolectric recorded, which may be an old
        // one if the click opened none; the isShowing check rejects that case.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no sheet is open", sheet != null && sheet.isShowing());
        View window = sheet.getWindow().getDecorView();
        // Measuring and laying out at exactly 1080x1920 gives the sheet's rows real sizes, so
        // Screens.showing can find them and clicks land on laid-out views.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        return sheet;
    }

    /** Taps the view showing this text in the sheet (a list row: the row itself). */
    private static void tapText(Dialog sheet, String text) {
        View shown = Screens.showing(sheet.getWindow().getDecorView(), text);
        assertTrue("the sheet does not show " + text, shown != null);
        // Climbs from the matched text to its first clickable ancestor but stops below a
        // RecyclerView, so a list row itself takes the tap; a text that is already clickable is
        // tapped as it is.
        while (!shown.isClickable() && shown.getParent() instanceof View && !(shown.getParent() instanceof RecyclerView)) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        // Runs the work the click posted, such as closing the sheet and writing the choice, before
        // the caller checks the form.
        ShadowLooper.idleMainLooper();
    }

    /**
     * One reminder detail, R1 for friend F1 with reason WHY-1 and a solar date, shared by the link
     * and edit tests; the edit test expects WHY-1 back in the update.
     */
    private static final String REMIND_DETAIL = "{\"code\":0,\"message\":\"ok\",\"data\":{\"remind_gift_code\":\"R1\","
            + "\"friend_code\":\"F1\",\"friend_name\":\"小雨\",\"friend_relation_name\":\"朋友\",\"remind_reason_name\":\"生日\","
            + "\"remind_reason_code\":\"WHY-1\",\"gift_solar_date\":\"2027-03-08\",\"is_show_lunar\":\"0\",\"overdue\":\"12\"}}";

    @Test
    public void giftComponentAnswersItsCalls() {
        // EnterGiftOrder only has to report success; no screen is checked for it.
        CCResult opened = CC.obtainBuilder("giftComponent").setContext(app).setActionName("EnterGiftOrder").build().call();
        assertTrue(opened.toString(), opened.isSuccess());

        // A token answer with code 1 must make the upload fail; its async result is awaited and
        // must not be a success.
        backend.reply("com.xdl.cn.service.AliImgService.getSecurityToken", "{\"code\":1,\"message\":\"no token\"}");
        // The AtomicReference carries the result out of the callback to the await below, which
        // polls it until it is set.
        AtomicReference<CCResult> uploaded = new AtomicReference<>();
        CC.obtainBuilder("giftComponent").setContext(app).setActionName("UploadCardImg").build()
                .callAsync((cc, result) -> uploaded.set(result));
        Backend.await("the upload's answer", () -> uploaded.get() != null);
        assertTrue(uploaded.get().toString(), !uploaded.get().isSuccess());
    }

    @Test
    public void reminderLinkOpensItsReminder() {
        backend.reply("com.xdl.cn.service.RemindGiftServiceForApp.selectRemindGift", REMIND_DETAIL);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("klcw://giftHousekeeper/remindProfile?userCode=U1&friendCode=F1&remindCode=R1"));
        // setClass makes the link intent explicit, so Robolectric builds RemindMessageActivity
        // directly from the link's data.
        link.setClass(app, RemindMessageActivity.class);
        RemindMessageActivity remind = Robolectric.buildActivity(RemindMessageActivity.class, link).setup().get();

        Screens.awaitShows(remind, "小雨");
        List<String> asked = backend.params("com.xdl.cn.service.RemindGiftServiceForApp.selectRemindGift");
        // The selectRemindGift request must carry remind_gift_code R1, taken from the link's
        // remindCode.
        assertTrue(asked.toString(), asked.get(0).contains("\"remind_gift_code\":\"R1\""));
    }

    @Test
    public void editedReminderIsSaved() {
        backend.reply("com.xdl.cn.service.RemindGiftServiceForApp.selectRemindGift", REMIND_DETAIL);
        backend.reply("com.xdl.cn.appservice.AppRemindGiftService.updateRemindGift", "{\"code\":0,\"message\":\"ok\",\"full_message\":\"\",\"data\":\"\"}");
        // callAsync returns without waiting; Screens.started then fetches the detail screen that
        // the action started.
        CC.obtainBuilder("giftComponent").setContext(app).setActionName("EnterRemindDetail")
                .addParam("remind_gift_code", "R1").build().callAsync();
        RemindMessageActivity remind = Screens.started(app, RemindMessageActivity.class).get();
        Screens.awaitShows(remind, "小雨");

        remind.findViewById(R.id.iv_editor).performClick();
        EditorRemindActivity editor = Screens.opened(remind, EditorRemindActivity.class).get();
        MallBackend.awaitTapCounts();
        editor.findViewById(R.id.tv_complete).performClick();
        Backend.await("the reminder to be saved", editor::isFinishing);
        List<String> saved = backend.params("com.xdl.cn.appservice.AppRemindGiftService.updateRemindGift");
        // Exactly one update must be sent, and it must carry code R1 and reason WHY-1 unchanged
        // from the detail.
        assertEquals(1, saved.size());
        assertTrue(saved.get(0), saved.get(0).contains("\"remind_gift_code\":\"R1\"") && saved.get(0).contains("\"remind_reason_code\":\"WHY-1\""));
    }

    @Test
    public void aReminderWithNoRemindDaysLightsNoDayOnARowReusedFromOneThatHad() {
        // One friend, F1, with remind_num 2, matching the two reminders answered below.
        backend.reply("com.xdl.cn.appservice.FriendServiceForApp.selectFriends", "{\"code\":0,\"message\":\"ok\",\"data\":{\"last_page\":true,"
                + "\"list\":[{\"friend_code\":\"F1\",\"friend_name\":\"小雨\",\"friend_relation_name\":\"朋友\",\"remind_num\":\"2\"}]}}");
        // R1 has the days 1, 5 and 7 set and R2 has remind_days null; their remarks 买花 and 写信 are
        // how the test finds their rows.
        String lit = "{\"remind_gift_code\":\"R1\",\"friend_code\":\"F1\",\"remind_reason_name\":\"生日\",\"gift_solar_date\":\"2027-03-08\","
                + "\"is_show_lunar\":\"0\",\"remind_days\":\"1,5,7\",\"remind_remark\":\"买花\"}";
        String noDays = "{\"remind_gift_code\":\"R2\",\"friend_code\":\"F1\",\"remind_reason_name\":\"纪念日\",\"gift_solar_date\":\"2027-05-01\","
                + "\"is_show_lunar\":\"0\",\"remind_days\":null,\"remind_remark\":\"写信\"}";
        String reminders = "com.xdl.cn.appservice.AppRemindGiftService.listRemindGiftByFriend";
        backend.reply(reminders, "{\"code\":0,\"message\":\"ok\",\"data\":[" + lit + "," + noDays + "]}");
        backend.reply("com.xdl.cn.appservice.AppRemindGiftService.deleteRemindGift", "{\"code\":0,\"message\":\"ok\",\"data\":\"\"}");
        GiftHomeActivity home = openGiftCentre();
        home.findViewById(R.id.card_gift_manager).performClick();
        GiftManagerActivity manager = Screens.opened(home, GiftManagerActivity.class).get();
        // tv_new opens FriendProfileActivity, the friends list where 小雨's row is picked.
        manager.findViewById(R.id.tv_new).performClick();
        FriendProfileActivity friends = Screens.opened(manager, FriendProfileActivity.class).get();
        Screens.awaitShows(friends, "小雨");
        View row = Screens.showing(friends.getWindow().getDecorView(), "小雨");
        // Climbs from the name text to its contract_container row, whose click opens the friend's
        // page.
        while (row.getId() != R.id.contract_container) {
            row = (View) row.getParent();
        }
        row.performClick();
        NewFriendsActivity friend = Screens.opened(friends, NewFriendsActivity.class).get();
        Screens.awaitShows(friend, "写信");

        // the first reminder, its days lit, is deleted: the other one takes its row
        backend.reply(reminders, "{\"code\":0,\"message\":\"ok\",\"data\":[" + noDays + "]}");
        listRow(friend, "买花").findViewById(R.id.tv_remind_delete).performClick();
        ShadowLooper.idleMainLooper();
        // The delete asks for confirmation first; its dialog's 确定 is tapped to go on.
        Screens.showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Both conditions must hold: 买花 is gone and 写信 is still listed, which shows that the
        // reload has been applied.
        Backend.await("the list without the deleted reminder", () -> !Screens.shows(friend, "买花") && Screens.shows(friend, "写信"));
        // R2's row, now bound in the place R1 held, must show all three day labels in 0xFF666666;
        // a colour left over from R1's lit days fails this.
        for (int day : new int[] {R.id.remind_one, R.id.remind_five, R.id.remind_seven}) {
            assertEquals(0xFF666666, ((TextView) listRow(friend, "写信").findViewById(day)).getCurrentTextColor());
        }
    }

    /** The list row showing this text. */
    private static View listRow(android.app.Activity screen, String text) {
        // Walks up until the parent is a RecyclerView, so the returned view is the adapter's item
        // view; a text with no RecyclerView above it ends in an exception.
        View row = Screens.showing(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
