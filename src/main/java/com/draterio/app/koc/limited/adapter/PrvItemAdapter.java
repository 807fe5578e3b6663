/*
 * Binds a list of AddressPrvInfo entries to rows that show the province name, with a letter header
 * above a row only when that row is flagged as the first of its letter group. The list is kept by
 * reference, so the caller's later changes show up on rebind. Row clicks are passed on as adapter
 * positions.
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
import com.draterio.app.address.bean.AddressPrvInfo;
import com.draterio.app.koc.R;

import java.util.List;

public class PrvItemAdapter extends RecyclerView.Adapter<PrvItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<AddressPrvInfo> mList;

    private OnClickListener mOnClickListener;

    public PrvItemAdapter(Context mContext, List<AddressPrvInfo> mList, OnClickListener mOnClickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnClickListener = mOnClickListener;
    }

    @NonNull
    @Override
    public PrvItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_prv_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PrvItemAdapter.MyViewHolder holder, int position) {

        AddressPrvInfo city = mList.get(position);

        holder.textView.setText(city.prv_name);

        // Both branches set visibility because holders are recycled; without the GONE branch a
        // reused row would keep an old header.
        if (city.isFirstLetter) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to the VdsAgent tracking hook.
            VdsAgent.onSetViewVisibility(holder.tv_letter, View.VISIBLE);
            holder.tv_letter.setText(city.letter);
        } else {
            holder.tv_letter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_letter, View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Uses the position captured at bind time. The listener given to the constructor
                // is called without a null check, so it must be non-null.
                mOnClickListener.onSelectClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList != null ? mList.size() : 0;
    }

    public interface OnClickListener {
        void onSelectClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private TextView tv_letter;

        public MyViewHolder(View view) {
            super(view);

            textView = (TextView) view.findViewById(R.id.textView);
            tv_letter = (TextView) view.findViewById(R.id.tv_letter);
        }
    }
}
