/*
 * Lists scan-code gift rewards, each row with an image and a claim button. The button's visibility
 * depends on activity status, channel, claim status and whether all gifts are taken, all fixed at
 * construction. setAdapterData replaces only the list, so a change in any of those states needs a
 * new adapter. Tapping the button hands the row's entity to the OnSelectChangeListener.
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
 * 扫码有礼有礼列表
 */

public class ScanGiftListAdapter extends RecyclerView.Adapter<ScanGiftListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ScanCodeGitfEntity> mList;
    private OnSelectChangeListener mListener;
    /**
     * Value 1 hides the claim button on every row.
     */
    private int receiveType;
    private boolean hasGetAll;//判断是否领完
    /**
     * The button shows only for 1, and the click handler also refuses 0.
     */
    private int mAppChannel;
    /**
     * Value 1 hides the button and blocks the click.
     */
    private int mReceiveStatus; //领取状态
    private int activityStatus;

    public ScanGiftListAdapter(Context context, int activityStatus,List<ScanCodeGitfEntity> entityList, int codeType,int appChannel,int receiveStatus,boolean hasGetAll,OnSelectChangeListener listener ){
        mContext = context;
        mList = entityList;
        mListener = listener;
        receiveType = codeType;
        this.activityStatus = activityStatus;
        mAppChannel=appChannel;
        mReceiveStatus=receiveStatus;
        this.hasGetAll=hasGetAll;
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
        // The image shows the placeholder color while loading and the same color if loading fails.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(entity.reward_img_url))
                .error(R.color.c_F7F7F7)
                .placeholder(R.color.c_F7F7F7)
                .into(holder.img);

        //如果不在该活动上下架时间内，隐藏
        if(activityStatus==1&&mAppChannel==1&&!hasGetAll){
            if (receiveType==1) { //领取按钮不显示
                holder.tv_get.setVisibility(View.GONE);
            }else {
                if(mReceiveStatus==1){
                    holder.tv_get.setVisibility(View.GONE);
                }else {
                    holder.tv_get.setVisibility(View.VISIBLE);
                    holder.tv_get.setText("点击领取");
                }
            }
        }else {
            holder.tv_get.setVisibility(View.GONE);
        }

        // Set on every bind, even when the button is hidden. The check repeats the channel and
        // receive-status conditions, and the listener must be non-null when the check passes.
        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAppChannel!=0 && mReceiveStatus!=1){
                    mListener.onSelectClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
     * Implemented by the host to act on the tapped reward's entity.
     */
    public interface OnSelectChangeListener{
        void onSelectClick(ScanCodeGitfEntity entity);
    }
}
