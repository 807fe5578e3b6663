package com.draterio.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.message.contact.ui.FriendHomeActivity;
import com.draterio.app.message.fragment.MsgMainAvy;
import com.draterio.app.message.testsupport.Backend;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.im.activity.ChatActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre, opened the way the home page's bell opens it (message/gotoMessageActivity),
 * and its contacts icon: the friends list, whose 私信 opens a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void centreShowsTheUnreadCountsOfEachTabAndTheNotices() {
        backend.serve("message/centre");
        Members.loggedIn(9001, "小明");
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("message").setContext(home).setActionName("gotoMessageActivity").build().callAsync();
        MsgMainAvy centre = Screens.started(home, MsgMainAvy.class);

        View root = centre.getWindow().getDecorView();
        Backend.await("the unread counts", () -> tabs(root).contains("粉丝 2"));
        // 通知 counts type 5, 评论 types 3 and 4 together; the chat tab has no unread message
        assertEquals(List.of("通知 4", "聊天", "粉丝 2", "点赞 3", "评论与@ 2"), tabs(root));
        // the notices page is shown first, with the notice the server sent
        Backend.await("the notice", () -> Screens.shows(root, "您的订单已发货"));
        assertTrue(Screens.shows(root, "发货通知"));
    }

    @Test
    public void contactsIconOpensTheFriendsAndAChatWithOne() {
        backend.serve("message/centre", "message/contacts", "qcloud/chat");
        // the friend wrote twice
        imAs("7122", () -> {
            V2TIMManager.getInstance().sendC2CTextMessage("在吗", "7121", null);
            V2TIMManager.getInstance().sendC2CTextMessage("周末一起去看展吧", "7121", null);
        });
        Members.loggedIn(7121, "小明");
        // the app is signed in to the chat service, as once its chat tab has been seen
        LwJumpUtil.initIM(RuntimeEnvironment.getApplication());
        LwJumpUtil.loginIM(RuntimeEnvironment.getApplication());
        Backend.await("the chat sign-in", () -> LwJumpUtil.isIMLogin());
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("message").setContext(home).setActionName("gotoMessageActivity").build().callAsync();
        MsgMainAvy centre = Screens.started(home, MsgMainAvy.class);

        Screens.tap(centre.findViewById(R.id.im_contact));
        FriendHomeActivity friends = Screens.started(centre, FriendHomeActivity.class);
        View root = friends.getWindow().getDecorView();
        Backend.await("the friends", () -> Screens.shows(root, "小红") && Screens.shows(root, "阿杰"));
        View first = rowOf(friends.findViewById(R.id.index_layout), "小红");
        Screens.tap(first.findViewById(R.id.action_contact));

        ChatActivity chat = Screens.started(friends, ChatActivity.class);
        View chatRoot = chat.getWindow().getDecorView();
        Backend.await("the friend's messages", () -> Screens.shows(chatRoot, "在吗")
                && Screens.shows(chatRoot, "周末一起去看展吧"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void aPullOnTheLikesStartsTheirRefresh() {
        backend.serve("message/centre", "message/liked");
        Members.loggedIn(9001, "小明");
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("message").setContext(home).setActionName("gotoMessageActivity").build().callAsync();
        MsgMainAvy centre = Screens.started(home, MsgMainAvy.class);
        View root = centre.getWindow().getDecorView();
        Backend.await("the tabs", () -> tabs(root).contains("点赞 3"));
        Screens.tap(root, "点赞");
        Backend.await("the 点赞 page", () -> likedPage(centre.getSupportFragmentManager()) != null);
        View page = likedPage(centre.getSupportFragmentManager());
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        int[] at = new int[2];
        Backend.await("the likes in place, at rest", () -> onClock(root, () -> {
            page.getLocationInWindow(at);
            return at[0] == 0 && Screens.shows(page, "赞了你的作品") && !refresh.isRefreshing();
        }));
        // the page asks for its likes twice (when the centre opens and when its tab is chosen):
        // the second reply is in before the finger pulls
        Backend.await("the likes asked twice", () -> backend.params("com.xdl.cn.appservice.AppNotificationService.findLikeNotificationRecordByAcceptCode").size() == 2);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        // a finger pulls the list down from its first row
        android.graphics.Rect seen = new android.graphics.Rect();
        page.findViewById(R.id.rv).getGlobalVisibleRect(seen);
        Screens.drag(root, seen.centerX(), seen.top + 1, seen.top + 1 + 900);
        // the list's refresh starts (this host runs no view animation to its end, where the refresh
        // circle hands the pull to the page's listener, so the spinner is what can be seen here)
        Backend.await("the pull's refresh", () -> refresh.isRefreshing());
    }

    @Test
    public void aCallerWaitingOnTheMessagePagesHearsTheyOpened() {
        Members.loggedIn(9001, "小明");
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);

        for (String action : new String[]{"gotoMsgHomeAvy", "gotoMessageActivity"}) {
            com.billy.cc.core.component.CCResult result = CC.obtainBuilder("message").setContext(home)
                    .setActionName(action).addParam("fragmentType", "2").build().call();
            assertTrue(action + ": " + result, result.isSuccess());
        }
        assertEquals(MsgMainAvy.class.getName(),
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(com.draterio.app.message.activity.MsgHomeAvy.class.getName(),
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The view of the 点赞 page, a fragment inside the centre's fragment. */
    private static View likedPage(androidx.fragment.app.FragmentManager fragments) {
        for (androidx.fragment.app.Fragment fragment : fragments.getFragments()) {
            View page = fragment instanceof com.draterio.app.message.message.fgt.LikedFragment
                    ? fragment.getView() : likedPage(fragment.getChildFragmentManager());
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /** Runs the clock on a moment and draws the window (the pager's page turn moves on as it is drawn), then checks. */
    private static boolean onClock(View root, java.util.function.BooleanSupplier condition) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Screens.layout(root);
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920,
                android.graphics.Bitmap.Config.ARGB_8888)));
        return condition.getAsBoolean();
    }

    /** The row (a child of the list under the view) that shows the words. */
    private static View rowOf(View root, String words) {
        androidx.recyclerview.widget.RecyclerView list = find(root, androidx.recyclerview.widget.RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.shows(list.getChildAt(i), words)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + words);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the IM calls as that user, then logs them out. */
    private static void imAs(String user, Runnable calls) {
        boolean[] done = new boolean[2];
        V2TIMManager.getInstance().login(user, "sig-" + user, callback(() -> {
            calls.run();
            done[0] = true;
        }));
        Backend.await("IM calls as " + user, () -> done[0]);
        V2TIMManager.getInstance().logout(callback(() -> done[1] = true));
        Backend.await("IM logout", () -> done[1]);
    }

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

    /** Each tab's words: its name and its badge. */
    private static List<String> tabs(View root) {
        List<BadgePagerTitleView> badges = new ArrayList<>();
        find(root, badges);
        List<String> tabs = new ArrayList<>();
        for (BadgePagerTitleView badge : badges) {
            tabs.add(String.join(" ", Screens.texts(badge)));
        }
        return tabs;
    }

    private static void find(View view, List<BadgePagerTitleView> found) {
        if (view instanceof BadgePagerTitleView) {
            found.add((BadgePagerTitleView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
