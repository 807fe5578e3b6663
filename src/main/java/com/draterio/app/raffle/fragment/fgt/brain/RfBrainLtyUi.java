/*
 * Drives a three-wheel slot machine for a prize draw. bindView listens under one PreLoader key for
 * prize data, the remaining draw count and the points balance. A click on the go button starts a
 * draw when draws remain and otherwise offers to buy draws with points. A successful draw is
 * mapped to three digits that set how far each wheel scrolls; the listener on the third wheel
 * re-enables the button, refreshes the count and points, and shows the prize. onDestroy must be
 * called to remove that listener and release the key.
 */
package com.draterio.app.raffle.fragment.fgt.brain;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.RaffleMianActivity;
import com.draterio.app.raffle.entity.RfExchangeData;
import com.draterio.app.raffle.entity.RfIntegralResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.event.RfScrollEvent;
import com.draterio.app.raffle.fragment.fgt.brain.apt.RfBrainItemApt;
import com.draterio.app.raffle.fragment.load.ip.RfBarrageLoad;
import com.draterio.app.raffle.fragment.load.ip.RfIntegralLoad;
import com.draterio.app.raffle.fragment.load.ip.RfIpPrizesLoad;
import com.draterio.app.raffle.fragment.load.ip.RfLotteryNumLoad;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.raffle.view.whell.WheelView;
import com.draterio.app.raffle.view.whell.ltnr.OnWheelScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RfBrainLtyUi {

    private WheelView mWhSlotOne;
    private WheelView mWhSlotTwo;
    private WheelView mWhSlotThree;
    private ImageView mImBrainGo;
    private View mRootView;
    private FragmentActivity mFgtAvy;
    /**
     * Prize configuration delivered by the preloader; it is passed to each draw request and
     * supplies the exchange options.
     */
    private RfPrizeResult mPrizeResult;
    /**
     * Prize won by the last successful draw; it is shown in the winning dialog once the third
     * wheel stops.
     */
    private RfPrizeData mPrizeData;
    private int mKey;
    private LoadingProgressDialog mLoading;
    /**
     * Sum of bought and free draws from the last count load; a value of zero or less sends a click
     * to the redeem dialog.
     */
    private int mLotteryNum;
    /**
     * Points balance from the last integral load; it is compared with an option's cost when draws
     * are bought.
     */
    private double mMaxPoint;
    /**
     * Kept so onDestroy can remove this same instance from the third wheel.
     */
    private OnWheelScrollListener mScrollListener;


    public RfBrainLtyUi(View rooView, FragmentActivity fgtAvy) {
        this.mRootView = rooView;
        this.mFgtAvy = fgtAvy;
        initView();
        initListener();
    }

    private void initView() {
        mWhSlotOne = (WheelView) mRootView.findViewById(R.id.wh_slot_one);
        mWhSlotTwo = (WheelView) mRootView.findViewById(R.id.wh_slot_two);
        mWhSlotThree = (WheelView) mRootView.findViewById(R.id.wh_slot_three);
        mImBrainGo = (ImageView) mRootView.findViewById(R.id.im_brain_go);
        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
        setWheelView(mWhSlotOne);
        setWheelView(mWhSlotTwo);
        setWheelView(mWhSlotThree);
    }

    private void setWheelView(WheelView wheelView) {
        wheelView.setViewAdapter(new RfBrainItemApt(mFgtAvy));
        wheelView.setVisibleItems(3);
        wheelView.setCyclic(true);
        // Disabled so users cannot drag the wheels, which move only through mixWheel; cyclic mode
        // lets large scroll values wrap around.
        wheelView.setEnabled(false);
        wheelView.setDrawShadows(true);
    }

    private void mixWheel(final WheelView wheelView, final int item, final int last) {
        // Posts to the UI thread, so a spin can be started from code that runs off that thread.
        mFgtAvy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wheelView.scroll(item, last);
            }
        });

    }

    private void initListener() {
        //点击抽奖
        mImBrainGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!MemberInfoUtil.isLogin()){
                    LwJumpUtil.startLogin(mFgtAvy);
                    return;
                }

                if (mLotteryNum > 0){
                    setIPLottery();
                }else {
                    showRedeemDlg();
                }
            }
        });
        //第三个滚动轮的滚动回调
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                EventBus.getDefault().post(new RfScrollEvent(true));

                // Reloads the draw count and points as soon as a spin begins, so a later click
                // sees the count after this draw.
                PreLoader.refresh(mKey, RfLotteryNumLoad.class.getSimpleName());
                PreLoader.refresh(mKey, "RfMaxIntegralLoad");
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only the third wheel has this listener, and its 5000 duration is the longest of
                // the three, so its finish marks the end of the whole spin.
                setBrainGo(true);
                EventBus.getDefault().post(new RfScrollEvent(false));

                if (mPrizeData != null){
                    RfDlgUtil.showVipWinningDlg(mFgtAvy, mPrizeData, new RfDlgUtil.IRfDlgRst() {
                        @Override
                        public void onClickTag(Object result, String tag) {
                            RfPrizeData data = (RfPrizeData) result;
                            RfViewUtil.jumpPrizeInfo(mFgtAvy, data);
                        }
                    });
                }
            }
        };

        mScrollListener = scrollListener;
        mWhSlotThree.addScrollingListener(scrollListener);
    }

    public void startScroll(RfPrizeData data){
        // Maps the prize type to three digits, one per wheel: type "0" gives "123", types "1" and
        // "2" give "222", and types "3" and "4" give "211".
        String prize_source = "";
        if (TextUtils.equals(data.prize_type, "0")){
            prize_source = "123";
        }else if (TextUtils.equals(data.prize_type, "1") || TextUtils.equals(data.prize_type, "2")){
            prize_source = "222";
        }else if (TextUtils.equals(data.prize_type, "3") || TextUtils.equals(data.prize_type, "4")){
            prize_source = "211";
        }
        // An unmatched prize type leaves the string empty, so no wheel is scrolled.
        if (prize_source.length() == 3) {
            // Each digit plus a growing base is passed to scroll, together with a growing
            // duration. For example, "211" gives 52, 71 and 91 with durations of 2000, 3000 and
            // 5000, so the wheels stop from left to right.
            int wheelOne = Integer.parseInt(String.valueOf(prize_source.charAt(0)));
            wheelOne += 50;
            mixWheel(mWhSlotOne, wheelOne, 2000);

            int wheelTwo = Integer.parseInt(String.valueOf(prize_source.charAt(1)));
            wheelTwo += 70;
            mixWheel(mWhSlotTwo, wheelTwo, 3000);

            int wheelThree = Integer.parseInt(String.valueOf(prize_source.charAt(2)));
            wheelThree += 90;
            mixWheel(mWhSlotThree, wheelThree, 5000);
        }
    }

    public void bindView(String param, int key) {
        this.mKey = key;

        //抽奖数据回调
        PreLoader.listenData(key, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult rfPrizeResult) {
                mPrizeResult = rfPrizeResult;
            }

            @Override
            public String keyInGroup() {
                return RfIpPrizesLoad.class.getSimpleName();
            }
        });

        //获取抽奖次数回调
        PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived(RfLotteryNum rfLotteryNum) {
                // For example, 2 bought draws plus 1 free draw gives 3.
                mLotteryNum = rfLotteryNum.buy_count + rfLotteryNum.free_count;
            }

            @Override
            public String keyInGroup() {
                return RfLotteryNumLoad.class.getSimpleName();
            }
        });

        //获取最大积分回调
        PreLoader.listenData(mKey, new GroupedDataListener<RfIntegralResult>() {
            @Override
            public void onDataArrived(RfIntegralResult rfIntegralResult) {
                // The host's point display is updated only when the host is a RaffleMianActivity;
                // the balance is stored either way.
                if (mFgtAvy instanceof RaffleMianActivity){
                    ((RaffleMianActivity)mFgtAvy).setPoint(rfIntegralResult.point);
                }

                mMaxPoint = rfIntegralResult.point;
            }

            @Override
            public String keyInGroup() {
                return "RfMaxIntegralLoad";
            }
        });
    }

    /**
     * 开始抽奖
     */
    private void setIPLottery(){
        // The button is disabled from the start of a draw until the third wheel stops, so this
        // check blocks a second draw during a spin.
        if (!mImBrainGo.isEnabled()){
            return;
        }
        showLoading(true);
        setBrainGo(false);

        RfViewUtil.onInstallRaffleData(mPrizeResult, new RfViewUtil.IRfOperateRst() {
            @Override
            public void onSuccess(Object result) {
                // Stored before scrolling so onScrollingFinished can show the prize.
                mPrizeData = (RfPrizeData)result;
                Log.e("xp", "------mPrizeData-------" + mPrizeData.prize_name);
                showLoading(false);
                startScroll(mPrizeData);
            }

            @Override
            public void onFailed(Object result) {
                // No wheel spins on failure, so the button is re-enabled here rather than by the
                // scroll listener.
                setBrainGo(true);
                showLoading(false);
                String error = (String)result;
                BLToast.showToast(mFgtAvy, error);
            }
        });
    }

    public void setBrainGo(boolean value) {
        // The "down" image marks a draw in progress, and the "up" image marks the button as ready.
        mImBrainGo.setEnabled(value);

        if (!value){
            mImBrainGo.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_brain_down));
        }else {
            mImBrainGo.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_brain_up));
        }
    }

    private void showRedeemDlg() {
        // Missing prize data or missing exchange options produce a toast, while an empty option
        // list below returns with no message.
        if (mPrizeResult == null || mPrizeResult.raffle_exchange_dtos == null){
            BLToast.showToast(mFgtAvy, "此抽奖未配置-积分购买选项");
            return;
        }

        List<RfExchangeData> exDatas = mPrizeResult.raffle_exchange_dtos;
        if (exDatas.size() == 0) {
            return;
        }


        RfDlgUtil.showVipRedeemDlg(mFgtAvy, exDatas, mMaxPoint, new RfDlgUtil.IRfDlgRst() {
            @Override
            public void onClickTag(Object result, String tag) {
                RfExchangeData exchangeData = (RfExchangeData) result;
                getBuyLotteryNum(exchangeData);
            }
        });

    }

    private void getBuyLotteryNum(RfExchangeData data){
        // Points equal to or above the cost buy the draws; fewer go to the balance dialog.
        if (mMaxPoint >= data.exchange_point){
            RfViewUtil.onBuyLotteryNum(data, new RfViewUtil.IRfOperateRst() {
                @Override
                public void onSuccess(Object result) {
                    BLToast.showToast(mFgtAvy, "兑换抽奖次数成功，快去抽奖吧");
                    // Refreshes the draw count, prize data and points, so the bought draws and the
                    // lower balance show without reloading the screen.
                    PreLoader.refresh(mKey, RfLotteryNumLoad.class.getSimpleName());
                    PreLoader.refresh(mKey, RfIpPrizesLoad.class.getSimpleName());
                    PreLoader.refresh(mKey, "RfMaxIntegralLoad");
                }

                @Override
                public void onFailed(Object result) {
                    String msg = (String)result;
                    BLToast.showToast(mFgtAvy, msg);
                }
            });
        }else {
            RfDlgUtil.showVipBalanceDlg(mFgtAvy, (dialog, tag) -> RfViewUtil.startIntegral(mFgtAvy));
        }
    }



    public static int preLoad(String param){
        // Starts the four loaders under one new key and returns it; bindView and the refresh calls
        // use that key and each loader's group name.
        int key = PreLoader.preLoad(
                new RfIpPrizesLoad(param),
                new RfLotteryNumLoad(param),
                new RfBarrageLoad(param),
                new RfIntegralLoad()
        );

        return key;
    }

    private void showLoading(boolean value){
        // Each branch checks isShowing, so opening an open dialog or closing a closed one does
        // nothing.
        if (mLoading == null){
            return;
        }

        if (value){
            if (!mLoading.isShowing()){
                mLoading.show();
            }
        }else {
            if (mLoading.isShowing()){
                mLoading.cancel();
            }
        }
    }

    public void onDestroy() {
        mWhSlotThree.removeScrollingListener(mScrollListener);
        // Releases what PreLoader holds under this key; the fragment takes a new key the next time
        // it creates its view.
        PreLoader.destroy(mKey);

        mRootView = null;
    }

    public <T extends View> T getView(int viewId) {
        // The cast is unchecked, so a wrong type fails with ClassCastException at the point where
        // the caller assigns the result.
        return (T) mRootView.findViewById(viewId);
    }

}
