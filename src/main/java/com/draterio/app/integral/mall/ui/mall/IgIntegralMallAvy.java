/*
 * Hosts the points mall screen: it starts a preload, hands its key to two UI helpers that bind the
 * tab and other mall views, and refreshes that preload on every resume after the first. When a
 * shared global flag asks for it, it also shows a browse countdown. A main-thread Handler ticks
 * once a second, fills a progress bar, and then calls LwJumpUtil.onCollarIntegral with the stored
 * task id. Once the countdown has ended, tapping the banner closes the screen. onDestroy releases
 * both helpers and removes any pending tick.
 */
package com.draterio.app.integral.mall.ui.mall;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.android.preloader.PreLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.mall.ui.mall.ui.IgMallMagUi;
import com.draterio.app.integral.mall.ui.mall.ui.IgMallTabUi;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.global.BroseTaskIdData;
import com.draterio.app.util.track.TraceUtil;

public class IgIntegralMallAvy extends AppCompatActivity {

    //首次进入
    private boolean isFistIn = true;

    /**
     * Key returned by IgMallTabUi.preLoad. Both UI helpers receive it, and onResume passes it to
     * PreLoader.refresh.
     */
    private int mKey;

    private IgMallTabUi mMallTabUi;
    private IgMallMagUi mMallMagUi;

    private TextView brose_timer;
    private MagicProgressBar magic_progress;
    private RelativeLayout rl_count_down;

    private Handler handler = new Handler();
    private int timer = 0;
    private int totalTimer = 0;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntegralUtils.setNavigateBg(this, R.color.ig_fff4c6);
        // The preload runs before initView because both helpers are built with the key it returns.
        mKey = IgMallTabUi.preLoad();
        setContentView(R.layout.activity_integral_mall);
        TraceUtil.nativePageView("points_exchange_page","积分商城","","");
        rl_count_down = findViewById(R.id.rl_count_down);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);
        initView();
        // need_down_timer is global state read once here and then cleared, so a later instance
        // shows no countdown unless something sets the flag again.
        if (BroseTaskIdData.need_down_timer) {
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes straight after onCreate has started the preload, so only that
        // one skips the refresh.
        if(isFistIn){
            isFistIn=false;
            return;
        }
        PreLoader.refresh(mKey,"IgToTalIntegralLoad");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // The helpers are created only when null, so calling initView again rebinds the same
        // instances.
        if (mMallTabUi == null) {
            mMallTabUi = new IgMallTabUi(mKey, this);
        }
        mMallTabUi.bindView();
        if (mMallMagUi == null) {
            mMallMagUi = new IgMallMagUi(mKey, this);
        }
        mMallMagUi.bindView();
    }

   @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers exist here because onCreate always runs initView.
        mMallTabUi.onDestroy();
        mMallMagUi.onDestroy();
        // A tick left in the queue would otherwise fire after destruction and touch dead views.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 进度条倒计时
     */
    private void setCountDownView() {
        // timer counts down while totalTimer stays fixed as the progress denominator.
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        if(timer>0){
           rl_count_down.setVisibility(View.VISIBLE);
           VdsAgent.onSetViewVisibility(rl_count_down, View.VISIBLE);
           brose_timer.setText("浏览"+timer+"秒获得奖励");
            // Each run either advances one second and reposts itself, or at zero shows the claim
            // text and fires the reward jump. Because that branch does not repost, the jump
            // happens once per countdown.
            runnable = new Runnable() {
                @Override
                public void run() {
                    if(timer>0) {
                        // totalTimer is positive whenever this runs. With totalTimer 10, the first
                        // tick sets 0/10 = 0 and the tenth sets 9/10 = 0.9. The eleventh run finds
                        // timer 0 and sets 1, about ten seconds after start.
                        magic_progress.setPercent((float)(totalTimer - timer )/(totalTimer));
                        timer--;
                        handler.postDelayed(this,1000);
                    }else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1);
                        LwJumpUtil.onCollarIntegral(IgIntegralMallAvy.this,BroseTaskIdData.task_id);
                    }
                }
            };
           // A zero delay makes the first tick show the empty bar right away.
           handler.postDelayed(runnable,0);
        }else{
            rl_count_down.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.GONE);
        }

        // The listener is attached in both branches. Taps are ignored while seconds remain; once
        // timer reaches 0 a tap finishes the activity.
        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(timer>0){
                    return;
                }
                finish();
            }
        });
    }

}
