/*
 * Fills the order footer from one OrderFootEntity: amount rows, order number, create and pay
 * times, payment type, buying channel, an invoice entry and a copy button. The constructor looks
 * up each view once and saves the layout's starting total title and goods-info visibility. bind
 * then sets text and visibility row by row, and it restores those saved defaults, so a recycled
 * holder does not keep the previous order's title or goods-info state. Each bind replaces the two
 * click listeners, which read the entity from that bind. Amounts go through
 * OrderUtils.colverPrices with a ¥ sign, and deductions get a leading minus.
 */
package com.draterio.app.ordercenter.orderdetail.floor.orderfoot;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.DateUtil;

public class OrderFootFloor extends BaseFloorHolder<Floor<OrderFootEntity>>
{
    private final TextView mTvGoodsAmount;//商品总额
    private final TextView mTvEfAmount;//运费
    private final TextView mTvIntegral;//积分抵用
    private final TextView mTvCardPoint;//会员卡抵用
    private final TextView mTvDecutAmount;//优惠金额
    private final TextView mTvStoredCard;//储值卡
    private final TextView mTvNeedPayAmount;//需支付
    private final TextView mTvRealPayAmount;//已支付
    private final TextView mTvOrderNum;//订单编号
    private final TextView mCreateTime;//创建时间
    private final TextView mTvPayTime;//支付时间
    private final TextView mTvPayName;//支付方式
    private final TextView mTvChannel;//购买方式
    /**
     * Clicking this copies an order number; bind chooses which one.
     */
    private final TextView mTvCopy;

    private final RelativeLayout mRlIntegral;
    private final RelativeLayout mRlCardPoint;
    private final RelativeLayout mRlDecutAmount;
    private final RelativeLayout mRlStoredCard;
    private final RelativeLayout mRlNeedPayAmount;
    private final RelativeLayout mRlRealPayAmount;
    private final RelativeLayout mLlOrderNum;
    private final LinearLayout mLlCreateTime;
    private final LinearLayout mLlPayTime;
    private final LinearLayout mLlPayName;
    private final LinearLayout mLlChannel;
    private final RelativeLayout mRlGoodsAmount;
    private final TextView tv_total_title;
    /**
     * This is saved before any bind changes the title, so non-ziti orders can get it back.
     */
    private final CharSequence mDefaultTotalTitle;
    private final View rl_ef;
    private final TextView tv_rob;
    private final RelativeLayout rl_rob_layout;
    private final TextView tv_invoice;
    private final RelativeLayout layout_invoice;
    private final LinearLayout ll_goods_info;
    /**
     * This is saved before any bind so that orders with so_sign other than 123 can get it back.
     */
    private final int mDefaultGoodsInfoVisibility;

    public OrderFootFloor(View itemView)
    {
        super(itemView);
        tv_total_title = itemView.findViewById(R.id.tv_total_title);
        // This must be read here, because once a ziti order has been bound the view shows "实付款"
        // instead.
        mDefaultTotalTitle = tv_total_title.getText();
        rl_ef = itemView.findViewById(R.id.rl_ef);
        mTvGoodsAmount = itemView.findViewById(R.id.tv_goods_amount);
        mRlGoodsAmount = itemView.findViewById(R.id.rl_goods_amount);
        mTvEfAmount = itemView.findViewById(R.id.tv_ef_amount);
        mTvIntegral = itemView.findViewById(R.id.tv_integral);
        mRlIntegral = itemView.findViewById(R.id.rl_integral);
        mTvCardPoint = itemView.findViewById(R.id.tv_card_point);
        mRlCardPoint = itemView.findViewById(R.id.rl_card_point);
        mTvDecutAmount = itemView.findViewById(R.id.tv_decut_amount);
        mRlDecutAmount = itemView.findViewById(R.id.rl_decut_amount);
        mRlStoredCard = itemView.findViewById(R.id.rl_stored_card);
        mTvStoredCard = itemView.findViewById(R.id.tv_stored_card);
        tv_rob = itemView.findViewById(R.id.tv_rob);
        rl_rob_layout = itemView.findViewById(R.id.rl_rob_layout);
        mTvNeedPayAmount = itemView.findViewById(R.id.tv_need_pay_amount);
        mRlNeedPayAmount = itemView.findViewById(R.id.rl_need_pay_amount);
        mTvRealPayAmount = itemView.findViewById(R.id.tv_real_pay_amount);
        mRlRealPayAmount = itemView.findViewById(R.id.rl_real_pay_amount);
        mTvOrderNum = itemView.findViewById(R.id.tv_order_num);
        mTvCopy = itemView.findViewById(R.id.tv_copy);
        mLlOrderNum = itemView.findViewById(R.id.ll_order_num);
        mCreateTime = itemView.findViewById(R.id.tv_create_time);
        mLlCreateTime = itemView.findViewById(R.id.ll_create_time);
        mTvPayTime = itemView.findViewById(R.id.tv_pay_time);
        mLlPayTime = itemView.findViewById(R.id.ll_pay_time);
        mTvPayName = itemView.findViewById(R.id.tv_pay_name);
        mLlPayName = itemView.findViewById(R.id.ll_pay_name);
        mTvChannel = itemView.findViewById(R.id.tv_channel);
        mLlChannel = itemView.findViewById(R.id.ll_channel);
        ll_goods_info = itemView.findViewById(R.id.ll_goods_info);
        // This is read here for the same reason as the title: later binds overwrite it.
        mDefaultGoodsInfoVisibility = ll_goods_info.getVisibility();
        tv_invoice = itemView.findViewById(R.id.tv_invoice);
        layout_invoice = itemView.findViewById(R.id.layout_invoice);
    }


    @Override
    public void bind(Floor<OrderFootEntity> floor)
    {
        OrderFootEntity footEntity = floor.getData();
        // Null data returns before any view is touched, so the holder keeps the previous order's
        // content.
        if (footEntity == null){
            return;
        }
        // A non-ziti order gets back the title the layout started with.
        if (footEntity.isZiti){
            tv_total_title.setText("实付款");
        } else {
            tv_total_title.setText(mDefaultTotalTitle);
        }

        // Null or empty hides the entry. "0" and "4" share the same text, "1" and "2" have their
        // own, and any other non-empty value, such as "3", gets the failure text.
        if (TextUtils.isEmpty(footEntity.invoice_status)){
            layout_invoice.setVisibility(View.GONE);
        } else {
            layout_invoice.setVisibility(View.VISIBLE);
            if (footEntity.invoice_status.equals("0")) {
                tv_invoice.setText("开发票 >");
            } else if (footEntity.invoice_status.equals("1")) {
                tv_invoice.setText("开票中 >");
            } else if (footEntity.invoice_status.equals("2")) {
                tv_invoice.setText("已开票 >");
            } else if (footEntity.invoice_status.equals("4")){
                tv_invoice.setText("开发票 >");
            }  else {
                tv_invoice.setText("开票失败 >");
            }
        }

        // This is an exact compare with 0.0, so only zero hides the row, and a negative amount is
        // still shown.
        if (0.0 != footEntity.goods_amount) {
            setTvMsg(mTvGoodsAmount,"\u00A5" + OrderUtils.colverPrices(footEntity.goods_amount));
            mRlGoodsAmount.setVisibility(View.VISIBLE);
        } else {
            mRlGoodsAmount.setVisibility(View.GONE);
        }

        // The freight row is hidden for self-pickup and shown otherwise.
        if (footEntity.isZiti){
            rl_ef.setVisibility(View.GONE);
        } else {
            rl_ef.setVisibility(View.VISIBLE);
            // Unlike the other amounts, freight is shown even when it is 0, for example "¥" +
            // colverPrices(0).
            setTvMsg(mTvEfAmount,"\u00A5" + OrderUtils.colverPrices(footEntity.ef_amount));
        }

        // Only the value 1 shows this row, and an empty summary shows "无".
        if (footEntity.is_bangqiang == 1){
            rl_rob_layout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(footEntity.bangqiang_promotion_summary)){
                tv_rob.setText("无");
            } else {
                tv_rob.setText(footEntity.bangqiang_promotion_summary);
            }
        } else {
            rl_rob_layout.setVisibility(View.GONE);
        }

        if (0.0 != footEntity.point_amount) {
            // Deductions carry a minus. For example, point_amount 5 gives "-¥" + colverPrices(5).
            setTvMsg(mTvIntegral,"-\u00A5" + OrderUtils.colverPrices(footEntity.point_amount));
            mRlIntegral.setVisibility(View.VISIBLE);
        } else {
            mRlIntegral.setVisibility(View.GONE);
        }

        if (0.0 != footEntity.card_point) {
            setTvMsg(mTvCardPoint,"-\u00A5" + OrderUtils.colverPrices(footEntity.card_point));
            mRlCardPoint.setVisibility(View.VISIBLE);
        } else {
            mRlCardPoint.setVisibility(View.GONE);
        }

        if (0.0 != footEntity.decut_amount) {
            setTvMsg(mTvDecutAmount,"-\u00A5" + OrderUtils.colverPrices(footEntity.decut_amount));
            mRlDecutAmount.setVisibility(View.VISIBLE);
        } else {
            mRlDecutAmount.setVisibility(View.GONE);
        }

        if (0.0 != footEntity.stored_value_card) {
            setTvMsg(mTvStoredCard,"-\u00A5" + OrderUtils.colverPrices(footEntity.stored_value_card));
            mRlStoredCard.setVisibility(View.VISIBLE);
        } else {
            mRlStoredCard.setVisibility(View.GONE);
        }

        // When real_pay_amount is 0, the same text view shows need_pay_amount instead. For
        // example, real 0 and need 38.5 displays colverPrices(38.5).
        if (0.0 != footEntity.real_pay_amount) {
            setTvMsg(mTvRealPayAmount,"\u00A5" + OrderUtils.colverPrices(footEntity.real_pay_amount));
        } else {
            setTvMsg(mTvRealPayAmount,"\u00A5" + OrderUtils.colverPrices(footEntity.need_pay_amount));
        }

        if (!TextUtils.isEmpty(footEntity.mOrderNum)) {
            // The copy button sits in this row, so an empty order number hides it too.
            mTvOrderNum.setText(footEntity.mOrderNum);
            mLlOrderNum.setVisibility(View.VISIBLE);
        } else {
            mLlOrderNum.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(footEntity.mCreatTime)) {
            // Long.valueOf throws NumberFormatException when the string is not a whole number.
            mCreateTime.setText(DateUtil.getTimeStr(Long.valueOf(footEntity.mCreatTime), DateUtil.DEFAULT_FORMAT));
            mLlCreateTime.setVisibility(View.VISIBLE);
        } else {
            mLlCreateTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(footEntity.mOrderTime)) {
            mTvPayTime.setText(DateUtil.getTimeStr(Long.valueOf(footEntity.mOrderTime), DateUtil.DEFAULT_FORMAT));
            mLlPayTime.setVisibility(View.VISIBLE);
        } else {
            mLlPayTime.setVisibility(View.GONE);
        }

        // The payment type text comes from OrderCenterUtils, given the stored value card amount
        // and the whole entity, and an empty result hides the row.
        String str = OrderCenterUtils.getOrderPayType(footEntity.stored_value_card,footEntity);

        if (!TextUtils.isEmpty(str)) {
            mTvPayName.setText(str);
            mLlPayName.setVisibility(View.VISIBLE);
        } else {
            mLlPayName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(footEntity.mWayBuying)) {
            mTvChannel.setText(footEntity.mWayBuying);
            mLlChannel.setVisibility(View.VISIBLE);
        } else {
            mLlChannel.setVisibility(View.GONE);
        }

        // When so_sign is not 123, the visibility the layout started with is restored.
        if (footEntity.so_sign == 123){
            // Only for so_sign 123 does is_sender decide: true shows the goods info block, and
            // false hides it.
            if (footEntity.is_sender){
                ll_goods_info.setVisibility(View.VISIBLE);
            } else {
                ll_goods_info.setVisibility(View.GONE);
            }
        } else {
            ll_goods_info.setVisibility(mDefaultGoodsInfoVisibility);
        }

        // This replaces any listener from an earlier bind, so clicks always use this bind's
        // entity.
        mTvCopy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // containsHour picks the parent order number. If the picked number is empty,
                // nothing is copied and there is no fallback to the other number.
                if (footEntity.containsHour){
                    if (!TextUtils.isEmpty(footEntity.parent_order_num_id)){
                        OrderUtils.copyText(view.getContext(),footEntity.parent_order_num_id,"复制成功");
                    }
                } else {
                    if (!TextUtils.isEmpty(footEntity.mOrderNum)){
                        OrderUtils.copyText(view.getContext(),footEntity.mOrderNum,"复制成功");
                    }
                }
            }
        });

        layout_invoice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The entry is hidden when the status is empty, so a click only arrives after a
                // bind with a non-empty status. "0" opens invoice home with the shop id from
                // NetworkConfig, "4" shows a toast, and every other value opens the detail for
                // mOrderNum.
                if (footEntity.invoice_status.equals("0")) {
                    String shopId = NetworkConfig.getShopId();
                    LwJumpUtil.startInvoiceHome(itemView.getContext(), shopId, "1");
                } else if (footEntity.invoice_status.equals("4")){
                    BLToast.showToast(itemView.getContext(),"仅支持线下开票");
                } else {
                    LwJumpUtil.startInvoiceDetail(itemView.getContext(), footEntity.mOrderNum);
                }
            }
        });
    }

    /**
     * Null or empty text clears the view. Every caller in bind passes a string that starts with
     * the ¥ sign, so those calls always take the setText(msg) branch.
     */
    public void setTvMsg(TextView textView,String msg)
    {
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText("");
        }
    }
}
