/*
 * Shows a single-column list of images, one row per URL string, as a vLayout delegate adapter.
 * Each row inflates a layout holding one ImageView, and Glide loads the URL at that position into
 * it. The list can be swapped through setData.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.integral.R;

import java.util.List;

public class RedeemPicDetailApt extends DelegateAdapter.Adapter<RedeemPicDetailApt.ViewHolder> {

    private List<String> mUrls;
    private Context mContext;


    public RedeemPicDetailApt(Context mContext, List<String> mUrls) {
        this.mContext = mContext;
        this.mUrls = mUrls;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new LinearLayoutHelper is created on each call and stacks the rows one below another
        // in a single column.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // No null check is made here, so the list passed to the constructor or to setData must be
        // non-null.
        return mUrls.size();
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must call a notify
     * method afterwards for the rows to update.
     */
    public  void setData(List<String> mUrls){
        this.mUrls = mUrls;
    }

    @Override
    public RedeemPicDetailApt.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_redeem_pic_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The URL is passed through ImUrlUtil.onChangeUrl together with the target view before
        // loading. A flat color is shown while loading and on failure, and the image fades in over
        // 1000 ms. SIZE_ORIGINAL loads the image at the source's full size instead of the view's
        // size. Both the original and the transformed data are kept in the disk cache.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(mUrls.get(position),holder.mImPic))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                .into( holder.mImPic);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImPic;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once, when the row is created, so each bind only starts a
            // load.
            mImPic = (ImageView)itemView.findViewById(R.id.im_pic);
        }
    }


}
