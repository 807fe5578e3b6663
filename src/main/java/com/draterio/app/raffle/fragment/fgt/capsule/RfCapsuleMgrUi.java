/*
 * Builds and drives the capsule raffle screen on an already inflated root view. The constructor
 * finds the views, fills a pool view with twelve box images, attaches a barrage overlay, sets up a
 * horizontal prize list, wires the clicks and starts a bobbing arrow. bindView then reads an
 * optional JSON IP descriptor and registers three PreLoader listeners under one key. As each data
 * group arrives, they fill the background and prize list, the remaining-draw count and the barrage
 * records. Sound and tab choices leave this class as EventBus posts, and onDestroy winds the
 * screen down and clears the root view.
 */
package com.draterio.app.raffle.fragment.fgt.capsule;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.RaffleNoticeViewModel;
import com.draterio.app.raffle.entity.RfBarrageData;
import com.draterio.app.raffle.entity.RfBarrageResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.apt.RfBarrageApt;
import com.draterio.app.raffle.fragment.barrage.BarrageView;
import com.draterio.app.raffle.fragment.event.RfMusicEvent;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.fragment.fgt.brain.apt.RfBrainPrizeApt;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.raffle.view.jbox.RfPoolBallView;
import com.draterio.app.util.UnitUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The owner calls bindView after construction to start listening for data, and onDestroy when the
 * screen goes away.
 */
public class RfCapsuleMgrUi {

    private View mRootView;
    private FragmentActivity mFgtAvy;

    private RfPrizeResult mPrizeResult;
    private RaffleIpInfo mIpInfo;
    /**
     * Starts true, which matches the open barrage icon set in initView, and flips on each click in
     * onClickBarrage.
     */
    private boolean mShowBarrage = true;

    private LoadingProgressDialog mLoading;
    private RaffleNoticeViewModel raffleNoticeViewModel;
    /**
     * Twelve drawable ids, the four box colours repeated three times in the same order;
     * initBoxView adds one ball per entry, so the array length is the ball count.
     */
    private int[] mBoxImgs;
    /**
     * Sum of paid and free draws from the latest RfLotteryNum group, used only for the count text.
     */
    private int mLotteryNum;
    /**
     * PreLoader key under which all three listeners in bindView register.
     */
    private int mKey;

    private RecyclerView mRvPrizeView;
    private RfBrainPrizeApt mBrainPrizeApt;
    private LinearLayoutManager mLayoutManager;
    private FrameLayout mFrBarrage;
    private BarrageView mBarrage;
    private RfPoolBallView mPoolBall;

    private RfBarrageApt mBarrageAdapter;
    private ObjectAnimator mArrowAnimator;

    private ImageView mImIpClose, mImLotteryBg, mImOne, mImTwo, mImThree;
    private ImageView mImHorn, mImBarrage, mImNotes, mImTitleName, mImCpseArrow;
    private TextView mTvLotteryNum, mTvRule;
    private LinearLayout mLlRight;
    private LottieAnimationView mRdvChick;

    public RfCapsuleMgrUi(View vRoot, FragmentActivity fgtAvy) {
        mRootView = vRoot;
        mFgtAvy = fgtAvy;

        // The ViewModel comes from the activity's provider, so it is the same instance other
        // fragments of that activity get.
        raffleNoticeViewModel = new ViewModelProvider(mFgtAvy)
                .get(RaffleNoticeViewModel.class);

        // initView must run first because every later step reads views it found, and initBoxView
        // also needs the mBoxImgs array that initView fills.
        initView();
        initBarrageView();
        initBoxView();
        initListener();
        showMusicPic();
        setGoArrow();
        initManager();
    }

    private void initView() {
        mImIpClose = mRootView.findViewById(R.id.im_ip_close);
        mImLotteryBg = mRootView.findViewById(R.id.im_lottery_bg);
        mFrBarrage = mRootView.findViewById(R.id.fr_barrage);
        mTvRule = mRootView.findViewById(R.id.tv_rule); //规则
        mTvLotteryNum = mRootView.findViewById(R.id.tv_lottery_num);
        mRdvChick = mRootView.findViewById(R.id.rdv_chick);
        mImOne = mRootView.findViewById(R.id.im_one); //会员购
        mImTwo = mRootView.findViewById(R.id.im_two); //0元购
        mImThree = mRootView.findViewById(R.id.im_three); //积分
        mLlRight = mRootView.findViewById(R.id.ll_right);
        mImHorn = mRootView.findViewById(R.id.im_horn);
        mImBarrage = mRootView.findViewById(R.id.im_barrage);
        mImNotes = mRootView.findViewById(R.id.im_notes);
        mRvPrizeView = mRootView.findViewById(R.id.rv_goods_view);
        mImTitleName = mRootView.findViewById(R.id.im_title_name);
        mPoolBall = mRootView.findViewById(R.id.pool_ball);
        mImCpseArrow = mRootView.findViewById(R.id.im_cpse_arrow);

        mImOne.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_card));
        mImTwo.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_zero_dollar));
        mImThree.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_integral_rg));
        mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_barrage_open));
        mImNotes.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_note));
        mImTitleName.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_capsule_count));

        mBoxImgs = new int[]{R.mipmap.rf_box_green, R.mipmap.rf_box_orange, R.mipmap.rf_box_purple,
                R.mipmap.rf_box_yellow, R.mipmap.rf_box_green, R.mipmap.rf_box_orange,
                R.mipmap.rf_box_purple, R.mipmap.rf_box_yellow, R.mipmap.rf_box_green,
                R.mipmap.rf_box_orange, R.mipmap.rf_box_purple, R.mipmap.rf_box_yellow};

        // The dialog is created with an empty message and shown at once; only the prize listener
        // in bindView or onDestroy closes it, not the count or barrage groups.
        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
        showLoading(true);
    }

    /**
     * 设置向下的箭头动画
     */
    private void setGoArrow(){
        // The arrow moves up 10px, down 10px and back to rest over 2 seconds. The repeat is
        // infinite until onDestroy cancels it; bindView starts it again.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(mImCpseArrow, "translationY", 0F, -10F, 10F, 0F);
        // The keyframes 0, -10, 10, 0 are spread linearly over 2000 ms, so each leg takes about
        // 667 ms and every cycle ends where it began, with no jump at the repeat.
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        // Kept in a field so onDestroy can cancel this animator and bindView can restart it.
        mArrowAnimator = animator;
    }

    /*
     *弹幕视图
     * */
    private void initBarrageView() {
        try {
            // The barrage view is built in code and placed in the frame from the layout; the
            // barrage listener detaches and re-adds it each time records arrive.
            mBarrage = new BarrageView(mFgtAvy);
            mFrBarrage.addView(mBarrage);
            BarrageView.Options options = new BarrageView.Options()
                    .setGravity(7)
                    .setInterval(200L)
                    .setSpeed(200, 100)
                    .setModel(1)
                    .setRepeat(-1)
                    .setClick(false);
            mBarrage.setOptions(options);

            // The adapter starts with a null list and is filled later through addList; the null
            // check keeps a single adapter if this method runs again.
            if (mBarrageAdapter == null) {
                mBarrageAdapter = new RfBarrageApt(null, mFgtAvy);
                mBarrage.setAdapter(mBarrageAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 宝箱视图
     * */
    private void initBoxView() {
        // One LayoutParams instance is shared by every ball, so each addView call gets the same
        // top-centre placement.
        FrameLayout.LayoutParams lpTemp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpTemp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        for (int i=0; i<mBoxImgs.length; i++) {
            ImageView imIcon = new ImageView(mFgtAvy);
            imIcon.setImageResource(mBoxImgs[i]);
            imIcon.setTag(R.id.circle_tag, true);
            mPoolBall.addView(imIcon, lpTemp);
        }
    }

    /**
     * RecyclerView管理器
     */
    private void initManager() {
        // Guarded so the layout manager and the spacing decoration are added only once; a second
        // decoration would add its offsets on top of the first.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(mFgtAvy);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvPrizeView.setLayoutManager(mLayoutManager);
            mRvPrizeView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The first and last items get 15dp on their outer edge and 5dp elsewhere, so
                    // neighbours sit 10dp apart. With three prizes, item 0 gets 15/5, item 1 gets
                    // 5/5 and item 2 gets 5/15. A single prize takes only the first branch, so its
                    // right side gets 5dp. The last-item test reads the list held in mPrizeResult.
                    int itemPosition = parent.getChildAdapterPosition(view);
                    int dIp5 = UnitUtil.dip2px(5f);
                    int dIp15 = UnitUtil.dip2px(15f);

                    if (itemPosition == 0) {//第一个item
                        outRect.set(dIp15, 0, dIp5, 0);
                    } else if (mPrizeResult.raffle_activity_prize_dtos != null
                            && mPrizeResult.raffle_activity_prize_dtos.size() - 1 == itemPosition) {//最后一个item
                        outRect.set(dIp5, 0, dIp15, 0);
                    } else {
                        outRect.set(dIp5, 0, dIp5, 0);
                    }
                }
            });
        }

        // The adapter is created empty; setPrizeData hands it the prize list later.
        if (mBrainPrizeApt == null) {
            mBrainPrizeApt = new RfBrainPrizeApt();
            mRvPrizeView.setAdapter(mBrainPrizeApt);
        }

    }

    /*
    *小喇叭图标
    * */
    public void showMusicPic() {
        // Reads the mute state from the shared MediaHelper instance so the icon matches it when
        // the screen opens.
        MediaHelper mediaHelper = MediaHelper.getInstance(mFgtAvy);
        if (mediaHelper.isMediaClose()) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_open));
        }
    }

    /*
     *小喇叭图标
     * */
    public void showMusicPic(boolean isClose) {
        // Lets a caller set the icon from a state it already knows, without asking MediaHelper.
        if (isClose) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_open));
        }
    }

    /*
     *初始化监听器
     * */
    private void initListener(){
        // Close only hands off to the shared ViewModel's back handling; bindView shows this button
        // only for a single-IP descriptor.
        mImIpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (raffleNoticeViewModel != null) {
                    raffleNoticeViewModel.back(mFgtAvy);
                }
            }
        });

        mImHorn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each click flips MediaHelper's state, then starts or pauses playback, posts the
                // new state and swaps the icon. RfMusicEvent carries true when sound is now off.
                MediaHelper mediaHelper = MediaHelper.getInstance(mFgtAvy);
                if (mediaHelper.isMediaClose()) {
                    mediaHelper.setMediaClose(false).start();
                    EventBus.getDefault().post(new RfMusicEvent(false));
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_open));
                } else {
                    mediaHelper.setMediaClose(true).pause();
                    EventBus.getDefault().post(new RfMusicEvent(true));
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_close));
                }
            }
        });

        mImBarrage.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onClickBarrage();
        });

        mImNotes.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            RfViewUtil.startPrizeView(mFgtAvy);
        });

        //会员购
        mImOne.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Tab changes leave as EventBus posts carrying the plain keys VIP and Zero, so a
            // subscriber must match these exact strings.
            EventBus.getDefault().post(new RfSelTabEvent("VIP"));
        });

        //0元购
        mImTwo.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post(new RfSelTabEvent("Zero"));
        });

        //积分
        mImThree.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            RfViewUtil.startIntegral(mFgtAvy);
        });

        //规则
        mTvRule.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Passes mPrizeResult as it stands, which stays null until the prize group has
            // arrived.
            RfDlgUtil.showVipRuleDlg(mFgtAvy, mPrizeResult);
        });
    }

    /*
    *  点击弹幕事件
    * */
    private void onClickBarrage(){
        // Hides the whole frame rather than touching the barrage view, so the barrage listener
        // still adds records while it is hidden.
        if(mShowBarrage) {
            mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_barrage_close));
            mShowBarrage = false;
            mFrBarrage.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mFrBarrage, View.GONE);
        } else {
            mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_barrage_open));
            mShowBarrage = true;
            mFrBarrage.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mFrBarrage, View.VISIBLE);
        }
    }

    /**
     * A null or empty ipInfo skips the descriptor step and leaves the close, right column and
     * chick visibility as they already are.
     */
    public void bindView(String ipInfo, int key) {
        mKey = key;
        // The arrow cancelled in onDestroy moves again when the kept view is bound anew.
        if (mArrowAnimator != null && !mArrowAnimator.isStarted()) {
            mArrowAnimator.start();
        }

        if (!TextUtils.isEmpty(ipInfo)) {
            mIpInfo = new Gson().fromJson(ipInfo, RaffleIpInfo.class);
            // A single-IP descriptor shows the close button and hides the right column and the
            // chick animation; any other descriptor does the reverse.
            mImIpClose.setVisibility(mIpInfo.mSingleIp ? View.VISIBLE : View.GONE);
            int rightVisibility = mIpInfo.mSingleIp ? View.GONE : View.VISIBLE;
            mLlRight.setVisibility(rightVisibility);
            VdsAgent.onSetViewVisibility((View) mLlRight, rightVisibility);
            mRdvChick.setVisibility(mIpInfo.mSingleIp ? View.GONE : View.VISIBLE);
        }

        // All three listeners share mKey and differ only by keyInGroup, and each callback updates
        // only its own part of the screen.
        PreLoader.listenData(mKey, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult prizeResult) {
                // Only this group closes the loading dialog, and mPrizeResult is set before the
                // adapter receives the list.
                showLoading(false);
                mPrizeResult = prizeResult;
                setPrizeData(prizeResult);
            }
            @Override
            public String keyInGroup() {
                return "RfIpPrizesLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived(RfLotteryNum lotteryNum) {
                // For example, buy_count 2 and free_count 1 give 3, which goes into the count
                // text.
                mLotteryNum = lotteryNum.buy_count + lotteryNum.free_count;
                mTvLotteryNum.setText("您还有" + mLotteryNum + "次抽奖机会");
            }
            @Override
            public String keyInGroup() {
                return "RfLotteryNumLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<RfBarrageResult>() {
            @Override
            public void onDataArrived(RfBarrageResult barrageResult) {
                List<RfBarrageData> barrageRecords = barrageResult.records;
                // A null or empty record list leaves the barrage as it was. Otherwise the view is
                // detached first, because addView throws for a child that already has a parent. It
                // is then attached again after onDestroy has removed it.
                if (barrageRecords != null && barrageRecords.size() > 0) {
                    if (mBarrage != null) {
                        mFrBarrage.removeView(mBarrage);
                    }
                    mBarrageAdapter.addList(barrageRecords);
                    mFrBarrage.addView(mBarrage);
                }
            }
            @Override
            public String keyInGroup() {
                return "RfBarrageInfoLoad";
            }
        });
    }

    /*
    *设置数据
    * */
    private void setPrizeData(RfPrizeResult prizeResult) {
        // The analytics call and the background image run for every result. The prize list changes
        // only for a non-null, non-empty list, so an empty result keeps the items already shown.
        RfViewUtil.onIpUmengEvent(mFgtAvy, prizeResult.activity_name);
        RfViewUtil.setImagePic(mImLotteryBg, prizeResult.back_url);

        if (prizeResult.raffle_activity_prize_dtos == null) {
            return;
        }

        List<RfPrizeData> prizeDataList = prizeResult.raffle_activity_prize_dtos;
        if (prizeDataList.size() == 0) return;

        mBrainPrizeApt.setPrizeData(prizeDataList);
    }

    /**
     * 显示加载框
     *
     * @param doDisable 是否显示
     */
    private void showLoading(boolean doDisable) {
        // Both directions check isShowing, so repeated show or hide calls do nothing; the dialog
        // is closed with cancel.
        if(mLoading == null) return;
        if (doDisable) {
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
     * The arrow stops and the dialog closes while the views are still attached, and the barrage is
     * detached from its frame. The view fields found in initView keep their references.
     */
    public void onDestroy() {
        if (mArrowAnimator != null) {
            mArrowAnimator.cancel();
        }
        showLoading(false);
        if(mBarrage != null) {
            mFrBarrage.removeView(mBarrage);
        }
        // After this, getView dereferences null, so it may only be called between construction and
        // onDestroy.
        mRootView = null;
    }

    /**
     * The result type is inferred at the call site, so asking for the wrong view type fails there
     * with a cast error.
     */
    public <T extends View> T getView(int viewId){
        return mRootView.findViewById(viewId);
    }
}
