/*
 * Builds the cards of the home hot-topic floor from a list of HomeTopicInfo. setBrandData stores
 * the list and notifies observers. getView inflates home_topic_view once per recycled view and
 * caches its widgets in a ViewHolder kept as the view tag. setViewData then fills in the
 * participant count, the title, the picture and a rolling strip of comments. The count view also
 * carries the bound HomeTopicInfo as its tag, which the floor's click handler reads back.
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
import com.draterio.app.home.bean.HomeDtosInfo;
import com.draterio.app.home.bean.HomeTopicInfo;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.widget.view.LwRollingLayout;

import java.util.List;

/**
 * 首页内容楼层
 */

public class HomeTopicAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until setBrandData receives a non-empty list; getCount reports 0 meanwhile, so no row
     * is requested before data exists.
     */
    private List<HomeTopicInfo> mDeliveryResults;

    public HomeTopicAdapter(Context context) {

        mContext = context;
    }

    @Override
    public int getCount() {

        return mDeliveryResults != null ? mDeliveryResults.size() : 0;
    }

    @Override
    public HomeTopicInfo getItem(int position) {

        return mDeliveryResults.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View loReturn = convertView;
        ViewHolder loHolder;

        if (loReturn == null) {

            loHolder = new ViewHolder();
            loReturn = LayoutInflater.from(mContext).inflate(R.layout.home_topic_view, null);
            initViewHolder(loHolder, loReturn);
        } else {

            loHolder = (ViewHolder) loReturn.getTag();
        }

        setViewData(loHolder, position);

        return loReturn;
    }

    /**
     * 初始化 Holder
     * @param holder
     * @param convertView
     */
    private void initViewHolder(ViewHolder holder, View convertView) {

        holder.mTvNumber = (TextView) convertView.findViewById(R.id.tv_number);
        holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        holder.mRollingLayout = (LwRollingLayout) convertView.findViewById(R.id.roll_view);
        holder.mImPic = (ImageView) convertView.findViewById(R.id.im_pic);
        holder.mRlTopicView = (RelativeLayout) convertView.findViewById(R.id.rl_topic_view);

        convertView.setTag(holder);
    }


    /**
     * 设置适配器数据
     * @param holder
     * @param position
     */
    private void setViewData(ViewHolder holder, int position) {

        HomeTopicInfo homeTopicInfo = mDeliveryResults.get(position);
        // For a partake_user_num of 12 this yields 已有12人正在热议中.
        String lsPartakeUserNum = "已有" + homeTopicInfo.partake_user_num + "人正在热议中";
        holder.mTvNumber.setText(lsPartakeUserNum);
        // Tagging the count view with the item lets a click on the card find its topic without
        // tracking positions.
        holder.mTvNumber.setTag(homeTopicInfo);

        if (!TextUtils.isEmpty(homeTopicInfo.topic_title)) {

            // A title abc is shown as #abc#; an empty or null title clears the text so a recycled
            // card shows nothing stale.
            holder.mTvTitle.setText("#" + homeTopicInfo.topic_title + "#");
        } else {

            holder.mTvTitle.setText("");
        }

        List<HomeDtosInfo> loContentDtors = homeTopicInfo.app_content_comment_dtos;

        if (loContentDtors != null && loContentDtors.size() != 0) {

            // A fresh roll adapter is built on every bind because the holder is reused across
            // positions. When there are no comments, the strip is stopped before it is hidden, so
            // a recycled card does not keep scrolling old rows.
            HomeRollTopicAdapter rollTopicAdapter = new HomeRollTopicAdapter(mContext, loContentDtors);
            holder.mRollingLayout.setAdapter(rollTopicAdapter);
            holder.mRollingLayout.setVisibility(View.VISIBLE);
            holder.mRollingLayout.startRolling();
        } else {
            holder.mRollingLayout.stopRolling();
            holder.mRollingLayout.setVisibility(View.GONE);
        }

        HomeViewUtil.setPic(homeTopicInfo.topic_url, holder.mImPic);
    }


    /**
     * 设置话题列表数据
     * @param deliveryResults
     */
    public void setBrandData(List<HomeTopicInfo> deliveryResults) {

        // Null or empty input is ignored, leaving any earlier list and the cards on screen
        // unchanged.
        if (deliveryResults == null || deliveryResults.size() == 0) {
            return;
        }
        this.mDeliveryResults = deliveryResults;
        notifyDataSetChanged();
    }


    public class ViewHolder {

        TextView mTvNumber;
        TextView mTvTitle;
        ImageView mImPic;
        RelativeLayout mRlTopicView;
        LwRollingLayout mRollingLayout;
    }
}
