/*
 * Supplies one fixed footer view to a vlayout DelegateAdapter on the draw-card detail page; no
 * data is bound, so draw_adapter_bottom_item is shown exactly as inflated.
 */
package com.draterio.app.drawcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.drawcard.R;

import java.util.List;

/**
 * 描述：抽卡详情页-底部
 */

public class CardDetailBottomAdapter extends DelegateAdapter.Adapter<CardDetailBottomAdapter.CardTitleHolder>{

    private Activity mContext;

    public CardDetailBottomAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out a single item, matching the count of 1 from getItemCount.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        return layoutHelper;
    }

    @NonNull
    @Override
    public CardTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draw_adapter_bottom_item, parent, false);
        return new CardTitleHolder(view);
    }

    /**
     * Nothing is bound; the footer's content comes from its layout alone.
     */
    @Override
    public void onBindViewHolder(@NonNull CardTitleHolder holder, int position) {

    }

    @Override
    protected void onBindViewHolderWithOffset(@NonNull CardTitleHolder holder, int position, int offsetTotal, List<Object> payloads) {
        // Adds nothing beyond the DelegateAdapter default.
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    @Override
    public int getItemCount() {
        // Always one footer row, whatever the rest of the page holds.
        return 1;
    }

    class CardTitleHolder extends RecyclerView.ViewHolder {

        /**
         * The holder looks up no child views, since nothing in the footer changes after inflation.
         */
        public CardTitleHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
