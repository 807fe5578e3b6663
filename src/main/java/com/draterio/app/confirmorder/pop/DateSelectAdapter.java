/*
 * Binds a list of DateSelectEntity rows, each a time slot, into a RecyclerView. onCreateViewHolder
 * inflates date_select_item, ViewHolder caches its three views, and onBindViewHolder styles a row
 * from the entity's is_today, is_overdue and is_select flags. Row taps go back through
 * OnItemClickListener with the bound position. Both owners shown here change the flags in the same
 * list they passed in and then call notifyDataSetChanged so every row rebinds.
 */
package com.draterio.app.confirmorder.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.DateSelectEntity;

import java.util.ArrayList;

public class DateSelectAdapter extends RecyclerView.Adapter<DateSelectAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: the owner edits flags on these same entities, so a rebind
     * picks up the change.
     */
    private ArrayList<DateSelectEntity> mList;
    private OnItemClickListener mListener;

    public DateSelectAdapter(Context context,ArrayList<DateSelectEntity> list,OnItemClickListener listener){
        this.mContext=context;
        this.mList=list;
        this.mListener=listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_select_item, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DateSelectEntity dateSelectEntity = mList.get(position);
        holder.tv_date.setText(dateSelectEntity.date);
        // A row is greyed with tv_right shown only when is_today is 1 and is_overdue is 0; every
        // other mix, including is_today 0, gets the dark colour with tv_right gone. Both branches
        // set colour and visibility because a recycled holder keeps whatever the previous row
        // left.
        if (dateSelectEntity.is_today==1){
            if (dateSelectEntity.is_overdue==0){
                holder.tv_date.setTextColor(ContextCompat.getColor(mContext,R.color.co_999999));
                holder.tv_right.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_right, View.VISIBLE);
            }else {
                holder.tv_date.setTextColor(ContextCompat.getColor(mContext,R.color.co_333333));
                holder.tv_right.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_right, View.GONE);
            }
        }else {
            holder.tv_date.setTextColor(ContextCompat.getColor(mContext,R.color.co_333333));
            holder.tv_right.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_right, View.GONE);
        }

        if (dateSelectEntity.is_select==1){
            holder.iv_select.setVisibility(View.VISIBLE);
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time; the selected row uses the larger dp_17 dimension.
            holder.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.dp_17));
        }else {
            holder.iv_select.setVisibility(View.GONE);
            holder.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.dp_14));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Flags are read from the captured entity at tap time, not at bind time, so a day
                // switch that rewrites is_today already applies to taps before the rebind; the
                // same greyed case styled above swallows the tap.
                if (dateSelectEntity.is_today==1&&dateSelectEntity.is_overdue==0){
                    return;
                }else {
                    mListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return mList!=null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date,tv_right;
        private ImageView iv_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_select=itemView.findViewById(R.id.iv_select);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_right=itemView.findViewById(R.id.tv_right);
        }
    }


    /**
     * Package-private, so only code in this package can supply the tap callback; it receives the
     * position the row was bound at.
     */
    interface OnItemClickListener {
        void onClick(int position);
    }
}
