/*
 * RecyclerView adapter that renders cart items as picture tiles with status badges. Each bind
 * loads the image with Glide, hides pic_out, and switches the gift, coupon-unavailable and
 * points-unavailable badges on or off. The points badge depends on a scan of the mErpExtendBean
 * list held by the CoReqParUtils singleton for an entry matching the item's item_num_id. Picture
 * taps go to one shared GoodPicItemEvent, set with setItemEvent or directly through the public
 * field.
 */
package com.draterio.app.confirmorder.order.floor.goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

public class CoPicAdapter extends RecyclerView.Adapter<CoPicAdapter.BrandHolder> {
    private List<CoCartBean> mGoodsItemBeans;
    public GoodPicItemEvent itemEvent;
    private int mType;

    public CoPicAdapter(List<CoCartBean> goodsItemBeans, int type) {
        this.mGoodsItemBeans = goodsItemBeans;
        this.mType = type;
    }

    /**
     * Swaps the list and the type together, then redraws every row; a null list shows nothing.
     */
    public void setGoodsItemBeans(List<CoCartBean> goodsItemBeans, int type) {
        mGoodsItemBeans = goodsItemBeans;
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.co_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        holder.bind(mGoodsItemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mGoodsItemBeans == null ? 0 : mGoodsItemBeans.size();
    }


    public class BrandHolder extends RecyclerView.ViewHolder {

        private final LwImageView mImageView;
        private final ImageView pic_out;
        private final ImageView iv_gift;//礼品标签

        private RoundTextView tv_no_coupon;//优惠卷不可用标签
        private RoundTextView tv_no_integral;//积分不可用标签

        public BrandHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.im_pic);
            pic_out = itemView.findViewById(R.id.pic_out);
            iv_gift = itemView.findViewById(R.id.iv_gift);
            tv_no_coupon = itemView.findViewById(R.id.tv_no_coupon);
            tv_no_integral = itemView.findViewById(R.id.tv_no_integral);
        }

        public void bind(CoCartBean mc_bean) {
            Glide.with(itemView.getContext())
                    .load(mc_bean.image_default_id)
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(mImageView);
            // pic_out is hidden on every bind whatever the item, so a recycled row never keeps it
            // visible.
            pic_out.setVisibility(View.GONE);

            // Each badge is set in both branches because holders are recycled; setting only
            // VISIBLE would leave a badge showing on later rows that should not have it.
            if (mc_bean.isGift) {
                iv_gift.setVisibility(View.VISIBLE);
            } else {
                iv_gift.setVisibility(View.GONE);
            }

            //优惠券是否可用
            if (mc_bean.is_coupon_cash_reduce_available){
                tv_no_coupon.setVisibility( View.GONE);
            }else {
                tv_no_coupon.setVisibility(View.VISIBLE);
            }

            //判断当前商品是否支持积分
            tv_no_integral.setVisibility(View.GONE);
            // The badge starts hidden and is shown only if a matching entry has integral_join
            // false. When several entries share the id, the last match wins: [true, false] leaves
            // it visible and [false, true] hides it. A null or empty list keeps it hidden.
            if (CoReqParUtils.getInstance().mErpExtendBean!=null && CoReqParUtils.getInstance().mErpExtendBean.size()>0){
                for (int u=0;u<CoReqParUtils.getInstance().mErpExtendBean.size();u++){
                    if (CoReqParUtils.getInstance().mErpExtendBean.get(u).item_num_id == mc_bean.item_num_id){
                        if (!CoReqParUtils.getInstance().mErpExtendBean.get(u).integral_join){
                            tv_no_integral.setVisibility(View.VISIBLE);
                        }else {
                            tv_no_integral.setVisibility(View.GONE);
                        }
                    }
                }
            }


            // The listener reads itemEvent at click time, so setting it after binding still takes
            // effect, and while it is null taps do nothing.
            mImageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (itemEvent != null) {
                        itemEvent.onGoodPicClick();
                    }
                }
            });
        }
    }

    /**
     * May be called before or after rows are bound, since each click reads this field when it
     * happens.
     */
    public void setItemEvent(GoodPicItemEvent itemEvent) {
        this.itemEvent = itemEvent;
    }


    public interface GoodPicItemEvent {
        void onGoodPicClick();
    }
}
