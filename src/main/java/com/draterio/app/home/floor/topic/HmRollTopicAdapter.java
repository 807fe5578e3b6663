/*
 * Supplies one text row per comment for a rolling layout. getView inflates hm_roll_view the first
 * time, keeps a RollViewHolder in the view's tag, and on reuse reads the holder back before
 * writing the comment text. The list is kept by reference and read on every call, so changes made
 * to it by the caller show on the next getView.
 */
package com.draterio.app.home.floor.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmDtosInfo;

import java.util.List;

public class HmRollTopicAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Must be non-null: getCount calls size on it with no check.
     */
    private final List<HmDtosInfo> mDtorIfs;

    public HmRollTopicAdapter(Context context, List<HmDtosInfo> dtosInfos) {
        mContext = context;
        mDtorIfs = dtosInfos;
    }

    @Override
    public int getCount(){
        return mDtorIfs.size();
    }

    @Override
    public HmDtosInfo getItem(int position){
        return mDtorIfs.get(position);
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RollViewHolder holder;
        if(convertView ==null) {
            holder = new RollViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hm_roll_view, null);
            initRollHolder(holder,convertView);
        }else {
            holder = (RollViewHolder) convertView.getTag();
        }
        setRollViewData(holder,mDtorIfs.get(position));
        return convertView;
    }

    private void initRollHolder(RollViewHolder holder,View convertView){
        holder.mTvTopic = convertView.findViewById(R.id.tv_topic);
        // This tag is what the reuse branch of getView casts back to RollViewHolder.
        convertView.setTag(holder);
    }

    private void setRollViewData(RollViewHolder holder,HmDtosInfo dtosInfo){
        if(!TextUtils.isEmpty(dtosInfo.comment_content)){
            holder.mTvTopic.setText(dtosInfo.comment_content);
        }else {
            // Clearing is needed because rows are reused; without it an empty comment would show
            // the previous row's text.
            holder.mTvTopic.setText("");
        }
    }

    public class RollViewHolder {
        TextView mTvTopic;
    }

}
