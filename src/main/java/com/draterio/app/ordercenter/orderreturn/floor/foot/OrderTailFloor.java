/*
 * Shows the return's order number, creation time and return reason in the footer row. Each text is
 * cleared when its value is null or empty.
 */
package com.draterio.app.ordercenter.orderreturn.floor.foot;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;

/**
 * 描述：退货单详情-退货信息楼层
 */
public class OrderTailFloor extends BaseFloorHolder<Floor<OrderTailEntity>> {

    private final TextView mTvNum;
    private final TextView mTvTime;
    private final TextView mTvReason;

    public OrderTailFloor(View itemView) {
        super(itemView);

        mTvNum = itemView.findViewById(R.id.tv_num);//订单号
        mTvTime = itemView.findViewById(R.id.tv_time);//订单创建时间
        mTvReason = itemView.findViewById(R.id.tv_reason);//退货原因
    }

    /**
     * 绑定退货单详情-退货信息楼层及赋值
     * @param floor 实体类
     */
    @Override
    public void bind(Floor<OrderTailEntity> floor) {

        OrderTailEntity tailEntity = floor.getData();
        // If the data is null, the method returns early, and the three texts keep whatever an
        // earlier bind set.
        if(tailEntity == null) return;

        setTvMsg(mTvNum, tailEntity.mOrderNum);//订单号
        setTvMsg(mTvTime, tailEntity.create_dtme);//订单创建时间
        setTvMsg(mTvReason, tailEntity.back_reason);//退货原因
    }

    /**
     * 公用方法设置相关控件值
     * @param view
     * @param content
     */
    public void setTvMsg(TextView view, String content) {
        // Empty or null content is written as "", so old text never remains on a reused holder.
        if (!TextUtils.isEmpty(content)) {
            view.setText(content);
        } else {
            view.setText("");
        }
    }
}
