/*
 * Feeds a horizontal RecyclerView with place chips from a list of PoiItem values. setData swaps
 * the list and setPositon moves the one highlighted index, and both redraw every row. A tap hands
 * the row's current position to the registered OnItemClickListener. The adapter never changes
 * selectPosition on its own, so the listener must call setPositon if the highlight should follow
 * the tap.
 */
package com.aliyun.svideo.base.position;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.amap.api.services.core.PoiItem;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of nearby places under the publish form: one chip per place, the chosen one marked.
 * The list given to setData is shown as it is (the screen keeps using the same list).
 */
public class HorPositionAdapter extends RecyclerView.Adapter<HorPositionAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private List<PoiItem> mList = new ArrayList<>();
    /**
     * -1 matches no row index, so no chip is highlighted until setPositon gives a real one.
     */
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener;

    public HorPositionAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PoiItem> list) {
        // The caller's list is kept by reference. A null list is allowed, because getItemCount
        // reports 0 for it.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Marks the chosen place; -1 marks none.
     */
    public void setPositon(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hor_position, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getTitle());
        // Every bind sets the selected state again, so a recycled row never keeps an old
        // highlight.
        holder.tvName.setSelected(position == selectPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemClickListener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays right after rows shift. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_position_name);
        }
    }
}
