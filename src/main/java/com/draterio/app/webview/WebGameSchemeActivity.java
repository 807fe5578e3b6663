/*
 * Deep-link entry that builds the game URL from the VIEW intent's query and a timestamp, as
 * WebGameActivity.initVariables does, and forwards it as the "url" extra to WebGameActivity. When
 * no member is logged in, it first runs the login component. It finishes itself on each path, so
 * it does not stay in the back stack.
 */
package com.draterio.app.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.DateUtil;

public class WebGameSchemeActivity extends AppCompatActivity {

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_game_acitivy);

        // A non-VIEW intent or missing data leaves mUrl null, and that null is still forwarded.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String params = uri.getQuery();
                if (NetworkConfig.isPrd()) {
                    String time = String.valueOf(DateUtil.getCurrentTimeInLong());
                    if (!TextUtils.isEmpty(params)){
                        mUrl = "https://game-h5.studio.example/game_yyxc/h5/index.html?" + params + "&t=" + time;
                    } else {
                        mUrl = "https://game-h5.studio.example/game_yyxc/h5/index.html?" + "&t=" + time;
                    }
                } else {
                    String time = String.valueOf(DateUtil.getCurrentTimeInLong());
                    if (!TextUtils.isEmpty(params)){
                        mUrl = "https://game-h5.studio.example/game_yyxc/h5_test/index.html?" + params + "&t=" + time;
                    } else {
                        mUrl = "https://game-h5.studio.example/game_yyxc/h5_test/index.html?" + "&t=" + time;
                    }
                }

            }
        }

        // A logged-in member goes straight to the game page.
        if (MemberInfoUtil.isLogin()){
            Intent intent = new Intent(this, WebGameActivity.class);
            intent.putExtra("url", mUrl);
            startActivity(intent);
            finish();
        } else {
            // The login result arrives on the main thread, where starting the activity and
            // finishing happen. A failed login is logged and closes this screen without opening
            // the game.
            CC.obtainBuilder("loginComponent")
                    .setContext(this)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                Intent intent = new Intent(WebGameSchemeActivity.this, WebGameActivity.class);
                                intent.putExtra("url", mUrl);
                                startActivity(intent);
                                finish();
                            }else {
                                Log.e("WebGameScheme","actionLoginForResult faild");
                                finish();
                            }
                        }
                    });
        }

    }
}
