/*
 * Hosts a tabbed goods list. The layout is inflated, then a MallTypeManagerUi binds it from the
 * JSON string in the "param" intent extra. Page start and end are reported on resume and pause.
 */
package com.draterio.app.onlinemall.goodlist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.utils.OmViewUtils;

public class MallTypeInfoActivity extends AppCompatActivity {

    private MallTypeManagerUi mManagerUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initView, because the manager's constructor looks up its views by
        // id in this layout.
        setContentView(R.layout.mall_good_type);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "商品列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "商品列表");
    }

    private String getParams_2() {
        return getIntent().getStringExtra("param");
    }

    private void initView() {
        if (mManagerUI == null)
            mManagerUI = new MallTypeManagerUi(this);
        mManagerUI.bindView(getParams_2());
        OmViewUtils.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the manager drop its activity and adapter references.
        mManagerUI.onDestroy();
    }
}
