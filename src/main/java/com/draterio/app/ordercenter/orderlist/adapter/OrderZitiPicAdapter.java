/*
 * Binds a list of order goods rows, each showing a rounded thumbnail, name, price, quantity and an
 * optional gift marker. While isShowAll is false the list is collapsed to its first two items.
 * setShowAll and setGoodsItemBeans both trigger a full rebind. A tap on any row calls a single
 * GoodPicItemEvent callback, which is not told which item was tapped.
 */
package com.draterio.app.ordercenter.orderlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodsItemBean;
import com.draterio.app.ordercenter.utils.OrderUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//订单商品图片列表
public class OrderZitiPicAdapter  extends RecyclerView.Adapter<OrderZitiPicAdapter.BrandHolder> {

    /**
     * The list reference is stored as given and may be null, in which case no rows are shown.
     */
    private List<OrderGoodsItemBean> mGoodsItemBeans;

    /**
     * While false, lists longer than two are collapsed to their first two rows.
     */
    private boolean isShowAll = false;

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
        notifyDataSetChanged();
    }

    public OrderZitiPicAdapter(List<OrderGoodsItemBean> list) {
        this.mGoodsItemBeans = list;
    }


    /**
     * Replaces the whole list reference and rebinds every row.
     */
    public void setGoodsItemBeans(List<OrderGoodsItemBean> goodsItemBeans) {
        mGoodsItemBeans = goodsItemBeans;
        notifyDataSetChanged();
    }


    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BrandHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_pic_ziti_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        // Positions come from getItemCount, so in collapsed mode only indices 0 and 1 are bound.
        holder.bind(mGoodsItemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows. With 5 items and isShowAll false, 2 rows show; with isShowAll
        // true, all 5 show. Lists of 2 or fewer always show in full.
        if (mGoodsItemBeans == null) {
            return 0;
        }
         else if (mGoodsItemBeans.size() > 2 && !isShowAll) {
            return 2;
        } else {
            return mGoodsItemBeans.size();
        }
    }

    /*BrandGood ViewHolder*/
    public class BrandHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageView;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final TextView tvNum;
        private final ImageView iv_gift;

        public BrandHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.sdv_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            tvNum = itemView.findViewById(R.id.tv_num);
            iv_gift = itemView.findViewById(R.id.iv_gift);
        }

        /**
         * Every view is set on each bind because holders are recycled and would otherwise keep the
         * previous item's state. The image uses the same drawable as both placeholder and error
         * fallback and is cut to 8px rounded corners on all four sides.
         */
        public void bind(OrderGoodsItemBean goodsItemBean) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(itemView.getContext())
                    .load(OrderUtils.isUrlInvolve(goodsItemBean.item_picture,mImageView))
                    .placeholder(R.mipmap.order_icon_pic))
                    .error(R.mipmap.order_icon_pic))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0
                            , RoundedCornersTransformation.CornerType.ALL)))
                    .into(mImageView);
            mTvName.setText(goodsItemBean.item_name);
            // parseDouble throws on a null or non-numeric trade_price; the parsed value is
            // formatted by OrderUtils.colverPrices and prefixed with the yuan sign.
            mTvPrice.setText("¥"+ OrderUtils.colverPrices(Double.parseDouble(goodsItemBean.trade_price)));
            // A qty of 3 is shown as "x3".
            tvNum.setText("x"+goodsItemBean.qty);


            mTvName.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to the GrowingIO VdsAgent.
            VdsAgent.onSetViewVisibility(mTvName, View.VISIBLE);
            mTvPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvPrice, View.VISIBLE);
            tvNum.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvNum, View.VISIBLE);

            // Both branches are needed so a recycled row never keeps the gift icon from a promoted
            // item; only pmt_sign 1 shows it.
            if (goodsItemBean.pmt_sign == 1) {
                iv_gift.setVisibility(View.VISIBLE);
            } else {
                iv_gift.setVisibility(View.GONE);
            }

            itemView.setOnClickListener( new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // itemEvent is read at tap time, so a callback set after binding still
                    // receives the click.
                    if (itemEvent!=null){
                        itemEvent.onGoodPicClick();
                    }
                }
            });
        }


    }

    /**
     * Public and nullable; taps are ignored while it is null.
     */
    public GoodPicItemEvent itemEvent;

    public void setItemEvent(GoodPicItemEvent itemEvent) {
        this.itemEvent = itemEvent;
    }

    public interface GoodPicItemEvent{
        void onGoodPicClick();
    }

}
