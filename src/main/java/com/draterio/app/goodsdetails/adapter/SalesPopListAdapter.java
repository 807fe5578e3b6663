/*
 * Lists promotion tags, one row per TagInfo, showing its two corner texts and a go button. Tapping
 * the button opens SalesGoodListActivity with that tag's reserved_no as an extra. The list given
 * to the constructor is held as is and read at bind time, so its current size sets the item count.
 */
package com.draterio.app.goodsdetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.activity.SalesGoodListActivity;
import com.draterio.promotion.data.TagInfo;

import java.util.List;

public class SalesPopListAdapter extends RecyclerView.Adapter<SalesPopListAdapter.ViewHolder> {

    private List<TagInfo> mList;
    private Context context;

    public SalesPopListAdapter(Context context, List<TagInfo> items) {
        mList = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_pop_adaper_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // entity is final so the click listener captures this row's TagInfo instead of re-reading
        // the list by position later.
        final TagInfo entity = mList.get(position);

        holder.tv_title.setText(entity.corner_with_param);
        holder.tv_tag.setText(entity.corner_with_no_param);

        holder.tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent= new Intent(context, SalesGoodListActivity.class);
                // The extra is keyed "reserved_no", and the opened activity must read the same
                // key.
                intent.putExtra("reserved_no",entity.reserved_no);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundTextView tv_tag;
        public TextView tv_title;
        public TextView tv_go;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_go = itemView.findViewById(R.id.tv_go);
        }
    }
}
