/*
 * Runs the hammer-and-egg draw on nine Lottie egg views. bindView subscribes to three results of
 * the preload group started by preLoad: the prize pool, the remaining draw count and the user's
 * points. A tap checks login and draw count, offering a points exchange when none are left, then
 * locks further taps and moves the hammer over the egg. One second later the prize pool goes to
 * RfViewUtil.onInstallRaffleData, and its callback refreshes count and points, shows the prize
 * dialog, releases scrolling and plays the egg break, whose end releases the tap lock. onDestroy
 * cancels pending work and frees the group.
 */
package com.draterio.app.raffle.fragment.fgt.egg;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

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
import com.draterio.app.raffle.fragment.load.ip.RfBarrageLoad;
import com.draterio.app.raffle.fragment.load.ip.RfIntegralLoad;
import com.draterio.app.raffle.fragment.load.ip.RfIpPrizesLoad;
import com.draterio.app.raffle.fragment.load.ip.RfLotteryNumLoad;
import com.draterio.app.raffle.utils.RfAnimatorLtn;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RfEggLtyUi {

    private int mKey;
    private View mRootView; //根视图
    /**
     * Sum of bought and free draws from the last RfLotteryNumLoad result; zero or less sends taps
     * to the exchange dialog.
     */
    private int mLotteryNum; //抽奖次数
    /**
     * User's points from the RfIntegralLoad result, compared with an exchange option's cost before
     * buying draws.
     */
    private double mMaxPoint;
    /**
     * Activity used for login redirects, dialogs and toasts.
     */
    private FragmentActivity mFgtAvy;
    private LottieAnimationView mImBoxOne;
    private LottieAnimationView mImBoxTwo;
    private LottieAnimationView mImBoxThree;
    private LottieAnimationView mImBoxFour;
    private LottieAnimationView mImBoxFive;
    private LottieAnimationView mImBoxSix;
    private LottieAnimationView mImBoxSeven;
    private LottieAnimationView mImBoxEight;
    private LottieAnimationView mImBoxNine;
    private LottieAnimationView mImMace; //锤子
    /**
     * Tap lock: true from a tap until the egg animation ends or onDestroy runs, so a second egg
     * cannot start a draw meanwhile.
     */
    public boolean mSelectIndex; //判断是否有点击了
    public LottieAnimationView mSelectAnimation; //存储点击view
    private RfPrizeResult mPrizeResult;
    /**
     * Hammer translation left by the previous move, used as the start of the next one so it slides
     * on from where it stopped.
     */
    private float startX = 0;
    private float startY = 0;
    /**
     * Hammer's screen position captured on its first move, before any translation; zero means not
     * yet recorded.
     */
    private int originPositionX = 0;
    private int originPositionY = 0;
    /**
     * Main-thread handler holding the delayed draw, so onDestroy can cancel it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public RfEggLtyUi(View rootView, FragmentActivity fgtAvy) {
        this.mRootView = rootView;
        this.mFgtAvy = fgtAvy;
        initView();
        initListener();
    }

    private void initView() {
        mImBoxOne = mRootView.findViewById(R.id.im_box_one);
        mImBoxTwo = mRootView.findViewById(R.id.im_box_two);
        mImBoxThree = mRootView.findViewById(R.id.im_box_three);
        mImBoxFour = mRootView.findViewById(R.id.im_box_four);
        mImBoxFive = mRootView.findViewById(R.id.im_box_five);
        mImBoxSix = mRootView.findViewById(R.id.im_box_six);
        mImBoxSeven = mRootView.findViewById(R.id.im_box_seven);
        mImBoxEight = mRootView.findViewById(R.id.im_box_eight);
        mImBoxNine = mRootView.findViewById(R.id.im_box_nine);
        mImMace = mRootView.findViewById(R.id.im_mace);
    }

    private void initListener() {
        // All nine eggs share one handler; NoDoubleClickListener filters repeated taps, and
        // setBoxAnimator still checks the tap lock.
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
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(mFgtAvy);
            return;
        }
        // With no draws left the tap opens the points exchange instead, and the lock is not
        // touched.
        if (mLotteryNum <= 0) {
            showOneRedeemDlg();
            return;
        }
        // A tap during a running draw is ignored, but only after the login and count checks have
        // passed.
        if (mSelectIndex) {
            return;
        }
        // Locks scrolling while the draw runs; each branch of setEggView's callback posts the
        // matching unlock.
        EventBus.getDefault().post(new RfScrollEvent(true));
        showStartAmn(v);
        mSelectIndex = true;
        mSelectAnimation = (LottieAnimationView) v;
        // The draw is delayed one second, past the hammer's 800 ms move, so by then the hammer is
        // already tapping on the egg.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEggView();
            }
        }, 1000);
    }

    public void showStartAmn(View v) {
        int[] eggPosition = new int[2]; //图片的位置坐标
        v.getLocationOnScreen(eggPosition);
        // The target is half the egg's width in from its left edge, less 20 px, at its top: an egg
        // at screen x 300 and width 120 gives 340.
        int destEndX = eggPosition[0] + v.getWidth() / 2 - 20;
        int destEndY = eggPosition[1];
        int[] maceLocation = new int[2]; //图片的位置坐标
        mImMace.getLocationOnScreen(maceLocation);
        int maceX = maceLocation[0];
        int maceY = maceLocation[1];
        // getLocationOnScreen includes the current translation, so only the first reading is kept
        // as the origin and translations are offsets from it; for example, origin 100 and target
        // 340 give translationX 240.
        if (originPositionX == 0) {
            originPositionX = maceX;
        }
        if (originPositionY == 0) {
            originPositionY = maceY;
        }
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(mImMace, "translationX", startX, destEndX - originPositionX);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(mImMace, "translationY", startY, destEndY - originPositionY);
        AnimatorSet translationXYAnim = new AnimatorSet();
        translationXYAnim.playTogether(xAnim, yAnim);
        translationXYAnim.setDuration(800);
        //记录起始位置坐标挥动锤子开始
        startX = destEndX - originPositionX;
        startY = destEndY - originPositionY;
        translationXYAnim.addListener(new RfAnimatorLtn(new RfAnimatorLtn.IAnimatorAfter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The tap loop starts only once the hammer has arrived over the egg.
                showTapAnimation(v);
            }
        }));
        translationXYAnim.start();
    }

    private void showTapAnimation(View v) {
        // Loops until showEggAmn pins the hammer on its last frame and pauses it, which happens
        // only once the draw result has been handled.
        mImMace.loop(true);
        mImMace.playAnimation();
        mImMace.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                valueAnimator.getAnimatedFraction();
            }
        });
    }

    private void showEggAmn() {
        mImMace.setProgress(1.0f);
        mImMace.pauseAnimation();
        // The egg plays once; the listener below resets it to its first frame so it can break
        // again on the next draw.
        mSelectAnimation.setRepeatCount(0);
        mSelectAnimation.playAnimation();
        // Earlier end listeners on this egg view are cleared before a new one is added.
        mSelectAnimation.removeAllAnimatorListeners();
        mSelectAnimation.addAnimatorListener(new RfAnimatorLtn(new RfAnimatorLtn.IAnimatorAfter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSelectAnimation.setProgress(0.0f);
                mSelectIndex = false;
            }
        }));
    }

    private void setEggView() {
        // mPrizeResult is the latest prize-pool data from bindView and may still be null if that
        // load has not arrived.
        RfViewUtil.onInstallRaffleData(mPrizeResult, new RfViewUtil.IRfOperateRst() {
            @Override
            public void onSuccess(Object obj) {
                RfPrizeData data = (RfPrizeData) obj;
                // If the result has no activity code, scrolling is unlocked and the animation reset
                // runs without showing a dialog.
                if (data != null && !TextUtils.isEmpty(data.raffle_activity_code)) {
                    //刷新抽奖次数
                    PreLoader.refresh(mKey, "RfMaxIntegralLoad");
                    PreLoader.refresh(mKey, "RfLotteryNumLoad");
                    // Clicking in the prize dialog opens the details of the prize it passes back.
                    RfDlgUtil.showGoldenEggDlg(mFgtAvy, data, new RfDlgUtil.IRfDlgRst() {
                        @Override
                        public void onClickTag(Object obj, String tag) {
                            RfPrizeData prizeData = (RfPrizeData) obj;
                            RfViewUtil.jumpPrizeInfo(mFgtAvy, prizeData);
                        }
                    });
                    EventBus.getDefault().post(new RfScrollEvent(false));
                    showEggAmn();
                } else {
                    EventBus.getDefault().post(new RfScrollEvent(false));
                    showEggAmn();
                }
            }

            @Override
            public void onFailed(Object obj) {
                EventBus.getDefault().post(new RfScrollEvent(false));
                // The failure object is the message to show and is cast to String.
                BLToast.showToast(mFgtAvy, (String) obj);
                showEggAmn();
            }
        });
    }

    private void showOneRedeemDlg() {
        // prize data may not have arrived yet
        if (mPrizeResult == null) {
            return;
        }
        // A missing exchange list is reported by toast, while an empty one is ignored silently.
        if (mPrizeResult.raffle_exchange_dtos == null) {
            BLToast.showToast(mFgtAvy, "此抽奖未配置-积分购买选项");
            return;
        }
        List<RfExchangeData> mIntegralDatas = mPrizeResult.raffle_exchange_dtos;
        if (mIntegralDatas.size() == 0) {
            return;
        }
        // The dialog receives the options and current points; the chosen option goes to
        // getBuyLotteryNum.
        RfDlgUtil.showOneRedeemDlg(mFgtAvy, mIntegralDatas, mMaxPoint, new RfDlgUtil.IRfDlgRst() {
            @Override
            public void onClickTag(Object obj, String tag) {
                RfExchangeData mIntegralData = (RfExchangeData) obj; //选择了积分兑换
                getBuyLotteryNum(mIntegralData);
            }
        });
    }

    private void getBuyLotteryNum(RfExchangeData mIntegralData) {
        // Points equal to or above the cost buy the draws; fewer lead to the shortage dialog.
        if (mMaxPoint >= mIntegralData.exchange_point) {
            RfViewUtil.onBuyLotteryNum(mIntegralData, new RfViewUtil.IRfOperateRst() {
                @Override
                public void onSuccess(Object obj) {
                    BLToast.showToast(mFgtAvy, "兑换抽奖次数成功，快去抽奖吧");
                    // Three of the group's loaders are reloaded so the count, points and prize
                    // pool reflect the purchase; the listeners in bindView pick up the new values.
                    PreLoader.refresh(mKey, "RfLotteryNumLoad");
                    PreLoader.refresh(mKey, "RfMaxIntegralLoad");
                    PreLoader.refresh(mKey, "RfIpPrizesLoad");
                }

                @Override
                public void onFailed(Object obj) {
                    BLToast.showToast(mFgtAvy, (String) obj);
                }
            });
        } else {
            RfDlgUtil.showIntegralLackingDlg(mFgtAvy, (obj, tag) -> RfViewUtil.startIntegral(mFgtAvy));
        }
    }

    public void bindView(String param, int key) {
        // The key is stored for later PreLoader.refresh calls and for onDestroy.
        mKey = key;
        //奖品数据
        PreLoader.listenData(key, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult result) {
                mPrizeResult = result;
            }

            @Override
            public String keyInGroup() {
                // Group keys here must match the names passed to PreLoader.refresh in this class.
                return "RfIpPrizesLoad";
            }
        });
        //抽奖机会次数(奖池内可以抽奖的次数)
        PreLoader.listenData(key, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived(RfLotteryNum lotteryNum) {
                // For example, 2 bought and 1 free give 3 draws.
                mLotteryNum = lotteryNum.buy_count + lotteryNum.free_count;
            }

            @Override
            public String keyInGroup() {
                return "RfLotteryNumLoad";
            }
        });
        //获得用户最多积分
        PreLoader.listenData(mKey, new GroupedDataListener<RfIntegralResult>() {
            @Override
            public void onDataArrived(RfIntegralResult mIntegralData) {
                mMaxPoint = mIntegralData.point;
            }

            @Override
            public String keyInGroup() {
                return "RfMaxIntegralLoad";
            }
        });
    }

    public static int preLoad(String param) {
        // Starts the four loaders as one group and returns its key; the barrage result has no
        // listener in this class.
        return PreLoader.preLoad(new RfIpPrizesLoad(param), new RfLotteryNumLoad(param), new RfBarrageLoad(param), new RfIntegralLoad());
    }

    /**
     * 功能描述: 生命周期结束处理
     */
    public void onDestroy() {
        // The view reference is cleared and any pending delayed draw on mHandler is cancelled;
        // the cancelled draw releases its lock, so the eggs and paging work on the next view.
        mHandler.removeCallbacksAndMessages(null);
        if (mSelectIndex) {
            mSelectIndex = false;
            EventBus.getDefault().post(new RfScrollEvent(false));
        }
        PreLoader.destroy(mKey);
        mRootView = null;
    }

    /**
     * Works only while the root view is set, that is, before onDestroy.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

}
