/*
 * Robolectric tests that drive the group list reached from the chats tab. The first test mounts
 * the chats fragment, waits for the IM login, opens the group list, reads each row's join label,
 * joins the second group and sends a message in the chat that opens. The second test feeds the
 * list method one page per reply and drags the list, checking which page_num each request asks
 * for. `groups` builds each reply, `awaitOnClock` advances the main looper while polling, and
 * `join` finds a laid-out row's join label.
 */
package com.tencent.qcloud;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.message.testsupport.Backend;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.tencentim.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.im.activity.ChatActivity;
import com.tencent.qcloud.im.activity.GroupChatLIstActivity;
import com.tencent.qcloud.im.tuikit.business.chat.view.ChatBottomInputGroup;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Group chat: from the chats page (tencentIM/getConversationFragment, the message centre's chat
 * tab) to the group list, joining a group and writing in it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * Each test sets its replies on this rule and reads back the request bodies it recorded
     * through `params`.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void joinsAGroupFromTheGroupListAndWritesInIt() throws Exception {
        backend.serve("qcloud/chat", "qcloud/group");
        Members.loggedIn(7201, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment chats = CC.obtainBuilder("tencentIM").setActionName("getConversationFragment")
                .addParam("param", "消息").build().call().getDataItem("fragment");
        // `commitNow` runs the transaction at once, so `requireView()` below already has the
        // fragment's view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();
        // The group-list entry is only tapped once the IM reports a logged-in status.
        Backend.await("the IM login", () -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);

        chats.requireView().findViewById(R.id.tv_group_list).performClick();
        GroupChatLIstActivity groups = Screens.started(host, GroupChatLIstActivity.class);
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        // Waits for both rows before laying out; `join` gets nothing back for rows that have not
        // been laid out.
        Backend.await("the groups", () -> rows.getAdapter().getItemCount() == 2);
        Screens.layout(groups.getWindow().getDecorView());
        assertEquals("已加入", join(rows, 0).getText().toString());
        assertEquals("加入", join(rows, 1).getText().toString());

        join(rows, 1).performClick();
        ChatActivity chat = Screens.started(groups, ChatActivity.class);
        // The first recorded join request must carry the id of the group that was tapped.
        assertEquals("g-7201-new", new JSONObject(backend.params("xdl.app.content.group.join").get(0))
                .getString("external_group_id"));
        // Lays the window out again so the rebound second row shows its new label.
        Screens.layout(groups.getWindow().getDecorView());
        assertEquals("已加入", join(rows, 1).getText().toString());

        ChatBottomInputGroup input = chat.findViewById(R.id.chat_bottom_box);
        input.msgEditor.setText("大家好");
        // The input group's last child is tapped as its send control.
        input.getChildAt(input.getChildCount() - 1).performClick();
        View root = chat.getWindow().getDecorView();
        Backend.await("the group message", () -> Screens.shows(root, "大家好"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void theGroupListLoadsPageAfterPage() throws Exception {
        backend.serve("qcloud/chat");
        // Page 1's reply: two groups, with more pages to follow.
        backend.reply(LIST, groups(1));
        Members.loggedIn(7201, "小明");
        GroupChatLIstActivity groups = Robolectric.setupActivity(GroupChatLIstActivity.class);
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        Backend.await("page 1", () -> rows.getAdapter().getItemCount() == 2);

        // page 2 says more pages follow: the footer closes and a further pull asks for page 3
        backend.reply(LIST, groups(2));
        // At 1080x1920 px this pulls the list up 800 px, from y 1500 to y 700 at the screen's
        // centre x.
        Screens.drag(rows, 540, 1500, 700);
        // Waits for four rows and for the list's translation to return to 0, so the next drag
        // starts from rest.
        awaitOnClock("page 2, the footer closed", () -> rows.getAdapter().getItemCount() == 4 && rows.getTranslationY() == 0);
        Screens.drag(rows, 540, 1500, 700);
        // Three requests in all: pages 1, 2 and 3.
        awaitOnClock("page 3", () -> backend.params(LIST).size() == 3);
        assertEquals(3, new JSONObject(backend.params(LIST).get(2)).getInt("page_num"));
    }

    /**
     * The method name both under `reply` and under `params`.
     */
    private static final String LIST = "xdl.app.content.group.list";

    /** Two groups, page n of the list, with more pages after it. */
    private static String groups(int page) {
        // Page 2, for example, gives groups g-2a and g-2b, named 群2a and 群2b, with
        // `paging_available` always true.
        return "{\"code\":0,\"data\":{\"paging_available\":true,\"records\":[{\"group_external_id\":\"g-" + page
                + "a\",\"group_name\":\"群" + page + "a\",\"member_num\":\"8\",\"group_max_num\":\"500\"},{\"group_external_id\":\"g-" + page
                + "b\",\"group_name\":\"群" + page + "b\",\"member_num\":\"8\",\"group_max_num\":\"500\"}]}}";
    }

    private static void awaitOnClock(String what, java.util.function.BooleanSupplier condition) {
        Backend.await(what, () -> {
            // Each poll first moves the main looper's clock on 100 ms, so delayed UI work can run
            // between checks.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static TextView join(RecyclerView rows, int position) {
        // `findViewByPosition` gives null for a row that is not laid out, so callers lay out the
        // window first.
        return rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_join);
    }
}
