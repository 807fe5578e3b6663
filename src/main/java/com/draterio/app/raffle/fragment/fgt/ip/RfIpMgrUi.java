/*
 * Drives one lottery screen laid over an already-inflated root view. The constructor finds the
 * child views, builds a scrolling barrage inside a frame, wires the click handlers and sets the
 * horn icon from the shared media state. bindView then reads optional JSON that picks the
 * single-IP layout, and registers three listeners under one PreLoader key: one fills the title and
 * background, one the remaining draws, one the barrage rows. The loading dialog shown at
 * construction closes when prize data arrives or at onDestroy, and getView must not run after
 * onDestroy clears the root view.
 */
package com.draterio.app.raffle.fragment.fgt.ip;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfBarrageData;
import com.draterio.app.raffle.entity.RfBarrageResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.apt.RfBarrageApt;
import com.draterio.app.raffle.fragment.barrage.BarrageView;
import com.draterio.app.raffle.fragment.event.RfMusicEvent;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 抽奖IP
 */
public class RfIpMgrUi {

    private FragmentActivity mFgtAvy;
    private View mRootView;
    private ImageView mImIpClose;
    private ImageView mImLotteryBg;
    private FrameLayout mFrBarrage;
    private TextView mTvIpTitle;
    private TextView mTvRule;
    private TextView mTvLotteryNum;
    private LottieAnimationView mRdvChick;
    private ImageView mImOne;
    private ImageView mImTwo;
    private ImageView mImThree;
    private LinearLayout mLlRight;
    private ImageView mImHorn;
    private ImageView mImBarrage;
    private ImageView mImNotes;

    /**
     * Parsed from bindView's JSON argument; stays null when that string is empty, and the layout
     * toggles are then skipped.
     */
    private RaffleIpInfo mIpInfo;
    /**
     * Filled when prize data arrives; the rule click passes whatever this holds, so a click before
     * arrival passes null.
     */
    private RfPrizeResult mPrizeResult;
    /**
     * Sum of the paid and free counts from the latest RfLotteryNum.
     */
    private int mLotteryNum;
    private BarrageView mBarrage;
    private RfBarrageApt mBarrageAdapter;
    private LoadingProgressDialog mLoading;
    /**
     * Flipped by onClickBarrage together with the barrage icon and the frame's visibility.
     */
    private boolean mShowBarrage = true;
    /**
     * PreLoader key that all three listeners in bindView register under.
     */
    private int mKey;

    /**
     * initView must run first, because the later steps use the views it finds and the horn image
     * it reads.
     */
    public RfIpMgrUi(View rootView, FragmentActivity mFgtAvy) {
        this.mRootView = rootView;
        this.mFgtAvy = mFgtAvy;
        initView();
        initBarrageView();
        initListener();
        showMusicPic();
    }

    private void initView() {
        mImIpClose = getView(R.id.im_ip_close);
        mImLotteryBg = getView(R.id.im_lottery_bg);
        mFrBarrage = getView(R.id.fr_barrage);
        mTvIpTitle = getView(R.id.tv_ip_title);
        mTvRule = getView(R.id.tv_rule);
        mTvLotteryNum = getView(R.id.tv_lottery_num);
        mRdvChick = getView(R.id.rdv_chick);
        mImOne = getView(R.id.im_one);
        mImTwo = getView(R.id.im_two);
        mImThree = getView(R.id.im_three);
        mLlRight = getView(R.id.ll_right);
        mImHorn = getView(R.id.im_horn);
        mImBarrage = getView(R.id.im_barrage);
        mImNotes = getView(R.id.im_notes);

        mImOne.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_ip_one));
        mImTwo.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_ip_two));
        mImThree.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_ip_three));

        // The dialog has an empty message and is shown at once, so it stays up until prize data
        // arrives or onDestroy runs.
        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
        showLoading(true);
    }

    private void initBarrageView() {
        // Any failure while building the barrage is printed and swallowed, so mBarrage or the
        // adapter may be left unset.
        try {
            mBarrage = new BarrageView(mFgtAvy);
            mFrBarrage.addView(mBarrage);

            // The option values go to BarrageView exactly as given; a repeat of -1 and an interval
            // in milliseconds are read by that class, not here.
            BarrageView.Options options = new BarrageView.Options()
                    .setGravity(7)
                    .setInterval(200L).setSpeed(200, 100)
                    .setModel(1)
                    .setRepeat(-1).setClick(false);
            mBarrage.setOptions(options);
            // The adapter is created only once, with a null starting list; rows are added later
            // through addList.
            if (mBarrageAdapter == null) {
                mBarrageAdapter = new RfBarrageApt(null, mFgtAvy);
                mBarrage.setAdapter(mBarrageAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showMusicPic() {
        // Reads the closed flag from the shared MediaHelper instance, so the icon matches playback
        // state set elsewhere.
        if (MediaHelper.getInstance(mFgtAvy).isMediaClose()) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
        }
    }

    /**
     * Overload for callers that already know the state, for example from an RfMusicEvent, so
     * MediaHelper is not queried.
     */
    public void showMusicPic(boolean isClose) {
        if (isClose) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
        }
    }

    private void initListener() {
        mImIpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mFgtAvy.finish();
            }
        });
        // Toggles playback, then posts RfMusicEvent with the new closed flag so other subscribers
        // can follow; the icon is updated last.
        mImHorn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (MediaHelper.getInstance(mFgtAvy).isMediaClose()) {
                    MediaHelper.getInstance(mFgtAvy).setMediaClose(false).start();
                    EventBus.getDefault().post(new RfMusicEvent(false));
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
                } else {
                    MediaHelper.getInstance(mFgtAvy).setMediaClose(true).pause();
                    EventBus.getDefault().post(new RfMusicEvent(true));
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
                }
            }
        });
        mImBarrage.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            onClickBarrage();
        });
        mImNotes.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            RfViewUtil.startPrizeView(mFgtAvy);
        });
        // These two entries only post tab-selection events named "VIP" and "Zero"; subscribers
        // elsewhere handle the switch.
        mImOne.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post(new RfSelTabEvent("VIP"));
        });
        mImTwo.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post(new RfSelTabEvent("Zero"));
        });
        mImThree.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            RfViewUtil.startIntegral(mFgtAvy);
        });
        mTvRule.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            RfDlgUtil.showPlantetDlg(mFgtAvy, mPrizeResult);
        });
    }

    /**
     * GONE rather than INVISIBLE, so the frame also gives up its layout space while hidden.
     */
    private void onClickBarrage() {
        if (mShowBarrage) {
            mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_barrage_close));
            mShowBarrage = false;
            mFrBarrage.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFrBarrage, View.GONE);
        } else {
            mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_barrage_open));
            mShowBarrage = true;
            mFrBarrage.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mFrBarrage, View.VISIBLE);
        }
    }

    /**
     * Must be called after construction, since it touches views found by initView.
     */
    public void bindView(String ipInfo, int key) {
        mKey = key;
        if (!TextUtils.isEmpty(ipInfo)) {
            mIpInfo = new Gson().fromJson(ipInfo, RaffleIpInfo.class);
            // A single IP shows the close button and hides the right column and the animation;
            // otherwise the reverse holds.
            mImIpClose.setVisibility(mIpInfo.mSingleIp ? View.VISIBLE : View.GONE);
            mLlRight.setVisibility(mIpInfo.mSingleIp ? View.GONE : View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlRight, mIpInfo.mSingleIp ? View.GONE : View.VISIBLE);
            mRdvChick.setVisibility(mIpInfo.mSingleIp ? View.GONE : View.VISIBLE);
        }
        // Each listener is told apart within the key's group by its keyInGroup string, so these
        // names must match the ones used when the data was loaded.
        PreLoader.listenData(mKey, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult data) {
                // Prize data is the only arrival that closes the loading dialog; the other two
                // listeners leave it showing.
                showLoading(false);
                mPrizeResult = data;
                setPrizeData(data);
            }

            @Override
            public String keyInGroup() {
                return "RfIpPrizesLoad";
            }
        });
        PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived(RfLotteryNum data) {
                // For example, buy_count 2 and free_count 3 give 5, shown as "您还有5次抽奖机会".
                mLotteryNum = data.buy_count + data.free_count;
                mTvLotteryNum.setText("您还有" + mLotteryNum + "次抽奖机会");
            }

            @Override
            public String keyInGroup() {
                return "RfLotteryNumLoad";
            }
        });
        PreLoader.listenData(mKey, new GroupedDataListener<RfBarrageResult>() {
            @Override
            public void onDataArrived(RfBarrageResult data) {
                List<RfBarrageData> barrageList = data.records;
                // A null or empty record list is ignored, so any rows already in the barrage
                // remain.
                if (barrageList != null && barrageList.size() > 0) {
                    // The barrage view is detached from the frame before the rows are appended and
                    // attached again afterwards.
                    if (mBarrage != null) {
                        mFrBarrage.removeView(mBarrage);
                    }
                    mBarrageAdapter.addList(barrageList);
                    mFrBarrage.addView(mBarrage);
                }
            }

            @Override
            public String keyInGroup() {
                return "RfBarrageInfoLoad";
            }
        });
    }

    /**
     * The activity name is both reported through onIpUmengEvent and shown as the title; back_url
     * becomes the background image.
     */
    private void setPrizeData(RfPrizeResult data) {
        RfViewUtil.onIpUmengEvent(mFgtAvy, data.activity_name);
        mTvIpTitle.setText(data.activity_name);
        RfViewUtil.setImagePic(mImLotteryBg, data.back_url);
    }

    /**
     * Guards on isShowing so repeated calls neither show twice nor cancel a dialog that is already
     * closed.
     */
    private void showLoading(boolean flag) {
        if (mLoading == null) return;
        if (flag) {
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } else {
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }
    }

    /**
     * Detaches the barrage and closes the dialog; the root view is cleared last, so getView fails
     * after this.
     */
    public void onDestroy() {
        if (mBarrage != null) {
            mFrBarrage.removeView(mBarrage);
        }
        showLoading(false);
        mRootView = null;
    }

    /**
     * The return type is inferred from the assignment target, so a mismatched view type fails with
     * ClassCastException at the caller.
     */
    public <T extends View> T getView(int viewId) {
        return mRootView.findViewById(viewId);
    }
}
