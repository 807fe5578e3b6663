/*
 * A vlayout delegate adapter that draws one row per KocInComeListEntity. Each bind picks a channel
 * icon, sets the title, content and date, and then fills two label/amount pairs based on
 * reward_status. Every branch sets all four reward texts and both label colours, so a recycled
 * holder keeps nothing from its earlier row.
 */
package com.draterio.app.koc.koc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocInComeListEntity;

import java.util.List;

public class KocDataListAdapter extends DelegateAdapter.Adapter<KocDataListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference; getItemCount counts a null list as zero rows.
     */
    private List<KocInComeListEntity> mList;
    private String mType;

    public KocDataListAdapter(Context context, List<KocInComeListEntity> list){
        mContext = context;
        mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper stacks the rows vertically inside the virtual layout.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return helper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_data_list_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        KocInComeListEntity kocInComeListEntity = mList.get(position);
        // Channel 0 shows icon_red_book; every other value, including unexpected ones, shows
        // icon_tiktok.
        if (kocInComeListEntity.channel==0){
            holder.pic.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_red_book));
        }else {
            holder.pic.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_tiktok));
        }
        holder.tv_title.setText(kocInComeListEntity.title);
        holder.tv_content.setText(kocInComeListEntity.content);
        // An empty issue_time clears the date view, so a recycled holder does not show an earlier
        // row's date.
        if (!TextUtils.isEmpty(kocInComeListEntity.issue_time)){
            holder.tv_date.setText(kocInComeListEntity.issue_time);
        }else {
            holder.tv_date.setText("");
        }
        // Status 2 shows basic_reward_desc and reward_desc under the black labels "基础奖励" and
        // "爆文奖励".
        if (kocInComeListEntity.reward_status == 2){
            holder.tv_record_account.setText(kocInComeListEntity.basic_reward_desc);
            holder.tv_base_record.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            holder.tv_base_record.setText("基础奖励");
            holder.tv_account.setText(kocInComeListEntity.reward_desc);
            holder.tv_record.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            holder.tv_record.setText("爆文奖励");
        }else if(kocInComeListEntity.reward_status == 3){
            holder.tv_base_record.setTextColor(ContextCompat.getColor(mContext,R.color.c_F5341F));
            holder.tv_base_record.setText("审核未通过");
            holder.tv_record_account.setText(kocInComeListEntity.basic_reward_desc);
            holder.tv_record.setTextColor(ContextCompat.getColor(mContext,R.color.c_F5341F));
            holder.tv_record.setText("审核未通过");
            holder.tv_account.setText(kocInComeListEntity.reward_desc);

        }else {
            // Any other status, such as 0 or 1, shows "审核中" in black and blanks both amounts.
            holder.tv_base_record.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            holder.tv_base_record.setText("审核中");
            holder.tv_record_account.setText("");
            holder.tv_account.setText("");
            holder.tv_record.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            holder.tv_record.setText("审核中");
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no rows rather than an exception.
        if (null != mList){
            return mList.size();
        }
        return 0;
    }

    /**
     * Looks up the views once per inflated row, and binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView tv_title;
        private TextView tv_date;
        private TextView tv_content;
        private TextView tv_base_record;
        private TextView tv_record_account;
        private TextView tv_record;
        private TextView tv_account;


        public MyViewHolder(View view) {
            super(view);
            pic=view.findViewById(R.id.pic);
            tv_title=view.findViewById(R.id.tv_title);
            tv_date=view.findViewById(R.id.tv_date);
            tv_content=view.findViewById(R.id.tv_content);
            tv_base_record=view.findViewById(R.id.tv_base_record);
            tv_record_account=view.findViewById(R.id.tv_record_account);
            tv_record=view.findViewById(R.id.tv_record);
            tv_account=view.findViewById(R.id.tv_account);

        }
    }
}
