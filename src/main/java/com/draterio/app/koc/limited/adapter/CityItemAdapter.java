/*
 * RecyclerView adapter that lists city names from a list of AddressCityInfo and reports the tapped
 * row's position to an OnClickListener. It reuses a row layout that has a letter header, which is
 * always hidden here. The list is held by reference, and getItemCount tolerates a null list.
 */
package com.draterio.app.koc.limited.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.bean.AddressCityInfo;
import com.draterio.app.koc.R;

import java.util.List;

/**
 * 功能描述:
 * 城市数据列表
 */

public class CityItemAdapter extends RecyclerView.Adapter<CityItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<AddressCityInfo> mList;
    private OnClickListener mOnClickListener;


    public CityItemAdapter(Context context, List<AddressCityInfo> list, OnClickListener listener) {
        mContext = context;
        mList = list;
        mOnClickListener = listener;
    }

    @NonNull
    @Override
    public CityItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The shared row layout must contain the ids textView and tv_letter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_prv_list,parent,false);
        return new CityItemAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AddressCityInfo map = mList.get(position);
        holder.textView.setText(map.city_name);
        // The letter header is hidden on every bind, and the same change is reported to VdsAgent.
        holder.tv_letter.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tv_letter, View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The index passed is the position at bind time. It matches mList only while the
                // list is unchanged since the last bind.
                mOnClickListener.onSelectClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    public interface OnClickListener {
        void onSelectClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tv_letter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            tv_letter = itemView.findViewById(R.id.tv_letter);
        }
    }
}
