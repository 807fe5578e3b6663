/*
 * RecyclerView adapter for a strip of activity tabs with one checked position. The checked tab is
 * drawn in bold 14sp dark text on the selected background, and every other tab in regular 12sp
 * white text on the unselected one. A tap forwards the tab's record and position to an optional
 * ITabItemEvent listener. The adapter does not change the selection on a tap. The caller does that
 * through setCheckIndex, which rebinds every row so the old and the new tab both redraw.
 */
package com.draterio.app.raffle.fragment.fgt.vip.apt;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeResult;

import java.util.List;

public class RfVipTabApt extends RecyclerView.Adapter<RfVipTabApt.RfTabHolder> {

    /**
     * Position drawn as selected; an index outside the list simply leaves no tab highlighted.
     */
    private int mCheckIndex;
    private List<RfPrizeResult> mPrizeResults;
    private ITabItemEvent itemEvent;

    public RfVipTabApt(int checkIndex, List<RfPrizeResult> prizeResults) {
        mCheckIndex = checkIndex;
        mPrizeResults = prizeResults;
    }

    /**
     * A full notify is used because two rows change: the previously checked tab and the new one.
     */
    public void setCheckIndex(int checkIndex) {
        mCheckIndex = checkIndex;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RfTabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rf_vip_tab_item, parent, false);
        return new RfTabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RfTabHolder holder, int position) {
        holder.bind(mPrizeResults.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, although onBindViewHolder still needs a real list once
        // the count is positive.
        return mPrizeResults == null ? 0 : mPrizeResults.size();
    }

    /**
     * The listener is optional; taps are ignored while it is null.
     */
    public void setItemEvent(ITabItemEvent event) {
        this.itemEvent = event;
    }

    public interface ITabItemEvent {
        void onItemClick(RfPrizeResult result, int index);
    }

    public class RfTabHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final LinearLayout mLlTabBg;

        public RfTabHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mLlTabBg = itemView.findViewById(R.id.ll_tab_bg);
        }

        public void bind(RfPrizeResult prizeResult, int pos) {
            mTvTitle.setText(prizeResult.activity_name);
            // setTextSize with a plain number uses sp units, so the checked tab is 14sp and the
            // others 12sp.
            if (mCheckIndex == pos) {
                mTvTitle.setTextSize(14);
                mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                mTvTitle.setTextColor(ContextCompat.getColor(mTvTitle.getContext(), R.color.rf_1C1907));
                mLlTabBg.setBackground(ContextCompat.getDrawable(mTvTitle.getContext(), R.mipmap.rf_vip_tab_sel));
            } else {
                mTvTitle.setTextSize(12);
                mTvTitle.setTypeface(Typeface.DEFAULT);
                mTvTitle.setTextColor(ContextCompat.getColor(mTvTitle.getContext(), R.color.color_FFFFFF));
                mLlTabBg.setBackground(ContextCompat.getDrawable(mTvTitle.getContext(), R.mipmap.rf_vip_tab_unsel));
            }

            // The click listener is set again on every bind, so a recycled holder reports its
            // current record and position and not those of an earlier row.
            mLlTabBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (itemEvent != null) {
                        itemEvent.onItemClick(prizeResult, pos);
                    }
                }
            });
        }
    }
}
