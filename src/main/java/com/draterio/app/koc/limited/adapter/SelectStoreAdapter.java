/*
 * Shows the stores a user can pick from, one row per LimitedStoreBean, in one of two layouts. A
 * row is a mail-order row when shop_flag is 1, and otherwise an in-store row with address, opening
 * hours and distance. Every row also shows two counts and is styled as selected or not from
 * is_select. Clicks only report the row position to the listener, and the adapter never changes
 * is_select itself. A row's look therefore updates only when the caller changes the bean and
 * rebinds it.
 */
package com.draterio.app.koc.limited.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.entity.LimitedStoreBean;

import java.util.ArrayList;

public class SelectStoreAdapter extends RecyclerView.Adapter<SelectStoreAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference; getItemCount treats null as empty.
     */
    private ArrayList<LimitedStoreBean> mList;

    private OnClickListener mOnClickListener;

    public SelectStoreAdapter(Context mContext, ArrayList<LimitedStoreBean> mList, OnClickListener mOnClickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnClickListener = mOnClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_select_store_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        LimitedStoreBean store = mList.get(position);

        holder.tv_store.setText(store.shop_name);
        // A shop_flag of 1 hides address and distance and replaces the hours line with the
        // nationwide direct-mail text; any other value takes the in-store branch.
        if (store.shop_flag == 1) {
            holder.tv_time.setText("支持全国直邮发货");
            holder.tv_mail.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_mail, View.VISIBLE);
            holder.tv_address.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_address, View.GONE);
            holder.tv_distance.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_distance, View.GONE);
        } else {
            holder.tv_address.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_address, View.VISIBLE);
            holder.tv_distance.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_distance, View.VISIBLE);
            // Cleared first so that a recycled holder shows no stale distance when this store's
            // distance is empty.
            holder.tv_distance.setText("");
            holder.tv_address.setText(store.shop_address);
            holder.tv_mail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_mail, View.GONE);
            // The hours line is a fixed prefix followed by business_hours as given.
            holder.tv_time.setText("营业时间：周一至周日 " + store.business_hours);
            // distance is parsed as a number. Text that is not numeric makes parseDouble throw
            // NumberFormatException. An empty value leaves tv_distance blank.
            if (!TextUtils.isEmpty(store.distance)) {
                // Values above 1000 are shown in km as the raw quotient: "1234" gives 1.234 and
                // the text "距您:1.234km". Exactly 1000 falls through to the metre branch.
                if (Double.parseDouble(store.distance) > 1000) {
                    holder.tv_distance.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_distance, View.VISIBLE);
                    double distance = Double.parseDouble(store.distance) / 1000;
                    holder.tv_distance.setText("距您:" + distance+ "km");
                } else if (Double.parseDouble(store.distance) == 0) {
                    holder.tv_distance.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_distance, View.INVISIBLE);
                } else {
                    holder.tv_distance.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_distance, View.VISIBLE);
                    // Metres are truncated, not rounded: "350.7" shows "距您:350m".
                    holder.tv_distance.setText("距您:" + (int) Double.parseDouble(store.distance) + "m");
                }
            }
        }
        holder.tv_user_count.setText(store.residue_count);
        holder.tv_join_count.setText(store.draw_count);
        // Both branches set background, stroke and icon, so a recycled row never keeps the
        // previous row's selection look.
        if (store.is_select) {
            holder.rl_item.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.si_fff9e3));
            holder.rl_item.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_fecb02));
            holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_lt_select));
        } else {
            // Unselected rows use the same color for fill and stroke, so no border stands out.
            holder.rl_item.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fafafa));
            holder.rl_item.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_fafafa));
            holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_lt_un_select));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reports the position captured at bind time; the constructor's listener is called
                // without a null check.
                mOnClickListener.onSelectClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public interface OnClickListener {
        void onSelectClick(int position);
    }

    /**
     * Looks up the row's views once, so onBindViewHolder does not have to search for them on every
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_store;
        private TextView tv_time;
        private TextView tv_user_count;
        private TextView tv_join_count;
        private TextView tv_distance;
        private TextView tv_address;
        private ImageView iv_select;
        private RoundTextView tv_mail;
        private RoundRelativeLayout rl_item;


        public MyViewHolder(View view) {
            super(view);

            tv_store = (TextView) view.findViewById(R.id.tv_store);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_user_count = (TextView) view.findViewById(R.id.tv_user_count);
            tv_join_count = (TextView) view.findViewById(R.id.tv_join_count);
            rl_item = (RoundRelativeLayout) view.findViewById(R.id.rl_item);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_mail = (RoundTextView) view.findViewById(R.id.tv_mail);
        }
    }
}
