/*
 * Fills the title row of the order list from a Floor that wraps a BoxOrderTitle. bind takes the
 * data, sets the status label from the state code, and shows a postage line only when a positive
 * ef_amount exists. Both text writes go through setTvMsg, so an empty value clears the view rather
 * than leaving text from an item bound earlier.
 */
package com.draterio.app.boxorder.order.floor.title;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.boxorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwToolUtil;

public class BoxOrderTitleFlr extends BaseFloorHolder<Floor<BoxOrderTitle>> {

    private final TextView mTvStatus;
    private final TextView mTvPostage;

    public BoxOrderTitleFlr(View itemView) {
        super(itemView);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        mTvPostage = itemView.findViewById(R.id.tv_postage);
    }

    @Override
    public void bind(Floor<BoxOrderTitle> sPDetailTtleFloor) {
        BoxOrderTitle data = sPDetailTtleFloor.getData();
        setOrderStatus(data);

        // Postage shows only when amount is present and ef_amount > 0; otherwise the view is set
        // to "" so a reused holder does not keep an old postage text.
        if (data.amount != null && data.amount.ef_amount > 0){
            setTvMsg(mTvPostage,"运费 ¥" + LwToolUtil.colverPrices(data.amount.ef_amount));
        }else {
            setTvMsg(mTvPostage,"");
        }
    }

    /**
     * 设置状态
     * @param data
     */
    public void setOrderStatus(BoxOrderTitle data){

        // Codes 1, 2 and 3 each get their own fixed label, 4 and 5 share one, and 8, 9 and 10
        // share one; any other code, such as 6 or 7, falls back to the server-supplied
        // orderStateName.
        switch (data.orderState){
            case 1:
                setTvMsg(mTvStatus,"待付款");
                break;
            case 2:
                setTvMsg(mTvStatus,"待发货");
                break;
            case 3:
                setTvMsg(mTvStatus,"待收货");
                break;
            case 4:
                setTvMsg(mTvStatus,"已完成");
                break;
            case 5:
                setTvMsg(mTvStatus,"已完成");
                break;
            case 8:
            case 9:
            case 10:
                setTvMsg(mTvStatus,"交易关闭");
                break;
            default:
                setTvMsg(mTvStatus,data.orderStateName);
                break;
        }
    }

    /**
     * Writes "" when msg is null or empty, so a null orderStateName blanks the status view instead
     * of failing.
     */
    public void setTvMsg(TextView tvMsg,String msg){

        if( TextUtils.isEmpty(msg) ){
            tvMsg.setText("");
            return;
        }
        tvMsg.setText(msg);
    }
}
