/*
 * Binds one order as a row of a record list, showing its goods count, a status text and a
 * horizontal strip of goods pictures. The status text's wording and colour depend on the list's
 * status parameter. Tapping the row or any picture opens the order screen for the order's
 * tmlNumId. Views are looked up again on every bind, so the fields always point at the holder
 * bound last.
 */
package com.draterio.app.boxorder.record.receipt.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.BoxOrderInfo;
import com.draterio.app.boxorder.record.apt.BoxPicAdapter;
import com.draterio.app.boxorder.record.parm.BoxOrderPrm;
import com.draterio.app.boxorder.util.BoxIntentUtil;
import com.draterio.app.boxorder.util.BoxToolUtil;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

/**
 * 处理项
 */
public class BoxReceiptItem extends LwCommonItem {

    private AppCompatTextView mTvCount;
    private AppCompatTextView mTvStatus;
    private RelativeLayout mRlReceipt;
    private LwImageView mImPic;
    private BoxOrderPrm mOrderPrm;
    private BoxOrderInfo mBoxOrderInfo;

    private RecyclerView mRvPic;
    private BoxPicAdapter mPicAdapter;
    public LinearLayoutManager mLayoutButManager;

    /**
     * The order and the list parameters are kept for the item's life, and bind reads them each
     * time the row is shown.
     */
    public BoxReceiptItem(BoxOrderInfo boxOrderInfo, BoxOrderPrm orderPrm) {
        super(R.layout.box_receipt_goods);
        mBoxOrderInfo = boxOrderInfo;
        mOrderPrm = orderPrm;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        mImPic = (LwImageView) holder.findViewById(R.id.im_pic);
        mTvCount = (AppCompatTextView) holder.findViewById(R.id.tv_count);
        mTvStatus = (AppCompatTextView) holder.findViewById(R.id.tv_status);
        mRlReceipt = (RelativeLayout) holder.findViewById(R.id.rl_receipt);
        mRvPic = (RecyclerView) holder.findViewById(R.id.rv_pic);
        // A new horizontal layout manager is set on every bind, so the picture strip scrolls
        // sideways.
        mLayoutButManager = new LinearLayoutManager(mRvPic.getContext());
        mLayoutButManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPic.setLayoutManager(mLayoutButManager);
        List boxGoodsInfos = mBoxOrderInfo.goodsList;
        // The count is the list size; for example, three goods give "共3件". goodsList must not be
        // null here.
        setTvMsg(mTvCount, "共" + boxGoodsInfos.size() + "件");
        //订单状态
        if (TextUtils.equals("2", mOrderPrm.status)) {
            setTvMsg(mTvStatus, BoxToolUtil.getOrderStatus(mBoxOrderInfo.operateStatusNumId));
            setTvColor(mTvStatus, R.color.box_FF8200);
        } else if (TextUtils.equals("3", mOrderPrm.status)) {
            setTvMsg(mTvStatus, BoxToolUtil.getOrderStatus(mBoxOrderInfo.operateStatusNumId));
            setTvColor(mTvStatus, R.color.color_333333);
        } else {
            setTvMsg(mTvStatus, "");
            setTvColor(mTvStatus, R.color.color_333333);
        }

        //配置数据
        if(boxGoodsInfos.size() != 0){
            mPicAdapter = new BoxPicAdapter(boxGoodsInfos);
            mRvPic.setAdapter(mPicAdapter);
            mPicAdapter.setItemEvent(new BoxPicAdapter.GoodPicItemEvent() {
                @Override
                public void onGoodPicClick() {
                    BoxIntentUtil.openBoxOrderAvy(mRlReceipt.getContext(), mBoxOrderInfo.tmlNumId);
                }
            });
            mRvPic.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent.
            VdsAgent.onSetViewVisibility(mRvPic, View.VISIBLE);
        }else {
            mRvPic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvPic, View.GONE);
        }


        // The listener is set again on every bind and reads mBoxOrderInfo, so it opens the order
        // this item holds.
        mRlReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BoxIntentUtil.openBoxOrderAvy(mRlReceipt.getContext(), mBoxOrderInfo.tmlNumId);
            }
        });
    }

    /**
     * Null and empty messages both end as empty text, so a recycled view never keeps an old value.
     */
    public void setTvMsg(TextView textView, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText("");
        }
    }

    /**
     * resourceId must be a colour resource; ContextCompat resolves it to a colour int through the
     * view's context.
     */
    public void setTvColor(TextView textView, int resourceId) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), resourceId));
    }


}
