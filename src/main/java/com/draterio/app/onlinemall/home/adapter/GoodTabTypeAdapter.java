/*
 * Renders category tabs, each a circular picture over a title, with the background and text colour
 * picked from the entry's isSelect flag. The adapter only reads that flag. A tap on a picture just
 * reports its position to the supplied listener, so the caller must update the flags and notify
 * the adapter to move the highlight. Picture URLs pass through ImUrlUtil.onChangeUrl before Glide
 * loads them.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.entity.MallHomeTableEntity;

import java.util.ArrayList;

public class GoodTabTypeAdapter extends RecyclerView.Adapter<GoodTabTypeAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to the list show up once the
     * adapter is notified.
     */
    private ArrayList<MallHomeTableEntity> mDataList;
    private OnCircleSelectListener mListener;
    private Context mContext;

    public GoodTabTypeAdapter(Context context, ArrayList<MallHomeTableEntity> dataList, OnCircleSelectListener listener) {
        mContext = context;
        mDataList = dataList;
        mListener = listener;
    }

    @NonNull
    @Override
    public GoodTabTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinemall_type_item_layout, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final GoodTabTypeAdapter.ViewHolder holder, final int position) {
        if (mDataList == null || mDataList.size() == 0){
            return;
        }
        MallHomeTableEntity bean = mDataList.get(position);
        // Both branches set the background and the colour, so a recycled holder never keeps the
        // previous entry's look.
        if (bean.isSelect){
            holder.fl_container.setBackgroundResource(R.drawable.bg_top_tab_selected);
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.om_on_primary_container));
        }else {
            holder.fl_container.setBackgroundResource(R.drawable.bg_top_tab_unselected);
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.md_on_surface_variant));
        }
        // circleCropTransform crops the picture to a circle; if the load fails, the
        // surface-variant colour fills the view instead.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(bean.cat_logo,holder.iv_pic))
                .error(R.color.md_surface_variant)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.iv_pic);
        // A null name clears whatever text the recycled view already holds.
        if (bean.cat_name != null){
            holder.tv_title.setText(bean.cat_name);
        } else {
            holder.tv_title.setText("");
        }
        // Only the picture is clickable, not the whole row. The position is captured at bind time,
        // so the listener gets the index as of the last bind.
        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps for which FastClickUtil.isFastClick returns true are dropped before they
                // reach the listener.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                mListener.onItemClick(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the entity in it.
        return position;
    }

    public interface OnCircleSelectListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout fl_container;
        private ImageView iv_pic;
        private TextView tv_title;
        public ViewHolder(View itemView) {
            super(itemView);
            fl_container = itemView.findViewById(R.id.fl_container);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
