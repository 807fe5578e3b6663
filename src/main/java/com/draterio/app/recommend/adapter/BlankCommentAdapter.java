/*
 * Supplies a one-row block to a vlayout DelegateAdapter and shows or hides that row's image
 * according to a flag. Callers flip the flag with blank(), which rebinds the row so the image
 * changes at once.
 */
package com.draterio.app.recommend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.recommend.R;

public class BlankCommentAdapter extends DelegateAdapter.Adapter<BlankCommentAdapter.BlankViewHolder> {

    /**
     * Starts false, so the image is hidden until blank(true) is called.
     */
    private boolean mBlank = false;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * notifyDataSetChanged is needed because the item count stays 1. Without it, the bound row
     * would keep its old visibility.
     */
    public void blank(boolean blank){
        mBlank = blank;
        notifyDataSetChanged();
    }


    @Override
    public BlankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank_comment_view, parent, false);
        BlankViewHolder viewHolder = new BlankViewHolder(itemView);
        return viewHolder;
    }

    /**
     * The container view is looked up but not touched here. Only the image's visibility follows
     * mBlank, VISIBLE when true and GONE otherwise.
     */
    @Override
    public void onBindViewHolder(BlankViewHolder holder, int position) {

        if(mBlank){
            holder.iv.setVisibility(View.VISIBLE);
        }else {
            holder.iv.setVisibility(View.GONE);
        }

    }

    /**
     * There is always exactly one row, blank or not. Only the image inside it toggles.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    class BlankViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView iv;

        public BlankViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            iv = itemView.findViewById(R.id.iv);

        }
    }

}
