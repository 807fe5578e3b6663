/*
 * A one-item vlayout section showing a title row whose container can be hidden or shown.
 */
package com.draterio.app.circle.circlemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.circle.R;

public class CircleMemberTitleAdapter extends DelegateAdapter.Adapter<CircleMemberTitleAdapter.ViewHolder> {
    private String titleString;

    /**
     * Does not notify the adapter, so the owner has to refresh before the new visibility shows.
     */
    public void setShow(boolean show) {
        mShow = show;
    }

    private boolean mShow;

    public CircleMemberTitleAdapter(String titleString ) {
        this.titleString = titleString;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The count is fixed at 1, so even when hidden the item still exists; only llContainer
        // goes GONE inside it.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cl_item_circle_member_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The title is fixed at construction and rebound unchanged on every bind.
        holder.tvTitle.setText(titleString);

        if(mShow){
            holder.llContainer.setVisibility(View.VISIBLE);
        }else{
            holder.llContainer.setVisibility(View.GONE);
        }

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public LinearLayout llContainer;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            llContainer =  (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
