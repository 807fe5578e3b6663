/*
 * Binds the payment summary floor of one order group on the confirm-order screen: totals, coupons,
 * stored-card deduction, promotions, freight, shopping bag, remark and the pay button. Each bind
 * reads that group's OrderGoPayBean from the CoReqParUtils singleton list at order_item_position,
 * so the rendering and every click handler here read and change that one shared entry. The
 * singleton's mMoney acts as a stored-card balance pool shared by all groups: turning the card on
 * takes userMoney out of it, and the off paths shown here put it back. Handlers that change the
 * price call payEvent.RefreshDisCount to recompute, the pay button posts an OrderToPayEvent on
 * EventBus, and coupon picking and address editing run through asynchronous CC component calls.
 */
package com.draterio.app.confirmorder.order.floor.pay;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoCouponsParam;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.CoTotalBean;
import com.draterio.app.confirmorder.bean.OrderGoPayBean;
import com.draterio.app.confirmorder.order.event.OrderToPayEvent;
import com.draterio.app.confirmorder.pop.AddressErrorPopup;
import com.draterio.app.confirmorder.pop.GiftFreightBottomFragment;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Recycler floor holder. Views are looked up once in the constructor, and bind may run many times
 * on the same holder, so bind replaces every data-dependent listener.
 */
public class CoPayFloor extends BaseFloorHolder<Floor<CoPayEntity>> {

    private TextView mAllFee;//总价
    private RelativeLayout rl_good_money;//总商品金额
    private RelativeLayout rl_order_packing;
    private TextView tv_total_money;//总价
    private RoundTextView tv_pay;
    private EditText ed_remark;//备注
    private TextView mTvCoupons;//优惠券
    private RoundTextView tv_card_coupons;//开玩+卡优惠
    private RelativeLayout mRlCoupon;//优惠券
    private LinearLayout ll_coupons;//优惠券
    private RelativeLayout mRlIntegral;//抵扣积分
    private TextView mTvDeductIng;//可用积分
    private LinearLayout mLlLess;//减少积分
    private EditText mEdUsableIng;
    private LinearLayout mLlAdd;//增加积分
    private RelativeLayout mDeductUsable;//抵扣积分使用
    private TextView mTvDiscount;//活动优惠
    private RelativeLayout mRlDiscount;
    private RelativeLayout rl_to_pay;//找人代付
    private ImageView iv_poster_right;//海报
    private RelativeLayout rl_rob;//桌台码
    private TextView tv_rob;//桌台码专用内容
    private RelativeLayout mRlCardMoney;//储值卡
    private TextView mTvCardValue;//储值卡的值
    private TextView mTvCardMoney;//可以抵用多少储值卡的余额
    private ImageView mImOpenCard;//开通状态
    private RelativeLayout rl_freight;//运费
    private TextView mTvFreight;//超出包邮部分运费
    private TextView mTvFreightTag;//运费标签
    private TextView tvFreight2;//原价运费
    private TextView tv_coupon_left;//剩余之前的优惠券
    private RelativeLayout rl_bag;//购物袋布局
    private TextView mTvBagTitle;//购物袋标题
    private TextView mTvBagFee;//购物袋费用
    private ImageView mIvBagSwitch;//购物袋开关
    private ImageView mIvBagInfo;//包装费说明

    /**
     * Elapsed-realtime time of the last accepted tap on either coupon entry. startCouponResult
     * ignores taps within 500 ms of it, so the two pickers share one debounce window.
     */
    private long mLastCouponClickTime;

    /**
     * Kept so the next bind can remove the previous watcher before adding a new one. Otherwise
     * each rebind would stack another watcher that writes the remark into the order entry of an
     * earlier bind.
     */
    private TextWatcher mRemarkWatcher;

    /**
     * Reused buffer for the coupon picker list. It is cleared before each launch, and its contents
     * are serialized to JSON right away in the same call.
     */
    private List<CoCouponsBean> allCouponList = new ArrayList<>();

    public CoPayFloor(View itemView) {
        super(itemView);
        mAllFee = itemView.findViewById(R.id.tv_all_fee);
        rl_good_money = itemView.findViewById(R.id.rl_good_money);
        rl_order_packing = itemView.findViewById(R.id.rl_order_packing);
        tv_total_money = itemView.findViewById(R.id.tv_total_money);
        tv_pay = (RoundTextView) itemView.findViewById(R.id.tv_pay);
        ed_remark = itemView.findViewById(R.id.ed_remark);
        mTvCoupons = itemView.findViewById(R.id.tv_coupons);
        tv_card_coupons = itemView.findViewById(R.id.tv_card_coupons);
        mRlCoupon = itemView.findViewById(R.id.rl_coupon);
        ll_coupons = itemView.findViewById(R.id.ll_coupons);
        mRlIntegral = itemView.findViewById(R.id.rl_integral);
        mTvDeductIng = itemView.findViewById(R.id.tv_deduct_ing);
        mLlLess = itemView.findViewById(R.id.ll_less);
        mEdUsableIng = itemView.findViewById(R.id.ed_usable_ing);
        mLlAdd = itemView.findViewById(R.id.ll_add);
        mDeductUsable = itemView.findViewById(R.id.rl_deduct_usable);
        mTvDiscount = itemView.findViewById(R.id.tv_discount);
        mRlDiscount = itemView.findViewById(R.id.rl_discount);
        mRlCardMoney = itemView.findViewById(R.id.rl_card_money);
        mTvCardValue = itemView.findViewById(R.id.tv_card_value);
        mTvCardMoney = itemView.findViewById(R.id.tv_card_money);
        mImOpenCard = itemView.findViewById(R.id.im_open_card);
        rl_freight = itemView.findViewById(R.id.rl_freight);
        mTvFreight = itemView.findViewById(R.id.tv_freight);
        mTvFreightTag = itemView.findViewById(R.id.tv_tag);
        tvFreight2 = itemView.findViewById(R.id.tv_freight2);
        tv_coupon_left = itemView.findViewById(R.id.tv_coupon_left);
        rl_to_pay = itemView.findViewById(R.id.rl_to_pay);
        iv_poster_right = itemView.findViewById(R.id.iv_poster_right);
        rl_rob = itemView.findViewById(R.id.rl_rob);
        tv_rob = itemView.findViewById(R.id.tv_rob);
        rl_bag = itemView.findViewById(R.id.rl_bag);
        mTvBagTitle = itemView.findViewById(R.id.tv_bag_title);
        mTvBagFee = itemView.findViewById(R.id.tv_bag_fee);
        mIvBagSwitch = itemView.findViewById(R.id.iv_bag_switch);
        mIvBagInfo = itemView.findViewById(R.id.iv_bag_info);
        // The packing-fee info dialog does not depend on bound data, so it is wired once here. The
        // cast needs the view's context to be a FragmentActivity; any other context throws
        // ClassCastException.
        mIvBagInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NiceDialog.init()
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                // The cancel icon in the bottom sheet dismisses it.
                                // setOutCancel(true) also lets a tap outside close it.
                                holder.getView(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setLayoutId(R.layout.pop_packing_fee_instructions)
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .setAnimStyle(com.draterio.app.lib.thirdpay.R.style.popWindow_anim_style)
                        .show(((FragmentActivity) view.getContext()).getSupportFragmentManager());
            }
        });
    }

    /**
     * Rebinding re-sets visibility on every branch so a recycled holder keeps no stale state.
     * Listeners are replaced on each bind, including the remark TextWatcher.
     */
    @Override
    public void bind(final Floor<CoPayEntity> data) {
        // Totals and flags come from the floor entity. Mutable per-order state such as selected
        // coupons, card use and remark lives in the singleton list entry read below.
        final CoPayEntity infoData = data.getData();
        CoPayEntity.CoPayEvent payEvent = infoData.itemEvent;
        CoTotalBean totalBean = infoData.mTotalBean;
        CoParam mOrderParam = infoData.mOrderParam;
        // Both lookups use the same index, so order_item_position must be inside mOrderPayList or
        // bind throws IndexOutOfBoundsException before anything is drawn.
        CoCouponsBean postCouponsBean = CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).selectPostCoupons;
        OrderGoPayBean orderGoPayBean = CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position);
        // A non-zero code greys the pay button. The pay click handler below also returns silently
        // for the same code, so the grey state matches a button that does nothing.
        if (orderGoPayBean.code != 0) {
            tv_pay.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color666666));
            tv_pay.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        } else {
            tv_pay.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333));
        }
        // With no totals yet, only the goods total is set to ¥0 and binding stops here, before any
        // other row or listener is set.
        if (totalBean == null) {
            setTvMsg(mAllFee, "¥" + 0);
            return;
        }

        // The rl_to_pay row appears only when the checkout holds more than one order group.
        if (CoReqParUtils.getInstance().mOrderPayList.size() > 1) {
            rl_to_pay.setVisibility(View.VISIBLE);
        } else {
            rl_to_pay.setVisibility(View.GONE);
        }

        //总金额
        setTvMsg(mAllFee, "¥" + CoUtils.colverPrices(totalBean.all_fee));
        // Example: all_payment 80 and stored_card_discount 20. With the card off the shown total
        // is 100; with the card on it stays 80, because the server total already has the card
        // amount taken off.
        double all_payment = totalBean.all_payment;
        if (!infoData.mOpenCardTag) {
            //折扣后再加上抵扣的金额
            all_payment += totalBean.stored_card_discount;
        }
        tv_total_money.setText("¥" + CoUtils.colverPrices(all_payment));

        //桌台码
        if (infoData.shop_flag == 1) {
            if (orderGoPayBean.adr == null) {
                rl_rob.setVisibility(View.GONE);
            } else {
                rl_rob.setVisibility(View.VISIBLE);
                if (totalBean.deducts != null && totalBean.deducts.size() > 0) {
                    if (!TextUtils.isEmpty(totalBean.deducts.get(0).summary)) {
                        if (TextUtils.equals(totalBean.deducts.get(0).tag, totalBean.deducts.get(0).summary)) {
                            tv_rob.setText(totalBean.deducts.get(0).summary);
                        } else {
                            tv_rob.setText((totalBean.deducts.get(0).tag + totalBean.deducts.get(0).summary));
                        }
                    } else {
                        tv_rob.setText("无");
                    }
                } else {
                    tv_rob.setText("无");
                }
            }
        } else {
            rl_rob.setVisibility(View.GONE);
        }

        //海报
        if ((orderGoPayBean.cart_shop_of_pick_up_model.shop_flag == 1 || orderGoPayBean.is_ziti) && !mOrderParam.isWholesale) {
            iv_poster_right.setVisibility(View.VISIBLE);
        } else {
            iv_poster_right.setVisibility(View.GONE);
        }

        //优惠券
        if (TextUtils.equals(mOrderParam.is_seckill, "1") || TextUtils.equals(mOrderParam.draw_status, "1")
                || (mOrderParam.isWholesale && !infoData.wholesale_coupon_use_available) || mOrderParam.isLuckBag) {
            mRlCoupon.setVisibility(View.GONE);
        } else {
            mRlCoupon.setVisibility(View.VISIBLE);
            if (!infoData.hasUseCoupon) {
                setTvMsg(mTvCoupons, "无可用券");
                mTvCoupons.setVisibility(View.VISIBLE);
                mTvCoupons.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
            } else if (infoData.isNoCouponAllGoods) {
                tv_card_coupons.setVisibility(View.GONE);
                mTvCoupons.setVisibility(View.VISIBLE);
                mTvCoupons.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                setTvMsg(mTvCoupons, "不可用券");
            } else {
                // When only some goods are excluded, the left hint shows and the card-coupon badge
                // is hidden. Otherwise the badge shows the qmz of the first available card coupon,
                // if there is one.
                if (infoData.isNoCouponGoods) {
                    tv_coupon_left.setVisibility(View.VISIBLE);
                    tv_card_coupons.setVisibility(View.GONE);
                } else {
                    tv_coupon_left.setVisibility(View.GONE);
                    if (infoData.getCardCouponsAvailable() != null && infoData.getCardCouponsAvailable().size() > 0) {
                        tv_card_coupons.setVisibility(View.VISIBLE);
                        setTvMsg(tv_card_coupons, "开玩+卡优惠" + LwToolUtil.colverPrices(infoData.getCardCouponsAvailable().get(0).qmz) + "元");
                    } else {
                        tv_card_coupons.setVisibility(View.GONE);
                    }
                }
                // A selected coupon of qtype "3" hides the card badge. The amount shown takes the
                // freight saving out of coupon_discount. For example, coupon_discount 15,
                // freight_fee 8 and actual_freight 0 show 7.
                if (CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).selectCoupon != null) {
                    if (CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).selectCoupon.qtype.equals("3")) {
                        tv_card_coupons.setVisibility(View.GONE);
                    }
                    mTvCoupons.setVisibility(View.VISIBLE);
                    mTvCoupons.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.c_F5341F));
                    setTvMsg(mTvCoupons, "优惠 ¥" + LwToolUtil.colverPrices(totalBean.coupon_discount - (totalBean.freight_fee - totalBean.actual_freight)));
                } else if (orderGoPayBean.coupons != null && orderGoPayBean.coupons.size() != 0) {
                    mTvCoupons.setVisibility(View.VISIBLE);
                    mTvCoupons.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.c_F5341F));
                    Log.e("licc", "张优惠券可用");
                    setTvMsg(mTvCoupons, CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).coupons.size() + "张优惠券可用");
                } else {
                    Log.e("licc", "无优惠券可用");
                    mTvCoupons.setVisibility(View.GONE);
                }
            }
        }

        //积分抵扣
        mRlIntegral.setVisibility(View.GONE);
        mDeductUsable.setVisibility(View.GONE);

        //储值卡
        if ((0.0 == infoData.storedCardMoney && 0.0 == totalBean.stored_card_discount) || mOrderParam.isWholesale) {
            mRlCardMoney.setVisibility(View.GONE);
        } else {
            Log.e("lcc", "storedCardMoney" + infoData.storedCardMoney + "-" + totalBean.stored_card_discount);
            mRlCardMoney.setVisibility(View.VISIBLE);
            // mInput sums the userMoney of every other group whose card is on, so one balance is
            // not offered twice across groups.
            double mInput = 0.0;
            for (int i = 0; i < CoReqParUtils.getInstance().mOrderPayList.size(); i++) {
                if (i != infoData.order_item_position && CoReqParUtils.getInstance().mOrderPayList.get(i).cardMoney_is_open) {
                    mInput += CoReqParUtils.getInstance().mOrderPayList.get(i).userMoney;
                }
            }
            // userMoney is the deduction for this group: the server discount when on, 0 when off.
            // usefulMoney adds the discount back only when off. Example: storedCardMoney 50,
            // discount 20, others 10: off gives 50+20-10=60; on gives 40 and shows -¥20.
            double userMoney = infoData.mOpenCardTag ? totalBean.stored_card_discount : 0.0;
            double usefulMoney = infoData.storedCardMoney + (infoData.mOpenCardTag ? 0.0 : totalBean.stored_card_discount) - mInput;
            mTvCardValue.setText("（可用¥" + CoUtils.colverPrices(usefulMoney) + "）");
            if (0.0 == userMoney) {
                mTvCardMoney.setVisibility(View.GONE);
            } else {
                mTvCardMoney.setVisibility(View.VISIBLE);
            }
            mTvCardMoney.setText("-¥" + CoUtils.colverPrices(userMoney));
            //开玩状态初始
            if (infoData.mOpenCardTag) {
                mImOpenCard.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_open));
                // When on, the group's userMoney is overwritten with the server's discount, so the
                // amount later returned to mMoney matches the recomputed total.
                CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).userMoney = totalBean.stored_card_discount;
            } else {
                mImOpenCard.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_close));
            }
        }

        //优惠
        if (0.0 != totalBean.promotion_total_discount && orderGoPayBean.adr != null) {
            setTvMsg(mTvDiscount, "-¥" + CoUtils.colverPrices(totalBean.promotion_total_discount));
            mRlDiscount.setVisibility(View.VISIBLE);
        } else {
            mRlDiscount.setVisibility(View.GONE);
        }

        //运费
        if (orderGoPayBean.is_ziti) {
            rl_freight.setVisibility(View.GONE);
        } else {
            rl_freight.setVisibility(View.VISIBLE);
            if (postCouponsBean != null) {
                // A freight_fee of exactly 0 shows the free-shipping text with no tag and no
                // struck price.
                if (totalBean.freight_fee == 0) {
                    tvFreight2.setVisibility(View.GONE);
                    mTvFreight.setVisibility(View.VISIBLE);
                    mTvFreight.setText("包邮");
                    mTvFreightTag.setVisibility(View.GONE);
                } else {
                    // When the coupon lowers freight, the actual amount shows in red over the
                    // struck original. Example: freight_fee 10 and actual_freight 0 show ¥0.0 with
                    // ¥10.0 struck through. Both are raw doubles, not colverPrices output.
                    if (totalBean.actual_freight < totalBean.freight_fee) {
                        tvFreight2.setVisibility(View.VISIBLE);
                        mTvFreight.setVisibility(View.VISIBLE);
                        mTvFreightTag.setVisibility(View.VISIBLE);
                        mTvFreight.setTextColor(Color.parseColor("#F5341F"));
                        setTvMsg(mTvFreight, "¥" + totalBean.actual_freight);
                        // The strike-through flag is ORed into the paint. The unselected branch
                        // below resets the flags, so a recycled view does not keep the line.
                        tvFreight2.getPaint().setFlags(tvFreight2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvFreight2.setVisibility(View.VISIBLE);
                        tvFreight2.setText("¥" + totalBean.freight_fee);
                        mTvFreightTag.setText("已选包邮券");
                        mTvFreightTag.setTextColor(Color.parseColor("#F5341F"));
                    } else {
                        tvFreight2.setVisibility(View.GONE);
                        mTvFreight.setVisibility(View.VISIBLE);
                        mTvFreightTag.setVisibility(View.VISIBLE);
                        // When the coupon does not lower freight, the tag shows the free-shipping
                        // threshold: infoData.money for shop_flag 1, otherwise the singleton's
                        // free_freight_amount formatted by colverPrices.
                        if (orderGoPayBean.cart_shop_of_pick_up_model.shop_flag == 1) {
                            mTvFreightTag.setText(String.format("支付满¥%s包邮哦～", infoData.money));
                        } else {
                            mTvFreightTag.setText(String.format("支付满¥%s包邮哦～", CoUtils.colverPrices(CoReqParUtils.getInstance().hourFreeBean.free_freight_amount)));
                        }
                        mTvFreightTag.setTextColor(Color.parseColor("#999999"));
                        mTvFreight.setText("¥" + totalBean.freight_fee);
                    }
                }
            } else {
                // With postage coupons available but none chosen, the coupon count shows in red
                // and tvFreight2 shows the current freight. Setting the paint flags to
                // ANTI_ALIAS_FLAG alone clears the strike-through left by an earlier bind.
                if (orderGoPayBean.postCoupons != null && orderGoPayBean.postCoupons.size() != 0) {
                    tvFreight2.setVisibility(View.VISIBLE);
                    mTvFreight.setVisibility(View.VISIBLE);
                    mTvFreight.setTextColor(Color.parseColor("#F5341F"));
                    mTvFreight.setText(orderGoPayBean.postCoupons.size() + "张包邮券可用");
                    setTvMsg(tvFreight2, 0.0 != totalBean.actual_freight ? "¥" + totalBean.actual_freight : "包邮");
                    tvFreight2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                } else {
                    setTvMsg(mTvFreight, 0.0 != totalBean.actual_freight ? "¥" + totalBean.actual_freight : "包邮");
                    mTvFreight.setTextColor(Color.parseColor("#999999"));
                    tvFreight2.setVisibility(View.GONE);
                }
                // The threshold tag shows only when actual freight is non-zero. For shop_flag 1 it
                // needs a non-empty infoData.money; otherwise free_freight_amount must be above 0,
                // and it is printed as a raw double.
                if (orderGoPayBean.cart_shop_of_pick_up_model.shop_flag == 1) {
                    if (!TextUtils.isEmpty(infoData.money)) {
                        mTvFreightTag.setVisibility(0.0 == totalBean.actual_freight ? View.GONE : View.VISIBLE);
                        mTvFreightTag.setText(String.format("支付满¥%s包邮哦～", infoData.money));
                        mTvFreightTag.setTextColor(Color.parseColor("#999999"));
                    } else {
                        mTvFreightTag.setVisibility(View.GONE);
                    }
                } else {
                    if (CoReqParUtils.getInstance().hourFreeBean.free_freight_amount > 0) {
                        mTvFreightTag.setVisibility(0.0 == totalBean.actual_freight ? View.GONE : View.VISIBLE);
                        mTvFreightTag.setText(String.format("支付满¥%s包邮哦～", CoReqParUtils.getInstance().hourFreeBean.free_freight_amount));
                        mTvFreightTag.setTextColor(Color.parseColor("#999999"));
                    } else {
                        mTvFreightTag.setVisibility(View.GONE);
                    }
                }
            }
        }

        //购物袋
        bindBagInfo(infoData, orderGoPayBean, payEvent);

        // Guards run in order: agreement accepted, then an address unless self-pickup, then a zero
        // code. The code check returns without a toast, and only after all three does pay proceed.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CoReqParUtils.getInstance().isAgree) {
                    BLToast.showToast(itemView.getContext(), "请阅读示例商店门店用户协议后购买");
                    return;
                }

                if (orderGoPayBean.adr == null && !orderGoPayBean.is_ziti) {
                    BLToast.showToast(itemView.getContext(), "请添加收获地址");
                    return;
                }

                if (orderGoPayBean.code != 0) {
                    return;
                }

                // Short-circuit keeps this safe: self-pickup skips adr, and a delivery order
                // reaching here has a non-null adr because of the check above. An unusable address
                // opens the error popup instead of paying.
                if (orderGoPayBean.is_ziti || orderGoPayBean.adr.use_available) {
                    EventBus.getDefault().post(new OrderToPayEvent(infoData.order_item_position));
                } else {
                    new XPopup.Builder(itemView.getContext())
                            .enableDrag(false)
                            .asCustom(new AddressErrorPopup(itemView.getContext(), orderGoPayBean.adr, new AddressErrorPopup.OnEditClickListener() {
                                @Override
                                public void onEdit() {
                                    // The edit request copies identity, contact and coordinates
                                    // from the current address (longitude into maplocation_x,
                                    // latitude into maplocation_y) and blanks the three text
                                    // address fields.
                                    AddressInfoBean mAddressInfo = new AddressInfoBean();
                                    mAddressInfo.tag = orderGoPayBean.adr.tag;
                                    mAddressInfo.maplocation_x = orderGoPayBean.adr.longitude;
                                    mAddressInfo.maplocation_y = orderGoPayBean.adr.latitude;
                                    mAddressInfo.adr_num_id = orderGoPayBean.adr.adr_num_id;
                                    mAddressInfo.cont_empe = orderGoPayBean.adr.receiver;
                                    mAddressInfo.contact_no = orderGoPayBean.adr.mobile;
                                    mAddressInfo.adr = "";
                                    mAddressInfo.full_adr = "";
                                    mAddressInfo.location_summary = "";
                                    mAddressInfo.default_sign = orderGoPayBean.adr.default_sign;
                                    // Opens the address component's edit action with the bean as
                                    // JSON. Only a successful result asks the page to reload order
                                    // info through payEvent.
                                    CC.obtainBuilder("addressComponent")
                                            .setContext(itemView.getContext())
                                            .setActionName("editAddress")
                                            .addParam("param", new Gson().toJson(mAddressInfo))
                                            .build()
                                            .callAsync(new IComponentCallback() {
                                                @Override
                                                public void onResult(CC cc, CCResult result) {
                                                    if (result.isSuccess()) {
                                                        payEvent.onOderInfoRefresh();
                                                    }
                                                }
                                            });
                                }
                            }))
                            .show();
                }
            }
        });

        //开玩
        mImOpenCard.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Card use needs an address unless the order is a gift, or it is self-pickup at a
                // shop whose flag is not 1.
                if (CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).adr == null && !infoData.is_good_gift && (!CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).is_ziti || CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).cart_shop_of_pick_up_model.shop_flag == 1)) {
                    BLToast.showToast(itemView.getContext(), "请添加收货地址");
                    return;
                }
                if (infoData != null && infoData.mTotalBean != null) {
                    OrderGoPayBean bean = CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position);
                    // The flag is flipped first and then checked. An empty pool flips it back with
                    // a toast, so nothing is taken from mMoney.
                    bean.cardMoney_is_open = !bean.cardMoney_is_open;
                    if (bean.cardMoney_is_open) {
                        if (CoReqParUtils.getInstance().mMoney == 0.0) {
                            BLToast.showToast(itemView.getContext(), "储值卡可用余额为0");
                            bean.cardMoney_is_open = false;
                            return;
                        }

                        double disCount;
                        // With the player card being opened, 99 is taken off the payable before
                        // capping, never below 0. For example, 150 payment leaves 51 to draw from
                        // the card.
                        if (bean.whether_open_player_card) {
                            disCount = Math.max(0, infoData.mTotalBean.all_payment - 99);
                        } else {
                            disCount = infoData.mTotalBean.all_payment;
                        }

                        // userMoney is the smaller of disCount and the pool, and that amount is
                        // taken from the pool. Example: pool 30 and disCount 51 give userMoney 30
                        // and leave the pool at 0.
                        if (disCount > CoReqParUtils.getInstance().mMoney) {
                            bean.userMoney = CoReqParUtils.getInstance().mMoney;
                        } else {
                            bean.userMoney = disCount;
                        }
                        CoReqParUtils.getInstance().mMoney = CoReqParUtils.getInstance().mMoney - bean.userMoney;
                    } else {
                        // Turning off returns this group's userMoney to the pool before clearing
                        // it, so the balance other groups see is restored.
                        CoReqParUtils.getInstance().mMoney += bean.userMoney;
                        bean.userMoney = 0.0;
                    }

                    // The total is recomputed only when a payEvent exists. The card flag and pool
                    // have already changed either way.
                    if (payEvent != null) {
                        payEvent.RefreshDisCount(infoData);
                    }
                }
            }
        });

        //跳去优惠券页面
        ll_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coupon row opens the goods-coupon picker; the freight row below uses the
                // same method with isCoupon false.
                startCouponResult(infoData, true, payEvent);
            }
        });

        // The order parameters are captured in a local variable so the freight listener can read
        // dlytmpl_id when tapped.
        CoParam coParam = mOrderParam;
        //邮费券
        rl_freight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Gift orders with zero actual freight ignore the tap. Other gift orders open the
                // gift freight sheet, which needs an AppCompatActivity context, and recompute when
                // it completes. Non-gift orders open the postage-coupon picker.
                if (infoData.is_good_gift) {
                    if (totalBean.actual_freight == 0.0) {
                        return;
                    }
                    new GiftFreightBottomFragment()
                            .showFragment(
                                    itemView.getContext(),
                                    coParam.dlytmpl_id,
                                    ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager(),
                                    new GiftFreightBottomFragment.OnEditorSelectInfoListener() {
                                        @Override
                                        public void onComplete() {
                                            payEvent.RefreshDisCount(infoData);
                                        }
                                    });
                } else {
                    startCouponResult(infoData, false, payEvent);
                }

            }
        });

        //备注
        if (mRemarkWatcher != null) {
            // Removing the old watcher first keeps exactly one watcher on the field and stops it
            // writing to the entry of a previous bind.
            ed_remark.removeTextChangedListener(mRemarkWatcher);
        }
        mRemarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit copies the whole field text into the group's remark, and an empty
                // field is stored as "". The watcher uses this bind's infoData position.
                if (!TextUtils.isEmpty(ed_remark.getText().toString())) {
                    CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).remark = ed_remark.getText().toString();
                } else {
                    CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).remark = "";
                }
            }
        };
        ed_remark.addTextChangedListener(mRemarkWatcher);
    }

    /**
     * Shows the bag row and wires its switch. Self-pickup gets an on/off switch; delivery orders
     * outside shop_flag 1 get a fixed packing-fee line with the info icon; shop_flag 1 delivery
     * orders and unavailable bags hide the row.
     */
    private void bindBagInfo(CoPayEntity infoData, OrderGoPayBean orderGoPayBean, CoPayEntity.CoPayEvent payEvent) {
        if (orderGoPayBean.bag_available) {
            mTvBagFee.setText("¥" + CoUtils.colverPrices(orderGoPayBean.bag_price));
            if (orderGoPayBean.is_ziti) {
                rl_bag.setVisibility(View.VISIBLE);
                mTvBagTitle.setText("是否需要购物袋");
                mIvBagSwitch.setVisibility(View.VISIBLE);
                mIvBagInfo.setVisibility(View.GONE);
                // A required bag is forced on at bind time, so the switch icon and bag_checked
                // agree before the first tap.
                if (orderGoPayBean.bag_required) {
                    orderGoPayBean.bag_checked = true;
                }
                mIvBagSwitch.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), orderGoPayBean.bag_checked ? R.mipmap.co_open : R.mipmap.co_close));
            } else {
                if (orderGoPayBean.cart_shop_of_pick_up_model.shop_flag != 1) {
                    rl_bag.setVisibility(View.VISIBLE);
                    mTvBagTitle.setText("包装费");
                    mIvBagSwitch.setVisibility(View.GONE);
                    mIvBagInfo.setVisibility(View.VISIBLE);
                } else {//桌台码不显示购物袋信息
                    rl_bag.setVisibility(View.GONE);
                    mIvBagInfo.setVisibility(View.GONE);
                }
            }
        } else {
            rl_bag.setVisibility(View.GONE);
            mIvBagInfo.setVisibility(View.GONE);
        }

        // The listener is attached even when the switch is hidden. It only acts for available bags
        // on self-pickup orders.
        mIvBagSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderGoPayBean.bag_available && orderGoPayBean.is_ziti) {
                    // A required bag cannot be turned off: the tap keeps it on, redraws the on
                    // icon and shows a toast.
                    if (orderGoPayBean.bag_required) {
                        orderGoPayBean.bag_checked = true;
                        mIvBagSwitch.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_open));
                        BLToast.showToast(itemView.getContext(), "该订单必须使用购物袋");
                    } else {
                        // The switch toggles bag_checked and redraws from the new value.
                        orderGoPayBean.bag_checked = !orderGoPayBean.bag_checked;
                        mIvBagSwitch.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), orderGoPayBean.bag_checked ? R.mipmap.co_open : R.mipmap.co_close));
                        // Changing the bag changes the payable, so the card deduction is switched
                        // off before recomputing. Its amount is returned to mMoney here.
                        if (orderGoPayBean.cardMoney_is_open) {
                            orderGoPayBean.cardMoney_is_open = false;
                            CoReqParUtils.getInstance().mMoney += orderGoPayBean.userMoney;
                            orderGoPayBean.userMoney = 0.0;
                        }
                        // The price is recomputed only when the bag actually toggled and a
                        // payEvent exists.
                        if (payEvent != null) {
                            payEvent.RefreshDisCount(infoData);
                        }
                    }
                }
            }
        });
    }

    private void startCouponResult(CoPayEntity infoData, boolean isCoupon, CoPayEntity.CoPayEvent payEvent) {
        // Debounce across both pickers. Example: taps at 1000 ms and 1300 ms make the second
        // return at once. The timestamp is stored before the later checks, so a tap rejected by
        // them still starts the 500 ms window.
        long currentMs = SystemClock.elapsedRealtime();
        if (currentMs - mLastCouponClickTime < 500) return;
        mLastCouponClickTime = currentMs;
        final OrderGoPayBean orderGoPayBean = CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position);
        if (isCoupon) {
            // The goods-coupon picker needs hasUseCoupon, and shows a toast without it.
            if (!infoData.hasUseCoupon) {
                BLToast.showToast(itemView.getContext(), "暂无可用优惠券");
                return;
            }
        } else {
            // Postage coupons can be picked only when they exist and the order is either a
            // table-code shop or a delivery order. Every other case returns silently.
            if (orderGoPayBean.postCoupons == null || orderGoPayBean.postCoupons.size() == 0) {
                return;
            } else if (orderGoPayBean.cart_shop_of_pick_up_model.shop_flag == 1 || !orderGoPayBean.is_ziti) {

            } else {
                return;
            }
        }
        // When every good is excluded from coupons, both pickers return silently.
        if (infoData.isNoCouponAllGoods) {
            return;
        }
        // Address rule: a shop_flag 1 order needs an address unless it is a gift; other orders
        // need one only when not self-pickup.
        if (orderGoPayBean.cart_shop_of_pick_up_model.shop_flag == 1) {
            if (orderGoPayBean.adr == null && !infoData.is_good_gift) {
                BLToast.showToast(itemView.getContext(), "请添加收货地址");
                return;
            }
        } else {
            if (!orderGoPayBean.is_ziti) {
                if (orderGoPayBean.adr == null) {
                    BLToast.showToast(itemView.getContext(), "请添加收货地址");
                    return;
                }
            }
        }
        CoCouponsParam param = new CoCouponsParam();
        param.shop_flag = infoData.mOrderParam.shop_flag;
        param.isWholesale = infoData.mOrderParam.isWholesale;
        if (isCoupon) {
            // When the player card is open for another group, only this group's coupons are
            // offered. Otherwise available card coupons go first, then the group's coupons, then
            // unavailable card coupons, because the available list is inserted at index 0.
            allCouponList.clear();
            if (CoReqParUtils.getInstance().whether_open_player_card && CoReqParUtils.getInstance().open_card_select_position != infoData.order_item_position) {
                addAllIfNotNull(allCouponList, orderGoPayBean.coupons);
            } else {
                addAllIfNotNull(allCouponList, orderGoPayBean.coupons);
                addAllIfNotNullAt0(allCouponList, infoData.getCardCouponsAvailable());
                addAllIfNotNull(allCouponList, infoData.getCardCouponsNoAvailable());
            }
            param.mCouponsBeans = allCouponList;
            param.is_open_card = false;

        } else {
            // The postage picker gets this group's postCoupons list as it stands.
            param.mCouponsBeans = orderGoPayBean.postCoupons;
        }
        param.isCoupon = isCoupon;
        param.order_list_position = infoData.order_item_position;
        // The picker receives the group's goods total as all_free, along with its position to
        // identify the order.
        param.all_free = infoData.mTotalBean.all_fee;

        // The coupon page is opened through CC with the param as JSON. Only a successful result
        // changes state.
        CC.obtainBuilder("confirmOrder")
                .setContext(itemView.getContext())
                .setActionName("CouponsActivity")
                .addParam("param", new Gson().toJson(param))
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            // A non-empty data item is the chosen coupon as JSON; an empty one
                            // clears that kind of selection.
                            String data = result.getDataItem("data");
                            // Any successful return turns the card off for this order before the
                            // new selection is stored. Its card amount is returned to mMoney.
                            OrderGoPayBean payBean = CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position);
                            // Any successful return turns the card off for this group; if it was
                            // on, userMoney goes back to the pool first.
                            if (payBean.cardMoney_is_open) {
                                CoReqParUtils.getInstance().mMoney += payBean.userMoney;
                                payBean.userMoney = 0.0;
                            }
                            payBean.cardMoney_is_open = false;
                            if (!TextUtils.isEmpty(data)) {
                                //优惠券
                                if (isCoupon) {
                                    CoCouponsBean mCouponsBean = new Gson().fromJson(data, CoCouponsBean.class);
                                    // Choosing a coupon whose qtype is not "3" turns off the
                                    // player card both globally and for this group.
                                    if (!TextUtils.equals(mCouponsBean.qtype, "3")) {
                                        CoReqParUtils.getInstance().whether_open_player_card = false;
                                        orderGoPayBean.whether_open_player_card = false;
                                    }
                                    CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).selectCoupon = mCouponsBean;
                                } else {
                                    //邮费券
                                    CoCouponsBean mPostCouponsBean = new Gson().fromJson(data, CoCouponsBean.class);
                                    CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).selectPostCoupons = mPostCouponsBean;
                                }
                            } else {
                                if (isCoupon) {
                                    //优惠券
                                    CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).selectCoupon = null;
                                } else {
                                    //邮费券
                                    CoReqParUtils.getInstance().mOrderPayList.get(infoData.order_item_position).selectPostCoupons = null;
                                }
                            }
                            // The changeCouponRefreshCoupon flag is raised only when a payEvent
                            // exists, just before the recompute it is meant for.
                            if (payEvent != null) {
                                CoReqParUtils.getInstance().changeCouponRefreshCoupon = true;
                                payEvent.RefreshDisCount(infoData);
                            }
                        }
                    }
                });
    }

    /**
     * 设置文本
     */
    public void setTvMsg(TextView textView, String msg) {
        // TextUtils.isEmpty treats null as empty, so a null msg clears the view instead of
        // printing "null".
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText("");
        }
    }

    /**
     * Appends c to the end of list; a null on either side leaves list unchanged.
     */
    private void addAllIfNotNull(List<CoCouponsBean> list, List<CoCouponsBean> c) {
        if (list != null && c != null) {
            list.addAll(c);
        }
    }

    /**
     * Inserts c at the front of list, keeping c's own order; a null on either side leaves list
     * unchanged.
     */
    private void addAllIfNotNullAt0(List<CoCouponsBean> list, List<CoCouponsBean> c) {
        if (list != null && c != null) {
            list.addAll(0, c);
        }
    }
}
