/*
 * Hosts the main raffle fragment in a titled screen, loads the member's point balance, and can run
 * a browse countdown that earns a reward. The balance loaded by getPoint is what checkRaffle reads
 * when the user leaves. A tap on the back area, or the first system back press, either shows the
 * unused-points notice or finishes. Later system back presses use the default handling. When a
 * global flag requests it, a Handler ticks once a second to fill a progress bar. At zero it claims
 * the task reward, and a tap on the countdown area then closes the screen.
 */
package com.draterio.app.raffle;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.raffle.entity.RfIntegralResult;
import com.draterio.app.raffle.fragment.main.RfMainFgt;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.util.Callback;
import com.draterio.app.util.global.BroseTaskIdData;

import org.json.JSONObject;

public class RaffleMianActivity extends AppCompatActivity {

    private RelativeLayout rl_count_down;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;

    /**
     * Stays 0 until the points request succeeds, so a failed or pending request means leaving
     * skips the notice.
     */
    private double point = 0;//获取当前还有多少积分

    public void setPoint(double point) {
        this.point = point;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.raffle_mian_activity);

        LwUMPushUtil.onAppStart(this);

        //设置标题栏的颜色
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) ll_back, View.VISIBLE);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("抽奖购");
        rl_count_down = (RelativeLayout) findViewById(R.id.rl_count_down);
        brose_timer = (TextView) findViewById(R.id.brose_timer);
        magic_progress = (MagicProgressBar) findViewById(R.id.magic_progress);

        ll_back.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            showRaffle();
        });
        // The fragment is added with its class name as tag. An activity recreated with the
        // fragment still attached shows that one instead of adding a second.
        commitFragment(this, RfMainFgt.newInstance("back"), R.id.content);
        getPoint();
        // The flag is cleared right after setup, so the countdown runs once each time the flag is
        // set.
        if (BroseTaskIdData.need_down_timer) {
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }

    private void getPoint() {
        try {
            JSONObject params = new JSONObject();
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
            // The request is asynchronous. point is written only in onSuccess when the JSON parses
            // to a non-null result, and a failure leaves it unchanged.
            NetworkHelperUtil.queryKLCWApi("gb.member.new.integralat.point", params.toString(), "post",
                    new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult result, String data) {
                            Gson gson = new Gson();
                            RfIntegralResult responseParams = gson.fromJson(data, RfIntegralResult.class);
                            if (responseParams != null) {
                                point = responseParams.point;
                            }
                        }

                        @Override
                        public void onFailed(CCResult result) {

                        }

                        @Override
                        public void onFinally(CCResult result) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by showRaffle. Once it is true, a system back press goes to the default handling instead
     * of the notice check.
     */
    boolean hasNoticeDialog = false;

    @Override
    public void onBackPressed() {
        if (hasNoticeDialog) {
            super.onBackPressed();
        } else {
            showRaffle();

        }
    }

    private void showRaffle() {
        hasNoticeDialog = true;
        // The balance is cast to int for display: 12.7 points gives "您目前有12积分，".
        checkRaffle(() -> RfDlgUtil.showUserNotice(this, "您目前有" + String.format("%s积分，", (int) point), "不去兑换礼品吗？"), () -> {
            finish();
        });
    }

    private void checkRaffle(Callback yesback, Callback backCallBack) {
        // A zero or negative balance always goes straight to backCallBack, which finishes the
        // activity.
        if (point > 0) {
            if (RfDlgUtil.needShowNotice(this)) {//未弹出过这条信息的就弹出，否则返回
                yesback.callback();
            } else {
                backCallBack.callback();
            }
        } else {
            backCallBack.callback();
        }

    }

    public void commitFragment(FragmentActivity context, Fragment fragment, int containerId) {

        // Looks up the fragment by class name, the same tag used when adding, so repeated calls do
        // not stack duplicates in the container.
        Fragment framFg = context.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());

        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();

        if (framFg != null) {

            VdsAgent.onFragmentShow(fragmentTransaction, framFg, fragmentTransaction.show(framFg));
        } else {

            String tag = fragment.getClass().getName();
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, containerId, fragment, tag,
                    fragmentTransaction.add(containerId, fragment, tag));

            // commitAllowingStateLoss lets the add go through even after state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Created as a field of the activity on the main thread, so the countdown runnable runs on the
     * UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * timer holds the seconds remaining down to 0. totalTimer keeps the starting value for the
     * progress ratio.
     */
    private int timer = 0;
    private int totalTimer = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the countdown does not keep running, or claim the reward, after
        // the activity is destroyed.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void setCountDownView() {
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        // A non-positive duration hides the countdown area. This also avoids dividing by a zero
        // totalTimer.
        if (timer > 0) {
            rl_count_down.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) rl_count_down, View.VISIBLE);
            brose_timer.setText("浏览" + timer + "秒获得奖励");

            runnable = new Runnable() {
                @Override
                public void run() {
                    if (timer > 0) {
                        // With totalTimer 5, successive ticks set the bar to 0, 0.2, 0.4, 0.6 and
                        // 0.8, then 1 on the tick that finds timer at 0.
                        magic_progress.setPercent((float) (totalTimer - timer) / (float) totalTimer);
                        timer--;
                        handler.postDelayed(this, 1000);
                    } else {//计时结束
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1);
                        // The reward is claimed once, on the tick that finds timer at 0, because
                        // that branch posts no further tick.
                        LwJumpUtil.onCollarIntegral(RaffleMianActivity.this, BroseTaskIdData.task_id);
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        } else {
            rl_count_down.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) rl_count_down, View.GONE);
        }
        rl_count_down.setOnClickListener(new View.OnClickListener() {//去领奖
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps do nothing while counting. After the countdown, or when it never started, a
                // tap finishes the activity.
                if (timer > 0) {
                    //计时中
                } else {
                    finish();
                }
            }
        });
    }

}
