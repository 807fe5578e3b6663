/*
 * Handles clicks on push messages delivered through device-maker channels. onCreate and
 * onNewIntent pass the intent to a UmengNotifyClick, whose onMessage reads targetUrl and
 * targetValue from the message extras and opens the target through LwJumpUtil. The activity
 * finishes after any message with a non-empty raw body, whether or not a target link was present.
 */
package com.draterio.app.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.member.R;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

public class MfrMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfr_message);
        mNotificationClick.onCreate(this,getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        mNotificationClick.onNewIntent(intent);
    }

    /**
     * Created as a field initializer, so it exists before onCreate hands it the launching intent.
     */
    private final UmengNotifyClick mNotificationClick = new UmengNotifyClick() {
        /**
         * 厂商通道消息点击后按附带的目标链接跳转
         */
        @Override
        public void onMessage(UMessage uMessage) {
            String body = uMessage.getRaw().toString();
            Log.e("lcc","body: " + body);
            if (!TextUtils.isEmpty(body)) {
                String targetUrl = uMessage.extra.get("targetUrl");
                String targetValue = uMessage.extra.get("targetValue");
                Log.e("lcc","targetUrl: " + targetUrl);
                if (!TextUtils.isEmpty(targetUrl)) {
                    LwJumpUtil.startLinkType(MfrMessageActivity.this, targetUrl, targetValue,"","");
                }
                MfrMessageActivity.this.finish();
            }
        }
    };

}
