/*
 * Shows the image of each BoxOrderGoods in a list and reports taps on any image to a single
 * listener. Each holder loads, through Glide, the URL rewritten by ImUrlUtil.onChangeUrl, with
 * rounded corners and the same icon shown while loading and on error. The tap callback carries no
 * position or item, so the listener only learns that some picture was tapped.
 */
package com.draterio.app.boxorder.record.apt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.BoxOrderGoods;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.NoDoubleClickListener;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BoxPicAdapter extends RecyclerView.Adapter<BoxPicAdapter.BrandHolder> {

    /**
     * The caller's list object itself is kept, so later changes to it show after a notify call. A
     * null list shows no rows.
     */
    private List<BoxOrderGoods> mGoodsItemBeans;

    public BoxPicAdapter(List<BoxOrderGoods> beans) {
        this.mGoodsItemBeans = beans;
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.box_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        holder.bind(mGoodsItemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mGoodsItemBeans == null ? 0 : mGoodsItemBeans.size();
    }

    /**
     * Not static, so each click handler can read the adapter's itemEvent field.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageView;

        public BrandHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.sdv_pic);
        }

        public void bind(BoxOrderGoods bean) {
            // The rounding uses a 6-pixel radius, zero margin and all four corners.
            Glide.with(itemView.getContext())
                .load(ImUrlUtil.onChangeUrl(bean.imageUrl))
                .placeholder(R.mipmap.box_icon_pic)
                .error(R.mipmap.box_icon_pic)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(6, 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(mImageView);
            // A fresh listener is set on every bind and replaces the one left on a recycled view.
            // itemEvent is read at tap time, so a listener set after binding still receives taps.
            mImageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if(itemEvent != null) {
                        itemEvent.onGoodPicClick();
                    }
                }
            });
        }
    }

    public interface GoodPicItemEvent {
        void onGoodPicClick();
    }
    public GoodPicItemEvent itemEvent;
    public void setItemEvent(GoodPicItemEvent itemEvent) {
        this.itemEvent = itemEvent;
    }

}
