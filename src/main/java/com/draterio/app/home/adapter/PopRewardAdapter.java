/*
 * RecyclerView adapter that shows each reward in the given list with its name and image and, only
 * when receiveType is 0, a bottom button whose click passes that reward to the listener. The list
 * is kept by reference, so it must be non-null and the row count always follows its current size.
 */
package com.draterio.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.UserIncentiveRewardMapDto;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

/**
 * 奖励弹窗列表adapter
 */
public class PopRewardAdapter extends RecyclerView.Adapter<PopRewardAdapter.ViewHolder> {
    private Context mContext;
    private List<UserIncentiveRewardMapDto> mDataList;
    private OnSelectChangeListener mListener;
    /**
     * 0 shows the bottom button on every row; any other value hides it on all rows.
     */
    private int receiveType;

    public PopRewardAdapter(Context context, List<UserIncentiveRewardMapDto> dataList,int receiveType,OnSelectChangeListener listener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mListener = listener;
        this.receiveType = receiveType;
    }

    @NonNull
    @Override
    public PopRewardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_reward_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopRewardAdapter.ViewHolder holder, int position) {
        UserIncentiveRewardMapDto item = mDataList.get(position);
        holder.tv_title.setText(item.reward_name);
        // A failed load shows a plain colour resource instead of an image.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(item.reward_img_url)).error(R.color.c_F7F7F7).into(holder.iv_pic);
        if (receiveType == 0){
            holder.tv_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_bottom, View.VISIBLE);
        }else {
            holder.tv_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_bottom, View.GONE);
        }
        // Set on every bind so a recycled holder reports the item it now shows, not the one it
        // held before; it is set even when the button is hidden.
        holder.tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onSelectClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot, not the reward, if rows move.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public LwImageView iv_pic;
        public RoundTextView tv_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
        }

    }

    /**
     * Callback for the bottom button, receiving the reward bound to that row.
     */
    public interface OnSelectChangeListener {
        void onSelectClick(UserIncentiveRewardMapDto itemInfo);
    }
}
