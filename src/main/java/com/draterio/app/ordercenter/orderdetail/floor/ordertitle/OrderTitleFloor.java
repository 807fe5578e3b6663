/*
 * Binds the header row of an order-detail list. It reads an OrderTitleEntity from the Floor and
 * fills the status title and hint, the shipping or logistics row, a pickup block with code and QR
 * image, and the address, gift-deadline or refund blocks. bind first resets views that a reused
 * holder may still show. It then picks an effective state from parent_order_state or orderState
 * and applies so_sign-specific overrides in a fixed order, where later steps overwrite earlier
 * ones. Clicks go to OrderTitleItemEvent callbacks or to a CC component call. mChangeCount is
 * shared by bind, the change-shop click handler and the async store-change callback.
 */
package com.draterio.app.ordercenter.orderdetail.floor.ordertitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderAddressBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderStatusBean;
import com.draterio.app.ordercenter.orderdetail.OpenThirdMapPopup;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

import java.text.DateFormat;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情顶部标题
 */
public class OrderTitleFloor extends BaseFloorHolder<Floor<OrderTitleEntity>> {

    private final TextView mTvOrderStatus;
    private final TextView mTvStatusInfo;
    private final TextView mTvShip;
    private final TextView mTvData;
    private final RelativeLayout mSendStatus;
    private final View llContent;
    private final TextView mTvName;
    private final TextView mTvPhone;
    private final TextView mTvAddress;
    private final CountdownView mCountdown;
    private final RoundTextView tv_service;
    private final View llZiti;
    private final ImageView iv_qr;
    private final RoundTextView tv_change_shop;
    private final TextView tv_change_count;
    /**
     * Remaining store changes. bind reseeds it from change_shop_count on every call, the click
     * handler treats 0 as exhausted, and a successful store-change result decrements it.
     */
    private int mChangeCount;
    private final RelativeLayout rl_address;
    private final RelativeLayout rl_gift_down_layout;
    private final TextView tv_gift_down;
    private final TextView tv_gift_refund;
    private final TextView tv_gift_refund_money;
    private final RelativeLayout rl_gift_refund;
    private final ImageView im_car;
    /**
     * The layout's original car icon, captured once so bind can put it back after the bangqiang
     * branch swaps it.
     */
    private final Drawable mCarIcon;
    /**
     * The default color and state text of the pickup-code views, captured before any bind so a
     * reused row can be reset after status 3 or 4 greyed and relabelled it.
     */
    private final ColorStateList mZitiCodeColors;
    private final CharSequence mZitiCodeState;

    public OrderTitleFloor(View itemView) {
        super(itemView);
        mTvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        mTvStatusInfo = itemView.findViewById(R.id.tv_status_info);
        mTvShip = itemView.findViewById(R.id.tv_ship);
        mTvData = itemView.findViewById(R.id.tv_data);
        mSendStatus = itemView.findViewById(R.id.rl_send_status);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvPhone = itemView.findViewById(R.id.tv_phone);
        mTvAddress = itemView.findViewById(R.id.tv_address);
        mCountdown = itemView.findViewById(R.id.cv_countdown);
        llContent = itemView.findViewById(R.id.ll_content);
        tv_service = itemView.findViewById(R.id.tv_service);
        llZiti = itemView.findViewById(R.id.ll_ziti_content);
        iv_qr = itemView.findViewById(R.id.iv_qr);
        tv_change_shop = itemView.findViewById(R.id.tv_change_shop);
        tv_change_count = itemView.findViewById(R.id.tv_change_count);
        rl_address = itemView.findViewById(R.id.rl_address);
        rl_gift_down_layout = itemView.findViewById(R.id.rl_gift_down_layout);
        tv_gift_down = itemView.findViewById(R.id.tv_gift_down);
        tv_gift_refund = itemView.findViewById(R.id.tv_gift_refund);
        tv_gift_refund_money = itemView.findViewById(R.id.tv_gift_refund_money);
        rl_gift_refund = itemView.findViewById(R.id.rl_gift_refund);
        im_car = itemView.findViewById(R.id.im_car);
        mCarIcon = im_car.getDrawable();
        mZitiCodeColors = ((TextView) itemView.findViewById(R.id.tv_ziti_code)).getTextColors();
        mZitiCodeState = ((TextView) itemView.findViewById(R.id.tv_ziti_code_state)).getText();
    }

    /**
     * Steps run in a set order and later ones overwrite earlier ones. The so_sign 114 title
     * override comes after the switch, and the bangqiang row override comes after the logistics
     * row.
     */
    @Override
    public void bind(Floor<OrderTitleEntity> mFloor) {
        OrderTitleEntity data = mFloor.getData();
        OrderTitleEntity.OrderTitleItemEvent titleItemEvent = data.itemEvent;

        // The holder is reused across binds, so the countdown, change-shop button and hint, and QR
        // image are hidden every time; only the branches below show them again.
        mCountdown.setVisibility(View.GONE);
        mTvStatusInfo.setTextSize(14);
        tv_change_shop.setVisibility(View.GONE);
        tv_change_count.setVisibility(View.GONE);
        iv_qr.setVisibility(View.GONE);
        // Set before the switch because setWaitDelivery and case 1 read mChangeCount to choose the
        // hint's visibility.
        mChangeCount = data.change_shop_count;
        // A non-empty parent_order_state takes precedence and must be numeric, or Integer.valueOf
        // throws NumberFormatException. For example, parent "2" with orderState 3 gives an
        // effective state of 2.
        int platForm_orderState = 0;
        if(!TextUtils.isEmpty(data.parent_order_state)){
            platForm_orderState = Integer.valueOf(data.parent_order_state);
        }else {
            platForm_orderState = data.orderState;
        }
        // States without a case, such as 6, 7 or 11, fall to default and show the server-supplied
        // name.
        switch (platForm_orderState) {
            case 1:
                setTvMsg(mTvOrderStatus, "待付款");
                // In each state except 8 to 10, isMultiple replaces the normal hint with the
                // split-parcel text.
                if (data.isMultiple) {
                    setTvMsg(mTvStatusInfo, "订单拆分为2个包裹发货");
                } else {
                    setTvMsg(mTvStatusInfo, OrderCenterUtils.payMentMsg(data.residue_time));
                }
                //微商城自提显示换店按钮
                if (data.so_sign == 114) {
                    tv_change_shop.setVisibility(View.VISIBLE);
                    // The remaining-count hint shows only when mChangeCount is 0 or below.
                    if (mChangeCount > 0) {
                        tv_change_count.setVisibility(View.GONE);
                    } else {
                        tv_change_count.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                setWaitDelivery(data);
                break;
            case 3:
                if (data.so_sign == 114) {
                    setTvMsg(mTvOrderStatus, "待提货");
                    if (data.isMultiple) {
                        setTvMsg(mTvStatusInfo, "订单拆分为2个包裹发货");
                    } else {
                        setTvMsg(mTvStatusInfo, "快来取走你的宝贝吧～");
                    }
                    // The QR payload is the order id and pickup code joined by "+", so order 1001
                    // with code 8888 encodes "1001+8888". This reads order_pick_up_info without a
                    // null check, so state 3 data for so_sign 114 must carry it.
                    createQRCode(itemView.getContext(), data.order_pick_up_info.getOrder_id() + "+" + data.order_pick_up_info.getPick_up_code());
                } else {
                    setTvMsg(mTvOrderStatus, "待收货");
                    if (data.isMultiple) {
                        setTvMsg(mTvStatusInfo, "订单拆分为2个包裹发货");
                    } else {
                        setTvMsg(mTvStatusInfo, "坐等收货哈！");
                    }
                }
                break;
            case 4:
                setTvMsg(mTvOrderStatus, "待评价");
                if (data.isMultiple) {
                    setTvMsg(mTvStatusInfo, "订单拆分为2个包裹发货");
                } else {
                    setTvMsg(mTvStatusInfo, "");
                }
                break;
            case 5:
                setTvMsg(mTvOrderStatus, "交易成功");
                if (data.isMultiple) {
                    setTvMsg(mTvStatusInfo, "订单拆分为2个包裹发货");
                } else {
                    setTvMsg(mTvStatusInfo, "");
                }
                break;
            case 8:
            case 9:
            case 10:
                setTvMsg(mTvOrderStatus, "交易关闭");
                setTvMsg(mTvStatusInfo, "");
                break;
            default:
                // A non-null parent_order_state_name wins even when empty, in which case setTvMsg
                // blanks the title.
                if (data.parent_order_state_name != null){
                    setTvMsg(mTvOrderStatus, data.parent_order_state_name);
                }else {
                    setTvMsg(mTvOrderStatus, data.orderStateName);
                }
                if (data.isMultiple) {
                    setTvMsg(mTvStatusInfo, "订单拆分为2个包裹发货");
                } else {
                    setTvMsg(mTvStatusInfo, "");
                }
                break;
        }
        //微商城自提的订单 状态名称不需要处理的
        if (data.so_sign == 114) {
            // Runs after the switch, so for so_sign 114 it replaces whatever title the switch set,
            // including case 1's.
            setTvMsg(mTvOrderStatus, data.orderStateName);
        }
        //首先是已发货
        if (3 == data.orderState || 4 == data.orderState || 5 == data.orderState
                || 27 == data.orderState || 28 == data.orderState) {
            // A precedence chain: containHour hides the row first. Then so_sign 123 decides by
            // is_sender, and otherwise the row shows only when an address line exists.
            if (data.containHour) {
                mSendStatus.setVisibility(View.GONE);
            } else if (data.so_sign == 123) {
                //定制保价单
                if (data.is_sender) {//用户身份是发送人
                    mSendStatus.setVisibility(View.GONE);
                } else {
                    mSendStatus.setVisibility(View.VISIBLE);
                }
            } else if (data.mAddressBean != null && !TextUtils.isEmpty(data.mAddressBean.adr)) {
                mSendStatus.setVisibility(View.VISIBLE);
            } else {
                mSendStatus.setVisibility(View.GONE);
            }
            // Only the first entry is shown. Logistics traces win over operation history, and with
            // neither, a placeholder is shown and the date line hidden.
            if (data.mLogisticsList != null && data.mLogisticsList.Traces != null && data.mLogisticsList.Traces.size() != 0) {
                OrderLogisticsBean als = data.mLogisticsList.Traces.get(0);
                setTvMsg(mTvShip, als.text);
                setTvMsg(mTvData, als.time);
                mTvData.setVisibility(View.VISIBLE);
            } else if (data.mOperateHisList != null && data.mOperateHisList.size() != 0) {
                OrderStatusBean als = data.mOperateHisList.get(0);
                setTvMsg(mTvShip, als.oper_desc);
                setTvMsg(mTvData, als.create_dtme);
                mTvData.setVisibility(View.VISIBLE);
            } else {
                setTvMsg(mTvShip, "暂无物流信息");
                mTvData.setVisibility(View.GONE);
            }
        } else {
            mSendStatus.setVisibility(View.GONE);
        }
        //已抢单，未确认 从哪里抢单
        im_car.setImageDrawable(mCarIcon);
        // Only effective state 2 with is_bangqiang 1 and an unconfirmed store takes this branch.
        // It runs after the shipping block, so it can show the row that block hid. With time_out
        // 24, the date line reads "若24小时内未抢到现货将为您退款".
        if (platForm_orderState == 2 && data.is_bangqiang == 1) {
            if (data.is_bangqiang_store_confirmed == 0) {
                mSendStatus.setVisibility(View.VISIBLE);
                // The icon is swapped here and restored to the layout's icon earlier in each bind.
                im_car.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_rob_order_detail));
                mTvShip.setText(data.bangqiang_tip);
                mTvData.setText("若" + data.time_out + "小时内未抢到现货将为您退款");
            }
        }

        //已取消的处理
        if ((platForm_orderState == 8 || platForm_orderState == 9 || platForm_orderState == 10) && data.is_bangqiang == 1) {
            if (!TextUtils.isEmpty(data.bangqiang_tip)) {
                mTvStatusInfo.setVisibility(View.VISIBLE);
                mTvStatusInfo.setText(data.bangqiang_tip);
            }
        }

        // Listeners are set again on every bind so they capture this bind's data and event. A
        // click forwards only when an event exists and is_bangqiang is 0.
        mSendStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != titleItemEvent && data.is_bangqiang == 0) {
                    titleItemEvent.onTitleItemClick();
                }
            }
        });

        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local web view at the H5 base URL with "custom" appended.
                LwJumpUtil.startWebViewLocal(itemView.getContext(), NetworkConfig.getH5Url() + "custom", "客服页");
            }
        });


        // so_sign 114 swaps the delivery content for the pickup block and hides the gift deadline.
        // Other orders reverse the two visibilities in the else branch.
        if (data.so_sign == 114) {
            llZiti.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            rl_gift_down_layout.setVisibility(View.GONE);
            // These pickup views are looked up on each bind rather than cached in fields.
            TextView tv_ziti_code = itemView.findViewById(R.id.tv_ziti_code);
            TextView tv_ziti_code_state = itemView.findViewById(R.id.tv_ziti_code_state);
            TextView tv_ziti_address = itemView.findViewById(R.id.tv_ziti_address);
            TextView tv_time = itemView.findViewById(R.id.tv_time);
            TextView tv_time_vale = itemView.findViewById(R.id.tv_time_vale);
            TextView tv_map = itemView.findViewById(R.id.tv_map);
            tv_change_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only exactly 0 blocks the change; it shows the hint and a toast. Any other
                    // value, negative included, opens the store chooser.
                    if (mChangeCount == 0) {
                        tv_change_count.setVisibility(View.VISIBLE);
                        BLToast.showToast(itemView.getContext(), "次数已经用完！");
                    } else {
                        changeShop(titleItemEvent, data);
                    }
                }
            });

            // When pickup info is null, the map listener, address, time and code are all left as
            // they were.
            if (data.order_pick_up_info != null) {
                tv_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup receives the pickup address and then y before x, in the order
                        // the bean supplies them.
                        new XPopup.Builder(v.getContext())
                                .enableDrag(false)
                                .asCustom(new OpenThirdMapPopup(v.getContext(), data.order_pick_up_info.getSub_unit_address(),
                                        data.order_pick_up_info.getMaplocation_y(), data.order_pick_up_info.getMaplocation_x()))
                                .show();
                    }
                });
                tv_ziti_address.setText(data.order_pick_up_info.getSub_unit_address());
                tv_time_vale.setText(data.order_pick_up_info.getZitiTime());
                TextView tv_tip = itemView.findViewById(R.id.tv_tip);
                // An empty pickup code shows the generating-code text instead.
                if (!TextUtils.isEmpty(data.order_pick_up_info.getPick_up_code())) {
                    tv_ziti_code.setText(data.order_pick_up_info.getPick_up_code());
                } else {
                    tv_ziti_code.setText("提货码生成中");
                }
                tv_time.setVisibility(View.VISIBLE);
                tv_time_vale.setVisibility(View.VISIBLE);
                // Restores the captured color, clears the strike-through bit and restores the
                // state text, so status 3 or 4 styling from an earlier bind does not carry over.
                tv_ziti_code.setTextColor(mZitiCodeColors);
                tv_ziti_code.getPaint().setFlags(tv_ziti_code.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                tv_ziti_code_state.setText(mZitiCodeState);
                // With no pickup begin time, both time rows are hidden whatever the status.
                if (TextUtils.isEmpty(data.order_pick_up_info.getPick_up_begin_time())) {
                    tv_time.setVisibility(View.GONE);
                    tv_time_vale.setVisibility(View.GONE);
                }

                // Status 1 shows the generating-code text even when a code is present.
                if (data.order_pick_up_info.getStatus() == 1) {
                    tv_ziti_code.setText("提货码生成中");
                }

                // Status 2 keeps the default styling applied just above.
                if (data.order_pick_up_info.getStatus() == 2) {

                } else if (data.order_pick_up_info.getStatus() == 3) {
                    // Status 3 and 4 both grey out and strike through the code and hide the time
                    // rows. They differ only in the state label, and only 3 shows tv_tip.
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_ziti_code.setTextColor(Color.parseColor("#ff999999"));//设置未选中时的文字颜色
                    // Strike-through is added to the existing paint flags and cleared above on
                    // each bind.
                    tv_ziti_code.getPaint().setFlags(tv_ziti_code.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加横线 for TextView
                    tv_ziti_code_state.setText("已提货");
                    tv_time.setVisibility(View.GONE);
                    tv_time_vale.setVisibility(View.GONE);
                } else if (data.order_pick_up_info.getStatus() == 4) {
                    tv_ziti_code.setTextColor(Color.parseColor("#ff999999"));//设置未选中时的文字颜色
                    tv_ziti_code.getPaint().setFlags(tv_ziti_code.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加横线 for TextView
                    tv_ziti_code_state.setText("已作废");
                    tv_time.setVisibility(View.GONE);
                    tv_time_vale.setVisibility(View.GONE);
                }
            }

        } else {
            llZiti.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }

        // Address handling runs only when mAddressBean is non-null.
        if (data.mAddressBean != null) {
            OrderAddressBean addressBean = data.mAddressBean;
            if (data.so_sign == 123) {//保价单
                if (data.is_sender) {
                    rl_gift_refund.setVisibility(View.GONE);
                    // For the sender of a so_sign 123 order, the address row is hidden in every
                    // case. The deadline block shows only when receiver_id is empty and orderState
                    // is 2, with expiration_time formatted by DateUtil.
                    if (!TextUtils.isEmpty(data.receiver_id) || data.orderState != 2) {
                        rl_address.setVisibility(View.GONE);
                        rl_gift_down_layout.setVisibility(View.GONE);
                    } else {
                        rl_address.setVisibility(View.GONE);
                        rl_gift_down_layout.setVisibility(View.VISIBLE);
                        tv_gift_down.setText("截止领取时间" + DateUtil.getTimeStr(data.expiration_time, DateUtil.COMPLETE_FORMAT_ONE_NEW));
                    }
                    // Closed states 8 to 10 override the above: only the refund block shows, with
                    // pay_amount formatted by OrderUtils.colverPrices and prefixed with "¥".
                    if (data.orderState == 8 || data.orderState == 9 || data.orderState == 10) {
                        rl_address.setVisibility(View.GONE);
                        rl_gift_down_layout.setVisibility(View.GONE);
                        rl_gift_refund.setVisibility(View.VISIBLE);
                        tv_gift_refund_money.setText("¥" + OrderUtils.colverPrices(data.pay_amount));
                    }
                    //礼品单已经退款 或 已经过期退款
                } else {
                    // The receiving side of a so_sign 123 order always sees the address row.
                    rl_address.setVisibility(View.VISIBLE);
                    rl_gift_down_layout.setVisibility(View.GONE);
                    setTvMsg(mTvName, addressBean.cont_empe);
                    setTvMsg(mTvPhone, addressBean.contact_no);
                    // Plain string concatenation, so a null part prints as "null". For example,
                    // prv_name "A", city_name "B", city_area_name "C" and adr "1 Road" give "ABC1
                    // Road".
                    String address = addressBean.prv_name + addressBean.city_name + addressBean.city_area_name + addressBean.adr;
                    setTvMsg(mTvAddress, address);
                }
            } else {//普通单
                rl_gift_down_layout.setVisibility(View.GONE);
                // A regular order shows the address only when both contact_no and adr are
                // non-empty.
                if (addressBean == null || TextUtils.isEmpty(addressBean.contact_no) || TextUtils.isEmpty(addressBean.adr)) {
                    rl_address.setVisibility(View.GONE);
                } else {
                    rl_address.setVisibility(View.VISIBLE);
                    setTvMsg(mTvName, addressBean.cont_empe);
                    setTvMsg(mTvPhone, addressBean.contact_no);
                    String address = addressBean.prv_name + addressBean.city_name + addressBean.city_area_name + addressBean.adr;
                    setTvMsg(mTvAddress, address);
                }

            }
        }
    }

    /**
     * 设置待发货的状态信息
     */
    private void setWaitDelivery(OrderTitleEntity data) {
        // Called from the state-2 case of bind and from the countdown fallback. mChangeCount must
        // already be set, because the hint's visibility depends on it.
        if (data.so_sign == 114) {
            setTvMsg(mTvOrderStatus, data.orderStateName);
            tv_change_shop.setVisibility(View.VISIBLE);
            if (mChangeCount > 0) {
                tv_change_count.setVisibility(View.GONE);
            } else {
                tv_change_count.setVisibility(View.VISIBLE);
            }
        } else {
            setTvMsg(mTvOrderStatus, "待发货");
        }
        if (data.isMultiple) {
            setTvMsg(mTvStatusInfo, "订单拆分为2个包裹发货");
        } else {
            setTvMsg(mTvStatusInfo, "小酷在为您精心包装，请耐心等待哦");
        }
    }

    //倒计时
    private void setCountdown(OrderTitleEntity data,OrderTitleEntity.OrderTitleItemEvent titleItemEvent) {
        // Configures the countdown to show hours and minutes only, with days folded into hours, so
        // 1 day and 2 hours displays as 26 hours.
        DynamicConfig.Builder builder = new DynamicConfig.Builder();
        builder.setSuffixHour("时")
                .setSuffixMinute("分")
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(false)// 秒是否显示
                .setShowMillisecond(false)// 毫秒是否显示
                .setConvertDaysToHours(true);

        // Remaining time equals the interval minus the time elapsed since order_dtme. An interval
        // of 3600 s becomes 3,600,000 ms, and with 600,000 ms elapsed the countdown starts at
        // 3,000,000 ms (50 minutes).
        long currentTime = DateUtil.getCurrentTimeInLong();
        long min = stringMillis(data.order_dtme, DateUtil.DEFAULT_FORMAT);
        long dv = (currentTime - min);
        // failure_interval_time must be a numeric string, or Long.parseLong throws.
        long rete = Long.parseLong(data.failure_interval_time);//这里是秒为单位传出来的，要转成MS
        rete = rete * 1000;

        // If order_dtme fails to parse, stringMillis returns -1, so dv becomes the current time
        // plus one. That exceeds any realistic interval and takes the else branch.
        if (rete > dv) {
            mCountdown.setVisibility(View.VISIBLE);
            mTvStatusInfo.setTextSize(13);
            setTvMsg(mTvOrderStatus, "等待完善发货信息");
            mCountdown.dynamicShow(builder.build());
            mCountdown.start(rete - dv); // 毫秒
            // 设置监听，用于在倒计时结束的时候刷新界面
            mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (null != titleItemEvent) {
                        titleItemEvent.onCountdownEnd();
                    }
                }
            });
        } else {
            // Once the interval has passed, the text size is restored and the normal
            // waiting-for-delivery texts are shown.
            mCountdown.setVisibility(View.GONE);
            mTvStatusInfo.setTextSize(14);
            setWaitDelivery(data);
        }
    }

    //得到准备时间
    public static long stringMillis(String dateString, DateFormat format) {
        // Parses with the given format and returns epoch milliseconds, or -1 if parsing throws
        // ParseException. The result is 0 only when the parsed date is the epoch itself.
        long millionSeconds = 0;
        try {
            millionSeconds = format.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        return millionSeconds;
    }

    //电话号码，中间部分用星号表示
    private static String getStarString(String str, int start, int end) {
        // Keeps the first start and last end characters and fills the middle with stars. Input
        // comes back unchanged when either count is out of range or start plus end reaches the
        // length. For example, "13812345678" with 3 and 4 gives "138****5678".
        if (start >= str.length() || start < 0) {
            return str;
        }

        if (end >= str.length() || end < 0) {
            return str;
        }

        if (start + end >= str.length()) {
            return str;
        }

        String starStr = "";
        // The loop adds length minus end minus start stars, which is 4 for the 11-character
        // example.
        for (int i = 0; i < str.length() - end - start; i++) {
            starStr = starStr + "*";
        }

        return str.substring(0, start) + starStr + str.substring(str.length() - end, str.length());
    }

    //判断是否为空,存在报错
    public void setTvMsg(TextView textView, String msg) {
        // Null and empty both set "" so a reused row never keeps stale text.
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText("");
        }
    }

    /**
     * Sends the order's items to the store-chooser component and waits for its result. The items
     * go as a JSON array of objects holding itemNumId and num.
     */
    private void changeShop(OrderTitleEntity.OrderTitleItemEvent titleItemEvent,OrderTitleEntity orderTitleEntity) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (int i = 0; i < orderTitleEntity.order_items.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("itemNumId", orderTitleEntity.order_items.get(i).item_num_id);
                object.put("num", orderTitleEntity.order_items.get(i).qty);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both selectStore and goodId carry the current pickup store's sub_unit_num_id.
        CC.obtainBuilder("storeInfoComponent")
                .setContext(itemView.getContext())
                .setActionName("goodStoreInfoActivity")
                .addParam("selectStore", String.valueOf(orderTitleEntity.order_pick_up_info.getSub_unit_num_id()))
                .addParam("goodId", String.valueOf(orderTitleEntity.order_pick_up_info.getSub_unit_num_id()))
                .addParam("itemIds", array.toString())
                .addParam("isOrder", "1")
                .addParam("result", true)
                .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                // The callback runs on the main thread, so it can update views directly. A failed
                // call or a null sub_unit_num_id leaves the count and the UI unchanged.
                if (result.isSuccess()) {
                    String subUnitName = (String) result.getDataMap().get("sub_unit_name");
                    String subUnitNumId = (String) result.getDataMap().get("sub_unit_num_id");
                    String address = (String) result.getDataMap().get("address");
                    if (subUnitNumId != null) {
                        // Decrements locally so a later click sees the reduced count before any
                        // rebind reseeds it.
                        mChangeCount--;
                        // titleItemEvent is called without a null check here, so a caller that
                        // reaches this path must supply one.
                        titleItemEvent.onChangeShop(subUnitNumId, String.valueOf(orderTitleEntity.order_pick_up_info.getOrder_id()));
                        setTvMsg(mTvAddress, address);
                    }
                }
            }
        });
    }

    private void createQRCode(final Context context, String qrCode) {
        // Shows the image that bind hid at its start.
        iv_qr.setVisibility(View.VISIBLE);
        int qrCodeCardWidth = BGAQRCodeUtil.dp2px(context, 150);
        // Encodes synchronously on the calling thread at a width of 150 dp converted to pixels.
        // Glide then displays the bitmap, with a flat color as placeholder and error image.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCode, qrCodeCardWidth);
        Glide.with(context).load(bitmap)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .centerCrop()
                .into(iv_qr);
    }
}
