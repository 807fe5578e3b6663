/*
 * Binds one row of the first-level category list: it shows the name, switches between selected and
 * unselected styling from isSelectTag, and reports taps with the category entity and row position.
 */
package com.draterio.app.onlinemall.sort.holder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.sort.adapter.OnlineBaseInfo;
import com.draterio.app.onlinemall.sort.adapter.OnlineOneAdapter;

public class OnlineLeftHolder extends OnlineBaseInfo {

    private TextView mTvName;
    private FrameLayout mRlSort;
    private OnlineOneAdapter.OnItemViewListener mListener;

    public OnlineLeftHolder(View itemView, OnlineOneAdapter.OnItemViewListener listener) {
        super(itemView);
        mListener = listener;
        mTvName = getView(R.id.tv_name);
        mRlSort = getView(R.id.rl_sort);
    }

    @Override
    public void bindView(OnlineBaseHolder holder, int postition) {
        // Assumes mOneTabInfo is set for every row of this list.
        mTvName.setText(holder.mOneTabInfo.cat_name);
        // Both branches set background, colour, typeface and size, so a recycled view never keeps
        // the other state's look.
        if(holder.isSelectTag){
            mRlSort.setBackgroundResource(R.drawable.bg_left_tab_selected);
            mTvName.setTextColor(ContextCompat.getColor(
                    mContext.get(),R.color.md_on_secondary_container));
            mTvName.setTypeface(Typeface.DEFAULT_BOLD);
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling
            // it a second time.
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mRlSort.getContext().getResources().getDimension(R.dimen.dp_15));
        }else{
            // Resource id 0 removes the background.
            mRlSort.setBackgroundResource(0);
            mTvName.setTextColor(ContextCompat.getColor(
                    mContext.get(),R.color.md_on_surface_variant));
            mTvName.setTypeface(Typeface.DEFAULT);
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mRlSort.getContext().getResources().getDimension(R.dimen.dp_13));
        }

        // A tap changes no styling here; the selection is redrawn only when setSelectedEntity is
        // called on the adapter.
        mRlSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null){
                    mListener.onItemClick(holder.mOneTabInfo,postition);
                }
            }
        });
    }
}
