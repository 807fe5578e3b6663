/*
 * Lists invalid goods in the shopping cart as a single-column vlayout section. Each row shows the
 * goods image and title inside a RoundLinearLayout whose corners are set by position, so only the
 * last row has a rounded bottom. Tapping a row records the shopping cart as the source page before
 * opening the goods detail page. The list passed in is used directly, so changes to it show once
 * the adapter is notified.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.ProductItem;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * @ name 无效商品适配器
 */

public class SoldOutCartAdapter extends DelegateAdapter.Adapter<SoldOutCartAdapter.MyViewHolder>{

    private Context mContext;
    private LinearLayoutHelper mLayoutHelper;
    /**
     * A null or empty list gives zero rows, and the bind guard below covers the same cases.
     */
    private List<ProductItem> mDataList;

    public SoldOutCartAdapter(Context aContext,List<ProductItem> aDataList) {
        mContext = aContext;
        mDataList = aDataList;
    }

    {
       // The instance initializer runs before the constructor body, so the helper already exists
       // when onCreateLayoutHelper is called. Rows are inset 5dp on the left and right only.
       mLayoutHelper = new LinearLayoutHelper();
       mLayoutHelper.setMargin(UnitUtil.dip2px(5f), 0, UnitUtil.dip2px(5f), 0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sold_out_shop_cart, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if(mDataList != null && mDataList.size() != 0) {
            // Position 0 is checked first unless it is also the last row, so a list of one item
            // still gets the rounded bottom.
            if (position == 0 && position != mDataList.size() - 1){
                // The first row of a longer list gets square corners on all sides, like the middle
                // rows; only the last row differs.
                holder.itemContainer.getDelegate().setCornerRadius_TR(UIUtil.dip2px(mContext,0));
                holder.itemContainer.getDelegate().setCornerRadius_TL(UIUtil.dip2px(mContext,0));
                holder.itemContainer.getDelegate().setCornerRadius_BL(UIUtil.dip2px(mContext,0));
                holder.itemContainer.getDelegate().setCornerRadius_BR(UIUtil.dip2px(mContext,0));
            }else if(position == mDataList.size() - 1){
                holder.itemContainer.getDelegate().setCornerRadius_TR(UIUtil.dip2px(mContext,0));
                holder.itemContainer.getDelegate().setCornerRadius_TL(UIUtil.dip2px(mContext,0));
                holder.itemContainer.getDelegate().setCornerRadius_BL(UIUtil.dip2px(mContext,5));
                holder.itemContainer.getDelegate().setCornerRadius_BR(UIUtil.dip2px(mContext,5));
            }else{
                holder.itemContainer.getDelegate().setCornerRadius_TR(UIUtil.dip2px(mContext,0));
                holder.itemContainer.getDelegate().setCornerRadius_TL(UIUtil.dip2px(mContext,0));
                holder.itemContainer.getDelegate().setCornerRadius_BL(UIUtil.dip2px(mContext,0));
                holder.itemContainer.getDelegate().setCornerRadius_BR(UIUtil.dip2px(mContext,0));
            }
            // Title and image are set on every bind, so a recycled row never keeps another item's
            // goods.
            holder.tvGoodsName.setText(mDataList.get(position).title);
            Glide.with(mContext).load(mDataList.get(position).image_default_id)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(holder.ivGoods);
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Sets the tracking source to the shopping cart, with the goods title and the
                    // goods-list label as area and name, before the detail page opens by style id.
                    GoodsFromPageData.setTypeShopCart();
                    GoodsFromPageData.setFromAreaAndName(mDataList.get(position).title,"商品列表");
                    LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(mDataList.get(position).style_num_id));
                }
            });
        }

    }

    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        public ImageView ivGoods;
        public RoundLinearLayout itemContainer;
        public TextView tvGoodsName;
        public View driver_view;

        public MyViewHolder(View itemView) {

            super(itemView);

            ivGoods = itemView.findViewById(R.id.iv_goods);
            driver_view = itemView.findViewById(R.id.driver_view);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
           itemContainer = itemView.findViewById(R.id.item_container);

        }
    }
}
