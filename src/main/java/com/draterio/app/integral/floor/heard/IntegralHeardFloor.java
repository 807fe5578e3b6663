/*
 * Binds an IntegralHeardEntity to the integral header: the score in a custom number font, a
 * horizontal sign-in day list, a horizontal exchange list, the check-in button state and click
 * handlers. Each list gets a new layout manager and adapter on every bind that has data for it,
 * and all four listeners are set again on every bind. Check-in taps go to the entity's
 * OnHeardItemEvent; the other taps call IntegralUtils.startIntegralMall,
 * LwJumpUtil.startMainPageAction with "raffle", or open a web view on the point_detail URL.
 */
package com.draterio.app.integral.floor.heard;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.SingDaysItem;
import com.draterio.app.integral.mall.adapter.IntegralListAdapter;
import com.draterio.app.integral.mall.adapter.SignListAdapter;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;

public class IntegralHeardFloor extends BaseFloorHolder<Floor<IntegralHeardEntity>> {

    private final TextView mTvIntegral;
    private final TextView mTvDay;
    private final TextView mTvCheck;
    private final LinearLayout mLlDetail;
    /* 已签到天数列表*/
    private final RecyclerView rvDays;
    /*积分兑换列表*/
    private final RecyclerView rvIntegral;

    /**
     * Null until the first bind with a singDaysItem; after that it is the adapter currently set on
     * rvDays.
     */
    private SignListAdapter signListAdapter;
    private IntegralListAdapter integralListAdapter;
    /*签到数据 */
    private final LinearLayout ll_sign;

    /*去兑换*/
    private RelativeLayout rl_exchange;
    /* 去抽奖*/
    private RelativeLayout rl_raffle;

    public IntegralHeardFloor(View itemView) {
        super(itemView);
        mTvIntegral = itemView.findViewById(R.id.tv_integral);
        mTvDay = itemView.findViewById(R.id.tv_day);
        mTvCheck = itemView.findViewById(R.id.tv_check);

        mLlDetail = itemView.findViewById(R.id.ll_detail);
        rvDays = itemView.findViewById(R.id.recyclerView_days);
        rvIntegral = itemView.findViewById(R.id.recyclerView_integral);
        ll_sign = itemView.findViewById(R.id.ll_sign);
        rl_exchange = itemView.findViewById(R.id.rl_exchange);
        rl_raffle = itemView.findViewById(R.id.rl_raffle);
    }

    @Override
    public void bind(Floor<IntegralHeardEntity> floor) {
        // The entity is dereferenced right away, so a floor must always carry non-null data.
        final IntegralHeardEntity heardEntity = floor.getData();
        // Copied into a local so the check-in listener can call it; the callback is fixed at bind
        // time, not looked up at tap time.
        IntegralHeardEntity.OnHeardItemEvent mItemEvent = heardEntity.itemEvent;

        SingDaysItem singDaysItem = heardEntity.singDaysItem;
        // Without sign-in data, the day list keeps its previous adapter, and the sign-in section
        // is hidden further down.
        if (singDaysItem != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvDays.setLayoutManager(layoutManager);
            // The adapter is built from the entity of the current bind, so later binds replace it
            // with one holding the new entity.
            if (signListAdapter == null) {
                //创建并设置Adapter
                signListAdapter = new SignListAdapter(itemView.getContext(), heardEntity);
                rvDays.setAdapter(signListAdapter);
                // Scrolls so the entry at index continuousDays - 2 is in view; for example, 5 days
                // scrolls to index 3, while 2 days or fewer stays at the start.
                if (singDaysItem.continuousDays - 2 > 0) {
                    rvDays.scrollToPosition(singDaysItem.continuousDays - 2);
                }
            } else {
                signListAdapter = new SignListAdapter(itemView.getContext(), heardEntity);
                rvDays.setAdapter(signListAdapter);
                if (singDaysItem.continuousDays - 2 > 0) {
                    rvDays.scrollToPosition(singDaysItem.continuousDays - 2);
                }
            }
        }
        // A null or empty exchange list leaves rvIntegral as it was, including any adapter from an
        // earlier bind.
        if (heardEntity.exchangeItems != null && heardEntity.exchangeItems.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvIntegral.setLayoutManager(layoutManager);
            if (integralListAdapter == null) {
                //创建并设置Adapter
                integralListAdapter = new IntegralListAdapter(itemView.getContext(), heardEntity);
                rvIntegral.setAdapter(integralListAdapter);
            } else {
                integralListAdapter = new IntegralListAdapter(itemView.getContext(), heardEntity);
                rvIntegral.setAdapter(integralListAdapter);
            }
        }
        // The font is read from the app's assets on every bind, and a missing number.ttf makes
        // createFromAsset throw.
        Typeface fontFace = Typeface.createFromAsset(itemView.getContext().getAssets(), "number.ttf");
        mTvIntegral.setTypeface(fontFace);
        //交易剩余积分
        setTvMsg(mTvIntegral, IntegralUtils.colverPrices(heardEntity.maxScore));
        if (singDaysItem != null) {
            //连续签到天数
            setTvMsg(mTvDay, "已连续签到" + singDaysItem.continuousDays + "天");
            // The section is shown explicitly because a reused holder may have hidden it during an
            // earlier bind without sign-in data.
            ll_sign.setVisibility(View.VISIBLE);
            // currentDaySign picks between the active check-in style and the greyed already-signed
            // style; text, color and background are all reset, so no state carries over between
            // binds.
            if (!heardEntity.currentDaySign) {
                mTvCheck.setText("立即签到");
                mTvCheck.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_000000));
                mTvCheck.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_check_bg));
            } else {
                mTvCheck.setText("已签到");
                mTvCheck.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_999999));
                mTvCheck.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_uncheck_bg));
            }
        } else {
            ll_sign.setVisibility(View.GONE);
        }
        rl_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralUtils.startIntegralMall(itemView.getContext());
            }
        });
        rl_raffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startMainPageAction("raffle");
            }
        });
        // The button stays clickable after signing in; the callback decides what happens, and with
        // no callback set the tap does nothing.
        mTvCheck.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mItemEvent != null) {
                    mItemEvent.onCheckInClick(heardEntity);
                }
            }
        });
        mLlDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The detail page address is the H5 base URL from NetworkConfig with point_detail
                // appended.
                LwJumpUtil.startWebView(itemView.getContext(), NetworkConfig.getH5Url() + "point_detail");
            }
        });
    }

    /**
     * Null or empty text clears the view, so a reused holder never keeps a value from an earlier
     * bind.
     */
    public void setTvMsg(TextView content, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            content.setText(msg);
        } else {
            content.setText("");
        }
    }
}
