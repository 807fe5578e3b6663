/*
 * Renders a raffle card inside an order-detail list and drives a draw from the tap to the prize
 * popup. bind reads the floor's OrderRaffleEntity, requests an ad image, and shows one of two
 * panels: the draw grid with an expiry countdown, or the result panel when the entity already
 * carries a reward with a prize code. Before a draw starts, the code checks expiry, login and
 * has_opportunity. RfViewUtil.onOrderRaffleData then fetches the prize into mPrizeData and starts
 * the grid; the grid's stop callback receives that prize's position in mPrizeDatas, and its start
 * callback shows the result panel and a popup chosen by prize_type. The listeners share
 * mPrizeData, mPrizeDatas, isExpire and adResData, so each listener acts on whatever the latest
 * bind or draw stored there.
 */
package com.draterio.app.ordercenter.orderdetail.floor.raffle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.adverist.AdResData;
import com.draterio.app.lib.widget.bean.adverist.AdResResult;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.pop.OrderNoPrizePop;
import com.draterio.app.raffle.pop.OrderRaffleResultAddressPop;
import com.draterio.app.raffle.pop.OrderRaffleResultCouponPop;
import com.draterio.app.raffle.pop.OrderRaffleResultEquitPop;
import com.draterio.app.raffle.pop.OrderRaffleResultPointPop;
import com.draterio.app.raffle.pop.RaffleActivityInfoPop;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.raffle.view.grid.OrderLuckyDrawView;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONObject;

/**
 * View holder for one raffle floor; the views are looked up once in the constructor and reused on
 * every bind.
 */
public class OrderRaffleFloor extends BaseFloorHolder<Floor<OrderRaffleEntity>> {

    private TextView tv_title;
    private CountdownView cv_countdown;
    private OrderLuckyDrawView luckDrawView;
    /**
     * First ad entry from the last successful loadAd response; iv_activity's click does nothing
     * while this is null.
     */
    private AdResData adResData;
    /**
     * Starts as the entity's stored reward and is replaced by the prize returned from a successful
     * draw; setPrizeView and setPrizePop both dereference it without their own null check.
     */
    private RfPrizeData mPrizeData;
    /**
     * Prize list shown in the grid, used to turn mPrizeData into a stop position; it is only
     * assigned when the entity's list is non-empty.
     */
    private List<RfPrizeData> mPrizeDatas;
    /**
     * Set in setPrizeData and by the countdown end listener, then read by the start handler to
     * refuse a draw.
     */
    private boolean isExpire;
    private RoundTextView raffle_info;
    //有中奖信息
    private LinearLayout ll_has_raffle;
    private ImageView good_pic ;
    private TextView tv_prize ;
    private TextView good_name ;
    private RoundFrameLayout rl_goods_pic ;
    private RoundTextView tv_use ;
    private ImageView iv_empty ;
    //未开始信息
    private LinearLayout ll_timer_down ;
    private TextView tv_down_timer ;
    //内容
    private LwImageView iv_activity ;
    private RoundLinearLayout ll_layout_raffle ;
    /**
     * Only looks up child views; all listeners and data are attached later in bind.
     */
    public OrderRaffleFloor(View view) {
        super(view);

        tv_title = (TextView) view.findViewById(R.id.tv_raffle_title);
        raffle_info = (RoundTextView)view.findViewById(R.id.raffle_info);
        cv_countdown = (CountdownView) view.findViewById(R.id.cv_countdown);
        luckDrawView = (OrderLuckyDrawView) view.findViewById(R.id.luck_draw);

        ll_has_raffle = (LinearLayout)view.findViewById(R.id.ll_has_raffle);
        good_pic = (ImageView)view.findViewById(R.id.good_pic);
        tv_prize = (TextView)view.findViewById(R.id.tv_prize);
        good_name = (TextView)view.findViewById(R.id.good_name);
        rl_goods_pic = (RoundFrameLayout)view.findViewById(R.id.rl_goods_pic);
        tv_use = (RoundTextView)view.findViewById(R.id.tv_use);
        iv_empty = (ImageView)view.findViewById(R.id.iv_empty);
        ll_timer_down = (LinearLayout)view.findViewById(R.id.ll_itmer_down);
        tv_down_timer = (TextView)view.findViewById(R.id.tv_down_timer);
        iv_activity = (LwImageView)view.findViewById(R.id.iv_activity);

        ll_layout_raffle = (RoundLinearLayout)view.findViewById(R.id.ll_layout_raffle);
    }

    @Override
    public void bind(final Floor<OrderRaffleEntity> floor) {

        // A floor without data leaves the views exactly as the previous bind left them.
        OrderRaffleEntity raffleEntity = floor.getData();
        if(raffleEntity == null){
            return;
        }
        // Store orders get a 17.5dp horizontal margin on the card; the cast assumes the card's
        // parent is a FrameLayout.
        if(raffleEntity.isStoreOrder){

            FrameLayout.LayoutParams likeLL = (FrameLayout.LayoutParams) ll_layout_raffle.getLayoutParams();
            likeLL.leftMargin = UIUtil.dip2px(itemView.getContext(),17.5);
            likeLL.rightMargin = UIUtil.dip2px(itemView.getContext(),17.5);
            ll_layout_raffle.setLayoutParams(likeLL);
        }

        // The ad request runs in parallel with the prize setup and fills iv_activity whenever its
        // response arrives.
        loadAd();
        setPrizeData(raffleEntity);

        // Guard order matters: expiry is checked first, then login, then remaining chances, so an
        // expired raffle shows its message even to a logged-out user.
        luckDrawView.setOnStartList(new OrderLuckyDrawView.OnStartList() {
            @Override
            public void start() {
                if (isExpire) {
                    BLToast.showToast(itemView.getContext(),"抽奖已过期");
                    return;
                }

                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(itemView.getContext());
                    return;
                }

                // has_opportunity comes from the bound entity and is not changed here after a
                // draw.
                if (raffleEntity.has_opportunity) {
                    setIPLottery(raffleEntity);

                } else {
                    BLToast.showToast(itemView.getContext(), "无抽奖次数");
                }
            }
        });



        iv_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adResData != null) {
                    LwJumpUtil.startLinkType(itemView.getContext(), adResData.advertisement_detail_type,
                            adResData.advertisement_detail_url, "", "");
                }
            }
        });


        // The grid calls back here; start shows the result and popup for the prize already
        // fetched, and returns early when no prize is held.
        luckDrawView.setOnLuckyDrawListener(new OrderLuckyDrawView.OnLuckyDrawListener() {
            @Override
            public void start() {
                if (mPrizeData == null || itemView.getContext() == null) {
                    return;
                }
                setPrizeView();
                setPrizePop();
            }

            @Override
            public void stop() {
                if (itemView.getContext() == null) {
                    return;
                }
                // An empty or unset prize list skips luckDrawView.stop, so the grid gets no stop
                // position in that case.
                if( mPrizeDatas != null && mPrizeDatas.size() > 0) {
                    // RfViewUtil.getPrizeIndex maps the drawn prize to its slot in mPrizeDatas,
                    // which the grid uses as its landing position.
                    luckDrawView.stop(RfViewUtil.getPrizeIndex(mPrizeDatas, mPrizeData));
                }
            }
        });


        // Lets the user reopen the prize popup from the result panel; setPrizePop needs a non-null
        // mPrizeData, hence the guard.
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrizeData == null) {
                    return;
                }
                setPrizePop();
            }
        });

        raffle_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules popup with the activity_rule text; drag-to-dismiss is turned
                // off.
                new XPopup.Builder(itemView.getContext())
                        .enableDrag(false)
                        .asCustom(new RaffleActivityInfoPop(itemView.getContext(),raffleEntity.raffle_activity.activity_rule))
                        .show();
            }
        });
    }

    /**
     * Asks RfViewUtil for this order's draw result using orderNumId and isStoreOrder; only on
     * success does the grid animation start.
     */
    private void setIPLottery(OrderRaffleEntity raffleEntity) {
        RfViewUtil.onOrderRaffleData(raffleEntity.orderNumId, raffleEntity.isStoreOrder,new RfViewUtil.IRfOperateRst() {
            @Override
            public void onSuccess(Object o) {
                // The success payload is cast to RfPrizeData and becomes the prize that the stop
                // index and popup are based on.
                mPrizeData = (RfPrizeData) o;
                // The countdown is hidden and the timer label reused as a drawing-in-progress
                // status.
                tv_down_timer.setText("抽奖中");

                cv_countdown.setVisibility(View.GONE);
                TraceUtil.lotteryFunctionClick("小票抽奖",mPrizeData.prize_name);

                luckDrawView.start();
            }

            @Override
            public void onFailed(Object o) {
                // The failure payload is shown as toast text, so it is expected to be a String.
                BLToast.showToast(itemView.getContext(), (String)o);
            }
        });
    }

    /**抽奖信息*/

    private void setPrizeData(OrderRaffleEntity raffleEntity){
        // A reward with a non-empty prize_code means the draw already happened; otherwise the grid
        // is shown.
        mPrizeData = raffleEntity.reward;
        tv_title.setText(raffleEntity.raffle_activity.activity_name);

        if (mPrizeData == null || TextUtils.isEmpty(mPrizeData.prize_code)) {
            ll_has_raffle.setVisibility(View.GONE);
            ll_timer_down.setVisibility(View.VISIBLE);
            luckDrawView.setVisibility(View.VISIBLE);
            // Equality counts as not expired; for example expire_time 10000 and server_date 4000
            // give isExpire false and a countdown of 6000.
            if (raffleEntity.server_date > raffleEntity.expire_time) {
                isExpire = true;
            } else {
                isExpire = false;
            }
            if (isExpire) {
                cv_countdown.setVisibility(View.GONE);
                tv_down_timer.setText("活动已结束");
            } else {
                cv_countdown.setVisibility(View.VISIBLE);
                // The countdown length is the server-relative gap, so the device clock does not
                // affect it.
                cv_countdown.start(raffleEntity.expire_time - raffleEntity.server_date);
            }
            if (raffleEntity.raffle_activity.raffle_activity_prize_dtos != null &&
                    raffleEntity.raffle_activity.raffle_activity_prize_dtos.size() > 0) {
                mPrizeDatas = raffleEntity.raffle_activity.raffle_activity_prize_dtos;
                luckDrawView.setPrizeData(mPrizeDatas);
                // Passes the expiry flag to the grid so its start control reflects whether a draw
                // is allowed.
                luckDrawView.setStartUrl(isExpire);
            }
            // When the countdown reaches zero during display, the card switches to the same ended
            // state that an already-expired bind would produce.
            cv_countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    isExpire = true;
                    cv_countdown.setVisibility(View.GONE);
                    tv_down_timer.setText("活动已结束");
                    luckDrawView.setStartUrl(isExpire);
                }
            });


        }else {
            // Already drawn: show the result panel straight away with the stored reward.
            setPrizeView();
        }
    }

    //奖品弹窗
    public void setPrizePop(){
        if (TextUtils.equals(mPrizeData.prize_type,"0")){
            new XPopup.Builder(itemView.getContext())
                    .enableDrag(false)
                    .asCustom(new OrderNoPrizePop(itemView.getContext(), mPrizeData))
                    .show();
        }else if (TextUtils.equals(mPrizeData.prize_type,"2") || TextUtils.equals(mPrizeData.prize_type,"3")){
            new XPopup.Builder(itemView.getContext())
                    .enableDrag(false)
                    .asCustom(new OrderRaffleResultPointPop(itemView.getContext(), mPrizeData, new OrderRaffleResultPointPop.OnGetSuccessListener() {
                        @Override
                        public void onSuccess() {
                            // After a successful claim the local prize is marked received, and the
                            // button is restyled before navigating to the integral mall for "3" or
                            // the coupon screen for "2".
                            mPrizeData.is_receive = "1";
                            tv_use.setText("已领取");
                            tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_fff395));
                            if (TextUtils.equals(mPrizeData.prize_type,"3")){
                                LwJumpUtil.openIntegralMallHome(itemView.getContext());
                            }else if (TextUtils.equals(mPrizeData.prize_type,"2")){
                                LwJumpUtil.startCouponActivity(itemView.getContext());
                            }
                        }
                    }))
                    .show();
        }else if (TextUtils.equals(mPrizeData.prize_type,"7")){
            new XPopup.Builder(itemView.getContext())
                    .enableDrag(false)
                    .asCustom(new OrderRaffleResultCouponPop(itemView.getContext(), mPrizeData))
                    .show();
        }else if (TextUtils.equals(mPrizeData.prize_type,"1")){
            // Any is_receive other than "0", null included, counts as received: the button is
            // restyled and no popup opens.
            if (!TextUtils.equals(mPrizeData.is_receive, "0")) {
                tv_use.setText("已领取");
                tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_fff395));
                return;
            }
            tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
            new XPopup.Builder(itemView.getContext())
                    .enableDrag(false)
                    .asCustom(new OrderRaffleResultAddressPop(itemView.getContext(), mPrizeData, new OrderRaffleResultAddressPop.OnGetSuccessListener() {
                        @Override
                        public void onSuccess() {
                            // The winner code and prize name are sent as JSON to the
                            // addressComponent action addressListInfo; the result arrives on the
                            // main thread.
                            AddressParam address = new AddressParam();
                            address.prizeCode = mPrizeData.raffle_winner_code;
                            address.prizeName = mPrizeData.prize_name;
                            CC.obtainBuilder("addressComponent")
                                    .setContext(itemView.getContext())
                                    .setActionName("addressListInfo")
                                    .addParam("param", new Gson().toJson(address))
                                    .build()
                                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                        @Override
                                        public void onResult(CC cc, CCResult result) {
                                            if (result.isSuccess()){
                                                String data = result.getDataItem("data");
                                                // Only a success result with a non-empty data item
                                                // marks the prize received, so cancelling the
                                                // address screen leaves the button active.
                                                if (!TextUtils.isEmpty(data)){
                                                    mPrizeData.is_receive = "1";
                                                    tv_use.setText("已领取");
                                                    tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_fff395));
                                                }
                                            }
                                        }
                                    });


                        }
                    }))
                    .show();
        }else if (TextUtils.equals(mPrizeData.prize_type,"6")){
            // Same received check as the address branch; an unclaimed prize opens the equity
            // popup, whose success callback marks it received.
            if (!TextUtils.equals(mPrizeData.is_receive, "0")) {
                tv_use.setText("已领取");
                tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_fff395));
                return;
            }
            tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
            new XPopup.Builder(itemView.getContext())
                    .enableDrag(false)
                    .asCustom(new OrderRaffleResultEquitPop(itemView.getContext(), mPrizeData, new OrderRaffleResultEquitPop.OnGetSuccessListener() {
                        @Override
                        public void onSuccess() {
                            mPrizeData.is_receive = "1";
                            tv_use.setText("已领取");
                            tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_fff395));
                        }
                    }))
                    .show();


        }


    }


    /**
     * Swaps the grid and timer for the result panel and fills it from mPrizeData; the button text
     * and colour depend on prize_type and is_receive.
     */
    private void setPrizeView(){
        ll_timer_down.setVisibility(View.GONE);
        ll_has_raffle.setVisibility(View.VISIBLE);
        luckDrawView.setVisibility(View.GONE);

        if (TextUtils.equals(mPrizeData.prize_type,"0")) {
            //未中奖
            tv_prize.setText("很遗憾未中奖");
            rl_goods_pic.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
            tv_use.setVisibility(View.GONE);
            good_name.setText("谢谢参与");

        }else {
            tv_prize.setText("恭喜中大奖了");
            rl_goods_pic.setVisibility(View.VISIBLE);
            iv_empty.setVisibility(View.GONE);
            tv_use.setVisibility(View.VISIBLE);

            good_name.setText(mPrizeData.prize_name);
            // An empty prize_url is filled from url on the shared object, so later reads of
            // prize_url see the fallback too.
            if (TextUtils.isEmpty(mPrizeData.prize_url)){
                mPrizeData.prize_url = mPrizeData.url;
            }
            // The same colour serves as placeholder and error image, so a failed load looks like a
            // loading one.
            Glide.with(itemView.getContext())
                    .load(ImUrlUtil.onChangeUrl(mPrizeData.prize_url))
                    .placeholder(R.color.order_f9d384)
                    .error(R.color.order_f9d384)
                    .into(good_pic);
            // Only types "1" and "6" track claiming here; every other winning type always shows
            // the active button.
            if (TextUtils.equals(mPrizeData.prize_type,"1") || TextUtils.equals(mPrizeData.prize_type,"6")){
                //地址   实物  虚拟权益
                if (TextUtils.equals(mPrizeData.is_receive, "0")) {
                    tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
                    tv_use.setText("立即使用");
                }else {
                    tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_fff395));
                    tv_use.setText("已领取");
                }
            }else {
                tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
                tv_use.setText("立即使用");
            }
        }
    }


    //请求网络加载图片
    private void loadAd(){
        // The request body holds just the advertisement_user_code; put on a fresh JSONObject with
        // a string value is not expected to fail, and a failure would only be printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("advertisement_user_code", "800038");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failure and finally callbacks are empty, so a failed request leaves iv_activity and
        // adResData untouched.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", jsonObject.toString(),  "post",new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                XEntity<ArrayList<AdResResult>> xEntity = JsonConvertUtils.jsonToObject(s, new TypeToken<XEntity<ArrayList<AdResResult>>>() {}.getType());
                // Only code 0 with at least one result and at least one detail entry is used, and
                // from each list only the first item is taken.
                if (xEntity.code == 0) {
                    if (xEntity.getData() != null && xEntity.getData().size() != 0) {
                        AdResResult adResResult = xEntity.getData().get(0);
                        if(adResResult.detail_list != null && adResResult.detail_list.size() > 0) {
                            // adResData is stored before the lifecycle check, so the click target
                            // is updated even when the image load is skipped.
                            adResData = adResResult.detail_list.get(0);
                            // Glide refuses destroyed Activities, so a response arriving after the
                            // screen is closed skips the image load.
                            if (itemView.getContext() instanceof Activity
                                    && ((Activity) itemView.getContext()).isDestroyed()) {
                                return;
                            }
                            Glide.with(itemView.getContext())
                                    .load(ImUrlUtil.onChangeUrl(adResData.advertisement_detail_img_url))
                                    .placeholder(R.color.order_f9d384)
                                    .error(R.color.order_f9d384)
                                    .into(iv_activity);
                        }
                    }
                }
            }
            @Override
            public void onFailed(CCResult ccResult) {}
            @Override
            public void onFinally(CCResult ccResult) {}
        });
    }



}
