/*
 * Hosts a featured-page HmFragment whose template id comes from the intent's "param" extra or,
 * failing that, the "code" query parameter of the intent data URI. When the shared BroseTaskIdData
 * flag asks for it, it also runs a browse countdown: a Handler ticks once a second filling a
 * progress bar, and at zero it shows the claim text and calls LwJumpUtil.onCollarIntegral with the
 * stored task id. The flag is cleared after use and the pending tick is removed in onDestroy. Page
 * analytics start and end in onResume and onPause.
 */
package com.draterio.app.home.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.fragment.HmFragment;
import com.draterio.app.home.util.HmUtil;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.global.BroseTaskIdData;

/**
 * @des 专场
 */
public class HmFeaturedActivity extends AppCompatActivity {

    private RelativeLayout rl_count_down;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;
    private Runnable runnable;
    /**
     * Created on the main thread, so every tick runs on the UI thread and may update views
     * directly.
     */
    private Handler handler = new Handler();
    private int timer = 0;
    private int totalTimer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_featured);
        rl_count_down = (RelativeLayout) findViewById(R.id.rl_count_down);
        brose_timer = (TextView) findViewById(R.id.brose_timer);
        magic_progress = (MagicProgressBar) findViewById(R.id.magic_progress);
        //友盟启动统计
        LwUMPushUtil.onAppStart(this);
        //初始化布局
        initView();
        //设置状态栏
        HmViewUtil.setStatusBar(this);
        // Cleared after reading so a later launch does not repeat the countdown unless the flag is
        // set again.
        if (BroseTaskIdData.need_down_timer){
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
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

    //初始化视图
    private void initView() {
        HmParams xhParams = new HmParams();
        xhParams.mType = "FeaturedTag";
        xhParams.tmplNumId = getIntent().getStringExtra("param");
        try {
            // The deep link is read only when the extra is missing or empty; for example a data
            // URI ending in ?code=A1 gives tmplNumId "A1".
            if (TextUtils.isEmpty(xhParams.tmplNumId)){
                Uri uri = getIntent().getData();
                if (null != uri) {
                    xhParams.tmplNumId = uri.getQueryParameter("code");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //加载fragment
        HmUtil.commitFragment(this, HmFragment.newInstance(new Gson().toJson(xhParams)),
                R.id.content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending tick from running after the activity is gone.
        if (runnable != null){
            handler.removeCallbacks(runnable);
        }
    }

    private void setCountDownView() {

        // totalTimer stays fixed as the denominator of the progress fraction, while timer counts
        // down.
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        if (timer>0){
            rl_count_down.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.VISIBLE);
            brose_timer.setText("浏览"+timer+"秒获得奖励");
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (timer>0){
                        // The 1.f forces float division. With totalTimer 5 the ticks set 0, 0.2,
                        // 0.4, 0.6 and 0.8 while timer falls to 0; the sixth tick takes the else
                        // branch, sets 1 and claims the reward.
                        magic_progress.setPercent(1.f*(totalTimer-timer)/totalTimer);
                        timer--;
                        handler.postDelayed(this,1000);
                    }else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1);
                        LwJumpUtil.onCollarIntegral(HmFeaturedActivity.this,
                                BroseTaskIdData.task_id);
                    }
                }
            };
            // The first tick runs with no delay, so progress shows 0 at once.
            handler.postDelayed(runnable,0);
        }else {
            rl_count_down.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.GONE);
        }
        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks do nothing while counting; once timer is 0, or when no countdown ran, a
                // click closes the activity.
                if (timer>0){
                    return;
                }
                finish();
            }
        });
    }

}
