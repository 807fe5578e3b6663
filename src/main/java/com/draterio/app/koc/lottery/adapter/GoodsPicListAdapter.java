/*
 * Binds a list of image URLs to rows of adapter_lottery_goods_pic, loading each URL into the row's
 * picture with Glide. The list is held by reference, so changes to it show only after the caller
 * notifies the adapter.
 */
package com.draterio.app.koc.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.koc.R;

import java.util.List;

/**
 * The detail pictures of an ichiban prize, one full-width picture per row.
 */
public class GoodsPicListAdapter extends RecyclerView.Adapter<GoodsPicListAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> mUrls;

    public GoodsPicListAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.mUrls = urls;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_lottery_goods_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // When a row is recycled, the new into call replaces the Glide request still attached to
        // that ImageView, so an old picture cannot land on the new row.
        Glide.with(mContext).load(mUrls.get(position)).into(holder.ivPic);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never called against it.
        return mUrls == null ? 0 : mUrls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPic;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
