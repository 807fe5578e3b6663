/*
 * Binds the goods row of the integral order page from a CoGoodsEntity. Only the first cart bean is
 * shown: Glide loads its image, and its title, quantity and combined points-plus-cash price go to
 * the text views. An empty cart list leaves the row untouched.
 */
package com.draterio.app.confirmorder.order.floor.integralGoods;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.order.floor.goods.CoGoodsEntity;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

/**
 * 商品列表
 */

public class CoGoodsFloor extends BaseFloorHolder<Floor<CoGoodsEntity>> {

    private TextView mTvNumber;
    private LwImageView mPic;
    private TextView goods_title,goods_content;

    public CoGoodsFloor(View itemView) {
        super(itemView);

        mTvNumber = itemView.findViewById(R.id.tv_number);
        mPic = itemView.findViewById(R.id.goods_pic);
        goods_title = itemView.findViewById(R.id.goods_title);
        goods_content=itemView.findViewById(R.id.goods_content);
    }

    @Override
    public void bind(Floor<CoGoodsEntity> beans) {
        List<CoCartBean> mCartBeans = beans.getData().mCartBeans;
        // Returning here skips every get(0) below, which would otherwise throw on an empty list.
        // The views keep whatever they showed before.
        if(mCartBeans.size() == 0){
            return;
        }
        // A grey colour fills the image both while it loads and if loading fails, and the image
        // fades in over 1000 ms. The quantity text is the count with an x prefix, so quantity 3
        // shows as x3.
        Glide.with(itemView.getContext())
                .load(mCartBeans.get(0).image_default_id)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(mPic);
        //标题
        goods_title.setText(mCartBeans.get(0).title);
        //数量
        mTvNumber.setText("x" + mCartBeans.get(0).quantity);

        // The price text is the points value, then 积分 + ¥, then the cash price formatted by
        // CoUtils.colverPrices. For integral 200 the text starts with 200积分 + ¥.
        goods_content.setText(mCartBeans.get(0).price.integral+"积分"+" + ¥"+CoUtils.colverPrices(mCartBeans.get(0).price.price));
    }
}
