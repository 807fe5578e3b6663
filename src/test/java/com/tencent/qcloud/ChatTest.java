/*
 * Drives one-to-one chat through the V2TIM SDK classes under Robolectric. The Backend rule serves
 * the app server's answers, Members.loggedIn sets the app's member, and a CC call to
 * tencentIM/gotoC2CChat opens ChatActivity, which logs into the IM. imAs logs in as another user,
 * runs IM calls as them, then logs out again; history fetches a peer's messages as texts. callback
 * turns any onError into an AssertionError, so a failing IM call in a helper fails the test.
 */
package com.tencent.qcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.message.testsupport.Backend;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.tencentim.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.activity.ChatActivity;
import com.tencent.qcloud.im.tuikit.business.chat.view.ChatBottomInputGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat on the IM stand-in: the chat opens through tencentIM/gotoC2CChat, logs the IM
 * in with the user sig the app's server gives, shows what the friend wrote and sends a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Serves the app server's answers the chat needs, including the user sig for its IM login.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void chatShowsTheFriendsMessageAndSendsOne() {
        backend.serve("qcloud/chat");
        // the friend wrote first
        imAs("7102", () -> V2TIMManager.getInstance().sendC2CTextMessage("在吗", "7101", null));
        // The app's member is 7101, the user the friend 7102 wrote to; imAs has already logged
        // 7102 out before this.
        Members.loggedIn(7101, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("tencentIM").setContext(host).setActionName("gotoC2CChat")
                .addParam("param", "{\"peer\":\"7102\"}").build().callAsync();
        // The CC call starts ChatActivity from the host, and the test gets that started page back.
        ChatActivity chat = Screens.started(host, ChatActivity.class);
        View root = chat.getWindow().getDecorView();
        Backend.await("the friend's message", () -> Screens.shows(root, "在吗"));

        ChatBottomInputGroup input = chat.findViewById(R.id.chat_bottom_box);
        // The text is put straight into the editor; sending is done by tapping the 发送 button.
        input.msgEditor.setText("你好，明天见");
        sendButton(input).performClick();
        Backend.await("the sent message", () -> Screens.shows(root, "你好，明天见"));
        // A sent message clears the editor.
        assertEquals("", input.msgEditor.getText().toString());

        // the message is in the friend's history
        List<String> history = new ArrayList<>();
        // Read as 7102, the history with 7101 holds both messages, the friend's first.
        imAs("7102", () -> history(history, "7101"));
        assertEquals(List.of("在吗", "你好，明天见"), history);
    }

    @Test
    public void oneToOneChatStaysWhenAGroupOfTheMemberIsRenamed() {
        backend.serve("qcloud/chat");
        Members.loggedIn(7101, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("tencentIM").setContext(host).setActionName("gotoC2CChat")
                .addParam("param", "{\"peer\":\"7102\"}").build().callAsync();
        ChatActivity chat = Screens.started(host, ChatActivity.class);
        // The chat logs the IM in by itself; the group join below needs that login.
        Backend.await("the IM login", () -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);

        // a group the member is in gets a new name while the chat is open
        boolean[] joined = new boolean[1];
        // Joins with an empty message; the flag is set only on success, and callback turns an
        // error into an AssertionError.
        V2TIMManager.getInstance().joinGroup("g-7101", "", callback(() -> joined[0] = true));
        Backend.await("the group", () -> joined[0]);
        // GroupShareEditTest.named gives the group a new name; the open one-to-one chat must not
        // show it.
        GroupShareEditTest.named("g-7101", "周五潮玩群");
        assertFalse(Screens.shows(chat.getWindow().getDecorView(), "周五潮玩群"));
    }

    private static View sendButton(ChatBottomInputGroup input) {
        // Looks only at the input group's direct children and takes the first TextView, a Button
        // included, whose text is 发送.
        for (int i = 0; i < input.getChildCount(); i++) {
            View child = input.getChildAt(i);
            if (child instanceof android.widget.TextView && "发送".contentEquals(((android.widget.TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no 发送 button");
    }

    /** Runs the IM calls as that user, then logs them out. */
    static void imAs(String user, Runnable calls) {
        // One-element arrays let the callbacks set flags that Backend.await polls.
        boolean[] done = new boolean[1];
        // The sig is "sig-" plus the user id; the calls run only after the login succeeds.
        V2TIMManager.getInstance().login(user, "sig-" + user, callback(() -> {
            calls.run();
            done[0] = true;
        }));
        Backend.await("IM calls as " + user, () -> done[0]);
        boolean[] out = new boolean[1];
        // Logs out and waits for it, so a later IM login starts from no logged-in user.
        V2TIMManager.getInstance().logout(callback(() -> out[0] = true));
        Backend.await("IM logout", () -> out[0]);
    }

    private static void history(List<String> texts, String peer) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Fetches up to 20 older cloud messages with the peer given.
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(peer);
        boolean[] got = new boolean[1];
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // Walked from its end: the answer lists the newest message first, so the texts
                // come out oldest first, the order the test asserts.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    texts.add(messages.get(i).getTextElem().getText());
                }
                got[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                // An error also ends the wait, leaving texts as it was, so the history assert is
                // what fails.
                got[0] = true;
            }
        });
        Backend.await("the history", () -> got[0]);
    }

    static V2TIMCallback callback(Runnable onSuccess) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                onSuccess.run();
            }

            @Override
            public void onError(int code, String desc) {
                // An IM failure throws inside the callback with the SDK's description as the
                // message.
                throw new AssertionError(desc);
            }
        };
    }
}
