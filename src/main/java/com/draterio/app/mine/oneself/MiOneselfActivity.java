/*
 * Shows the personal home page: onCreate starts a preload from the intent's "param" extra, then
 * binds a tab manager and a title manager to the returned key so both read one set of loaded data.
 * That key is the only shared state, and onDestroy hands it to PreLoader.destroy.
 */
package com.draterio.app.mine.oneself;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.oneself.manager.MiOsfTabManagerUi;
import com.draterio.app.mine.oneself.manager.MiOsfTitleManagerUi;
import com.draterio.app.mine.utils.MineUtils;

/**
 * 个人主页 主类
 */
public class MiOneselfActivity extends AppCompatActivity {
    private MiOsfTabManagerUi mTabManagerUi;
    //标题
    private MiOsfTitleManagerUi mTitleManagerUi;
    private int mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so loading overlaps layout inflation, and mKey must be set
        // before initView binds both managers to it.
        mKey = MiOsfTabManagerUi.preLoad(getParams_2());
        setContentView(R.layout.mi_oneself_view);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }
    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }
    /**
     * The null checks keep the existing managers if this is called again.
     */
    private void initView() {
        if (mTabManagerUi == null) {
            mTabManagerUi = new MiOsfTabManagerUi(getParams_2(), this);
            mTabManagerUi.bindView(mKey);
        }

        if (mTitleManagerUi == null) {
            mTitleManagerUi = new MiOsfTitleManagerUi(this);
            mTitleManagerUi.bindView(mKey);
        }

        MineUtils.setSwipeView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreLoader.destroy(mKey);
    }

    private String getParams_2() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("param");
        // An absent extra and an empty extra both become null, so each caller sees one empty case.
        return TextUtils.isEmpty(params) ? null : params;
    }
}
