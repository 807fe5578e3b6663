/*
 * Renders one coupon row from an IgCouponDetail: title, minimum-spend note, a coupon type label, a
 * styled price, a validity period and a use button. bind looks up the views and then fills them.
 * setPlatformType and setPrice read the view fields that bind has just set, so they must run after
 * that lookup. Tapping the use button first calls the optional LwSupplier and then opens the
 * coupon screen.
 */
package com.draterio.app.integral.task.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IgCouponDetail;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;

public class IgCouponItem extends LwCommonItem {

    /**
     * These view references are reassigned on every bind, so they always point at the holder bound
     * most recently.
     */
    private AppCompatTextView mTvPrice, mTvDetail, mTvTitle, mTvTime, mTvUse, mTvCpType;
    private IgCouponDetail mCouponDetail;
    private LwSupplier mLwSupplier;

    /**
     * The detail and supplier are fixed per item; the supplier may be null.
     */
    public IgCouponItem(IgCouponDetail couponDetail, LwSupplier lwSupplier) {
        super(R.layout.ig_coupon_item);
        mCouponDetail = couponDetail;
        mLwSupplier = lwSupplier;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        mTvPrice = (AppCompatTextView) holder.findViewById(R.id.tv_price);
        mTvDetail = (AppCompatTextView) holder.findViewById(R.id.tv_detail);
        mTvTitle = (AppCompatTextView) holder.findViewById(R.id.tv_title);
        mTvTime = (AppCompatTextView) holder.findViewById(R.id.tv_time);
        mTvUse = (AppCompatTextView) holder.findViewById(R.id.tv_use);
        mTvCpType = (AppCompatTextView) holder.findViewById(R.id.tv_status);

        setTvMsg(mTvTitle, mCouponDetail.qname);

        // The minimum-spend line ("满X可用", usable when spending X) shows only when least_cost is
        // non-empty. Otherwise the view is set to GONE, so it takes no space.
        if (!TextUtils.isEmpty(mCouponDetail.least_cost)) {
            setTvMsg(mTvDetail, "满" + mCouponDetail.least_cost + "可用");
            mTvDetail.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent with the same value.
            VdsAgent.onSetViewVisibility(mTvDetail, View.VISIBLE);
        } else {
            mTvDetail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvDetail, View.GONE);
        }

        setPlatformType();

        setPrice();

        // If either date is empty the coupon is shown as permanently valid (永久有效). Only when both
        // are present is the range formatted by getCpnTime.
        if(TextUtils.isEmpty(mCouponDetail.start_date) || TextUtils.isEmpty(mCouponDetail.end_date)) {
            setTvMsg(mTvTime,"永久有效");
        } else {
            setTvMsg(mTvTime, IgToolsUtil.getCpnTime(mCouponDetail.start_date, mCouponDetail.end_date));
        }

        // The listener reads mTvUse when the click happens, so it uses the context of the last
        // bound view.
        mTvUse.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mLwSupplier != null) {
                    // The supplier's return value is ignored; only the call matters here.
                    mLwSupplier.get();
                }

                IgToolsUtil.openBoxCardCoupon( mTvUse.getContext(), "2" );
            }
        });
    }

    /**
     * Picks the type label from applicable_platform, with qtype "2" overriding everything. Null
     * gives the general label (通用券). Exactly "90" gives the store label (门店券). Any string
     * containing "98" or "99" gives the online label (线上券), switched to general if it also
     * contains "90". All other values give general. Example: "98,90" ends as general, and any
     * platform with qtype "2" ends as free-shipping (包邮券).
     */
    public void setPlatformType() {
        String platforms = mCouponDetail.applicable_platform;
        if (platforms == null) {
            setTvMsg(mTvCpType, "通用券");
            return;
        }

        if (TextUtils.equals(platforms, "90")) {
            setTvMsg(mTvCpType, "门店券");
        } else if (platforms.contains("98") || platforms.contains("99")) {
            setTvMsg(mTvCpType, "线上券");
            if (platforms.contains("90")) {
                setTvMsg(mTvCpType, "通用券");
            }
        } else {
            setTvMsg(mTvCpType, "通用券");
        }

        // This check runs last, so its label replaces whatever the platform branch wrote.
        if (TextUtils.equals("2",mCouponDetail.qtype)) {
            setTvMsg(mTvCpType, "包邮券");
        }
    }

    /**
     * Builds the price span by qtype. "0" gives a discount rate plus 折 (20/10 sp). "1" gives ¥
     * plus the converted amount (10/16 sp). "8" gives 兑 (25 sp). "2" gives 整单 when qmz is 0,
     * otherwise the same ¥ form as "1". Any other qtype appends nothing, so create leaves an empty
     * price.
     */
    public void setPrice() {
        LwSpanUtils lwSpanUtils = LwSpanUtils.with(mTvPrice);
        if (TextUtils.equals("0", mCouponDetail.qtype)) {
            lwSpanUtils
                    .append(IgToolsUtil.rebatePrices( mCouponDetail.qmz )).setFontSize(20,true)
                    .append("折").setFontSize(10,true);
        } else if (TextUtils.equals("1", mCouponDetail.qtype)) {
            lwSpanUtils.append("¥").setFontSize(10,true);
            lwSpanUtils.append(LwToolUtil.colverPrices( mCouponDetail.qmz )).setFontSize(16,true);
        } else if (TextUtils.equals("8", mCouponDetail.qtype)) {
            lwSpanUtils.append("兑").setFontSize(25,true);
        } else if (TextUtils.equals("2", mCouponDetail.qtype)) {
            if (mCouponDetail.qmz == 0) {
                lwSpanUtils.append("整单").setFontSize(25,true);
            } else {
                lwSpanUtils.append("¥").setFontSize(10,true);
                lwSpanUtils.append(LwToolUtil.colverPrices( mCouponDetail.qmz )).setFontSize(16,true);
            }
        }
        // Nothing reaches mTvPrice until create is called.
        lwSpanUtils.create();
    }

    public void setTvMsg(TextView textView, String msg) {
        // Null or empty text is shown as an empty string.
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        textView.setText(msg);
    }
}
