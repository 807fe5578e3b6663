/*
 * Plays a feed of short videos loaded through CJVideoContent and lays over it a countdown that
 * unlocks a rewarded video ad. A 50 ms main-thread tick drains the remaining reward time only
 * while a video is playing. Each video start grants at most 5000 ms of that draining, so the
 * countdown moves forward only as the user keeps starting new videos. When the time runs out the
 * overlay becomes tappable, and tapping shows or loads the rewarded ad; a granted reward raises
 * the count and restarts the countdown. Once the count reaches the allowed total, the overlay is
 * hidden and the tick stops rescheduling.
 */
package cj.mobile.content.videoContent;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cj.mobile.CJRewardVideo;
import cj.mobile.CJVideoContent;
import cj.mobile.R;
import cj.mobile.content.ContentCommon;
import cj.mobile.dialog.LoadingDialog;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJVideoContentListener;
import cj.mobile.view.CircularProgressView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kwad.sdk.api.KsContentPage;

public class CJVideoContentActivity extends FragmentActivity {

    public String videoContentId;
    public String rewardId;
    public LinearLayout llDown;
    /**
     * Seconds to count down before each reward can be claimed, read from the rewardTime extra, 30
     * when absent.
     */
    public int rewardTime;
    /**
     * Milliseconds still left in the current countdown; it starts at rewardTime*1000 and is reset
     * to that after each reward.
     */
    public int rewardTimeTemp;
    /**
     * Rewards already granted, seeded from the rewardCountNow extra; the overlay shows only while
     * this is below rewardCountAll.
     */
    public int rewardCount;
    /**
     * Total rewards allowed, from the rewardCount extra; with the default 0 the overlay branch
     * never shows it.
     */
    public int rewardCountAll;
    public CircularProgressView cpv;
    public TextView tvDown;
    public TextView tvCount;
    /**
     * Milliseconds the countdown may still drain for the current video; startVideo refills it to
     * 5000 and each tick while playing spends 50.
     */
    public int downTimeOnce=5000;
    /**
     * True from a video's start or resume until its pause or end; the countdown drains only while
     * this is set.
     */
    public boolean isDown;
    public Activity activity;
    public CJRewardVideo cjRewardVideo;
    /**
     * Set when the user asked for the ad before one was ready, so the next onLoad shows it and
     * clears the flag.
     */
    public boolean isOnLoadReward;

    public CJVideoContentActivity() {
        cjRewardVideo=CJRewardVideo.getInstance();
    }

    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ly_activity_video_content);
            llDown=findViewById(R.id.ll_down);
            cpv=findViewById(R.id.cpv);
            tvDown=findViewById(R.id.tv_down);
            tvCount=findViewById(R.id.tv_count);
            activity=this;
            // Launch extras; rewardTimeTemp is derived in ms, so the default of 30 s gives 30000.
            videoContentId=getIntent().getStringExtra("videoContentId");
            rewardId=getIntent().getStringExtra("rewardId");
            rewardTime=getIntent().getIntExtra("rewardTime",30);
            rewardTimeTemp=rewardTime*1000;
            rewardCountAll=getIntent().getIntExtra("rewardCount",0);
            rewardCount=getIntent().getIntExtra("rewardCountNow",0);
            CJVideoContent jvideoContent=new CJVideoContent();
            // The playback callbacks toggle isDown, which is the only thing that lets the tick
            // loop drain the countdown.
            jvideoContent.loadVideoContent(this, videoContentId, new CJVideoContentListener() {
                @Override
                public void onError(String code, String msg) {
                    Toast toast = Toast.makeText(activity, "视频加载失败，请重试", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    finish();
                }

                @Override
                public void onLoad(Fragment fragment) {
                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();
                    FragmentTransaction replaced = transaction.replace(R.id.fl_content, fragment);
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_content, fragment, replaced);
                    // commitAllowingStateLoss avoids the exception a plain commit throws if the
                    // load finishes after the activity state was saved.
                    replaced.commitAllowingStateLoss();
                }

                @Override
                public void startVideo(KsContentPage.ContentItem contentItem) {
                    isDown=true;
                    // Each new video grants a fresh 5000 ms budget, while resumeVideo does not, so
                    // a resumed video continues with whatever budget is left.
                    downTimeOnce=5000;
                }

                @Override
                public void resumeVideo(KsContentPage.ContentItem contentItem) {
                    isDown=true;
                }

                @Override
                public void pauseVideo(KsContentPage.ContentItem contentItem) {
                    isDown=false;
                }

                @Override
                public void endVideo(KsContentPage.ContentItem contentItem) {
                    isDown=false;
                }
            });
            // Starts the 50 ms tick loop; handleMessage reschedules itself for as long as the loop
            // should run.
            handler.sendEmptyMessageDelayed(1,50);

            llDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    showReward(rewardId);
                }
            });
        }

        @Override
        protected void onDestroy() {
            // Drops pending ticks so the self-rescheduling loop does not outlive the activity and
            // keep touching its views.
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        /**
         * Runs on the main looper so it can update views directly. Each tick with a video playing
         * and budget left spends 50 ms of both downTimeOnce and rewardTimeTemp; any other tick
         * only reschedules.
         */
        public Handler handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(isDown&&downTimeOnce>0){
                    downTimeOnce=downTimeOnce-50;

                    // Rewards remain, so the overlay is shown with the progress count, for example
                    // 2/5.
                    if(rewardCount<rewardCountAll){
                        llDown.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llDown, View.VISIBLE);
                        rewardTimeTemp=rewardTimeTemp-50;
                        tvCount.setText(rewardCount+"/"+rewardCountAll);
                        if(rewardTimeTemp>0){
                            // Whole seconds left, truncated: 17950 ms shows 17.
                            tvDown.setText(""+(rewardTimeTemp/1000));
                            llDown.setEnabled(false);
                            handler.sendEmptyMessageDelayed(1, 50);
                            // Progress on a 0 to 10000 scale: with rewardTime 30 and 18000 ms
                            // left, (30000-18000)/30000*10000 = 4000. The numerator is a double,
                            // so this is not integer division.
                            cpv.setProgress((int) (((rewardTime*1000.0)-rewardTimeTemp)/(rewardTime*1000)*10000.0));
                        }else{
                            // Countdown finished: the label switches to the claim text and the
                            // overlay becomes tappable, while the loop keeps running so a later
                            // reward can restart the countdown.
                            tvDown.setText("领取");
                            llDown.setEnabled(true);
                            handler.sendEmptyMessageDelayed(1,50);
                        }
                    }else{
                        // All rewards granted: the overlay is hidden and, because nothing is
                        // rescheduled, the tick loop ends here.
                        llDown.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llDown, View.GONE);
                    }
                }else{
                    // Paused, ended or out of budget: polling continues so counting picks up on
                    // the next start, or on a resume if budget remains.
                    handler.sendEmptyMessageDelayed(1,50);
                }
            }
        };

    /**
     * Shows the rewarded ad behind a loading dialog, loading it first when none is ready. The
     * listener is set again on every call, replacing the earlier one on the object from
     * CJRewardVideo.getInstance().
     */
    public void showReward(String appReward){
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        cjRewardVideo.setListener(new CJRewardListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onLoad() {
                // Shows the ad only if this activity requested it, clearing the flag first so a
                // later load does not show it again.
                if (isOnLoadReward) {
                    isOnLoadReward = false;
                    cjRewardVideo.showAd(activity);
                }
            }

            @Override
            public void onShow() {
                // 展示成功的关闭，以防万一
                dialog.dismiss();
            }

            @Override
            public void onReward(String s) {
                // A granted reward restarts the full countdown and disables the overlay; the next
                // tick with a video playing starts draining it again.
                rewardCount++;
                rewardTimeTemp=rewardTime*1000;
                tvDown.setText(""+(rewardTimeTemp/1000));
                llDown.setEnabled(false);
                // Forwards the reward to the app-wide listener when one is set.
                if(ContentCommon.rewardListener!=null){
                    ContentCommon.rewardListener.onReward(s);
                }
            }

            @Override
            public void onError(String s, String s1) {
                dialog.dismiss();
                Toast toast = Toast.makeText(activity, "暂无广告，请稍后再试~", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
        // There are three cases: a ready ad is shown now; during a load in progress only the flag
        // is set, so onLoad shows it; otherwise a load starts with the flag set.
        if (cjRewardVideo.isValid()) {
            cjRewardVideo.showAd(activity);
        } else {
            if (cjRewardVideo.isLoading()) {
                isOnLoadReward = true;
            } else {
                isOnLoadReward = true;
                cjRewardVideo.setMainActivity(activity);
                cjRewardVideo.loadAd(rewardId);
            }
        }
    }

}
