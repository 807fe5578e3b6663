/*
 * Shows a single title row in a vlayout list. The title text is fixed at construction. An
 * ll_content section is shown or hidden according to the isShow flag. Calling setShow stores the
 * flag and triggers a rebind, so the new visibility appears right away.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;

import java.util.List;

public class CircleUsersTitleAdapter extends DelegateAdapter.Adapter<CircleUsersTitleAdapter.CircleUsersTitleHolder> {
    private Context context;
    private SingleLayoutHelper mLayoutHelper;
    private String mTitle;
    /**
     * Starts false, so ll_content stays hidden until setShow(true) is called.
     */
    private Boolean isShow = false;

    public void setShow(Boolean show) {
        isShow = show;
        // Without this notify, the new flag would only appear on the next rebind that happens for
        // some other reason.
        notifyDataSetChanged();
    }

    public CircleUsersTitleAdapter(Context context, SingleLayoutHelper layoutHelper, String title) {
        this.context = context;
        mLayoutHelper = layoutHelper;
        mTitle = title;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CircleUsersTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_user_title_item, parent, false);

        return new CircleUsersTitleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final CircleUsersTitleHolder holder, int position) {

        holder.tvTitle.setText(mTitle);
        // GONE rather than INVISIBLE, so the hidden section takes up no space in the row.
        if (isShow) {
            holder.ll_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_content, View.VISIBLE);
        } else {
            holder.ll_content.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_content, View.GONE);
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(CircleUsersTitleHolder holder, int position, int offsetPosition, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetPosition, payloads);
    }

    @Override
    public int getItemCount() {
        // There is always exactly one title row, even when the title is empty.
        return 1;
    }

    class CircleUsersTitleHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public LinearLayout ll_content;

        public CircleUsersTitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ll_content = itemView.findViewById(R.id.ll_content);
        }

    }
}
