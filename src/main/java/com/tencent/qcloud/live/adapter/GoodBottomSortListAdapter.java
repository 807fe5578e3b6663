/*
 * Lists live-room goods categories, showing the row with is_select in red bold and the rest in
 * grey normal text. A tap on an unselected row moves the is_select flag from the row at
 * oldPosition to the tapped row, rebinds the whole list and reports the new category to
 * SortChangeListener. Taps on the already selected row do nothing.
 */
package com.tencent.qcloud.live.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.bean.LiveGoodsSortBean;

import java.util.List;

/**
 * 直播分类 list
 */

public class GoodBottomSortListAdapter extends RecyclerView.Adapter<GoodBottomSortListAdapter.MyViewHolder> {

    private Context mContext;
    private List<LiveGoodsSortBean> mList;
    /**
     * This must index the row whose is_select is true. It starts at 0, so the list is expected to
     * open with row 0 selected.
     */
    private int oldPosition = 0;
    private SortChangeListener mListener;

    public GoodBottomSortListAdapter(Context c, List<LiveGoodsSortBean> mList, SortChangeListener mListener) {
        this.mContext = c;
        this.mList = mList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adaper_gs_sort_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        LiveGoodsSortBean entity = mList.get(position);
        // Both branches set colour and typeface because holders are recycled.
        if (entity.is_select) {
            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.c_fc2642));
            holder.tv_name.setTypeface(null, Typeface.BOLD);
        } else {
            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            holder.tv_name.setTypeface(null, Typeface.NORMAL);
        }

        holder.tv_name.setText(entity.category);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This avoids a repeated callback when the current category is tapped again.
                if (entity.is_select) return;

                // The flags change, the rows are rebound to show the new highlight and mListener
                // gets the chosen category.
                entity.is_select = true;
                // Example: row 0 selected and row 3 tapped sets row 3 true, sets row 0 false and
                // moves oldPosition to 3.
                mList.get(oldPosition).is_select = false;
                oldPosition = position;
                notifyDataSetChanged();
                mListener.onclick(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface SortChangeListener {
        public void onclick(LiveGoodsSortBean entity);
    }
}
