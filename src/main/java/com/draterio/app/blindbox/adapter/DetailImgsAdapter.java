/*
 * Shows a list of images in a RecyclerView, one row per entry handed in through setImgsData, each
 * loaded by Glide from the entry's box_group_img_url after ImUrlUtil.onChangeUrl rewrites it. The
 * list field starts null, so getItemCount reports zero and no row binds until data arrives. Each
 * setImgsData call swaps the whole list reference and redraws every row.
 */
package com.draterio.app.blindbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.BlindBoxIdImgListEntity;
import com.draterio.app.image.util.ImUrlUtil;

import java.util.ArrayList;

public class DetailImgsAdapter extends RecyclerView.Adapter<DetailImgsAdapter.ViewHolder> {

    /**
     * Passed to Glide.with, so image requests are tied to this context's lifecycle.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so later changes to the caller's list show up only after the
     * adapter is notified.
     */
    private ArrayList<BlindBoxIdImgListEntity> pics;

    public DetailImgsAdapter(Context context) {
        mContext = context;
    }

    public void setImgsData(ArrayList<BlindBoxIdImgListEntity> imgsData){
        this.pics = imgsData;
        // Redraws all rows because the new list may differ in length and content from the old one.
        notifyDataSetChanged();
    }
    @Override
    public DetailImgsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.box_imgs_item,viewGroup, false);
        DetailImgsAdapter.ViewHolder vh = new DetailImgsAdapter.ViewHolder(mItemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(DetailImgsAdapter.ViewHolder viewHolder, int i) {
        // With a null or empty list getItemCount returns zero, so this guard only protects against
        // the list changing without a notify.
        if(pics!=null&& pics.size()>0) {
            // Uses a light grey color while loading and on error, caches both source and resized
            // data, and cross-fades over 1000 ms; SIZE_ORIGINAL on both sides loads the full
            // source size instead of fitting the view.
            Glide.with(mContext)
                    .load(ImUrlUtil.onChangeUrl(pics.get(i).getBox_group_img_url()))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .priority(Priority.HIGH)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                    .into(viewHolder.iv);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, e.g. before setImgsData has run.
        return pics!=null?pics.size():0;
    }



    /**
     * Looks up the row's ImageView once, by id iv in box_imgs_item, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        public ViewHolder(View mView) {
            super(mView);
            iv = mView.findViewById(R.id.iv);


        }


    }
}
