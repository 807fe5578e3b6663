/*
 * Supplies the scrolling rows of one hot-topic card. It wraps a list of comment entries and
 * inflates home_roll_view once per recycled row, caching the row's text view in a RollViewHolder
 * kept as the view tag. Each row then shows one entry's comment_content. HomeTopicAdapter creates
 * one instance per bound card and hands it to that card's rolling layout.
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
import com.draterio.app.home.bean.HomeDtosInfo;

import java.util.List;

/**
 * 热点话题滚动
 */

public class HomeRollTopicAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read directly by getCount, getItem and getView; the shown caller only passes non-empty
     * lists.
     */
    private List<HomeDtosInfo> mDtorIfs;

    public HomeRollTopicAdapter(Context context, List<HomeDtosInfo> dtosIfs) {

        mContext = context;
        mDtorIfs = dtosIfs;
    }

    @Override
    public int getCount() {

        return mDtorIfs.size();
    }

    @Override
    public HomeDtosInfo getItem(int position) {

        return mDtorIfs.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its holder as its tag from initRollHolder, so only a null
        // convertView triggers inflation.
        View loReturn = convertView;
        RollViewHolder loHolder;

        if (loReturn == null) {
            loHolder = new RollViewHolder();
            loReturn = LayoutInflater.from(mContext).inflate(R.layout.home_roll_view, null);
            initRollHolder(loHolder, loReturn);
        } else {

            loHolder = (RollViewHolder) loReturn.getTag();
        }

        HomeDtosInfo homeFlindInfo = mDtorIfs.get(position);
        setRollViewData(loHolder, homeFlindInfo);

        return loReturn;
    }


    /**
     * 初始化 Holder
     * @param holder
     * @param convertView
     */
    private void initRollHolder(RollViewHolder holder, View convertView) {

        holder.mTvTopic = (TextView) convertView.findViewById(R.id.tv_topic);

        convertView.setTag(holder);
    }


    /**
     * 内容滚动数据
     * @param homeDtosInfo
     */
    private void setRollViewData(RollViewHolder holder, HomeDtosInfo homeDtosInfo) {

        if (!TextUtils.isEmpty(homeDtosInfo.comment_content)) {

            holder.mTvTopic.setText(homeDtosInfo.comment_content);
        } else {

            // Cleared explicitly so a recycled row never keeps the previous entry's comment when
            // this one has none.
            holder.mTvTopic.setText("");
        }

    }


    public class RollViewHolder {

        TextView mTvTopic;
    }
}
