/*
 * Shows one title row above the recommended goods in the cart's vlayout list. The section always
 * reports one item; setShowState only toggles that row's visibility and rebinds it.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;

/**
 * @ name 加车推荐标题适配器
 */

public class ShopCartRecommendTitleAdapter extends DelegateAdapter.Adapter<ShopCartRecommendTitleAdapter.RecommendTitleHolder>{

    private SingleLayoutHelper mLayoutHelper;
    /**
     * Starts false, so the title stays hidden until setShowState(true) is called.
     */
    private boolean mShow;

    public ShopCartRecommendTitleAdapter() {
        mLayoutHelper = new SingleLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecommendTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_cart_recommend_title, parent, false);
        return new RecommendTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendTitleHolder holder, int position) {

        // Hiding with GONE instead of dropping the item keeps getItemCount at 1, so the section's
        // size in the delegate list never changes.
        if(mShow){
            holder.itemContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.itemContainer, View.VISIBLE);
        }else{
            holder.itemContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.itemContainer, View.GONE);
        }

    }

    public void setShowState(boolean show){
        mShow = show;
        // Rebinds the single row so the new state takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class RecommendTitleHolder extends RecyclerView.ViewHolder{

        public RelativeLayout itemContainer;

        public RecommendTitleHolder(View itemView) {

            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);

        }
    }
}
