/*
 * Lists nearby map places in a RecyclerView, showing each PoiItem's title and snippet. A tick
 * marks the row whose poi id equals the poiId of the previously selected result. A click passes
 * the bound PoiItem to the listener. The list is held by reference, so whoever owns it changes it
 * and notifies this adapter.
 */
package com.draterio.app.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.bean.AddressSelectResultBean;

import java.util.List;

/**
 * 地图附近地址列表: the places around the map centre; the place picked before (same poi id) is
 * ticked. A click hands the place to the listener.
 */
public class AddressLocationListAdapter extends RecyclerView.Adapter<AddressLocationListAdapter.MyHolder> {

    private Context mContext;
    private List<PoiItem> mList;
    /**
     * May be null; then no row is ticked.
     */
    private AddressSelectResultBean mSelected;
    private OnItemClickListener mListener;

    public AddressLocationListAdapter(Context context, List<PoiItem> list, AddressSelectResultBean selected, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mSelected = selected;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.as_item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final PoiItem item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvAddress.setText(item.getSnippet());
        // TextUtils.equals treats two null ids as equal, so a selection with no poiId ticks every
        // place that has none.
        boolean selected = mSelected != null && TextUtils.equals(mSelected.poiId, item.getPoiId());
        // INVISIBLE rather than GONE keeps the tick's space, so titles line up on every row.
        holder.ivSelect.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // A fresh listener is set on each bind, so a recycled row always hands out the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAddress;
        ImageView ivSelect;

        MyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PoiItem poiItem);
    }
}
