/*
 * Hosts one chat screen: it puts a ChatMessageListFragment into the chat_content container and
 * passes the intent's "INTENT_DATA" string on as the fragment's argument.
 */
package com.tencent.qcloud.im.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.im.fragment.ChatMessageListFragment;

/**
 * 聊天: one chat (a user or a group), given as the ChatParamPojo JSON in "INTENT_DATA"
 * (ChatMessageUtils.jumpChatActivity, the "tencentIM" gotoC2CChat action).
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        LwStatusBarUtil.setTranslateColor(this, 0xFFFFFFFF, 0);
        // Only on a first create: after a restore the fragment manager brings back the earlier
        // fragment with its arguments, and adding another would stack a second chat.
        if (savedInstanceState == null) {
            ChatMessageListFragment fragment = new ChatMessageListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_DATA", getIntent().getStringExtra("INTENT_DATA"));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.chat_content, fragment).commitAllowingStateLoss();
        }
    }
}
