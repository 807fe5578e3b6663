/*
 * Shows input tips in a RecyclerView, each with its name, district plus address, and straight-line
 * distance from mCurLatlng. A tip without a poi id binds as a blank row that cannot be clicked. A
 * click on any other row passes the bound Tip to the listener. The list is held by reference and
 * changed by its owner.
 */
package com.draterio.app.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Tip;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;

import java.util.List;

/**
 * 地址搜索提示列表: input tips for the typed text, with the distance from the current point. The
 * screen ends the list with a blank tip (no poi id), shown as an empty row that does nothing.
 */
public class AddressSearchListAdapter extends RecyclerView.Adapter<AddressSearchListAdapter.MyHolder> {

    private Context mContext;
    private List<Tip> mList;
    private OnItemClickListener mListener;
    private LatLng mCurLatlng;

    public AddressSearchListAdapter(Context context, List<Tip> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    /**
     * The point distances are measured from; null shows no distance.
     */
    public void setCurLatlng(LatLng latLng) {
        // Doesn't refresh rows: only rows bound afterwards show the new distances.
        mCurLatlng = latLng;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.as_item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final Tip tip = mList.get(position);
        // Everything is cleared, the click listener included, because a recycled row may still
        // hold text and a click from a real tip.
        if (TextUtils.isEmpty(tip.getPoiID())) {
            holder.tvTitle.setText("");
            holder.tvAddress.setText("");
            holder.tvDistance.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.tvTitle.setText(tip.getName());
        // The two parts are joined with no separator.
        holder.tvAddress.setText(tip.getDistrict() + tip.getAddress());
        holder.tvDistance.setText(distance(tip));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onItemClick(tip);
                }
            }
        });
    }

    private String distance(Tip tip) {
        // Either point missing gives an empty distance instead of a number.
        if (mCurLatlng == null || tip.getPoint() == null) {
            return "";
        }
        float meters = AMapUtils.calculateLineDistance(mCurLatlng,
                new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
        // Under 1000 m the value is truncated to whole metres: 999.7 shows "999m". From 1000 m on
        // it shows one decimal in km: 1234 shows "1.2km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAddress;
        TextView tvDistance;

        MyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Tip poiTip);
    }
}
