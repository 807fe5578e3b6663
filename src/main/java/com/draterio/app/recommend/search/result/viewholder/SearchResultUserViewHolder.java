/*
 * Holds the item view's nested RecyclerView, found once by id. Any adapter and layout manager for
 * that list are left to the binding code.
 */
package com.draterio.app.recommend.search.result.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.recommend.R;

/**
 * <p>
 * 搜索结果-达人
 */
public class SearchResultUserViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView rv;

    public SearchResultUserViewHolder(View itemView) {
        super(itemView);
        rv = itemView.findViewById(R.id.rv);
    }
}
