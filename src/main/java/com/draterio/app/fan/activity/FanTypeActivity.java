/*
 * Hands its whole screen to FanTypeManagerUi. onCreate sets the layout, then initView creates the
 * manager once, binds it with the raw "param" extra and styles the status bar. onDestroy forwards
 * to the manager, and resume and pause report page timing with an empty page name.
 */
package com.draterio.app.fan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.fan.R;
import com.draterio.app.fan.mag.FanTypeManagerUi;
import com.draterio.app.fan.utils.FanUtils;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

/**
 * 粉丝 模块页面
 */
public class FanTypeActivity extends AppCompatActivity {

    private FanTypeManagerUi mManagerUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fan_type_avy);
        LwUMPushUtil.onAppStart(this);

        initView();
    }

    private String getIntentParams() {
        // Returns null when the extra is absent, and the value goes to bindView unchanged.
        return getIntent().getStringExtra("param");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }
    @Override
    protected void onPause(){
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (null == mManagerUi) {
            mManagerUi = new FanTypeManagerUi(this);
        }
        mManagerUi.bindView(getIntentParams());
        FanUtils.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mManagerUi is set during onCreate, so it is present here once onCreate has finished.
        mManagerUi.onDestroy();
    }
}
