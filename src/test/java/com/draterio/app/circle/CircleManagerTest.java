/*
 * Robolectric tests of the owner's circle manager for circle C100, run against the "circle/manage"
 * and "qcloud/chat" answers and the IM SDK. The @Before method logs member 7601 in, opens the
 * manager and waits for the circle to load, so every test starts on that loaded screen with host
 * as the page that opened it. The tests cover removing a member, retrying a failed members page,
 * renaming, deleting, and sharing the circle to a friend's chat. The view helpers find rows and
 * clickable views by their text. imAs and customMessagesFrom then log in as the friend and read
 * back the custom messages that member 7601 sent.
 */
package com.draterio.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.circle.circlemanager.ui.CircleManagerActivity;
import com.draterio.app.circle.circlemanager.ui.CircleMemberManagerActivity;
import com.draterio.app.circle.circlemanager.ui.CreateCircleActivity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.message.contact.ui.ContactActivity;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A circle's owner manages it from the circle home's manage button (circleComponent/circleManager):
 * removing a member, editing, deleting the circle and sharing it to a friend's chat through the share
 * panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleManagerTest {

    @Rule public Backend backend = new Backend();

    /**
     * This is the page that started the manager, and the delete test expects it to finish as well.
     */
    private AppCompatActivity host;
    /**
     * This is set anew for each test by openManager and shared by all tests.
     */
    private CircleManagerActivity manager;

    @Before
    public void openManager() {
        com.tencent.imsdk.v2.ImProcess.fresh(); // no chats or IM login of earlier tests
        backend.serve("circle/manage", "qcloud/chat");
        Members.loggedIn(7601, "小明");
        host = Robolectric.setupActivity(AppCompatActivity.class);
        // C100 is the circle code that the member query, removal, update and deletion parameters
        // are checked against.
        UserActionUtils.startCircleManager(host, "C100");
        manager = Screens.started(host, CircleManagerActivity.class);
        // "12名成员" is polled as the sign that the circle's details have arrived, and then the name
        // is checked once.
        Backend.await("the circle", () -> Screens.shows(manager.getWindow().getDecorView(), "12名成员"));
        assertTrue(Screens.shows(manager.getWindow().getDecorView(), "手办改造社"));
    }

    @Test
    public void ownerRemovesAMemberOfTheCircle() throws Exception {
        CircleMemberManagerActivity members = openMembers();
        View root = members.getWindow().getDecorView();
        Backend.await("the members", () -> Screens.shows(root, "小鹿"));
        assertTrue(Screens.shows(root, "小明"));
        assertTrue(Screens.shows(root, "阿杰"));
        assertTrue(Screens.shows(root, "圈内12位酷友"));
        // The first member query must carry the circle's code.
        assertEquals("C100", new JSONObject(backend.params(
                "com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode").get(0)).getString("circle_code"));

        // tv_right first switches the list into selecting and then confirms, and its text counts
        // the selected members.
        TextView remove = members.findViewById(R.id.tv_right);
        tap(remove);
        // After the first tap the page is in selecting mode with nobody chosen yet, so the count
        // reads 0.
        assertEquals("移除(0)人", remove.getText().toString());
        // Ticking the cover checkbox on 小鹿's row raises the count to 1.
        tap(row(members.findViewById(R.id.rv), "小鹿").findViewById(R.id.cb_cover));
        assertEquals("移除(1)人", remove.getText().toString());
        // The second tap, with one member chosen, opens the confirm dialog instead of toggling the
        // mode again.
        tap(remove);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shows(confirm.getWindow().getDecorView(), "确定要从圈子中移除该成员吗？"));
        // withText climbs from the "确定" label to its clickable parent, so the click reaches the
        // dialog's button.
        tap(withText(confirm.getWindow().getDecorView(), "确定"));

        // The removal call is asynchronous, so the test waits until it has been recorded at least
        // once.
        Backend.await("the removal", () -> !backend.params("com.xdl.cn.appservice.AppCirCleService.removeCircleUser").isEmpty());
        JSONObject removed = new JSONObject(backend.params("com.xdl.cn.appservice.AppCirCleService.removeCircleUser").get(0));
        assertEquals("C100", removed.getString("circle_code"));
        // 7632 is the user code of the row ticked as 小鹿, sent as the list of codes to remove.
        assertEquals("7632", removed.getString("circle_user_codes"));
        // the list is asked for again once the server took the removal
        Backend.await("the list again", () -> backend.params(
                "com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode").size() == 2);
    }

    /**
     * At xxhdpi (3x), 360x640 dp becomes the 1080x1920 window that the borrowed pullUp drags are
     * laid out for.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void aMembersPageThatFailedIsAskedForAgain() throws Exception {
        // The reply is queued before the page opens, so the first query gets page 1 of
        // membersPage.
        backend.reply(MEMBERS, membersPage(1, false));
        CircleMemberManagerActivity members = openMembers();
        RecyclerView list = members.findViewById(R.id.rv);
        Backend.await("the first members", () -> Screens.shows(list, "成员 1"));
        // The count is taken from the adapter, so the owner row and any other rows next to the ten
        // members are included in the baseline.
        int firstPage = list.getAdapter().getItemCount();

        backend.forget(MEMBERS); // the next page fails
        CircleCreateTest.pullUp(list);
        // Two recorded queries means the failed second one was sent, and a translationY of 0 shows
        // the footer closed after the failure.
        CircleCreateTest.awaitOnClock("the failed page, the footer closed", () -> backend.params(MEMBERS).size() == 2
                && list.getTranslationY() == 0);
        backend.reply(MEMBERS, membersPage(2, true));
        CircleCreateTest.pullUp(list);
        // Page 2 adds exactly ten rows on top of the first count.
        CircleCreateTest.awaitOnClock("page 2", () -> list.getAdapter().getItemCount() == firstPage + 10);
        // The third query (index 2) asks for page_num 2 again, so the failed page is retried
        // rather than skipped.
        assertEquals(2, new JSONObject(backend.params(MEMBERS).get(2)).getInt("page_num"));
    }

    @Test
    public void ownerRenamesTheCircle() throws Exception {
        // The circle info row opens the create form in edit mode, filled with the circle's current
        // name and introduction.
        tap(manager.findViewById(R.id.rl_circle_info));
        CreateCircleActivity edit = Screens.started(manager, CreateCircleActivity.class);
        EditText name = edit.findViewById(R.id.et_cl_name);
        assertEquals("手办改造社", name.getText().toString());
        assertEquals("改造心得", ((EditText) edit.findViewById(R.id.et_cl_intro)).getText().toString());

        name.setText("手办改造俱乐部");
        tap(edit.findViewById(R.id.tv_submit));

        // The form finishes only after the update call, so waiting on isFinishing waits for the
        // server's answer.
        Backend.await("the update", () -> edit.isFinishing());
        JSONObject sent = new JSONObject(backend.params("com.xdl.cn.appservice.AppCirCleService.updateCircleInfoByCode").get(0));
        assertEquals("C100", sent.getString("circle_code"));
        assertEquals("手办改造俱乐部", sent.getString("circle_name"));
        assertEquals("改造心得", sent.getString("circle_description"));
        // M1 is the circle's existing main image resource code, sent back unchanged with the
        // update.
        assertEquals("M1", sent.getString("main_img_resource_code"));
        // the head picture was not changed, so it is not sent again
        assertFalse(sent.has("circle_head_picture_url"));
    }

    @Test
    public void ownerDeletesTheCircleAndBothPagesClose() throws Exception {
        // The delete confirmation is a view inside the manager's own window, so the test finds it
        // through the decor view and not as a Dialog.
        tap(manager.findViewById(R.id.im_delete));
        View decor = manager.getWindow().getDecorView();
        Backend.await("the confirm popup", () -> decor.findViewById(R.id.tv_confirm) != null);
        assertTrue(Screens.shows(decor, manager.getString(R.string.cl_delete_circle_remind)));
        // Nothing may be deleted before the owner confirms.
        assertTrue(backend.params("com.xdl.cn.appservice.AppCirCleService.deleteCircleByCode").isEmpty());
        tap(decor.findViewById(R.id.tv_confirm));

        // The manager finishes once the deletion is answered, and only then is the request
        // checked.
        Backend.await("the deletion", manager::isFinishing);
        assertEquals("C100", new JSONObject(backend.params(
                "com.xdl.cn.appservice.AppCirCleService.deleteCircleByCode").get(0)).getString("circle_code"));
        // the circle's home page, which opened the manager, is closed too
        Backend.await("the circle home to close", host::isFinishing);
    }

    @Test
    public void ownerSharesTheCircleToAFriendsChat() throws Exception {
        // the member's chat is up, as the message centre starts it
        LwJumpUtil.initIM(manager);
        // The test starts and logs in the IM the way the message centre does, and waits until the
        // login is done before sharing.
        LwJumpUtil.loginIM(manager);
        Backend.await("the IM login", LwJumpUtil::isIMLogin);
        tap(manager.findViewById(R.id.rl_share_circle));
        // The share panel is the newest dialog shown.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // ll_ky is the panel's entry for sharing to a friend, and it has to be visible to be
        // tapped.
        View friends = panel.findViewById(R.id.ll_ky);
        assertEquals(View.VISIBLE, friends.getVisibility());
        tap(friends);

        ContactActivity contacts = Screens.started(manager, ContactActivity.class);
        View contactsRoot = contacts.getWindow().getDecorView();
        // The friend list loads asynchronously, so the test waits for the friend's name before
        // tapping it.
        Backend.await("the friends", () -> Screens.shows(contactsRoot, "潮玩阿杰"));
        tap(withText(contactsRoot, "潮玩阿杰"));

        ChatActivity chat = Screens.started(contacts, ChatActivity.class);
        // The chat page shows the shared card, which carries the circle's name.
        Backend.await("the shared card", () -> Screens.shows(chat.getWindow().getDecorView(), "手办改造社"));

        // the friend gets the circle card
        List<String> got = new ArrayList<>();
        // As user 7602, the test reads the history with 7601 and collects the custom message
        // payloads.
        imAs("7602", () -> customMessagesFrom("7601", got));
        assertEquals(1, got.size());
        JSONObject card = new JSONObject(got.get(0));
        // The payload is JSON whose type is "share" and whose data holds the circle's name and
        // code.
        assertEquals("share", card.getString("type"));
        assertTrue(card.getJSONObject("data").toString(), card.getJSONObject("data").toString().contains("手办改造社"));
        assertTrue(card.getJSONObject("data").toString().contains("C100"));
    }

    /**
     * Method name of the member list query, used both to queue replies and to read recorded
     * parameters.
     */
    private static final String MEMBERS = "com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode";

    /** The owner opens the circle's member list from the manager. */
    private CircleMemberManagerActivity openMembers() {
        // The member row of the manager opens the member list page.
        tap(manager.findViewById(R.id.rl_circle_member));
        return Screens.started(manager, CircleMemberManagerActivity.class);
    }

    /** The circle's owner and ten ordinary members, page n of them. */
    private static String membersPage(int page, boolean last) {
        StringBuilder rows = new StringBuilder();
        // Rows get user codes 7700+i and names "成员 i", so page 2 starts at i=11 with code 7711 and
        // "成员 11".
        for (int i = page * 10 - 9; i <= page * 10; i++) {
            rows.append(rows.length() > 0 ? "," : "").append("{\"user_code\":\"").append(7700 + i)
                    .append("\",\"nick_name\":\"成员 ").append(i).append("\",\"is_concern\":\"0\"}");
        }
        // The owner comes separately under master_user, while the paged members sit under
        // circle_users with page_num and last_page.
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"master_user\":[{\"user_code\":\"7601\","
                + "\"nick_name\":\"小明\"}],\"circle_users\":{\"page_num\":" + page + ",\"last_page\":" + last
                + ",\"list\":[" + rows + "]}}}";
    }

    /** A tap after the double-tap guards' pause. */
    private static void tap(View view) {
        assertNotNull(view);
        // Moving the clock two seconds forward puts every tap outside any repeat-click window
        // since the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The list row that shows the words. */
    private static View row(RecyclerView list, String words) {
        // Laying out the window first makes the RecyclerView create its visible rows. Only those
        // laid-out children are searched, so a row that is not on screen is not found.
        Screens.layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.shows(list.getChildAt(i), words)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + words);
    }

    /** The shown view whose text is the words (or, for a row, the clickable parent holding it). */
    private static View withText(View root, String words) {
        Screens.layout(root.getRootView());
        View found = find(root, words);
        if (found == null) {
            throw new AssertionError("nothing shows " + words);
        }
        // This climbs to the nearest clickable ancestor. If none is clickable, it stops at the
        // topmost View and returns that.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    /**
     * This is a depth-first search that skips any subtree that is not VISIBLE and returns the
     * first TextView whose text equals the words exactly, or null.
     */
    private static View find(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the IM calls as that user, then logs them out. */
    private static void imAs(String user, Runnable calls) {
        // The one-element arrays let the callback lambdas set a flag that the polling lambda can
        // read.
        boolean[] done = new boolean[1];
        // The login uses "sig-" followed by the user as the user sig, and the calls run only after
        // the login succeeds.
        V2TIMManager.getInstance().login(user, "sig-" + user, callback(() -> {
            calls.run();
            done[0] = true;
        }));
        // The wait ends only after the calls have run inside the login callback.
        Backend.await("IM calls as " + user, () -> done[0]);
        boolean[] out = new boolean[1];
        // Logging out afterwards leaves the IM SDK free for the next login.
        V2TIMManager.getInstance().logout(callback(() -> out[0] = true));
        Backend.await("IM logout", () -> out[0]);
    }

    private static void customMessagesFrom(String peer, List<String> data) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // The option fetches older messages from the cloud, at most 20, in the one-to-one chat
        // with the peer.
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(peer);
        boolean[] got = new boolean[1];
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (V2TIMMessage message : messages) {
                    // Only custom elements are kept, and their data bytes are decoded as UTF-8
                    // text.
                    if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        data.add(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                    }
                }
                got[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                // Setting the flag on error as well ends the wait, and the caller's size check
                // then fails on the empty list.
                got[0] = true;
            }
        });
        Backend.await("the history", () -> got[0]);
    }

    /**
     * The callback adapts a Runnable to the IM callback, and any IM error becomes an
     * AssertionError carrying the SDK's description.
     */
    private static V2TIMCallback callback(Runnable onSuccess) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                onSuccess.run();
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        };
    }
}
