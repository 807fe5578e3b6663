/*
 * Shows the membership code screen. onCreate starts a PreLoader group through
 * MineCodeManagerUi.preLoad and then has MineCodeManagerUi bind its views and data listeners to
 * that group's key. The key mKey is the state the two classes share. It is refreshed on every
 * resume after the first one and destroyed in onDestroy, after the manager has cancelled its
 * timer. The page also raises window brightness and reports page-view and page start/end events.
 */
package com.draterio.app.mine.code;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.track.TraceUtil;

/**
 * 会员码界面
 */

public class MineCodeActivity extends AppCompatActivity {

    private MineCodeManagerUi mCodeManagerUi;
    private int mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mKey must be set here before initView, because initView passes it to bindView; loading
        // also starts before the layout is inflated.
        initPreLoader();
        setContentView(R.layout.mine_code_view);

        LwUMPushUtil.onAppStart(this);

        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.c_FFE100), 0);

        initView();

        TraceUtil.membcodePageView("app");
    }

    private void initPreLoader() {
        mKey = MineCodeManagerUi.preLoad();
    }

    private boolean isFistIn = true;
    @Override
    public void onResume() {
        super.onResume();

        // The first resume follows the preLoad call made in onCreate, so it skips the refresh;
        // every later resume reloads all four loaders in the group.
        if (isFistIn) {
            isFistIn = false;
        } else {
            PreLoader.refresh(mKey);
        }
        LwUMPushUtil.onResumePageStart(this, "会员码页");
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "会员码页");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCodeManagerUi != null)
            mCodeManagerUi.onDestroy();
        // Runs after the manager has cancelled its countdown, whose onFinish would otherwise keep
        // calling refresh on this key.
        PreLoader.destroy(mKey);
    }

    private void initView() {
        // 200 of 255 becomes a window brightness of about 0.78.
        MineCodeUtil.setWindowBrightness(this,200);

        MineViewUtil.setStatusBar(this);

        if (mCodeManagerUi == null) {
            mCodeManagerUi = new MineCodeManagerUi(this);
            mCodeManagerUi.bindView(mKey);
        }
    }

}
