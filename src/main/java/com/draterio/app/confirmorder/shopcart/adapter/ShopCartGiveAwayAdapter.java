/*
 * Lists gift items as a vertical linear block with 15dp side margins, for use inside a vlayout
 * DelegateAdapter. The constructor keeps the caller's list by reference and reads it at bind time,
 * so the caller must notify the adapter after changing that list. Each row loads the item image
 * with Glide using a 1000 ms cross-fade, shows the title or an empty string, and writes both price
 * fields with a yen sign in front.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CartGiftEntity;
import com.draterio.app.util.UnitUtil;

import java.util.List;

public class ShopCartGiveAwayAdapter extends DelegateAdapter.Adapter<ShopCartGiveAwayAdapter.GiveAwaydHolder>{
    private Context mContext;
    private  List<CartGiftEntity.GiftGroupsEntity.GiftItemsEntity> mDataList;
    /**
     * Built once in the constructor and returned by onCreateLayoutHelper, so vlayout gets the same
     * helper instance on every call.
     */
    private LinearLayoutHelper mLayoutHelper;
    public ShopCartGiveAwayAdapter(Context context, List<CartGiftEntity.GiftGroupsEntity.GiftItemsEntity> dataList){
        mContext = context;
        mDataList = dataList;
        mLayoutHelper = new LinearLayoutHelper();
        // dip2px turns the 15dp left and right margins into pixels; the top and bottom margins
        // stay 0.
        mLayoutHelper.setMargin(UnitUtil.dip2px(15f),0,UnitUtil.dip2px(15f),0);
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public GiveAwaydHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_card_recommend_goods,parent,false);
        return new GiveAwaydHolder(view);
    }

    @Override
    public void onBindViewHolder(GiveAwaydHolder holder, int position) {
        // The position comes from RecyclerView and is below getItemCount, so this get stays in
        // bounds as long as the list is not changed without a notify.
        CartGiftEntity.GiftGroupsEntity.GiftItemsEntity bean = mDataList.get(position);
            Glide.with(mContext).load(bean.image_default_id).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.ivGoods);
        // Setting empty text explicitly clears a title left behind by the recycled holder.
        if(TextUtils.isEmpty(bean.title)) {
            holder.tvGoodsName.setText("");
        }else {
            holder.tvGoodsName.setText(bean.title);
        }
        holder.tvCurrentPrice.setText("¥" + bean.mkt_price);
        holder.tvMktPrice.setText("¥" + bean.mkt_price);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing instead of failing.
        return null == mDataList ? 0 : mDataList.size();
    }

    class GiveAwaydHolder extends RecyclerView.ViewHolder{

        public RoundLinearLayout itemContainer;

        public ImageView ivGoods;

        public TextView tvGoodsName;

        public TextView tvCurrentPrice;

        public TextView tvMktPrice;

        public GiveAwaydHolder(View view){
            super(view);
            ivGoods = view.findViewById(R.id.iv_goods);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvCurrentPrice = view.findViewById(R.id.tv_current_price);
            tvMktPrice = view.findViewById(R.id.tv_mkt_price);
        }
    }
}
