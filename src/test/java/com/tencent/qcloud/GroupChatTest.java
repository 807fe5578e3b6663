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

/**
 * Group chat: from the chats page (tencentIM/getConversationFragment, the message centre's chat
 * tab) to the group list, joining a group and writing in it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void joinsAGroupFromTheGroupListAndWritesInIt() throws Exception {
        backend.serve("qcloud/chat", "qcloud/group");
        Members.loggedIn(7201, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment chats = CC.obtainBuilder("tencentIM").setActionName("getConversationFragment")
                .addParam("param", "消息").build().call().getDataItem("fragment");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();
        Backend.await("the IM login", () -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);

        chats.requireView().findViewById(R.id.tv_group_list).performClick();
        GroupChatLIstActivity groups = Screens.started(host, GroupChatLIstActivity.class);
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        Backend.await("the groups", () -> rows.getAdapter().getItemCount() == 2);
        Screens.layout(groups.getWindow().getDecorView());
        assertEquals("已加入", join(rows, 0).getText().toString());
        assertEquals("加入", join(rows, 1).getText().toString());

        join(rows, 1).performClick();
        ChatActivity chat = Screens.started(groups, ChatActivity.class);
        assertEquals("g-7201-new", new JSONObject(backend.params("xdl.app.content.group.join").get(0))
                .getString("external_group_id"));
        Screens.layout(groups.getWindow().getDecorView());
        assertEquals("已加入", join(rows, 1).getText().toString());

        ChatBottomInputGroup input = chat.findViewById(R.id.chat_bottom_box);
        input.msgEditor.setText("大家好");
        input.getChildAt(input.getChildCount() - 1).performClick();
        View root = chat.getWindow().getDecorView();
        Backend.await("the group message", () -> Screens.shows(root, "大家好"));
    }

    private static TextView join(RecyclerView rows, int position) {
        return rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_join);
    }
}
