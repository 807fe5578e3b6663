/*
 * Fills the order-detail header from an OrGpTitleEty: the status label, a shipping row, and the
 * recipient's name, phone and address. bind first resets the countdown, text size and status text,
 * then shows the shipping row only for some state codes. That row is filled from the newest
 * logistics trace, else the first operation-history entry, else a fixed message. When the
 * recipient type is "1" and receiver_addr is "0", the address, phone and name are masked.
 * setCountdown switches the header between a live close-time countdown and the waiting text, and
 * passes countdown end to the entity's callback.
 */
package com.draterio.app.ordercenter.groupdetail.floor.title;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderStatusBean;
import com.draterio.app.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.List;

/**
 * description: 订单头部标题
 */
public class OrGpTitleFlr extends BaseFloorHolder<Floor<OrGpTitleEty>>  {
    /* 待发货状态名字 */
    private final TextView mTvOrderStatus;
    /*状态_信息*/
    private final TextView mTvStatusInfo;
    /* 待发货！物流信息*/
    private final TextView mTvShip;
    /* 待发货！物流时间*/
    private final TextView mTvData;
    /* 待发货！订单状态 */
    private final RelativeLayout mSendStatus;
    /* 待付款！ 关闭时间 */
    private final CountdownView mCountdown;
    /* 发货人姓名*/
    private final TextView mTvName;
    /* 发货人电话*/
    private final TextView mTvPhone;
    /* 发货人地址*/
    private final TextView mTvAddress;

    public OrGpTitleFlr(View itemView) {
        super(itemView);
        mTvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        mTvStatusInfo = itemView.findViewById(R.id.tv_status_info);
        mTvShip = itemView.findViewById(R.id.tv_ship);
        mTvData = itemView.findViewById(R.id.tv_data);
        mSendStatus = itemView.findViewById(R.id.rl_send_status);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvPhone = itemView.findViewById(R.id.tv_phone);
        mTvAddress = itemView.findViewById(R.id.tv_address);
        mCountdown = (CountdownView) itemView.findViewById(R.id.cv_countdown);
    }

    @Override
    public void bind(Floor<OrGpTitleEty> floor) {
        OrGpTitleEty item = floor.getData();
        // The callback is captured once here for the shipping-row listener; when it is null, a tap
        // on the row does nothing.
        OrGpTitleEty.OrderTitleItemEvent titleItemEvent = item.itemEvent;

        // Resets what a previous bind of this reused holder may have changed: the countdown is
        // hidden, and the status text returns to 14 sp and is cleared. Each visibility change is
        // also reported to VdsAgent.
        mCountdown.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mCountdown, View.GONE);
        mTvStatusInfo.setTextSize(14);
        setTvMsg(mTvOrderStatus, item.orderStateName);
        setTvMsg(mTvStatusInfo, "");
        // Only state codes 3, 4, 5, 27 and 28 show the shipping row; every other code hides it.
        switch (item.orderState) {
            case 3:
            case 4:
            case 5:
            case 27:
            case 28:
                mSendStatus.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mSendStatus, View.VISIBLE);
                //查询到物流有数据的时候
                if (item.mLogisticsList != null && item.mLogisticsList.Traces != null && item.mLogisticsList.Traces.size() != 0) {
                    //取最新的物流 1"已揽收",3"运输中",4"配送中",5配送完成
                    List<OrderLogisticsBean> traces = item.mLogisticsList.Traces;
                    // Traces are read as oldest first, so the last element is shown as the latest
                    // event.
                    OrderLogisticsBean traces1 = traces.get(traces.size() - 1);
                    setTvMsg(mTvShip, traces1.text);
                    setTvMsg(mTvData, traces1.time);
                    mTvData.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mTvData, View.VISIBLE);
                } else if (item.mOperateHisList != null && item.mOperateHisList.size() != 0) {
                    // The operation history is read the other way round, with its first entry
                    // taken as the one to show.
                    OrderStatusBean statusBean = item.mOperateHisList.get(0);
                    //取最新的物流 1"已揽收",3"运输中",4"配送中",5配送完成
                    setTvMsg(mTvShip, statusBean.oper_desc);
                    setTvMsg(mTvData, statusBean.create_dtme);
                    mTvData.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mTvData, View.VISIBLE);
                } else {
                    // With neither source, a fixed message is shown and the time view is hidden.
                    setTvMsg(mTvShip, "暂无物流信息");
                    mTvData.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvData, View.GONE);
                }
                break;
            default:
                mSendStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mSendStatus, View.GONE);
                break;
        }

        // The listener is set on every bind, even when the row is hidden, so it always refers to
        // this row's callback.
        mSendStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (titleItemEvent != null) {
                    titleItemEvent.onTitleItemClick();
                }
            }
        });

        //有数据
        if (item.mAddressBean != null) {
            if(TextUtils.equals("1",item.recipient_type)){
                String detailAddress;
                String shoerPhone;
                String shoerName;
                // A receiver_addr of "0" masks the header. If a district is present, asterisks
                // stand in for district and street; otherwise only province and city show. The
                // phone keeps 2 leading and 2 trailing characters, and the name keeps its first
                // character.
                if(TextUtils.equals("0",item.receiver_addr)){
                     detailAddress = !TextUtils.isEmpty(item.mAddressBean.city_area_name)?item.mAddressBean.prv_name + item.mAddressBean.city_name + "**********":item.mAddressBean.prv_name + item.mAddressBean.city_name ;
                    shoerPhone = getStarString(item.mAddressBean.contact_no,2,2);
                    shoerName = getStarString(item.mAddressBean.cont_empe,1,0);
                }else{
                     detailAddress = item.mAddressBean.prv_name + item.mAddressBean.city_name+nonNull(item.mAddressBean.city_area_name) + nonNull(item.mAddressBean.adr);
                     shoerPhone = item.mAddressBean.contact_no;
                    shoerName =  item.mAddressBean.cont_empe ;
                }
                setTvMsg(mTvAddress, detailAddress);
                setTvMsg(mTvName, shoerName);
                setTvMsg(mTvPhone, shoerPhone);
            }else {
                setTvMsg(mTvName, item.mAddressBean.cont_empe);
                setTvMsg(mTvPhone, item.mAddressBean.contact_no);
                // A null district or street is left out of the text.
                String toString = item.mAddressBean.prv_name + item.mAddressBean.city_name + nonNull(item.mAddressBean.city_area_name) + nonNull(item.mAddressBean.adr);
                setTvMsg(mTvAddress, toString);
            }
        }
    }


    /**
     * 待发货状态显示
     */
    private void setWaitDelivery() {
        // Shows the plain waiting label and message used when no countdown runs.
        setTvMsg(mTvOrderStatus, "待发货");
        setTvMsg(mTvStatusInfo, "小酷在为您精心包装，请耐心等待哦");

    }

    private void setCountdown(OrGpTitleEty item, final OrGpTitleEty.OrderTitleItemEvent titleItemEvent) {
        //设置
        DynamicConfig.Builder dynamicConfig = new DynamicConfig.Builder()
                .setSuffixHour("时").setSuffixMinute("分")
                .setShowHour(true).setShowMinute(true)
                .setShowSecond(false).setShowMillisecond(false)
                .setConvertDaysToHours(true);

        // Elapsed time is now minus the creation time parsed with DateUtil.DEFAULT_FORMAT, and
        // failure_interval_time is read as seconds. Example: an interval of "1800" gives 1,800,000
        // ms, and an order created 600,000 ms ago leaves 1,200,000 ms. That remainder is shown as
        // hours and minutes, with days folded into hours.
        long current = DateUtil.getCurrentTimeInLong() - stringMillis(item.order_dtme, DateUtil.DEFAULT_FORMAT);
        long seconds = Long.parseLong(item.failure_interval_time) * 1000;
        long timout = seconds - current;
        // A remaining time of zero or less skips the countdown and falls back to the waiting text.
        if (timout > 0) {
            mCountdown.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mCountdown, View.VISIBLE);
            mTvStatusInfo.setTextSize(13);
            setTvMsg(mTvOrderStatus, "等待完善发货信息");
            mCountdown.dynamicShow(dynamicConfig.build());
            mCountdown.start(timout);
            // The end listener forwards to the entity's callback so its owner can react when the
            // close time is reached; a null callback is ignored.
            mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (titleItemEvent != null) {
                        titleItemEvent.onCountdownEnd();
                    }
                }
            });
        } else {
            mCountdown.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mCountdown, View.GONE);
            mTvStatusInfo.setTextSize(14);
            setWaitDelivery();
        }

    }

    /*
     * 将时间转换为时间戳
     */
    public static long stringMillis(String time, DateFormat format) {
        // Returns -1 when the text does not match the format, which the caller treats as a
        // creation time far in the past.
        long str = -1;
        try {
            str = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 需要显示*号的字符串
     *
     * @param info  需要转换的字符串
     * @param start 需要从第几个保留字符
     * @param end   后面保留的数
     * @return 转换后的字符串
     */
    private static String getStarString(String info, int start, int end) {

        // The guards return the input unchanged when an index is out of range or the kept parts
        // would cover the whole string. Example: "abcdefgh" with start 2 and end 2 gives
        // "ab****gh", while a one-character name with start 1 comes back as is.
        if (start >= info.length() || start < 0) {
            return info;
        }
        if (end >= info.length() || end < 0) {
            return info;
        }
        if (start + end >= info.length()) {
            return info;
        }

        // One asterisk is added per hidden character, so the result keeps the input's length.
        String star = "";
        for (int i = 0; i < info.length() - (start + end); i++) {
            star += "*";
        }

        return info.substring(0, start) + star
                + info.substring(info.length() - end, info.length());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 数据为空时显示空字符串
     */
    public void setTvMsg(TextView tv, String text) {
        // Null and empty text both clear the view, so a reused holder never shows the previous
        // order's text.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        } else {
            tv.setText("");
        }
    }

}
