package com.tencent.imsdk.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat kept on this machine: what is sent shows in the histories and conversations of both
 * sides, groups hold only their members, and the logged-in user hears of group changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalChatTest {
    private final List<Object> registered = new ArrayList<>();

    @After
    public void tearDown() {
        for (Object listener : registered) {
            if (listener instanceof V2TIMGroupListener) {
                V2TIMManager.getInstance().removeGroupListener((V2TIMGroupListener) listener);
            } else {
                V2TIMManager.getMessageManager().removeAdvancedMsgListener((V2TIMAdvancedMsgListener) listener);
            }
        }
        V2TIMManager.getInstance().logout(null);
        idle();
    }

    @Test
    public void sentMessageShowsInBothHistoriesAndCountsUnreadForTheReceiver() {
        login("alice-1");
        Result<V2TIMMessage> sent = new Result<>();
        V2TIMManager.getInstance().sendC2CTextMessage("hello", "bob-1", sent);
        idle();
        assertEquals("hello", sent.value.getTextElem().getText());
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, sent.value.getStatus());
        assertTrue(sent.value.isSelf());
        assertEquals("bob-1", sent.value.getUserID());

        List<V2TIMMessage> aliceHistory = history("bob-1", null, 20, null);
        assertEquals(sent.value.getMsgID(), aliceHistory.get(0).getMsgID());
        V2TIMConversation aliceSide = conversation("c2c_bob-1");
        assertEquals(0, aliceSide.getUnreadCount());
        assertEquals(sent.value.getMsgID(), aliceSide.getLastMessage().getMsgID());

        login("bob-1");
        V2TIMMessage received = history("alice-1", null, 20, null).get(0);
        assertEquals(sent.value.getMsgID(), received.getMsgID());
        assertFalse(received.isSelf());
        assertEquals("alice-1", received.getUserID());
        assertEquals(1, conversation("c2c_alice-1").getUnreadCount());

        Result<Void> cleared = new Result<>();
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c_alice-1", 0, 0, cleared);
        idle();
        assertTrue(cleared.succeeded);
        assertEquals(0, conversation("c2c_alice-1").getUnreadCount());
    }

    @Test
    public void historyPagesGoBackFromTheLastMessageAndLeaveOutDeletedOnes() {
        login("carol-2");
        List<V2TIMMessage> sent = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            Result<V2TIMMessage> result = new Result<>();
            V2TIMManager.getInstance().sendC2CTextMessage("m" + i, "dave-2", result);
            idle();
            sent.add(result.value);
        }
        List<V2TIMMessage> first = history("dave-2", null, 20, null);
        assertEquals(20, first.size());
        assertEquals("m24", first.get(0).getTextElem().getText());
        List<V2TIMMessage> second = history("dave-2", null, 20, first.get(19));
        assertEquals(5, second.size());
        assertEquals("m4", second.get(0).getTextElem().getText());

        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(sent.get(24)), new Result<Void>());
        idle();
        assertEquals("m23", history("dave-2", null, 20, null).get(0).getTextElem().getText());
        login("dave-2");
        assertEquals("m24", history("carol-2", null, 20, null).get(0).getTextElem().getText());
    }

    @Test
    public void onlyTheSenderCanRevokeAndThenEverybodySeesItRevoked() {
        login("erin-3");
        Result<V2TIMMessage> sent = new Result<>();
        V2TIMManager.getInstance().sendC2CTextMessage("oops", "frank-3", sent);
        idle();

        login("frank-3");
        Result<Void> refused = new Result<>();
        V2TIMManager.getMessageManager().revokeMessage(history("erin-3", null, 1, null).get(0), refused);
        idle();
        assertFalse(refused.succeeded);

        login("erin-3");
        Result<Void> revoked = new Result<>();
        V2TIMManager.getMessageManager().revokeMessage(sent.value, revoked);
        idle();
        assertTrue(revoked.succeeded);
        login("frank-3");
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, history("erin-3", null, 1, null).get(0).getStatus());
    }

    @Test
    public void joiningAGroupIsHeardAndLetsTheMemberSendWhileOthersAreRefused() {
        final List<String> entered = new ArrayList<>();
        final List<V2TIMMessage> tips = new ArrayList<>();
        addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                entered.add(groupID + ":" + memberList.get(0).getUserID());
            }
        });
        addMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                tips.add(msg);
            }
        });

        login("gina-4");
        Result<Void> joined = new Result<>();
        V2TIMManager.getInstance().joinGroup("room-4", "", joined);
        idle();
        assertTrue(joined.succeeded);
        assertEquals(Collections.singletonList("room-4:gina-4"), entered);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS, tips.get(0).getElemType());
        assertEquals("room-4", tips.get(0).getGroupID());

        Result<V2TIMMessage> sent = new Result<>();
        V2TIMManager.getInstance().sendGroupTextMessage("hi all", "room-4", V2TIMMessage.V2TIM_PRIORITY_NORMAL, sent);
        idle();
        assertEquals("room-4", sent.value.getGroupID());
        assertEquals(1, tips.size());
        assertEquals(sent.value.getMsgID(), history(null, "room-4", 20, null).get(0).getMsgID());
        assertEquals(1, groupInfo("room-4").getMemberCount());

        login("hank-4");
        Result<V2TIMMessage> outsider = new Result<>();
        V2TIMManager.getInstance().sendGroupTextMessage("let me in", "room-4", V2TIMMessage.V2TIM_PRIORITY_NORMAL, outsider);
        Result<List<V2TIMGroupMemberFullInfo>> members = new Result<>();
        V2TIMManager.getGroupManager().getGroupMembersInfo("room-4", Collections.singletonList("gina-4"), members);
        Result<List<V2TIMGroupInfoResult>> missing = new Result<>();
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList("no-such-room-4"), missing);
        idle();
        assertEquals(Integer.valueOf(10007), outsider.errorCode);
        assertEquals(Integer.valueOf(10007), members.errorCode);
        assertEquals(Integer.valueOf(10010), missing.errorCode);

        login("gina-4");
        Result<Void> quit = new Result<>();
        V2TIMManager.getInstance().quitGroup("room-4", quit);
        Result<V2TIMMessage> afterQuit = new Result<>();
        V2TIMManager.getInstance().sendGroupTextMessage("bye", "room-4", V2TIMMessage.V2TIM_PRIORITY_NORMAL, afterQuit);
        idle();
        assertTrue(quit.succeeded);
        assertEquals(Integer.valueOf(10007), afterQuit.errorCode);
    }

    @Test
    public void changingTheGroupProfileKeepsOtherCustomFieldsAndIsHeard() {
        final List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                changes.addAll(changeInfos);
            }
        });
        login("ivan-5");
        V2TIMManager.getInstance().joinGroup("live-5", "", new Result<Void>());
        idle();
        V2TIMGroupInfo info = groupInfo("live-5");
        info.getCustomInfo().put("c_like_count", "12".getBytes());
        info.setNotification("welcome");
        V2TIMManager.getGroupManager().setGroupInfo(info, new Result<Void>());
        idle();

        V2TIMGroupInfo again = groupInfo("live-5");
        again.setCustomInfo(Collections.singletonMap("c_live_status", "1".getBytes()));
        V2TIMManager.getGroupManager().setGroupInfo(again, new Result<Void>());
        idle();

        V2TIMGroupInfo now = groupInfo("live-5");
        assertEquals("welcome", now.getNotification());
        assertEquals("12", new String(now.getCustomInfo().get("c_like_count")));
        assertEquals("1", new String(now.getCustomInfo().get("c_live_status")));
        assertEquals(3, changes.size());
        assertEquals(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, changes.get(0).getType());
        assertEquals("welcome", changes.get(0).getValue());
        assertEquals("c_like_count", changes.get(1).getKey());
        assertEquals("c_live_status", changes.get(2).getKey());
    }

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login(String user) {
        Result<Void> result = new Result<>();
        V2TIMManager.getInstance().login(user, "sig-" + user, result);
        idle();
        assertTrue(result.succeeded);
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
    }

    private void addGroupListener(V2TIMGroupListener listener) {
        V2TIMManager.getInstance().addGroupListener(listener);
        registered.add(listener);
    }

    private void addMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
        registered.add(listener);
    }

    private static List<V2TIMMessage> history(String userID, String groupID, int count, V2TIMMessage lastMsg) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(count);
        option.setLastMsg(lastMsg);
        option.setUserID(userID);
        option.setGroupID(groupID);
        Result<List<V2TIMMessage>> result = new Result<>();
        V2TIMManager.getMessageManager().getHistoryMessageList(option, result);
        idle();
        assertNotNull("history refused: " + result.errorCode, result.value);
        return result.value;
    }

    private static V2TIMConversation conversation(String conversationID) {
        Result<V2TIMConversationResult> result = new Result<>();
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, result);
        idle();
        for (V2TIMConversation conversation : result.value.getConversationList()) {
            if (conversation.getConversationID().equals(conversationID)) {
                return conversation;
            }
        }
        throw new AssertionError("no conversation " + conversationID);
    }

    private static V2TIMGroupInfo groupInfo(String groupID) {
        Result<List<V2TIMGroupInfoResult>> result = new Result<>();
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupID), result);
        idle();
        assertNull(result.errorCode);
        return result.value.get(0).getGroupInfo();
    }

    /** Records what a callback got. */
    private static class Result<T> implements V2TIMCallback, V2TIMValueCallback<T> {
        T value;
        boolean succeeded;
        Integer errorCode;

        @Override
        public void onSuccess() {
            succeeded = true;
        }

        @Override
        public void onSuccess(T t) {
            succeeded = true;
            value = t;
        }

        @Override
        public void onError(int code, String desc) {
            errorCode = code;
        }
    }
}
