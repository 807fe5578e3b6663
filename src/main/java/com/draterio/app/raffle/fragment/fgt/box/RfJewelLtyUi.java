/*
 * Runs the pick-a-box draw on a grid of nine box views. bindView subscribes to three preload
 * groups under one key and caches the prize configuration, the remaining draw count and the
 * available points. A click checks login, then the draw count (opening the exchange dialog when no
 * draws remain), then the mSelectIndex lock. After those checks it posts RfScrollEvent(true),
 * slides the hand view to the box and submits the draw one second later. The hand animation's end
 * and the draw callbacks both reach showBoxAmn, which mBoxAmnStarted limits to one run per draw,
 * and the box animation's end releases the lock.
 */
package com.draterio.app.raffle.fragment.fgt.box;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfExchangeData;
import com.draterio.app.raffle.entity.RfIntegralResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.event.RfScrollEvent;
import com.draterio.app.raffle.utils.RfAnimatorLtn;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择抽奖
 * */
public class RfJewelLtyUi {

    private View            mRootView;
    private FragmentActivity mFgtAvy;
    private int              mKey;
    private RfPrizeResult  mPrizeResult;
    /**
     * Despite its name this is a lock, not an index. It is set on an accepted click and cleared
     * only when the box animation ends or in onDestroy, and while it is set, clicks are ignored.
     */
    public boolean mSelectIndex; //选择状态
    /**
     * Reset on each accepted click, then set by whichever caller reaches showBoxAmn first.
     */
    private boolean mBoxAmnStarted; // 本次抽奖宝箱动画是否已播放
    /**
     * mSelectAnimation is the clicked box cast to LottieAnimationView, so every box view must be
     * one at runtime even though the fields are typed ImageView.
     */
    public  LottieAnimationView mImHandCheck, mSelectAnimation;

    /**
     * Captured from the hand's on-screen position while still 0, and used as the fixed origin for
     * translations; if the hand truly sits at coordinate 0, it is captured again on each run.
     */
    private int originPositionX=0;
    private int originPositionY=0;
    /**
     * Holds the translation the previous slide ended at, so the next slide starts from there.
     */
    private float startX=0;
    private float startY=0;
    /**
     * Stays 0 until the count group arrives, so a click before then goes to the exchange dialog.
     */
    private int mLotteryNum;

    public Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mImBoxOne, mImBoxTwo, mImBoxThree, mImBoxFour, mImBoxFive, mImBoxSix, mImBoxSeven, mImBoxEight, mImBoxNine;
    private double mMaxPoint;

    public RfJewelLtyUi(View rootView, FragmentActivity activity) {
        mRootView = rootView;
        mFgtAvy   = activity;
        initView();
        initListener();
    }

    private void initView() {
        mImBoxOne      = mRootView.findViewById(R.id.im_box_one);
        mImBoxTwo      = mRootView.findViewById(R.id.im_box_two);
        mImBoxThree    = mRootView.findViewById(R.id.im_box_three);
        mImBoxFour     = mRootView.findViewById(R.id.im_box_four);
        mImBoxFive     = mRootView.findViewById(R.id.im_box_five);
        mImBoxSix      = mRootView.findViewById(R.id.im_box_six);
        mImBoxSeven    = mRootView.findViewById(R.id.im_box_seven);
        mImBoxEight    = mRootView.findViewById(R.id.im_box_eight);
        mImBoxNine     = mRootView.findViewById(R.id.im_box_nine);
        mImHandCheck   = mRootView.findViewById(R.id.im_hand_check);

    }

    private void initListener() {

        // All nine boxes share setBoxAnimator, which receives the clicked view.
        mImBoxOne.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

        mImBoxTwo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

        mImBoxThree.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

        mImBoxFour.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

        mImBoxFive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

        mImBoxSix.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

        mImBoxSeven.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

        mImBoxEight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

        mImBoxNine.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBoxAnimator(v);
            }
        });

    }

    public void setBoxAnimator(View v) {
        // The checks run in a fixed order. With a zero count, a click opens the exchange dialog
        // even while a draw is locked, because the count is checked before the lock.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(mFgtAvy);
            return;
        }
        if (mLotteryNum <= 0) {
            showOneRedeemDlg();
            return;
        }
        if (mSelectIndex) {
            return;
        }
        // Every accepted click is matched by a false post from either openInstallRaffle callback
        // or from onDestroy.
        EventBus.getDefault().post(new RfScrollEvent(true));
        showStartAmn(v);
        mSelectIndex = true;
        mBoxAmnStarted = false;
        mSelectAnimation = (LottieAnimationView) v;
        // This delay outlasts the 800 ms slide, and onDestroy cancels it if the view is torn down
        // first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openInstallRaffle();
            }
        }, 1000);

    }

    public void showStartAmn(final View v) {

        final int[] location = new int[2];
        v.getLocationOnScreen(location);   //  获取左上角
        int leftX = location[0];
        int leftY = location[1];
        // The target is half the box width minus 20 px from its left edge. For example, a box at x
        // 100 with width 200 gives 100 + 100 - 20 = 180; with origin 40, translationX animates
        // from startX to 140.
        int rightX = leftX + v.getWidth()/2-20;  // 微调间隔
        int rightY = leftY;

        final int[] handRange = new int[2];
        mImHandCheck.getLocationOnScreen(handRange);   //  获取左上角
        int handRangeX = handRange[0];  //切图原因 定位不准，需要重新定位
        int handRangeY = handRange[1];

        if (originPositionX == 0) {
            originPositionX = handRangeX;
        }
        if (originPositionY == 0) {
            originPositionY = handRangeY;
        }

        // 平移动画
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mImHandCheck, "translationX", startX , rightX - originPositionX );
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mImHandCheck, "translationY", startY , rightY - originPositionY );

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animatorX, animatorY);   // 作用于同一对象
        animSet.setDuration(800);

        // The start point is updated before the animation runs, so it already holds this run's
        // target.
        startX = rightX - originPositionX;
        startY = rightY - originPositionY;  // 初始化起始点

        animSet.addListener(new RfAnimatorLtn(new RfAnimatorLtn.IAnimatorAfter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showHandAmn(v) ;
            }
        }));

        animSet.start();

    }

    private void showHandAmn(final View v) {
        mImHandCheck.loop(true);  // 循环播放， 手抓素材为单播格式
        mImHandCheck.playAnimation();
        // Earlier listeners are removed first, so only this draw's listener fires when this
        // animation ends.
        mImHandCheck.removeAllAnimatorListeners();
        mImHandCheck.addAnimatorListener(new RfAnimatorLtn(new RfAnimatorLtn.IAnimatorAfter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showBoxAmn();
            }
        }));
    }

    // 旋转动画
    private void showBoxAmn() {
        if (mBoxAmnStarted) {
            return;
        }
        mBoxAmnStarted = true;
        // Jumping to progress 1 and pausing leaves the hand frozen on its last frame.
        mImHandCheck.setProgress(1);  // 设置进度
        mImHandCheck.pauseAnimation();  // 暂停手的动画 遇到关键位置需暂停动画  切图的问题
        // A repeat count of 0 makes the box play once, so onAnimationEnd fires and releases the
        // lock.
        mSelectAnimation.setRepeatCount(0);  // 重置时需要播放一次 动画被加速
        mSelectAnimation.playAnimation();
        // Clearing old listeners keeps an earlier draw's listener from firing again.
        mSelectAnimation.removeAllAnimatorListeners();
        mSelectAnimation.addAnimatorListener(new RfAnimatorLtn(new RfAnimatorLtn.IAnimatorAfter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSelectIndex = false;  // 可以重新选择
            }
        }));
    }

    private void openInstallRaffle() {
        // The cached prize configuration is passed as it is, whether or not its group has arrived.
        RfViewUtil.onInstallRaffleData(mPrizeResult, new RfViewUtil.IRfOperateRst() {
            @Override
            public void onSuccess(Object response) {
                // The count is not decremented locally; mLotteryNum changes only when the
                // refreshed group arrives.
                PreLoader.refresh(mKey, "RfMaxIntegralLoad");  // 刷新积分值
                PreLoader.refresh(mKey, "RfLotteryNumLoad");     // 刷新抽奖次数
                showJewelBoxDal(response);
                EventBus.getDefault().post(new RfScrollEvent(false));
                showBoxAmn();
            }

            @Override
            public void onFailed(Object response) {
                showBoxAmn();
                EventBus.getDefault().post(new RfScrollEvent(false));
                // On failure the response is cast to String for the toast.
                BLToast.showToast(mFgtAvy, (String) response);
            }
        });

    }

    // 抽奖次数不足
    private void showOneRedeemDlg() {
        // A null configuration or list shows a toast, while an empty list returns silently.
        if (mPrizeResult == null || mPrizeResult.raffle_exchange_dtos == null) { // 没有可兑换列表
            BLToast.showToast(mFgtAvy, "此抽奖未配置-积分购买选项");
            return;
        }
        List<RfExchangeData> raffleExchangeDtos = mPrizeResult.raffle_exchange_dtos;
        if (raffleExchangeDtos.size() == 0) {
            return;
        }
        // The dialog receives the cached points and hands back the chosen option as data.
        RfDlgUtil.showOneRedeemDlg(mFgtAvy, raffleExchangeDtos, mMaxPoint, new RfDlgUtil.IRfDlgRst() {
            @Override
            public void onClickTag(Object data, String tag) {
                // 兑换当前选中的抽奖次数
                RfExchangeData exchangeData = (RfExchangeData) data;
                // 先判断积分，积分不足，跳转积分页面
                getBuyLotteryNum(exchangeData);

            }
        });

    }

    private void getBuyLotteryNum(RfExchangeData exchangeData) {
        // Points equal to or above the price allow the exchange; otherwise the
        // not-enough-points dialog is shown.
        if (mMaxPoint >= exchangeData.exchange_point) { // 积分大于等于，可以兑换
            RfViewUtil.onBuyLotteryNum(exchangeData, new RfViewUtil.IRfOperateRst() {
                @Override
                public void onSuccess(Object response) {
                    BLToast.showToast(mFgtAvy, "兑换抽奖次数成功，快去抽奖吧");
                    PreLoader.refresh(mKey, "RfLotteryNumLoad");  // 刷新抽奖次数
                    PreLoader.refresh(mKey, "RfMaxIntegralLoad"); // 重新刷新积分值
                    // The prize group is refreshed as well, so showOneRedeemDlg sees current
                    // exchange options.
                    PreLoader.refresh(mKey, "RfIpPrizesLoad");  // 抽奖异步刷新
                }

                @Override
                public void onFailed(Object response) {
                    BLToast.showToast(mFgtAvy, (String) response);
                }
            });
        } else { // 积分不足 充值积分
            // The dialog's arguments are ignored, and any callback from it opens the points page.
            RfDlgUtil.showIntegralLackingDlg(mFgtAvy, (response, showDlg) -> {
                RfViewUtil.startIntegral(mFgtAvy);  // 进入充值中心
            });
        }
    }

    private void showJewelBoxDal(Object response) {
        // The draw's success response must be an RfPrizeData, and the dialog passes that object
        // back on tap to open its prize details.
        RfPrizeData prizeData = (RfPrizeData) response;
        RfDlgUtil.showJewelBoxDlg(mFgtAvy, prizeData, (prizeObject, tag) -> {
            // 跳转到中奖纪录，选择对应的奖品
            RfViewUtil.jumpPrizeInfo(mFgtAvy, (RfPrizeData) prizeObject);
        });
    }

    public void bindView(String param, int key) {

        mKey = key;
        // All three listeners share one key and pick their group by keyInGroup, and these names
        // must match the strings passed to PreLoader.refresh in this class.
        PreLoader.listenData(mKey, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult rfPrizeResult) {
                // 刷新宝石盒数据
                mPrizeResult = rfPrizeResult;
            }

            @Override
            public String keyInGroup() {
                return "RfIpPrizesLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived(RfLotteryNum rfLotteryNum) {
                // 剩余抽奖次数,如果为0，点击提示购买
                mLotteryNum = rfLotteryNum.buy_count + rfLotteryNum.free_count ;
            }

            @Override
            public String keyInGroup() {
                return "RfLotteryNumLoad";
            }
        });

        // 获取用户能用的积分值
        PreLoader.listenData(mKey, new GroupedDataListener<RfIntegralResult>() {
            @Override
            public void onDataArrived(RfIntegralResult rfIntegralResult) {
                mMaxPoint = rfIntegralResult.point;    // 当前积分
            }

            @Override
            public String keyInGroup() {
                return "RfMaxIntegralLoad";
            }
        });
    }

    public void onDestroy() {
        // This drops a pending draw submission, so a click made less than a second before teardown
        // is never sent.
        mHandler.removeCallbacksAndMessages(null);
        // The cancelled draw releases its lock, so the boxes and paging work on the next view.
        if (mSelectIndex) {
            mSelectIndex = false;
            EventBus.getDefault().post(new RfScrollEvent(false));
        }
        // The fragment obtains a new key on its next onCreateView and rebinds through bindView.
        PreLoader.destroy(mKey);
        mRootView = null;
    }

}
