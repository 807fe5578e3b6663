/*
 * Shows a review's picture URLs as rounded images and opens a picture viewer when one is tapped.
 * The owner passes the list at construction or swaps it with setGoodBeans, which refreshes every
 * row. Each holder loads its URL with Glide, and on click it hands GoodsUtils the adapter's
 * current list and the row position.
 */
package com.draterio.app.goodsdetails.floor.praise;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.image.ImageRoundTransform;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.util.UnitUtil;

import java.util.List;

/**
 * 商品评价的图片列表
 */
public class GoodsPicAdapter extends RecyclerView.Adapter<GoodsPicAdapter.BrandHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder never reads it.
     */
    private List<String> mGoodsIfs;
    public GoodPicItemEvent itemEvent;

    public GoodsPicAdapter(List<String> mGoodsIfs){
        this.mGoodsIfs = mGoodsIfs;
    }

    public void setGoodBeans(List<String> mGoodsIfs){
        this.mGoodsIfs = mGoodsIfs;
        // Rebinds every row because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_pic_view,parent,false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        holder.bind(mGoodsIfs.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    /**
     * 商品评价图片点击事件
     */
    public interface GoodPicItemEvent{
        /**
         * Receives the zero-based index of the clicked picture.
         */
        void onGoodPicClick(int index);
    }

    public void setItemEvent(GoodPicItemEvent itemEvent) {
        this.itemEvent = itemEvent;
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        private final ImageView mImPic;

        public BrandHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
        }

        @SuppressLint("CheckResult")
        public void bind(String url,final int position) {
            // The URL goes through GoodsUtils.isUrlInvolve with the target view before loading.
            // The placeholder and error states show the same flat colour, corners are rounded by
            // 10dp converted to pixels, and images fade in over 1000 ms.
            Glide.with(itemView.getContext()).load(GoodsUtils.isUrlInvolve(url,mImPic))
                    .placeholder(R.color.gs_F7F7F7)
                    .error(R.color.gs_F7F7F7)
                    .apply(new RequestOptions().transform(new ImageRoundTransform(UnitUtil.dip2px(10.0f))))
                    .transition(DrawableTransitionOptions.withCrossFade(1000)).into(mImPic);

            mImPic.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // mGoodsIfs is read at click time, so after setGoodBeans the position indexes
                    // the new list.
                    GoodsUtils.openGoodsSinglePic(itemView.getContext(),mGoodsIfs,position);
                }
            });
        }
    }
}
