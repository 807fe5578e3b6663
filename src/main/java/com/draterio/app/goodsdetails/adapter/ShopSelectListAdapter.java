/*
 * Shows the stores the user can choose from, with the selected one highlighted and each row giving
 * a name, a distance or direct-mail note, and a delivery tag. Selection is held in each entity's
 * is_select flag together with currentPosition, the index taken to be selected. A row tap first
 * reports the store's sub_unit_num_id to OnSelectShopClickListener. It then moves the flag from
 * currentPosition to the tapped row and rebinds every row.
 */
package com.draterio.app.goodsdetails.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.network.NetworkConfig;

import java.util.List;

public class ShopSelectListAdapter extends RecyclerView.Adapter<ShopSelectListAdapter.ViewHolder> {

    private List<ConfigOrderStoreItemEntity> mList;
    private Context context;
    private OnSelectShopClickListener mListener;
    /**
     * Starts at 1, so the first selection change clears is_select on item 1, whatever was flagged
     * before.
     */
    private int currentPosition = 1;//当前选中项位置
    private int mKey;

    public ShopSelectListAdapter(Context context,int key, List<ConfigOrderStoreItemEntity> items,OnSelectShopClickListener listener) {
        mList = items;
        this.context = context;
        this.mKey = key;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_shop_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ConfigOrderStoreItemEntity entity = mList.get(position);
        // Selected rows get a highlighted stroke, background and label; the others get a grey
        // border and fill.
        if (entity.is_select) {
            holder.rl_item_view.getDelegate().setStrokeColor(ContextCompat.getColor(context,R.color.gs_fecb02));
            holder.rl_item_view.getDelegate().setBackgroundColor(ContextCompat.getColor(context,R.color.gs_fff9e3));
            holder.tv_select.setText("当前门店");
            holder.tv_select.setTextColor(ContextCompat.getColor(context,R.color.gs_eba20d));
        } else {
            holder.rl_item_view.getDelegate().setStrokeColor(ContextCompat.getColor(context,R.color.gs_f4f4f4));
            holder.rl_item_view.getDelegate().setBackgroundColor(ContextCompat.getColor(context,R.color.gs_f4f4f4));
            holder.tv_select.setText("选择门店");
            holder.tv_select.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
        }

        holder.title.setText(entity.sub_unit_name);
        // A store whose id equals NetworkConfig.getShopId() shows the nationwide direct-mail text
        // in place of a distance.
        if (TextUtils.equals(entity.sub_unit_num_id, NetworkConfig.getShopId())) {
            holder.tv_distance.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_distance, View.VISIBLE);
            holder.tv_distance.setText("支持全国直邮发货，货品充足");
        } else {
            if (!TextUtils.isEmpty(entity.distance)) {
                holder.tv_distance.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_distance, View.VISIBLE);
                // distance is divided by 1000 before "km" is appended; for example, "1500" gives
                // 1.5km. A non-numeric string makes Double.valueOf throw NumberFormatException.
                holder.tv_distance.setText("距您"+Double.valueOf(entity.distance)/1000+"km");
            }else {
                holder.tv_distance.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_distance, View.GONE);
            }
        }

        // Tags are checked in priority order: shop_flag 1 wins, then pickup and rush together,
        // then either one alone. A store with none of these hides the tag.
        if (entity.shop_flag==1){
            //flag为1时 全国直邮显示
            holder.tv_tag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_tag, View.VISIBLE);
            holder.tv_tag.setText("全国直邮");
        }else if (entity.is_store_pick == 1 && entity.is_store_rush == 1){
            holder.tv_tag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_tag, View.VISIBLE);
            holder.tv_tag.setText("自提/小时达");
        }else if (entity.is_store_pick == 1){
            holder.tv_tag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_tag, View.VISIBLE);
            holder.tv_tag.setText("自提");
        }else if (entity.is_store_rush == 1){
            holder.tv_tag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_tag, View.VISIBLE);
            holder.tv_tag.setText("小时达");
        }else {
            holder.tv_tag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_tag, View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is told on every tap, even when the tapped store is already
                // selected.
                mListener.onSelect(entity.sub_unit_num_id);
                // The swap needs currentPosition to be in range. For example, with 3 stores and
                // currentPosition 1, tapping row 2 flags row 2, clears row 1 and stores 2. With a
                // single store the size check fails and nothing changes.
                if (!mList.get(position).is_select&&mList.size()> currentPosition){
                    mList.get(position).is_select=true;
                    mList.get(currentPosition).is_select=false;
                    currentPosition = position;
                    // A full refresh rebinds both the old and the new row so that their colours
                    // and labels update.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundRelativeLayout rl_item_view;
        public TextView title;
        public RoundTextView tv_tag;
        public TextView tv_distance;
        public TextView tv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_item_view = itemView.findViewById(R.id.rl_item_view);
            title = itemView.findViewById(R.id.title);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_select = itemView.findViewById(R.id.tv_select);
        }
    }

    /**
     * Receives the tapped store's sub_unit_num_id.
     */
    public interface OnSelectShopClickListener{
        void onSelect(String sub_unit_num_id);
    }

}
