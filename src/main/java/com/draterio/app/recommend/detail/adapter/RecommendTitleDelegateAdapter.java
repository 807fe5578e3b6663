/*
 * Places one fixed title row, inflated from a layout, in its own single-item section. Binding sets
 * nothing, so the row shows whatever the layout defines.
 */
package com.draterio.app.recommend.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.detail.viewholder.RecommendTitleHolder;

public class RecommendTitleDelegateAdapter extends DelegateAdapter.Adapter<RecommendTitleHolder> {
    private SingleLayoutHelper mLayoutHelper;

    public RecommendTitleDelegateAdapter(SingleLayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecommendTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.deletegate_item_recommend_title,
                parent, false);
        return new RecommendTitleHolder(root);
    }

    /**
     * Nothing to bind: the title's content comes entirely from the inflated layout.
     */
    @Override
    public void onBindViewHolder(RecommendTitleHolder holder, int position) {

    }

    /**
     * Always one row, whatever the number of recommendations.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
