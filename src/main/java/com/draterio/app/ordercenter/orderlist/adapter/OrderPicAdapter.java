/*
 * Shows an order's goods as rows of picture, name, price, quantity and gift badge. The list is
 * collapsed to the first two items unless setShowAll(true) is called. The item list and click
 * callback are supplied from outside. Every row click calls the single GoodPicItemEvent without
 * saying which item was tapped.
 */
package com.draterio.app.ordercenter.orderlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodsItemBean;
import com.draterio.app.ordercenter.utils.OrderUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderPicAdapter extends RecyclerView.Adapter<OrderPicAdapter.BrandHolder> {

    private List<OrderGoodsItemBean> mGoodsItemBeans;
    public GoodPicItemEvent itemEvent;
    private boolean isShowAll = false;

    public OrderPicAdapter(List<OrderGoodsItemBean> list) {
        mGoodsItemBeans = list;
    }

    /**是否全部显示*/
    public void setShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
        notifyDataSetChanged();
    }

    public void setGoodsItemBeans(List<OrderGoodsItemBean> list) {
        mGoodsItemBeans = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderPicAdapter.BrandHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new BrandHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.order_pic_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderPicAdapter.BrandHolder brandHolder, int i) {
        brandHolder.bind(mGoodsItemBeans.get(i));
    }

    @Override
    public int getItemCount() {
        // For example, five goods show two rows while collapsed and five after setShowAll(true); a
        // single good always shows one row.
        if(mGoodsItemBeans == null) return 0;
        if(mGoodsItemBeans.size()>2 && !isShowAll) return 2;
        return mGoodsItemBeans.size();
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final TextView tv_count;
        private final ImageView iv_gift;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.sdv_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_gift = itemView.findViewById(R.id.iv_gift);
        }

        public void bind(OrderGoodsItemBean orderGoodsItemBean) {
            // The placeholder and error image are the same default icon. Corners are rounded with
            // radius 8 and no margin.
            Glide.with(itemView.getContext()).load(OrderUtils.isUrlInvolve(orderGoodsItemBean.item_picture,mImageView))
                    .placeholder(R.mipmap.order_icon_pic).error(R.mipmap.order_icon_pic)
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCornersTransformation(
                                    8, 0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(mImageView);
            mTvName.setText(orderGoodsItemBean.item_name);
            // trade_price is text and must parse as a number. A positive price with points shows
            // "¥", the formatted price, "+", the points and 积分. A positive price alone shows just
            // "¥" and the price. Zero or a negative price shows only the points.
            double value = Double.valueOf(orderGoodsItemBean.trade_price);
            if(value>0){
                if(orderGoodsItemBean.points>0){//价格+积分
                    mTvPrice.setText("¥"+
                            OrderUtils.colverPrices(Double.parseDouble(orderGoodsItemBean.trade_price))
                            +"+"+orderGoodsItemBean.points+"积分");
                }else {
                    mTvPrice.setText("¥"+
                            OrderUtils.colverPrices(Double.parseDouble(orderGoodsItemBean.trade_price)) );
                }
            }else {
                mTvPrice.setText(orderGoodsItemBean.points+"积分");
            }
            tv_count.setText("x"+orderGoodsItemBean.qty);
            // Both branches set visibility because holders are recycled; otherwise a reused row
            // would keep the previous item's gift icon.
            if(orderGoodsItemBean.pmt_sign==1){
                iv_gift.setVisibility(View.VISIBLE);
            }else {
                iv_gift.setVisibility(View.GONE);
            }

            // itemEvent is read at click time, so a callback set after binding still takes effect.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if(itemEvent!=null){
                        itemEvent.onGoodPicClick();
                    }
                }
            });
        }
    }

    /**
     * Passing null makes row clicks do nothing.
     */
    public void setItemEvent(GoodPicItemEvent itemEvent){
        this.itemEvent = itemEvent;
    }

    public interface GoodPicItemEvent{
        void onGoodPicClick();
    }
}
