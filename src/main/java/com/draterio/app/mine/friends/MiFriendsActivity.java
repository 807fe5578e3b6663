/*
 * Friends home page screen. It builds its request parameters from the "param" extra or from a deep
 * link's "code" query, starts a PreLoader job with them, and binds the tab and title managers to
 * that job's key. The job is refreshed each time the page resumes after the first time. When the
 * static BroseTaskIdData asks for it, a once-a-second countdown fills a progress bar and then
 * claims the browsing reward.
 */
package com.draterio.app.mine.friends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.friends.manager.MiFriTabManagerUi;
import com.draterio.app.mine.friends.manager.MiFriTitleManagerUi;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.util.global.BroseTaskIdData;

/*
 * 我的好友
 * */
public class MiFriendsActivity extends AppCompatActivity {

    private MiFriTabManagerUi mManagerUi;
    private int mKey;
    /**
     * Lets the first onResume skip the refresh, since the preload has just started.
     */
    private boolean isFistIn = true;
    private RelativeLayout rl_count_down;
    private TextView brose_timer;
    private Handler handler = new Handler();
    private MagicProgressBar magic_progress;
    /**
     * timer is the seconds still left and totalTimer the starting value, used for the progress
     * fraction.
     */
    private int timer = 0, totalTimer = 0;
    private Runnable runnable;
    private MiFriTitleManagerUi mTitleManagerUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //提前加载 - 好友相关
        mKey = MiFriTabManagerUi.preLoad(getParams_2());
        setContentView(R.layout.mine_friend_view);

        LwUMPushUtil.onAppStart(this);
        initView();

        if (BroseTaskIdData.need_down_timer) {
            setCountDownView();
            // The flag is cleared so the countdown runs only for the launch that set it.
            BroseTaskIdData.need_down_timer = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "好友主页");

        /*
         * 第一次进入：不刷新
         * 回退则执行：刷新页面
         * */
        if (isFistIn) {
            isFistIn = false;
        } else {
            // Reruns the named loader so data changed on other pages shows up after returning.
            PreLoader.refresh(mKey, "MineFriendFollowLoad");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "好友主页");
    }

    private void initView() {
        rl_count_down = findViewById(R.id.rl_count_down);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);

        //1.tab manager ui
        String params = getParams_2();

        // The null checks mean each manager is built and bound only once per activity instance.
        if (mManagerUi == null) {
            mManagerUi = new MiFriTabManagerUi(params, this);
            mManagerUi.bindView(mKey);
        }

        //2.title manager ui
        if (mTitleManagerUi == null) {
            mTitleManagerUi = new MiFriTitleManagerUi(params, this);
            mTitleManagerUi.bindView(mKey);
        }

        MineUtils.setSwipeView(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mManagerUi != null) mManagerUi.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the countdown stops touching views after the page is
        // destroyed.
        if (runnable != null) handler.removeCallbacks(runnable);
    }

    /*
     * 获取当前参数
     * */
    private String getParams_2() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("param");
        // The deep link path is used only when no "param" extra was given and the intent action is
        // VIEW.
        if (TextUtils.isEmpty(params) && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                MineParamInfo info = new MineParamInfo();
                String usrOtherNumId = data.getQueryParameter("code");
                // The link's code is compared with the member's usr number. A match marks the page
                // as the member's own ("0") and adds their num id, otherwise it is a friend's page
                // ("1").
                if (MemberInfoUtil.isLogin() && MemberInfoUtil.getMemberUsrNo().equals(usrOtherNumId)) {
                    info.type = "0";//自己
                    info.usrLoginNumId = MemberInfoUtil.getMemberUsrNumId();
                } else info.type = "1";//好友
                info.usrOtherNumId = usrOtherNumId;
                params = new Gson().toJson(info);
            }
        }
        // Empty parameters are returned as null.
        return TextUtils.isEmpty(params) ? null : params;
    }

    private void setCountDownView() {
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        // With no positive time left, the panel stays hidden and no ticks are posted.
        if (timer > 0) {
            rl_count_down.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.VISIBLE);
            brose_timer.setText("浏览" + timer + "秒获得奖励");

            runnable = new Runnable() {
                @Override
                public void run() {
                    if (timer > 0) {
                        // The bar shows elapsed time. With totalTimer 10, ticks show 0, 0.1 … 0.9,
                        // and the eleventh run, with timer at 0, fills it to 1.
                        magic_progress.setPercent((totalTimer - timer) / (float) totalTimer);
                        timer--;
                        handler.postDelayed(this, 1000);
                    } else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1);
                        // Once time is up the reward is claimed and the runnable is not posted
                        // again, so the countdown ends.
                        LwJumpUtil.onCollarIntegral(MiFriendsActivity.this, BroseTaskIdData.task_id);
                    }
                }
            };

            // A zero delay runs the first tick as soon as the main thread is free.
            handler.postDelayed(runnable, 0);
        } else {
            rl_count_down.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.GONE);
        }

        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Before the countdown ends taps are ignored; after it, or when no countdown ran,
                // a tap closes the page.
                if (timer <= 0) finish(); //倒计时结束 - 关闭
            }
        });
    }
}
