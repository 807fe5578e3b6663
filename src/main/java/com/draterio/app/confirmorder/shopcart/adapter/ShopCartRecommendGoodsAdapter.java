/*
 * Binds the recommended-goods grid shown with the shopping cart as a two-lane staggered section of
 * a vlayout DelegateAdapter. Each card shows the image, title, price, market price and promotion
 * corner from a CoGoodsEntity. The add-to-cart button branches on restriction. Restricted goods
 * with purchase qualification open order confirmation with quantity 1. Restricted goods without it
 * pass login and then a goods check that leads to the draw-card page. All other goods go to the
 * registered ItemClickListener with the button id and position. Tapping the card opens the goods
 * detail page.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.utils.ShopCartUtil;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoGoodsEntity;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.confirmorder.utils.RequestStateUtils;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ name 加车推荐商品适配器
 */

public  class  ShopCartRecommendGoodsAdapter extends DelegateAdapter.Adapter<ShopCartRecommendGoodsAdapter.RecommendHolder>{

    /**
     * The caller's list is kept as given; a null list shows zero items.
     */
    private List<CoGoodsEntity> mRecommendList;
    private StaggeredGridLayoutHelper mLayoutHelper;
    private Context mContext;
    /**
     * Set through setItemClickListener. While it is null the add-cart button does nothing,
     * restricted goods included.
     */
    private ItemClickListener mItemClickListener;

    public ShopCartRecommendGoodsAdapter(Context aContext, List<CoGoodsEntity> aList) {
        this.mContext = aContext;
        this.mRecommendList = aList;
        // Two lanes; the gap passed here is replaced by the 9dp set below, and 15dp margins
        // surround the whole section.
        this.mLayoutHelper = new StaggeredGridLayoutHelper(2, 2);
        this.mLayoutHelper.setMargin(UnitUtil.dip2px(15f), UnitUtil.dip2px(15f), UnitUtil.dip2px(15f), UnitUtil.dip2px(15f));
        mLayoutHelper.setGap(UnitUtil.dip2px(9f));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        return mLayoutHelper;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_card_recommend_goods, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public int getItemCount() {
        return mRecommendList == null ? 0 : mRecommendList.size();
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        final CoGoodsEntity entity = mRecommendList.get(position);
        Glide.with(mContext).load(entity.image_default_id)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.ivGoods);
        int aRestricted = entity.restricted;
        // restricted == 1 shows the limit badge and lets ShopCartUtil style the button from the
        // qualification flag. Other goods get the plain cart icon with its text cleared, so a
        // recycled holder does not keep the restricted styling.
        if(aRestricted == 1){
            holder.iv_limit.setVisibility(View.VISIBLE);
            boolean isLimit = entity.have_buy_qualification == 1 ? true : false;
            ShopCartUtil.showCardUtil(holder.ivAddCart,isLimit);
        }else{
            holder.iv_limit.setVisibility(View.GONE);
            holder.ivAddCart.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_limit_shop));
            holder.ivAddCart.setText("");
        }
        // The sold-out badge is hidden for every card in this grid.
        holder.ivSoldOut.setVisibility(View.GONE);
        if(TextUtils.isEmpty(entity.title)){
            holder.tvGoodsName.setText("");
        }else{
            holder.tvGoodsName.setText(entity.title);
        }
        holder.tvCurrentPrice.setText("¥" + CoUtils.doubleTrans(entity.price));

        holder.tvMktPrice.setText("¥" + CoUtils.doubleTrans(entity.mkt_price));
        // The market price hides only on exact double equality with the sale price: 9.9 and 9.9
        // hide it, while 9.9 and 12.0 show both.
        if (entity.price == entity.mkt_price) {
            holder.tvMktPrice.setVisibility(View.GONE);
            // Each VdsAgent call reports the matching visibility change or click to the GrowingIO
            // SDK.
            VdsAgent.onSetViewVisibility(holder.tvMktPrice, View.GONE);
        } else {
            holder.tvMktPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvMktPrice, View.VISIBLE);
        }
        if (entity.promotion_tag == null || TextUtils.isEmpty(entity.promotion_tag.parameter_corner)) {
            // INVISIBLE rather than GONE keeps the space of the promotion tag even when a card has
            // none.
            holder.tvPromotion.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvPromotion, View.INVISIBLE);
        } else {
            holder.tvPromotion.setText(entity.promotion_tag.parameter_corner);
            holder.tvPromotion.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvPromotion, View.VISIBLE);
        }

        holder.ivAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    if(entity.restricted == 1){
                        // Qualified buyers skip the goods check and open order confirmation with a
                        // body such as {"item_num_id":"123","quantity":"1"}.
                        if(entity.have_buy_qualification == 1){
                            JSONObject aJson = new JSONObject();
                            try {
                                aJson.put("item_num_id", String.valueOf(entity.default_item_num_id));
                                aJson.put("quantity", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LwJumpUtil.startConfirmOrderLogin(mContext,aJson.toString());

                        }else{
                            // A guest goes to the login component first. The goods check runs only
                            // if login reports success; any other result does nothing further.
                            if(!MemberInfoUtil.isLogin()){
                                CC.obtainBuilder("loginComponent")
                                        .setContext(mContext)
                                        .setActionName("actionLoginForResult")
                                        .build()
                                        .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                            @Override
                                            public void onResult(CC cc, CCResult result) {
                                                if (result.isSuccess()) {
                                                    checkLimitGoodsActivity(mContext,String.valueOf(entity.default_item_num_id));
                                                }
                                            }
                                        });
                            }else{
                                checkLimitGoodsActivity(mContext,String.valueOf(entity.default_item_num_id));
                            }

                        }
                    }else{
                        // Non-restricted goods are left to the listener, which receives the
                        // button's view id and the bound position.
                        mItemClickListener.onItemClick(holder.ivAddCart.getId(), position);
                    }

                }
            }
        });


        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reports the click with the cart page label, style id and title before opening
                // the detail page by style id.
                TraceUtil.cnxhFunctionClick("购物车", String.valueOf(mRecommendList.get(position).style_num_id),mRecommendList.get(position).title);
                LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(entity.style_num_id));
            }
        });

    }

    /**
     * Replaces any earlier listener; passing null makes add-cart taps do nothing.
     */
    public void setItemClickListener(ItemClickListener clickListener) {
        this.mItemClickListener = clickListener;

    }

    class RecommendHolder extends RecyclerView.ViewHolder {

        public ImageView ivGoods;
        public TextView tvGoodsName;
        public TextView tvCurrentPrice;
        public TextView tvMktPrice;
        public LinearLayout itemContainer;
        public TextView tvPromotion;
        public TextView ivAddCart;
        public ImageView ivSoldOut;
        public ImageView iv_limit;

        public RecommendHolder(View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvCurrentPrice = itemView.findViewById(R.id.tv_current_price);
            tvMktPrice = itemView.findViewById(R.id.tv_mkt_price);
            ivAddCart = itemView.findViewById(R.id.iv_add_cart);
            itemContainer = itemView.findViewById(R.id.item_container);
            tvPromotion = itemView.findViewById(R.id.tv_promotion);
            ivSoldOut = itemView.findViewById(R.id.iv_sold_out);
            iv_limit = itemView.findViewById(R.id.iv_limit);
        }
    }

    public interface ItemClickListener {
        /**
         * @param viewId viewId
         * @param pos pos
         */
        void onItemClick(int viewId, int pos);
    }
    /**
     * Asks RequestStateUtils to check the restricted goods. On success the returned string is
     * passed to the draw-card page. On failure a toast says the activity has not started and asks
     * the user to contact customer service.
     */
    private void checkLimitGoodsActivity(final Context context,String aId){
        RequestStateUtils.checkGoods(aId, new SalesCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                /**
                 * 跳转抽卡
                 */
                LwJumpUtil.gotoDrawCard(context,result);
            }

            @Override
            public void onFailed(String msg) {
                BLToast.showToast(context,"活动未开始，请联系客服！");
            }
        });
    }

}
