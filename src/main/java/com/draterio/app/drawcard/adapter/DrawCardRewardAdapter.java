/*
 * Shows the rewards of a draw as a list, turning each CardBoxItemBean type code into a label with
 * its count and a matching icon.
 */
package com.draterio.app.drawcard.adapter;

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

import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.entity.CardBoxItemBean;

import java.util.List;

/**
 * 描述：抽卡奖励列表
 */

public class DrawCardRewardAdapter extends RecyclerView.Adapter<DrawCardRewardAdapter.MyViewHolder>{
    private Context mContext;
    private List<CardBoxItemBean> mList;
    private String mType;

    /**
     * The list is held by reference; changes to it show only after the adapter is refreshed.
     */
    public DrawCardRewardAdapter(Context context, List<CardBoxItemBean> list){
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draw_reward_adapter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Guard for an absent or empty list; getItemCount returns 0 for both, so this is normally
        // not reached.
        if(mList == null || mList.size() == 0){
            return;
        }

        // Each position maps straight to one reward bean.
        CardBoxItemBean cardBoxItemBean = mList.get(position);
        // The label is the reward name plus the count, e.g. type "2" with count 3 shows "提示卡+3"
        // and the tip card icon. A type outside 1–4 sets neither text nor icon, so the holder
        // keeps whatever it last showed.
        if(TextUtils.equals(cardBoxItemBean.type,"1")){//1-刮刮卡,2-提示卡,3-透视卡,4-优惠券
            holder.tv_count.setText("刮刮卡+"+cardBoxItemBean.count);
            holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_reward_gua_card));
        } else if(TextUtils.equals(cardBoxItemBean.type,"2")){
            holder.tv_count.setText("提示卡+"+cardBoxItemBean.count);
            holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_reward_tip_card));
        } else if(TextUtils.equals(cardBoxItemBean.type,"3")){
            holder.tv_count.setText("透视卡+"+cardBoxItemBean.count);
            holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_reward_card));
        } else if(TextUtils.equals(cardBoxItemBean.type,"4")){
            holder.tv_count.setText("优惠券+"+cardBoxItemBean.count);
            holder.iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_reward_coupon));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_count;
        private ImageView iv_icon;

        /**
         * Views are looked up once here and reused on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
