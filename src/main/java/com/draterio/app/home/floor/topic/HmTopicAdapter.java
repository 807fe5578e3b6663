/*
 * Builds the topic cards for the card stack. Each card shows a participant count, the title
 * wrapped in '#', a picture, and a rolling strip of the topic's comments fed by a fresh
 * HmRollTopicAdapter. Data arrives only through setBrandData; until then getCount reports 0, so no
 * other method reads the null list. The HmTopicInfo is stored as the tag of the count TextView,
 * which is how the click handler in HmTopicFloor finds the tapped topic. Card views are reused
 * through a ViewHolder kept in the tag of the card root.
 */
package com.draterio.app.home.floor.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmDtosInfo;
import com.draterio.app.home.bean.HmTopicInfo;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.widget.view.LwRollingLayout;

import java.util.List;

public class HmTopicAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Null until setBrandData gets a non-empty list, and never set back to null or empty after
     * that.
     */
    private List<HmTopicInfo> mDeliveryResults;

    public HmTopicAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Reporting 0 while there is no data keeps getView and getItem from running on the null
        // list.
        return mDeliveryResults !=null?mDeliveryResults.size():0;
    }

    @Override
    public HmTopicInfo getItem(int position) {
        // Unchecked, so this is valid only for 0 <= position < getCount().
        return mDeliveryResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView ==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hm_topic_view, null);
            initViewHolder(holder,convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        setViewData(holder,position);
        return convertView;
    }

    private void initViewHolder(ViewHolder holder,View convertView){
        holder.mTvNumber = convertView.findViewById(R.id.tv_number);
        holder.mTvTitle = convertView.findViewById(R.id.tv_title);
        holder.mRollingLayout = convertView.findViewById(R.id.roll_view);
        holder.mImPic = convertView.findViewById(R.id.im_pic);
        holder.mRlTopicView = convertView.findViewById(R.id.rl_topic_view);
        convertView.setTag(holder);
    }

    private void setViewData(ViewHolder holder,int position){
        HmTopicInfo topicInfo = mDeliveryResults.get(position);
        holder.mTvNumber.setText("已有"+topicInfo.partake_user_num+"人正在热议中");
        // HmTopicFloor's click listener reads this tag from tv_number to learn which topic was
        // tapped.
        holder.mTvNumber.setTag(topicInfo);
        if(!TextUtils.isEmpty(topicInfo.topic_title)){
            // For example, a title of abc shows as #abc#. An empty or null title clears the text,
            // so a reused card does not keep the old title.
            holder.mTvTitle.setText("#"+topicInfo.topic_title+"#");
        }else {
            holder.mTvTitle.setText("");
        }
        List<HmDtosInfo> dtosInfos = topicInfo.app_content_comment_dtos;
        // With no comments the rolling layout is stopped and hidden, so a recycled card does not
        // show the previous topic's comments.
        if(dtosInfos!=null&&dtosInfos.size() !=0){
            holder.mRollingLayout.setVisibility(View.VISIBLE);
            // A new adapter on each bind makes the rolling layout read this topic's list and not
            // the list of the topic the view showed before.
            HmRollTopicAdapter adapter = new HmRollTopicAdapter(mContext,dtosInfos);
            holder.mRollingLayout.setAdapter(adapter);
            holder.mRollingLayout.startRolling();
        }else {
            holder.mRollingLayout.stopRolling();
            // INVISIBLE keeps the layout space, so cards with and without comments keep the same
            // height.
            holder.mRollingLayout.setVisibility(View.INVISIBLE);
        }
        Image.setPic(topicInfo.topic_url,holder.mImPic);
    }

    public void setBrandData(List<HmTopicInfo> deliveryResults){
        // A null or empty list is ignored. The previous topics stay and no refresh is sent, so a
        // card stack showing 3 topics still shows them after an empty update.
        if(deliveryResults != null && deliveryResults.size() != 0) {
            mDeliveryResults =deliveryResults;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView mTvNumber;
        TextView mTvTitle;
        LwRollingLayout mRollingLayout;
        ImageView mImPic;
        RelativeLayout mRlTopicView;
    }
}
