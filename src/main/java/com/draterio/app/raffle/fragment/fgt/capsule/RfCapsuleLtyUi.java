/*
 * Drives the capsule lottery. It listens to three PreLoader groups under one key for the prize
 * result, the remaining draw count and the point balance, and it reacts to the go button. When
 * draws are left, a tap asks RfViewUtil for a result. It then plays a ball impulse, waits three
 * seconds, runs a one-second prize-box animation and finally shows the winning dialog. With no
 * draws left, it offers a points-for-draws exchange after checking the balance. The button stays
 * disabled from the draw request until the animation ends or the request fails.
 */
package com.draterio.app.raffle.fragment.fgt.capsule;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.RaffleNoticeViewModel;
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
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.raffle.view.jbox.RfPoolBallView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the latest preloaded data in fields that the click handlers read. A tap before any data
 * arrives therefore sees zero draws and a null prize result.
 */
public class RfCapsuleLtyUi {
    private View mRootView;
    private FragmentActivity mFgtAvy;

    private ImageView mCpseGo;
    private FrameLayout mCapsuleBox;
    private ImageView mPrizeBox;
    private RfPoolBallView mPoolBallView;

    /**
     * The sum of bought and free draws from the last RfLotteryNum. It stays 0 until that group
     * first arrives.
     */
    private int mLotteryNum;
    /**
     * The current point balance. It is compared against an exchange option's cost and also posted
     * to the shared view model.
     */
    private double mMaxPoint;
    private List<RfPrizeData> mPrizeDatas;
    private RfPrizeResult mPrizeResult;

    /**
     * 加载布局
     */
    private LoadingProgressDialog mLoading;

    /**
     * 摇奖中奖数据
     */
    private RfPrizeData mPrizeData;

    /**
     * 数据唯一标识
     */
    private int mKey;

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with anything else in the
     * same activity that asks for this view model.
     */
    RaffleNoticeViewModel raffleNoticeViewModel;


    public RfCapsuleLtyUi(View mRootView, FragmentActivity mFgtAvy) {
        this.mRootView = mRootView;
        this.mFgtAvy = mFgtAvy;
        raffleNoticeViewModel = new ViewModelProvider(mFgtAvy).get(RaffleNoticeViewModel.class);
        // Views must be found before the listener is attached to mCpseGo.
        initView();
        initListener();
    }

    private void initView() {
        mCpseGo = (ImageView) mRootView.findViewById(R.id.im_cpse_go);
        mPrizeBox = (ImageView) mRootView.findViewById(R.id.im_prize_box);
        mPoolBallView = (RfPoolBallView) mRootView.findViewById(R.id.pool_ball);
        mCapsuleBox = (FrameLayout) mRootView.findViewById(R.id.fr_capsule_box);
        // Created once per UI; showLoading only toggles it.
        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
    }

    private void initListener() {
        mCpseGo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A logged-out user is sent to login, and no draw or exchange starts.
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(mFgtAvy);
                    return;
                }

                // If any draws are left, a draw starts; zero or fewer opens the exchange dialog
                // instead.
                if (mLotteryNum > 0) {
                    setIPLottery();
                } else {
                    showRedeemDlg();
                }
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param param param
     */
    public void bindView(String param, int key) {
        this.mKey = key;
        // The three listeners are told apart by their keyInGroup names. These names match the ones
        // passed to PreLoader.refresh elsewhere in this class.
        PreLoader.listenData(key, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult prizeResult) {
                mPrizeResult = prizeResult;
                setPrizeData(mPrizeResult);
            }

            @Override
            public String keyInGroup() {
                return "RfIpPrizesLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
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

        PreLoader.listenData(mKey, new GroupedDataListener<RfIntegralResult>() {
            @Override
            public void onDataArrived(RfIntegralResult integralResult) {
                mMaxPoint = integralResult.point;
                // postValue hands the value to the LiveData from any thread, and observers receive
                // it on the main thread.
                raffleNoticeViewModel.getPoint().postValue(mMaxPoint);
            }

            @Override
            public String keyInGroup() {
                return "RfMaxIntegralLoad";
            }
        });
    }

    private void setPrizeData(RfPrizeResult prizeResult) {
        // A result without a prize list leaves the previous list in place.
        if (prizeResult.raffle_activity_prize_dtos != null) {
            mPrizeDatas = prizeResult.raffle_activity_prize_dtos;
        }
    }

    /**
     * IP 一键抽奖
     */
    private void setIPLottery() {
        // A second call while a draw is in progress returns here, because the button is still
        // disabled.
        if (!mCpseGo.isEnabled()) {
            return;
        }

        mCpseGo.setEnabled(false);
        showLoading(true);
        // On success the returned object is taken as the won prize. On failure the button is
        // re-enabled and the message is shown as a toast, so the user can try again.
        RfViewUtil.onInstallRaffleData(mPrizeResult, new RfViewUtil.IRfOperateRst() {
            @Override
            public void onSuccess(Object data) {
                showLoading(false);
                mPrizeData = (RfPrizeData) data;
                startBox();
            }

            @Override
            public void onFailed(Object errMsg) {
                showLoading(false);
                mCpseGo.setEnabled(true);
                BLToast.showToast(mFgtAvy, (String) errMsg);
            }
        });
    }

    /**
     * 开始转动小球
     */
    public void startBox() {
        // Announces the start of scrolling to other subscribers; stopBox posts the matching false.
        EventBus.getDefault().post(new RfScrollEvent(true));
        // The draw count and balance are reloaded as the animation begins, so the next tap sees
        // the count after this draw.
        PreLoader.refresh(mKey, "RfLotteryNumLoad");
        PreLoader.refresh(mKey, "RfMaxIntegralLoad");
        mPoolBallView.getBallView().rockBallByImpulse(3);
        // The no-argument Handler uses the calling thread's Looper. After 3000 ms the prize box
        // animates, and 1000 ms later it ends in stopBox, about four seconds after a successful
        // draw.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPrizeBox();
            }
        }, 3000);

    }

    /**
     * 结束转动小球
     */
    public void stopBox() {
        // Runs on the UI thread because it touches views and shows a dialog.
        mFgtAvy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCpseGo.setEnabled(true);
                EventBus.getDefault().post(new RfScrollEvent(false));
                if (mPrizeData != null) {
                    // The dialog's click opens prize details for the object the dialog passes
                    // back.
                    RfDlgUtil.showVipWinningDlg(mFgtAvy, mPrizeData, new RfDlgUtil.IRfDlgRst() {
                        @Override
                        public void onClickTag(Object data, String type) {
                            RfViewUtil.jumpPrizeInfo(mFgtAvy, (RfPrizeData) data);
                        }
                    });
                }
            }
        });

    }

    /**
     * 开始更换随机奖品
     */
    public void startPrizeBox() {
        // The drawable comes from RfViewUtil.getRandomBox, with no input from mPrizeData.
        mPrizeBox.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, RfViewUtil.getRandomBox()));
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // The box scales from 0 to 1.5 about its centre while fading in and moving 130 pixels
        // down, all over 1000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.5f, 0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 130f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(1000);
        // setFillAfter false drops the final transform; the view is hidden at the end in any case.
        animationSet.setFillAfter(false);
        mPrizeBox.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mPrizeBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the box and calling stopBox here is what re-enables the button and shows
                // the result.
                mPrizeBox.setVisibility(View.GONE);
                stopBox();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 显示弹窗兑换
     */
    private void showRedeemDlg() {
        // A missing exchange configuration gives a toast, while an empty list returns without any
        // message.
        if (mPrizeResult == null || mPrizeResult.raffle_exchange_dtos == null) {
            BLToast.showToast(mFgtAvy, "此抽奖未配置-积分购买选项");
            return;
        }

        List<RfExchangeData> mExchangeDatas = mPrizeResult.raffle_exchange_dtos;
        if (mExchangeDatas.size() == 0) {
            return;
        }

        RfDlgUtil.showVipRedeemDlg(mFgtAvy, mExchangeDatas, mMaxPoint, new RfDlgUtil.IRfDlgRst() {
            @Override
            public void onClickTag(Object data, String type) {
                RfExchangeData mExchangeData = (RfExchangeData) data;
                // The selected option goes to the balance check in getBuyLotteryNum.
                getBuyLotteryNum(mExchangeData);
            }
        });
    }

    /**
     * 获取购买的抽奖次数
     *
     * @param mExchangeData mExchangeData
     */
    private void getBuyLotteryNum(RfExchangeData mExchangeData) {
        // The balance must reach the cost, so 100 points buy an option that costs exactly 100.
        if (mMaxPoint >= mExchangeData.exchange_point) {
            // After a successful purchase, the draw count, prize data and balance groups are all
            // reloaded, so the next tap can draw.
            RfViewUtil.onBuyLotteryNum(mExchangeData, new RfViewUtil.IRfOperateRst() {
                @Override
                public void onSuccess(Object data) {
                    BLToast.showToast(mFgtAvy, "兑换抽奖次数成功，快去抽奖吧");
                    PreLoader.refresh(mKey, "RfLotteryNumLoad");
                    PreLoader.refresh(mKey, "RfIpPrizesLoad");
                    PreLoader.refresh(mKey, "RfMaxIntegralLoad");
                }

                @Override
                public void onFailed(Object errMsg) {
                    BLToast.showToast(mFgtAvy, (String) errMsg);
                }
            });
        } else {
            // Too few points opens the balance dialog, whose click leads to
            // RfViewUtil.startIntegral.
            RfDlgUtil.showVipBalanceDlg(mFgtAvy, (data, type) ->
                    RfViewUtil.startIntegral(mFgtAvy));
        }
    }

    /**
     * Starts four loaders under one new PreLoader key and returns that key for listening and
     * refreshing.
     */
    public static int preLoad(String param) {
        return PreLoader.preLoad(new RfIpPrizesLoad(param),
                new RfLotteryNumLoad(param),
                new RfBarrageLoad(param),
                new RfIntegralLoad());
    }

    private void showLoading(boolean isShow) {
        // isShowing is checked in both directions, so repeated show or hide calls do nothing.
        if (mLoading == null) {
            return;
        }

        if (isShow) {
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } else {
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }
    }

    public void onDestroy() {
        // After this the key's data is released and mRootView is null, so getView must not be
        // called again.
        PreLoader.destroy(mKey);
        mRootView = null;
    }

    /**
     * The return type is inferred at the call site, so a mismatched view type fails there with a
     * ClassCastException.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }
}
