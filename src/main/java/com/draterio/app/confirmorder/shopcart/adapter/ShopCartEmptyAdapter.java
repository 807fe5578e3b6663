/*
 * Supplies one placeholder row for the cart's empty state in a vlayout DelegateAdapter;
 * setShowState stores whether the cart is empty and forces a rebind, and onBindViewHolder shows or
 * hides the empty view from it.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;

public class ShopCartEmptyAdapter extends DelegateAdapter.Adapter<ShopCartEmptyAdapter.RecommendTitleHolder> {
    private boolean mShow = false;
    private SingleLayoutHelper mLayoutHelper;

    public ShopCartEmptyAdapter() {
        // The helper is built once here and the same instance is returned on each
        // onCreateLayoutHelper call.
        mLayoutHelper = new SingleLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        return mLayoutHelper;
    }


    @Override
    public RecommendTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_shop_cart_empty, parent, false);

        return new RecommendTitleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecommendTitleHolder holder, int position) {
       if (mShow){
           holder.emptyView.setVisibility(View.VISIBLE);
           VdsAgent.onSetViewVisibility(holder.emptyView, View.VISIBLE);
       }else {
           // GONE hides the empty view while the single row still counts in getItemCount.
           holder.emptyView.setVisibility(View.GONE);
           VdsAgent.onSetViewVisibility(holder.emptyView, View.GONE);
       }
    }

    /**
     * Passing true shows the empty view after the rebind that notifyDataSetChanged triggers; false
     * hides it.
     */
    public void setShowState(boolean isEmpty) {
        mShow = isEmpty;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one row, whether or not the cart is empty.
        return 1;
    }

    class RecommendTitleHolder extends RecyclerView.ViewHolder {
        public LinearLayout emptyView;
        public RecommendTitleHolder(View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.empty_view);
        }
    }
}
