/*
 * RecyclerView adapter for cart items shown with image, name, price and quantity, each row
 * inflated from out_pop_list_item. The list and orderType are set only in the constructor, and no
 * setter exists, so new data needs a new adapter. Each bind loads the image with Glide, shows
 * pic_out only when orderType is 3, and switches the gift, coupon-unavailable and
 * points-unavailable badges; the points badge comes from a scan of CoReqParUtils' shared
 * mErpExtendBean list.
 */
package com.draterio.app.confirmorder.order.floor.goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;

import java.util.List;

public class OutGoodsAdapter extends RecyclerView.Adapter<OutGoodsAdapter.BrandHolder> {
    private List<CoCartBean> mGoodsItemBeans;
    public GoodPicItemEvent itemEvent;
    private int orderType;

    public OutGoodsAdapter(List<CoCartBean> goodsItemBeans, int orderType) {
        this.mGoodsItemBeans = goodsItemBeans;
        this.orderType = orderType;
    }


    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.out_pop_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        // The position stays in range because getItemCount reports the size of this same list.
        holder.bind(mGoodsItemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mGoodsItemBeans == null ? 0 : mGoodsItemBeans.size();
    }


    public class BrandHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;
        private final ImageView pic_out;
        private final TextView tv_name, tv_price, tv_num;
        private final ImageView iv_gift;//礼品标签

        private RoundTextView tv_no_coupon;//优惠卷不可用标签
        private RoundTextView tv_no_integral;//积分不可用标签

        public BrandHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_img);
            pic_out = itemView.findViewById(R.id.iv_goods_out);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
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

            // 3 is the only orderType that shows pic_out; every other value hides it, and both
            // branches run so recycled rows are reset.
            if (orderType == 3) {
                pic_out.setVisibility(View.VISIBLE);
            } else {
                pic_out.setVisibility(View.GONE);
            }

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

            tv_name.setText(mc_bean.title);
            // The price goes through LwToolUtil.colverPrices before the ¥ sign is added;
            // mc_bean.price must be non-null, or bind throws NullPointerException.
            tv_price.setText("¥" + LwToolUtil.colverPrices(mc_bean.price.price));

                // A quantity of 0 is shown as x1, while any other value prints unchanged: 0 gives
                // x1 and 2 gives x2.
                if (mc_bean.quantity==0){
                    tv_num.setText("x1");
                }else {
                    tv_num.setText("x" + mc_bean.quantity);
                }

            // Resetting first lets the scan alone decide. The last entry with a matching
            // item_num_id wins, so [false, true] ends hidden. A null or empty list, or no match,
            // leaves the badge hidden.
            tv_no_integral.setVisibility(View.GONE);
            //判断当前商品是否支持积分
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
        }
    }

    public interface GoodPicItemEvent {
        void onGoodPicClick();
    }

}
