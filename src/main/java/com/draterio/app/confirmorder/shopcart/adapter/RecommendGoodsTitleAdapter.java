/*
 * Supplies one header row in a vlayout DelegateAdapter whose title view is shown or hidden by a
 * flag; setShowTitle stores the flag and forces a rebind, and onBindViewHolder applies it.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;

public class RecommendGoodsTitleAdapter extends DelegateAdapter.Adapter<RecommendGoodsTitleAdapter.RecommendTitleHolder> {
    private boolean mShow = false;
    private SingleLayoutHelper mLayoutHelper;

    /**
     * The flag takes effect only at the next bind, which notifyDataSetChanged triggers.
     */
    public void setShowTitle(boolean isShow){
        mShow = isShow;
        notifyDataSetChanged();
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // A new SingleLayoutHelper is built on each call.
        return new SingleLayoutHelper();
    }


    @Override
    public RecommendTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_recommend_title_adaoter, parent, false);

        return new RecommendTitleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecommendTitleHolder holder, int position) {
        if (mShow){
            holder.recommend.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.recommend, View.VISIBLE);
        }else {
            // GONE hides the title but the row itself stays in the list.
            holder.recommend.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.recommend, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even when the title is hidden.
        return 1;
    }

    class RecommendTitleHolder extends RecyclerView.ViewHolder {
        public TextView recommend;
        public RecommendTitleHolder(View itemView) {
            super(itemView);
            recommend = itemView.findViewById(R.id.recommend);
        }
    }
}
