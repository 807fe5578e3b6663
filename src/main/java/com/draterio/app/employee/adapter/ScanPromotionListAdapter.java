/*
 * Lists scan-code rewards for the promotion flow, reusing the gift item layout with an image and a
 * claim button. Unlike the gift list, the button depends only on the code type given at
 * construction, and a tap always forwards the row's entity to the listener with no further check.
 * setAdapterData swaps in a new list and rebinds every row.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.ScanCodeGitfEntity;
import com.draterio.app.image.util.ImUrlUtil;

import java.util.List;

/**
 * 扫码有礼引流使用
 */

public class ScanPromotionListAdapter extends RecyclerView.Adapter<ScanPromotionListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ScanCodeGitfEntity> mList;
    private OnSelectChangeListener mListener;
    /**
     * Value 1 hides the claim button on every row; any other value shows it.
     */
    private int receiveType;

    public ScanPromotionListAdapter(Context context, List<ScanCodeGitfEntity> entityList, int codeType, OnSelectChangeListener listener ){
        mContext = context;
        mList = entityList;
        mListener = listener;
        receiveType = codeType;
    }

    public void setAdapterData(List<ScanCodeGitfEntity> entityList){
        mList = entityList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_adapter_item,parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ScanCodeGitfEntity entity = mList.get(position);
        // The image shows the placeholder color while loading and keeps that color if loading
        // fails.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(entity.reward_img_url))
                .error(R.color.c_F7F7F7)
                .placeholder(R.color.c_F7F7F7)
                .into(holder.img);
        if (receiveType==1) { //领取按钮不显示
            holder.tv_get.setVisibility(View.GONE);
        } else {
            holder.tv_get.setVisibility(View.VISIBLE);
        }
        // Re-set on each bind so it captures the entity now in the row; the listener passed at
        // construction must not be null.
        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelectClick(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private RoundTextView tv_get;
        private ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_get = itemView.findViewById(R.id.tv_get);
            img = itemView.findViewById(R.id.img);

        }
    }

    /**
     * Receives the reward entity of the tapped row.
     */
    public interface OnSelectChangeListener{
        void onSelectClick(ScanCodeGitfEntity entity);
    }
}
