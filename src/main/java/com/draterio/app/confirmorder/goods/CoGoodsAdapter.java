/*
 * Shows a list of cart items in a RecyclerView, with one row per item inflated from co_goods_item.
 * The adapter keeps the list passed to its constructor and reads from it on each bind. Each holder
 * looks up its five views once. bind then fills them from one CoCartBean: it loads the picture
 * with rounded corners and sets the name, spec, quantity and price text through setTvMsg.
 */
package com.draterio.app.confirmorder.goods;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CoGoodsAdapter extends RecyclerView.Adapter<CoGoodsAdapter.BrandHolder> {


    private List<CoCartBean> mGoodsItemBeans;

    public CoGoodsAdapter(List<CoCartBean> goodsItemBeans) {
        this.mGoodsItemBeans = goodsItemBeans;
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.co_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        holder.bind(mGoodsItemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any data exists.
        return mGoodsItemBeans == null ? 0 : mGoodsItemBeans.size();
    }

    public class BrandHolder extends RecyclerView.ViewHolder {
        private final ImageView mImPic;
        private final TextView mTvName;
        private final TextView mTvNumber;
        private final TextView mTvSpec;
        private final TextView mTvPrice;

        public BrandHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mTvSpec = itemView.findViewById(R.id.tv_spec);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }

        public void bind(CoCartBean goodsItemBean) {
            // Corner radius 8 and margin 0, applied to all four corners.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL));
            // The placeholder and error images are the same color, so a failed load looks the same
            // as one still in progress.
            Glide.with(itemView.getContext())
                    .load(goodsItemBean.image_default_id)
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .apply(options)
                    .into(mImPic);
            setTvMsg(mTvName,goodsItemBean.title);
            setTvMsg(mTvSpec,goodsItemBean.getSpec());
            // These concatenated strings are never empty, so setTvMsg always writes them instead
            // of clearing the view.
            setTvMsg(mTvNumber,"x "+goodsItemBean.quantity);
            setTvMsg(mTvPrice,"¥"+goodsItemBean.price.price);

        }
    }


    /**
     * Null or empty text clears the view, so a recycled row does not keep the value from the item
     * it showed before.
     */
    public void setTvMsg(TextView textView, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText("");
        }

    }
}
