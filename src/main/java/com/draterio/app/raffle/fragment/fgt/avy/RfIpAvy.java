/*
 * Hosts a single raffle page whose fragment is chosen from preloaded prize data, plus an optional
 * browse count-down. onCreate starts a PreLoader job under mKey before the layout is set, then
 * listens on that key; when the RfPrizeResult arrives, setFragmentData picks a fragment by
 * template_id and commitFragment adds it to fr_content. A Handler runnable ticks the count-down
 * once per second from shared BroseTaskIdData values. onDestroy stops the runnable, pauses the
 * shared music and destroys the preload key.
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
import androidx.lifecycle.ViewModelProvider;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.RaffleNoticeViewModel;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.fgt.box.RfJewelFgt;
import com.draterio.app.raffle.fragment.fgt.brain.RfBrainFgt;
import com.draterio.app.raffle.fragment.fgt.capsule.RfCapsuleFgt;
import com.draterio.app.raffle.fragment.fgt.egg.RfEggFgt;
import com.draterio.app.raffle.fragment.fgt.ip.RfIpLtyFgt;
import com.draterio.app.raffle.fragment.load.ip.RfIpPrizesLoad;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.util.global.BroseTaskIdData;

/**
 * IP抽奖页
 */
public class RfIpAvy extends AppCompatActivity {

    /**
     * Preload key returned by PreLoader.preLoad; listenData and destroy must use this same key.
     */
    private int mKey;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;
    private RelativeLayout rl_count_down;
    private RaffleNoticeViewModel model;
    /**
     * Created on the main thread with the activity, so the count-down runnable runs there and may
     * touch views.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Seconds left in the count-down; it also blocks the close click until it reaches 0.
     */
    private int timer = 0;
    /**
     * Starting count, kept to compute the progress fraction.
     */
    private int totalTimer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String strParams = getIntentParams();
        // Runs before setContentView, so loading begins ahead of inflation; mKey must be set
        // before initListener uses it.
        mKey = preLoad(strParams);
        setContentView(R.layout.rf_ip_avy);
        initView();
        rl_count_down = (RelativeLayout) findViewById(R.id.rl_count_down);
        brose_timer = (TextView) findViewById(R.id.brose_timer);
        magic_progress = (MagicProgressBar) findViewById(R.id.magic_progress);
        // Registered after setContentView, because the delivered result commits a fragment into
        // fr_content, which exists only after inflation.
        initListener();
        model = new ViewModelProvider(this).get(RaffleNoticeViewModel.class);
        // The flag is static shared state; clearing it right after use means only this launch
        // shows the count-down. When it is false, the count-down layout keeps its layout
        // visibility and gets no click listener.
        if (BroseTaskIdData.need_down_timer){
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }

    private String getIntentParams(){
        return getIntent().getStringExtra("param");
    }

    private void initListener() {
        PreLoader.listenData(mKey, new GroupedDataListener<RfPrizeResult>() {

            @Override
            public String keyInGroup() {
                // Selects the RfIpPrizesLoad result within the group registered under mKey.
                return "RfIpPrizesLoad";
            }

            @Override
            public void onDataArrived(RfPrizeResult mPrizeResult) {
                setFragmentData(mPrizeResult);
            }
        });

    }

    private void initView() {
        if (!MediaHelper.getInstance(this).isPlaying()) {
            MediaHelper.getInstance(this).start();
        }
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null);
        LwStatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the shared player that initView started when it was idle.
        MediaHelper.getInstance(this).pause();
        if (runnable != null){
            // Stops a pending tick so the runnable no longer updates views or launches the reward
            // jump after destruction.
            handler.removeCallbacks(runnable);
        }
        PreLoader.destroy(mKey);
    }

    private void setFragmentData(RfPrizeResult mPrizeResult) {
        RaffleIpInfo ipInfo = new RaffleIpInfo();
        // The chosen fragment receives this object as a JSON string built by Gson, holding
        // mSingleIp true plus the activity code.
        ipInfo.mSingleIp = true;
        ipInfo.raffle_activity_code = mPrizeResult.raffle_activity_code;
        String params = new Gson().toJson(ipInfo);
        // TextUtils.equals is null-safe, so a null or unmatched template_id, such as "7", falls
        // through to RfIpLtyFgt.
        if (TextUtils.equals("3",mPrizeResult.template_id)){//嗨蛋
            commitFragment(this, RfEggFgt.newInstance(params), R.id.fr_content);
        }else if (TextUtils.equals("4",mPrizeResult.template_id)){//钻石
            commitFragment(this, RfJewelFgt.newInstance(params), R.id.fr_content);
        }else if (TextUtils.equals("5",mPrizeResult.template_id)){//脑力
            commitFragment(this, RfBrainFgt.newInstance(params), R.id.fr_content);
        }else if (TextUtils.equals("6",mPrizeResult.template_id)){
            commitFragment(this, RfCapsuleFgt.newInstance(params), R.id.fr_content);
        }else {
            commitFragment(this, RfIpLtyFgt.newInstance(params), R.id.fr_content);
        }


    }

    /**
     * Tags by fragment class name: if a fragment of that class is already attached, it is shown
     * and the new instance is dropped; otherwise the new one is added. The show and add calls are
     * passed as arguments to VdsAgent, so they still run. commitAllowingStateLoss avoids an
     * exception when data arrives after the state was saved, though that transaction may then not
     * be restored.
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

    /**
     * Static, so it needs only the raw param string; returns the key identifying this preload job.
     */
    public static int preLoad(String param) {
        return PreLoader.preLoad(new RfIpPrizesLoad(param));
    }

    @Override
    public void onBackPressed() {
        // model is set in onCreate, so back presses normally go to RaffleNoticeViewModel.back
        // instead of the default handling.
        if (model != null){
            model.back(this);
        }else {
            super.onBackPressed();
        }
    }

    private void setCountDownView(){
        // Example with down_timer 3: ticks at 0, 1 and 2 seconds set progress 0, 1/3 and 2/3 while
        // timer drops to 0. The tick at 3 seconds shows the claim text, fills the bar and calls
        // onCollarIntegral with task_id.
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
                        // runs, so the division never divides by zero.
                        magic_progress.setPercent((float)(totalTimer-timer)/totalTimer);
                        timer--;
                        handler.postDelayed(this, 1000);
                    }else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1f);
                        LwJumpUtil.onCollarIntegral(RfIpAvy.this,BroseTaskIdData.task_id);
                    }
                }
            };
            // Delay 0 queues the first tick instead of running it inline.
            handler.postDelayed(runnable, 0);
        }else {
            rl_count_down.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.GONE);
        }
        // Attached even when the count-down is hidden.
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
