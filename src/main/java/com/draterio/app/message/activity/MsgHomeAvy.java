/*
 * Hosts one message list. The "fragmentType" extra picks the title and the fragment. Any value
 * other than "1", "2" or "3", null included, gets a notice list that receives that value as
 * "notification_type". Page resume and pause are reported through LwUMPushUtil.
 */
package com.draterio.app.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.message.R;
import com.draterio.app.message.message.fgt.LikedFragment;
import com.draterio.app.message.message.fgt.MgCommentFgt;
import com.draterio.app.message.message.fgt.MgFansFgt;
import com.draterio.app.message.message.fgt.MsgNoticeFragment;
import com.draterio.app.message.utils.MsgUtil;

/**
 * One kind of message on its own page, chosen by "fragmentType": 1 粉丝, 2 点赞, 3 评论; other
 * types (5, 6 …) are notices of that notification type.
 */
public class MsgHomeAvy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_type_avy);
        LwUMPushUtil.onAppStart(this);
        String fragmentType = getIntent().getStringExtra("fragmentType");

        TextView tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        findViewById(R.id.im_right).setVisibility(View.GONE);

        Fragment fragment;
        if (TextUtils.equals("1", fragmentType)) {
            tvTitle.setText("粉丝");
            fragment = new MgFansFgt();
        } else if (TextUtils.equals("2", fragmentType)) {
            tvTitle.setText("点赞");
            fragment = new LikedFragment();
        } else if (TextUtils.equals("3", fragmentType)) {
            tvTitle.setText("评论");
            fragment = new MgCommentFgt();
        } else {
            tvTitle.setText("通知");
            fragment = new MsgNoticeFragment();
            Bundle bundle = new Bundle();
            // The raw type string, for example "5", is passed unchanged as the notice fragment's
            // argument.
            bundle.putString("notification_type", fragmentType);
            fragment.setArguments(bundle);
        }
        // After recreation the fragment manager restores the earlier fragment. A new one is added
        // only on first creation, which avoids two stacked copies; otherwise the fragment built
        // above is simply dropped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
        }
        MsgUtil.setStatusBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }
}
