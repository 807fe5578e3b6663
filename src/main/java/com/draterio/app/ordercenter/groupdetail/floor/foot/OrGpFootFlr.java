/*
 * Fills the summary card at the bottom of the group order detail list from an OrGpFootEty. The
 * constructor looks up every child view once, and bind then writes the texts and toggles rows.
 * Optional amount rows appear only for non-zero amounts, and text rows only for non-empty strings.
 * Each toggled row gets a visibility in both branches, so a reused holder does not keep rows from
 * the order it showed before. The copy button copies the bound order number.
 */
package com.draterio.app.ordercenter.groupdetail.floor.foot;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderPayType;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;

import java.util.List;

/**
 * Holder created by OrGpFootFty; it expects the foot layout's views to be present in itemView.
 */
public class OrGpFootFlr  extends BaseFloorHolder<Floor<OrGpFootEty>> {

    //商品原价实际支付金额
    private final TextView mTvGoodsAmount;

    //商品原件小计
    private final RelativeLayout mRlGoodsAmount;

    //实际支付金额
    private final TextView       mTvEfAmount;

    //积分
    private final TextView       mTvIntegral;

    //积分视图
    private final RelativeLayout mRlIntegral;

    //买卡赠送积分抵扣
    private final TextView mTvCardPoint;

    //买卡赠送积分抵扣视图
    private final RelativeLayout mRlCardPoint;

    //优惠卷
    private final TextView       mTvDecutAmount;

    //优惠卷视图
    private final RelativeLayout mRlDecutAmount;

    //储值卡支付
    private final RelativeLayout mRlStoredCard;

    /**
     * Text of the stored-value card deduction, written with a "-¥" prefix.
     */
    private final TextView       mTvStoredCard;

    //待支付金额
    private final TextView       mTvNeedPayAmount;

    //待支付金额视图
    private final RelativeLayout mRlNeedPayAmount;

    //实际支付金额
    private final TextView       mTvRealPayAmount;

    //实际支付金额视图
    private final RelativeLayout mRlRealPayAmount;

    //订单号
    private final TextView       mTvOrderNum;

    //复制订单号
    private final TextView       mTvCopy;

    /**
     * Row for the order number; hidden when the number is empty.
     */
    private final RelativeLayout mLlOrderNum;

    //创建时间
    private final TextView       mCreateTime;

    /**
     * Row for the creation time; hidden when it is empty.
     */
    private final LinearLayout   mLlCreateTime;

    //下单时间
    private final TextView       mTvPayTime;

    /**
     * Row for the order time; hidden when it is empty.
     */
    private final LinearLayout   mLlPayTime;

    //新增储值卡 CRM支付
    private final TextView       mTvPayName;

    /**
     * Row for the joined pay method text; hidden when the helper returns an empty string.
     */
    private final LinearLayout   mLlPayName;

    //渠道
    private final TextView       mTvChannel;

    /**
     * Row for the purchase channel; hidden when it is empty.
     */
    private final LinearLayout   mLlChannel;

    /**
     * 构造方法
     *
     * @param itemView
     */
    public OrGpFootFlr(View itemView) {
        super(itemView);
        // Every id below must exist in the view passed in, or the field is null and bind fails
        // when it touches it.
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
    }


    @Override
    public void bind(Floor<OrGpFootEty> floor) {

        // With no data, bind returns before touching any view, so the holder keeps whatever the
        // previous bind wrote.
        OrGpFootEty footEntity = floor.getData();
        if (footEntity == null) {
            return;
        }

        // The goods amount row shows only when the amount is non-zero, e.g. 58 shows "¥" followed
        // by the formatted 58.
        if (0 != footEntity.goods_amount) {
            setTvMsg(mTvGoodsAmount, "¥" + OrderUtils.colverPrices(footEntity.goods_amount));
            mRlGoodsAmount.setVisibility(View.VISIBLE);
        }else{
            mRlGoodsAmount.setVisibility(View.GONE);
        }

        //实际支付金额
        setTvMsg(mTvEfAmount, "¥" + OrderUtils.colverPrices(footEntity.ef_amount));

        // The deduction rows (points, card points, discount, stored card) share one pattern: a
        // non-zero amount shows the row with a "-¥" prefix, e.g. point_amount 3 gives "-¥" plus
        // the formatted 3, and zero hides it.
        if (0 != footEntity.point_amount) {
            setTvMsg(mTvIntegral, "-¥" + OrderUtils.colverPrices(footEntity.point_amount));
            mRlIntegral.setVisibility(View.VISIBLE);
        }else{
            mRlIntegral.setVisibility(View.GONE);
        }

        if (0 != footEntity.card_point) {
            setTvMsg(mTvCardPoint, "-¥" + OrderUtils.colverPrices(footEntity.card_point));
            mRlCardPoint.setVisibility(View.VISIBLE);
        }else{
            mRlCardPoint.setVisibility(View.GONE);
        }

        if (0 != footEntity.decut_amount) {
            setTvMsg(mTvDecutAmount, "-¥" + OrderUtils.colverPrices(footEntity.decut_amount));
            mRlDecutAmount.setVisibility(View.VISIBLE);
        }else{
            mRlDecutAmount.setVisibility(View.GONE);
        }

        if (0 != footEntity.stored_valueCard) {
            setTvMsg(mTvStoredCard, "-¥" + OrderUtils.colverPrices(footEntity.stored_valueCard));
            mRlStoredCard.setVisibility(View.VISIBLE);
        }else{
            mRlStoredCard.setVisibility(View.GONE);
        }

        // One text shows need_pay_amount when it is non-zero and falls back to real_pay_amount
        // otherwise, e.g. need 0 and real 12.5 shows the formatted 12.5. Neither of the two pay
        // rows is ever hidden.
        if (0 != footEntity.need_pay_amount) {
            setTvMsg(mTvRealPayAmount, "¥" + OrderUtils.colverPrices(footEntity.need_pay_amount));
        }else{
            setTvMsg(mTvRealPayAmount, "¥" + OrderUtils.colverPrices(footEntity.real_pay_amount));
        }

        // Order number, creation time and order time rows each show only for a non-empty string.
        if (!TextUtils.isEmpty(footEntity.mOrderNum)) {
            mTvOrderNum.setText(footEntity.mOrderNum);
            mLlOrderNum.setVisibility(View.VISIBLE);
        }else{
            mLlOrderNum.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(footEntity.mCreatTime)) {
            mCreateTime.setText(footEntity.mCreatTime);
            mLlCreateTime.setVisibility(View.VISIBLE);
        }else{
            mLlCreateTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(footEntity.mOrderTime)) {
            mTvPayTime.setText(footEntity.mOrderTime);
            mLlPayTime.setVisibility(View.VISIBLE);
        }else{
            mLlPayTime.setVisibility(View.GONE);
        }

        //支付方式拼接
        List<OrderPayType> payTypeList = null;
        // payTypeList stays null when the entity has no pay records, and that null is what the
        // helper receives.
        if (footEntity.tml_pay_infos != null){
            payTypeList = footEntity.tml_pay_infos;

        }

        // The pay method text is built from the stored-value amount together with the pay records.
        String payMethod = OrderCenterUtils.getOrderPayType(footEntity.stored_valueCard,
                payTypeList);

        if (!TextUtils.isEmpty(payMethod)) {
            mTvPayName.setText(payMethod);
            mLlPayName.setVisibility(View.VISIBLE);
        }else{
            mLlPayName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(footEntity.mWayBuying)) {
            mTvChannel.setText(footEntity.mWayBuying);
            mLlChannel.setVisibility(View.VISIBLE);
        }else{
            mLlChannel.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, and it captures this bind's entity, so
        // a reused holder copies the number of the order it now shows.
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty order number makes the click do nothing.
                if (!TextUtils.isEmpty(footEntity.mOrderNum)){
                    OrderUtils.copyText(v.getContext(),footEntity.mOrderNum,"复制成功");
                }
            }
        });
    }

    /**
     * set view
     *
     * @param view
     * @param strMsg
     */
    public void setTvMsg(TextView view, String strMsg) {
        // A null or empty message clears the text rather than leaving the old value on a reused
        // view.
        if (!TextUtils.isEmpty(strMsg)) {
            view.setText(strMsg);
        }else{
            view.setText("");
        }
    }
}
