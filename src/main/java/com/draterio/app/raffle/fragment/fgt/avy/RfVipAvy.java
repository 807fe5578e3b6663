/*
 * Hosts the VIP raffle fragment and an optional browse count-down. onCreate reads the param extra
 * into mParam, inflates the layout and looks up the count-down views. initView then commits
 * RfVipLtyFgt with that param, so the read must come first. When the shared BroseTaskIdData flag
 * is set, a Handler runnable ticks once per second from down_timer and ends by calling the reward
 * jump; onDestroy removes it and pauses the shared music.
 */
package com.draterio.app.raffle.fragment.fgt.avy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.fragment.fgt.vip.RfVipLtyFgt;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.util.global.BroseTaskIdData;

/**
 * vip抽奖页
 */
public class RfVipAvy extends AppCompatActivity {

    /**
     * Raw param extra, which may be null; it is passed unchanged to RfVipLtyFgt.newInstance.
     */
    private String mParam;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;
    private RelativeLayout rl_count_down;
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Seconds remaining; the close click is ignored while it is above 0.
     */
    private int timer = 0;
    private int totalTimer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the mParam side effect is used; the returned value is dropped.
        getIntentParams();
        setContentView(R.layout.rf_vip_avy);
        rl_count_down = (RelativeLayout) findViewById(R.id.rl_count_down);
        brose_timer = (TextView) findViewById(R.id.brose_timer);
        magic_progress = (MagicProgressBar) findViewById(R.id.magic_progress);
        initView();
        // The flag is static shared state; clearing it after use keeps later launches from
        // repeating the count-down until something sets it again.
        if (BroseTaskIdData.need_down_timer){
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }

    private String getIntentParams(){
        // The field keeps the raw extra; only the return value maps null or empty to an empty
        // string.
        mParam = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(mParam)){
            return mParam;
        }else {
            return "";
        }
    }

    private void initView() {
        if (!MediaHelper.getInstance(this).isPlaying()) {
            MediaHelper.getInstance(this).start();
        }
        // Goes through the class-name tag lookup in commitFragment, so a recreated activity shows
        // the already attached RfVipLtyFgt instead of adding a second one.
        commitFragment(this, RfVipLtyFgt.newInstance(mParam), R.id.fr_content);
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null);
        LwStatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaHelper.getInstance(this).pause();
        if (runnable != null){
            // Prevents further ticks from updating views or calling onCollarIntegral after
            // destruction.
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Shows an already attached fragment of the same class, dropping the new instance, or else
     * adds the new one under its class name. commitAllowingStateLoss skips the saved-state
     * exception.
     */
    public void commitFragment(FragmentActivity activity, Fragment fragment, int containerViewId) {
        Fragment isFragment = activity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (null != isFragment) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentShow(transaction, isFragment, transaction.show(isFragment));
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(transaction, containerViewId, fragment,fragment.getClass().getName(), transaction.add(containerViewId, fragment,fragment.getClass().getName()));
            transaction.commitAllowingStateLoss();
        }
    }

    private void setCountDownView(){
        // With down_timer 2, ticks at 0 and 1 seconds set progress 0 and 1/2; the tick at 2
        // seconds shows the claim text, fills the bar and calls onCollarIntegral.
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        if (timer > 0){
            rl_count_down.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.VISIBLE);
            brose_timer.setText("浏览"+timer+"秒获得奖励");
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (timer > 0){
                        // totalTimer equals the starting count, which is above 0 whenever this
                        // runs, so there is no division by zero.
                        magic_progress.setPercent((float)(totalTimer-timer)/totalTimer);
                        timer--;
                        handler.postDelayed(this, 1000);
                    }else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1f);
                        LwJumpUtil.onCollarIntegral(RfVipAvy.this,BroseTaskIdData.task_id);
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        }else {
            rl_count_down.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.GONE);
        }
        // Attached whether or not the count-down is visible.
        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 倒计时未结束时点击不关闭
                if (timer > 0){
                    return;
                }
                finish();
            }
        });

    }
}
