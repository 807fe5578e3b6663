/*
 * Binds a list of map POIs to rows, showing each item's title and snippet. setData swaps in a new
 * list and redraws everything. The single click listener is set from outside and receives only a
 * row position, so the caller must look the item up in the list it passed in.
 */
package com.aliyun.svideo.base.adapter;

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
 * The places found by the location search sheet: name and address per row; a tap reports the
 * row's position.
 */
public class LocationSearchAdapter extends RecyclerView.Adapter<LocationSearchAdapter.ViewHolder> {

    /**
     * Gets the adapter position of the tapped row, not the item; the caller indexes its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    /**
     * Starts empty so getItemCount works before any search; setData may still put null here.
     */
    private List<PoiItem> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public LocationSearchAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PoiItem> list) {
        // Stores the caller's list itself; changing it later without calling setData leaves the
        // rows stale.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_location_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoiItem item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvAddress.setText(item.getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the click to VdsAgent before the listener runs.
                VdsAgent.onClick(this, v);
                if (onItemClickListener != null) {
                    // Reads the holder's current position at tap time instead of the bound one,
                    // which can be out of date after the list changes; it can also be
                    // RecyclerView.NO_POSITION (-1).
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as no rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks its views up once per inflated row, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvAddress;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_location_title);
            tvAddress = itemView.findViewById(R.id.tv_location_address);
        }
    }
}
