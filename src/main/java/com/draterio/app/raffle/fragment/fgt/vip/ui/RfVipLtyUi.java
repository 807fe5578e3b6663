/*
 * Drives the VIP lottery button from three preloaded values: the current activity with its prize
 * list, the remaining draw count and a renewal-card flag. A tap checks login and membership, then
 * chooses by activity_plate to draw, show the renewal dialog or show a toast. A draw requests the
 * result through RfViewUtil.onInstallRaffleData, then scales the button, rotates it to the winning
 * prize's angle and shows the winning dialog. bindView must run before taps so the listeners are
 * in place, and onDestroy destroys the preload group.
 */
package com.draterio.app.raffle.fragment.fgt.vip.ui;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.EfRenewalCard;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.event.RfScrollEvent;
import com.draterio.app.raffle.fragment.event.RfVipTabEvent;
import com.draterio.app.raffle.fragment.load.vip.RfRenewalCardLoad;
import com.draterio.app.raffle.fragment.load.vip.RfVipBarrageLoad;
import com.draterio.app.raffle.fragment.load.vip.RfVipLttyNumLoad;
import com.draterio.app.raffle.fragment.load.vip.RfVipPrizesLoad;
import com.draterio.app.raffle.fragment.load.vip.RfVipTabLoad;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * vip 抽奖 item 动画
 */
public class RfVipLtyUi {
    private View mRootView;
    private FragmentActivity mFgtAvy;

    private ImageView mImGo;

    /**
     * Winning prize of the last draw, shown in the dialog when the rotation ends.
     */
    private RfPrizeData mPrizeData;
    /**
     * Prize list of the current activity, used to turn the winning prize code into a rotation
     * angle.
     */
    private List<RfPrizeData> mMPrizeData;
    private LoadingProgressDialog mLoading;
    private AnimatorSet mAnimatorSet;
    private int mKey;

    /**
     * From the renewal-card loader; for plate "3" a true value opens the renewal dialog in place
     * of a draw.
     */
    private boolean mShowBotton ;
    /**
     * Sum of bought and free draws from the latest count; it stays 0 until a count arrives.
     */
    private int mLotteryNum ;
    /**
     * Current activity; while it is null, a tap by a member does nothing.
     */
    private RfPrizeResult mPrizeResult ;

    public RfVipLtyUi(View rootView, FragmentActivity activity) {
        this.mRootView = rootView;
        this.mFgtAvy = activity;
        initView();

        initListener();
    }

    private void initView() {
        mImGo = (ImageView) mRootView.findViewById(R.id.im_bottle);
        // The dialog is created once, with an empty message, and reused for every draw.
        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
    }

    private void initListener() {
        mImGo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(mFgtAvy);
                    return;
                }

                // Only a status that parses to 1 counts as a member; an empty value or any other
                // number opens the player-card dialog, which leads to the card view.
                String buyGradeStatus = MemberInfoUtil.getMemberInfoByTag("buy_grade_status");
                if(TextUtils.isEmpty(buyGradeStatus) || Integer.parseInt(buyGradeStatus) != 1){
                    RfDlgUtil.showPlayerCardDlg(mFgtAvy, (data, tag) -> {
                        LwJumpUtil.openNineCardView(mFgtAvy);
                    });
                }else {
                    // Plate "0" draws only with draws left; plate "3" checks the renewal flag
                    // first and then the count; plate "1" draws without checking the count; any
                    // other plate does nothing.
                    if (mPrizeResult != null && TextUtils.equals("0", mPrizeResult.activity_plate)) {
                        if(mLotteryNum > 0){
                            setVIPLottery();
                        }else {
                            BLToast.showToast(mFgtAvy,  "小主，暂无抽奖次数，快到其他抽奖区域看看吧");
                        }

                    } else if (mPrizeResult != null && TextUtils.equals("3", mPrizeResult.activity_plate)) {
                        if(mShowBotton){
                            showRenewalCardDlg();
                        }else if(mLotteryNum > 0){
                            setVIPLottery();
                        }else {
                            BLToast.showToast(mFgtAvy,  "您的抽奖次数已使用完.");
                        }
                    } else if (mPrizeResult != null && TextUtils.equals("1", mPrizeResult.activity_plate)) {
                        setVIPLottery();

                    }
                }
            }
        });
    }

    /**
     * vip 抽奖
     */
    private void setVIPLottery() {
        // The enabled state works as a lock: it stays off from the request until the rotation ends
        // or the request fails, so taps during an animation start no second draw.
        if (!mImGo.isEnabled()) {
            return;
        }
        showLoading(true);
        mImGo.setEnabled(false);

        RfViewUtil.onInstallRaffleData(mPrizeResult, new RfViewUtil.IRfOperateRst() {
            @Override
            public void onSuccess(Object data) {
                showLoading(false);
                mPrizeData = (RfPrizeData) data;
                // With no prize list loaded there is nothing to animate, so the button is
                // enabled again here.
                if (mMPrizeData == null || mMPrizeData.size() <= 0) {
                    mImGo.setEnabled(true);
                    return;
                }
                // The scale animation runs first and then hands this angle to the rotation.
                startScaleAnim(RfViewUtil.getPrizeRotate(mMPrizeData, mPrizeData.prize_code));
            }

            @Override
            public void onFailed(Object data) {
                showLoading(false);
                mImGo.setEnabled(true);
                BLToast.showToast(mFgtAvy, (String) data);
            }
        });
    }


    /**
     * Rotates from 0 to prizeRotate degrees about the centre, slowing down over 3000 ms. fillAfter
     * holds the final angle after the animation. At the start it posts events that lock scrolling
     * and tab clicks, and it refreshes the draw count so the next tap sees the used-up draw. At
     * the end it unlocks both, re-enables the button and shows the winning dialog, whose action
     * opens the prize details.
     */
    private void startRotateAnim(float prizeRotate) {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation animation = new RotateAnimation(0, prizeRotate, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setDuration(3000);
        animationSet.addAnimation(animation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                EventBus.getDefault().post(new RfScrollEvent(true));
                EventBus.getDefault().post(new RfVipTabEvent(false));

                PreLoader.refresh(mKey, "RfVipLttyNumLoad");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImGo.setEnabled(true);
                EventBus.getDefault().post(new RfScrollEvent(false));
                EventBus.getDefault().post(new RfVipTabEvent(true));
                RfDlgUtil.showVipWinningDlg(mFgtAvy, mPrizeData, new RfDlgUtil.IRfDlgRst() {
                    @Override
                    public void onClickTag(Object data, String tag) {
                        RfViewUtil.jumpPrizeInfo(mFgtAvy, (RfPrizeData) data);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mImGo.startAnimation(animationSet);
    }

    /**
     * Pops the button from 1.0 to 1.5 times its size about its centre with a bounce over 1000 ms.
     * When it finishes, it starts the rotation, which replaces this animation on the view, so the
     * button spins at its normal size. The whole sequence takes about 4 s before the dialog.
     */
    private void startScaleAnim(float prizeRotate) {
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        animation.setFillAfter(true);
        animation.setInterpolator(new BounceInterpolator());
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startRotateAnim(prizeRotate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mImGo.startAnimation(animation);
    }

    /**
     * Registers three listeners on the group, one per keyInGroup name. The key is also kept for
     * the refresh when the rotation starts and for onDestroy.
     */
    public void bindView(String param, int key) {
        mKey = key;

        PreLoader.listenData(mKey, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(@Nullable RfPrizeResult data) {
                mPrizeResult = data;

                // A record without a prize list leaves the previous list in place, so the angle
                // may come from older data.
                if (data != null && data.raffle_activity_prize_dtos != null) {
                    mMPrizeData = data.raffle_activity_prize_dtos;
                }
            }

            @NonNull
            @Override
            public String keyInGroup() {
                return "RfVipPrizesLoad";
            }
        });

       PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
           @Override
           public void onDataArrived(@Nullable RfLotteryNum data) {
               // Null until an activity is chosen (the loader has no activity code before that).
               if (data == null) return;
               // For example, buy_count 2 and free_count 1 give 3 draws.
               mLotteryNum = data.buy_count + data.free_count ;
           }

           @NonNull
           @Override
           public String keyInGroup() {
               return "RfVipLttyNumLoad";
           }
       });

       PreLoader.listenData(mKey, new GroupedDataListener<EfRenewalCard>() {
           @Override
           public void onDataArrived(@Nullable EfRenewalCard data) {
                if(data == null){
                    return ;
                }
               // A null delivery keeps the previous flag, which starts as false.
               mShowBotton = data.isShowBotton ;
           }

           @NonNull
           @Override
           public String keyInGroup() {
               return "RfRenewalCardLoad";
           }
       });
    }

    /**
     * 展示续费会员卡
     */
    private void showRenewalCardDlg() {
        RfDlgUtil.showRenewalCardDlg(mFgtAvy, new RfDlgUtil.IRfDlgRst() {
            @Override
            public void onClickTag(Object data, String tag) {
                LwJumpUtil.openNineCardView(mFgtAvy);
            }
        });
    }

    /**
     * Starts one preload group with five loaders and returns its key; the fragment calls this on
     * every view creation and shares the key.
     */
    public static int preLoad(String params) {
        return PreLoader.preLoad(new RfRenewalCardLoad(), new RfVipTabLoad(), new RfVipLttyNumLoad(), new RfVipBarrageLoad(), new RfVipPrizesLoad());
    }

    /**
     * Checks isShowing first, so repeated show or hide calls have no extra effect.
     */
    private void showLoading(boolean isShow) {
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

    /**
     * Destroying the group stops its loaders from reaching the listeners registered in bindView.
     */
    public void onDestroy() {
        PreLoader.destroy(mKey);
        mRootView = null;
    }
}
