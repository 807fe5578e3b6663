/*
 * Binds an OrderHeardEntity to the header row of the return detail. The header shows the return
 * contact, the address, the refund amount and a status title with an explanation line. The order
 * state picks the fixed title and explanation through setOrderPicStatus, and in some states it
 * also switches the address and price layouts. States this code does not list fall back to the
 * entity's own orderStateName.
 */
package com.draterio.app.ordercenter.orderreturn.floor.heard;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;

/**
 * 描述：退货单详情- 退款及物流信息楼层
 */
public class OrderHeardFloor extends BaseFloorHolder<Floor<OrderHeardEntity>> {

    private final TextView mTvOrderStatus;
    private final TextView mTvStatusInfo;
    private final TextView mTvName;
    private final TextView mTvPhone;
    private final TextView mTvAddress;
    private final LinearLayout mLlAddress;
    private final TextView mTvPrice;
    private final RelativeLayout mRlPrices;

    public OrderHeardFloor(View itemView) {
        super(itemView);

        mTvOrderStatus = itemView.findViewById(R.id.tv_status);//订单静态状态
        mTvStatusInfo = itemView.findViewById(R.id.tv_status_info);//订单状态说明
        mTvName = itemView.findViewById(R.id.tv_name);//退货人名称
        mTvPhone = itemView.findViewById(R.id.tv_phone);//退货人手机号
        mTvAddress = itemView.findViewById(R.id.tv_address);//退货人地址
        mLlAddress = itemView.findViewById(R.id.ll_address);//地址布局
        mTvPrice = itemView.findViewById(R.id.tv_price);//退款金额
        mRlPrices = itemView.findViewById(R.id.rl_prices);//退款金额布局
    }

    /**
     * 绑定退货单详情-退款及物流信息楼层及赋值
     * @param floor 实体类
     */
    @Override
    public void bind(Floor<OrderHeardEntity> floor) {

        // The contact fields and the price text are set for every state, whether or not their
        // layouts are shown.
        OrderHeardEntity heardEntity = floor.getData();
        setTvMsg(mTvName, heardEntity.return_name);
        setTvMsg(mTvPhone, heardEntity.return_mobile);
        setTvMsg(mTvAddress, heardEntity.return_adress);
        // The sign is dropped before formatting; for example, -30 is formatted as 30 and shown
        // after "¥".
        setTvMsg(mTvPrice, "¥"+OrderUtils.colverPrices(Math.abs(heardEntity.prices)));

        // Only states 11, 13, 14 and 15 set address and price visibility; state 16 sets price
        // visibility. Other states leave both layouts as an earlier bind of this holder left them.
        switch (heardEntity.orderState) {
            // States 10, 12, 18 and 20 change only the title and explanation.
            case 10://售后申请
                setOrderPicStatus("售后申请", "申请提交成功,我们会尽快为你处理");
                break;
            case 11://请退货
                mLlAddress.setVisibility(View.VISIBLE);
                mRlPrices.setVisibility(View.GONE);
                // TextUtils.equals handles a null recipient_type, which falls to the else branch.
                if (TextUtils.equals("1", heardEntity.recipient_type)) {//好友-没有物流信息
                    setOrderPicStatus("请退货", "等待好友填写退货信息");
                } else {//请退货并填写物流信息
                    setOrderPicStatus("请退货", "请退货并填写物流信息");
                }
                break;
            case 12://售后关闭
                setOrderPicStatus("售后关闭", "你的售后处理失败,如有疑问请联系客服.");
                break;
            case 13://退货中
                mLlAddress.setVisibility(View.VISIBLE);
                mRlPrices.setVisibility(View.GONE);
                setOrderPicStatus("退货中", "等待返回仓库");
                break;
            case 14://退款中
            // State 15 shares the title, the text and the layout changes of state 14.
            case 15:
                mLlAddress.setVisibility(View.VISIBLE);
                mRlPrices.setVisibility(View.GONE);
                setOrderPicStatus("退款中", "将在七个工作日内退款");
                break;
            case 16://售后成功
                mRlPrices.setVisibility(View.VISIBLE);
                setOrderPicStatus("售后成功", "退款成功,请注意查收");
                break;
            case 18://售后关闭
                // An empty explanation clears the second line through setTvMsg.
                setOrderPicStatus("售后关闭", "");
                break;
            case 20://退款中
                setOrderPicStatus("退款中", "将在七个工作日内退款");
                break;
            default://默认
                // Unlisted states show the server-given orderStateName with an empty explanation;
                // a null name clears the title.
                setOrderPicStatus(heardEntity.orderStateName, "");//静态显示
                break;
        }
    }

    /**
     * 设置静态显示
     */
    public void setOrderPicStatus(String orderStatus, String orderInfo) {

        // Both lines go through setTvMsg, so null arguments become empty text.
        setTvMsg(mTvOrderStatus, orderStatus);//静态订单状态
        setTvMsg(mTvStatusInfo, orderInfo);//静态说明
    }

    /**
     * 公用方法设置相关控件值
     * @param view
     * @param content
     */
    public void setTvMsg(TextView view, String content) {
        // Null or empty content clears the view rather than keeping the text from an earlier bind.
        if (!TextUtils.isEmpty(content)) {
            view.setText(content);
        } else {
            view.setText("");
        }
    }
}
