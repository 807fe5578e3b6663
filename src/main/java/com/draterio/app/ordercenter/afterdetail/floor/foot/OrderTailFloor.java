/*
 * Shows an after-sale order's number, application time, reason and remark in a footer row, and
 * lets the user copy the order number. The constructor looks up the text views once; bind fills
 * them from the floor's OrderTailEntity through setTvMsg and then attaches the copy listener.
 */
package com.draterio.app.ordercenter.afterdetail.floor.foot;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderTailFloor extends BaseFloorHolder<Floor<OrderTailEntity>> {


    private final TextView mTvNum;
    private final TextView mTvTime;
    private final TextView mTvReason;
    private final TextView mTvCopy;
    private final TextView tv_remark;

    public OrderTailFloor(View itemView) {
        super(itemView);
        mTvNum = itemView.findViewById(R.id.tv_num);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvReason = itemView.findViewById(R.id.tv_reason);
        mTvCopy = itemView.findViewById(R.id.tv_copy);
        tv_remark = itemView.findViewById(R.id.tv_remark);
    }

    @Override
    public void bind(Floor<OrderTailEntity> data) {
        OrderTailEntity footEntity = data.getData();
        // With no entity, bind returns before touching any view, so the text and the copy listener
        // keep their earlier state.
        if (footEntity == null) return;
        //售后单号
        setTvMsg(mTvNum, footEntity.mOrderNum);
        //申请时间
        setTvMsg(mTvTime, footEntity.create_dtme);
        //退货原因
        setTvMsg(mTvReason, footEntity.back_reason);
        // 取消原因
        if (TextUtils.isEmpty(footEntity.remark)) {
            // An empty or null remark shows "无" rather than a blank, unlike the other fields.
            setTvMsg(tv_remark, "无");
        } else {
            setTvMsg(tv_remark, footEntity.remark);
        }

        //复制订单号
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener reads the entity captured at bind time, so an empty order number
                // makes the copy button do nothing.
                if (!TextUtils.isEmpty(footEntity.mOrderNum)) {
                    OrderUtils.copyText(v.getContext(), footEntity.mOrderNum, "复制成功");
                }
            }
        });
    }

    /**
     * Null and empty strings both clear the view, so a reused view never keeps old text.
     */
    public void setTvMsg(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }
}
