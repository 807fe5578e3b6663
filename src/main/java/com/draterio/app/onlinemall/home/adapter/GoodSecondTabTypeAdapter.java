/*
 * Binds a caller-owned list of MallHomeSecondTabEntity to rows of mall_left_view. A selected row
 * gets the selected background, a bold name at the dp_15 size and its own color; any other row
 * gets no background and a regular name at dp_13. A tap on the row frame reports its position, and
 * the caller must update the isSelect flags and notify the adapter.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.entity.MallHomeSecondTabEntity;

import java.util.ArrayList;

/**
 * Adapter for the left column of second-level categories of the selected tab; each row shows the
 * category name, styled by the entity's isSelect flag.
 */
public class GoodSecondTabTypeAdapter extends RecyclerView.Adapter<GoodSecondTabTypeAdapter.ViewHolder> {
    private ArrayList<MallHomeSecondTabEntity> mDataList;
    private OnCircleSelectListener mListener;
    private Context mContext;

    public GoodSecondTabTypeAdapter(Context context, ArrayList<MallHomeSecondTabEntity> dataList, OnCircleSelectListener listener) {
        mContext = context;
        mDataList = dataList;
        mListener = listener;
    }

    @NonNull
    @Override
    public GoodSecondTabTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_left_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodSecondTabTypeAdapter.ViewHolder holder, final int position) {
        MallHomeSecondTabEntity bean = mDataList.get(position);
        holder.tv_name.setText(bean.cat_name);
        // Every style property is set in both branches, so a recycled row keeps nothing from its
        // earlier state, such as bold text left from a selected row.
        if (bean.isSelect) {
            holder.rl_sort.setBackgroundResource(R.drawable.bg_left_tab_selected);
            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.md_on_secondary_container));
            holder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX; passing the value as sp
            // would scale it a second time.
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp_15));
        } else {
            // Resource 0 removes the background entirely instead of setting a plain one.
            holder.rl_sort.setBackgroundResource(0);
            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.md_on_surface_variant));
            holder.tv_name.setTypeface(Typeface.DEFAULT);
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp_13));
        }
        // The listener sits on rl_sort, so only taps inside that frame are reported.
        holder.rl_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps that FastClickUtil reports as fast are dropped before they reach the
                // listener.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * This is a different type from the interface of the same name in GoodNewTabTypeAdapter; a
     * caller implements this one for the left column.
     */
    public interface OnCircleSelectListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rl_sort;
        private TextView tv_name;
        public ViewHolder(View itemView) {
            super(itemView);
            rl_sort = itemView.findViewById(R.id.rl_sort);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
