/*
 * Binds one goods floor to its row. The constructor finds the image, four text views and a divider
 * once, and bind fills them from the floor's BoxCfmItemData. The picture URL goes through
 * ImUrlUtil before Glide loads it. The order number and creation time get fixed Chinese labels.
 * The price is drawn as a small currency sign followed by the converted price at a larger size.
 */
package com.draterio.app.boxorder.confirm.floor.item;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.boxorder.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.DateUtil;

public class BoxCfmItemFlr extends BaseFloorHolder<Floor<BoxCfmItemData>> {

    private final LwImageView mImPlace;
    private final TextView mTvName;
    private final TextView mTvOrderNum;
    private final TextView mTvOrderTime;
    private final TextView mTvOrderPrice;
    private final View mViLine;

    public BoxCfmItemFlr(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mImPlace = (LwImageView) itemView.findViewById(R.id.im_place);
        mTvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
        mTvOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
        mTvOrderPrice = (TextView) itemView.findViewById(R.id.tv_order_price);
        mViLine = itemView.findViewById(R.id.vi_line);
    }

    @Override
    public void bind(Floor<BoxCfmItemData> floor) {
        BoxCfmItemData mData = floor.getData();
        Log.e("xp","------数据-------"+mData.toString());
        // GONE, unlike INVISIBLE, frees the divider's space, so the last row ends without a gap.
        mViLine.setVisibility(mData.isLine?View.VISIBLE:View.GONE);
        // The same placeholder image shows while loading and on failure, and the loaded image
        // fades in over 1000 ms.
        Glide.with(itemView.getContext()).load(ImUrlUtil.onChangeUrl(mData.item_picture))
                .placeholder(R.mipmap.box_icon_pic).error(R.mipmap.box_icon_pic).transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(mImPlace);
        setTvMsg(mTvName,mData.item_name);
        setTvMsg(mTvOrderNum,"订单编号："+mData.order_num_id);
        // With no ship_time_begin, only the label is shown.
        if(!TextUtils.isEmpty(mData.ship_time_begin)){
            String mDateTime = DateUtil.changeDateTimeFormat(mData.ship_time_begin, DateUtil.DEFAULT_FORMAT,DateUtil.DEFAULT_FORMAT);
            setTvMsg(mTvOrderTime,"创建时间："+mDateTime);
        }else{
            setTvMsg(mTvOrderTime,"创建时间：");
        }
        // The currency sign uses size 10 and the amount size 15, with the same flag, so the sign
        // renders smaller than the number.
        LwSpanUtils.with(mTvOrderPrice).append("¥").setFontSize(10, true)
                .append(LwToolUtil.colverPrices(mData.trade_price)).setFontSize(15,true)
                .create();
    }

    /**
     * Writes msg, or an empty string when msg is null or empty, so a reused view never keeps text
     * from an earlier row.
     */
    public void setTvMsg(TextView mObjTv,String msg){
        if(!TextUtils.isEmpty(msg)){
            mObjTv.setText(msg);
        }else{
            mObjTv.setText("");
        }
    }


}
