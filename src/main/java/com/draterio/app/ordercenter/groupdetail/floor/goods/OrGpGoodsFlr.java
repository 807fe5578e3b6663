/*
 * Binds one goods line of an order detail list. The constructor looks up the image, name, colour,
 * quantity and price views once. Each bind fills them from an OrGpGoodsEty and routes a tap on the
 * goods block to the entity's OrderItemEvent.
 */
package com.draterio.app.ordercenter.groupdetail.floor.goods;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.UnitUtil;

/**
 * description: 商品明细信息
 */
public class OrGpGoodsFlr extends BaseFloorHolder<Floor<OrGpGoodsEty>> {
    /* 商品图片 */
    private final LwImageView mImPic;
    /* 商品名字*/
    private final TextView mTvName;
    /*商品_颜色 */
    private final TextView mTvColor;
    /* 商品数量 */
    private final TextView mTvNumber;
    /* 商品_价格 展示原零售价*/
    private final TextView mTvPrice;
    /* 申请退货 */
    private final TextView mTvReturn;
    /*商品信息*/
    private final RelativeLayout mLlGoodsInfo;

    public OrGpGoodsFlr(View itemView) {
        super(itemView);
        mImPic = itemView.findViewById(R.id.im_pic);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvColor = itemView.findViewById(R.id.tv_color);
        mTvNumber = itemView.findViewById(R.id.tv_number);
        mTvPrice = itemView.findViewById(R.id.tv_price);
        mTvReturn = itemView.findViewById(R.id.tv_return);
        mLlGoodsInfo = itemView.findViewById(R.id.ll_goods_info);
    }

    @Override
    public void bind(Floor<OrGpGoodsEty> floor) {
        // The listener is read at bind time, and the click handler below uses this copy.
        OrGpGoodsEty item = floor.getData();
        OrGpGoodsEty.OrderItemEvent itemEvent = item.mItemEvent;

        // Corners are rounded by 5 dp converted to pixels. The order placeholder icon shows while
        // loading and on failure, then the image cross-fades in over 1000 ms.
        mImPic.setRadius(UnitUtil.dip2px(5));
        Glide.with(itemView.getContext())
                .load(OrderUtils.isUrlInvolve(item.pic, mImPic))
                .placeholder(R.mipmap.order_icon_pic)
                .error(R.mipmap.order_icon_pic)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(mImPic);

        setTvMsg(mTvName, item.name);
        setTvMsg(mTvColor, item.color);
        setTvMsg(mTvNumber, "x " + item.number);
        // Html.fromHtml renders the yuan sign small and grey, so only the formatted amount keeps
        // the view's own text style.
        String prices = "<font color='#333333'><small>" + "¥" + "</small></font> " + OrderUtils.colverPrices(item.price);
        mTvPrice.setText(Html.fromHtml(prices));

        mLlGoodsInfo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (itemEvent != null) {
                    // Order numbers starting with "600" get no item click, and a null listener
                    // also turns the tap into a no-op.
                    if(!item.order_num_id.startsWith("600")){
                        itemEvent.onItemClick(item);
                    }
                }
            }
        });
    }

    /**
     * 数据为空时显示空字符串
     */
    public void setTvMsg(TextView tv, String text) {
        // TextUtils.isEmpty is true for both null and "", so either input clears the view instead
        // of leaving an earlier row's text in a reused holder.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        } else {
            tv.setText("");
        }
    }

}
