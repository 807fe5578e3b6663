/*
 * Lists a circle's topics and shows only the first two until expanded. Each row shows a cover
 * image, a title prefixed by topic type, and a vote or content count. Tapping the row opens the
 * vote or content topic page. Tapping the manage text opens the matching CircleUtil location for
 * that topic.
 */
package com.draterio.app.circle.circlemanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleTopicInfo;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

public class TopicInCircleAdapter extends RecyclerView.Adapter<TopicInCircleAdapter.ViewHolder> {
    private Context mContext;
    private List<CircleTopicInfo> mList;
    /**
     * Controls only getItemCount: false caps the list at two rows.
     */
    private boolean isShow = false;

    public TopicInCircleAdapter(Context context, List<CircleTopicInfo> mList, boolean isShow) {
        this.mContext = context;
        this.mList = mList;
        this.isShow = isShow;
    }

    /**
     * Notifies a full refresh so getItemCount is recomputed and the extra rows appear or
     * disappear.
     */
    public void setShowChange(boolean isChange){
        this.isShow = isChange;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cl_top_mag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CircleTopicInfo topInfo = mList.get(position);
        Glide.with(mContext).load(topInfo.topic_url)
                .placeholder(R.color.cl_F7F7F7)
                .error(R.color.cl_F7F7F7)
                .into(holder.mTopicPic);


        // Only topic_type "1" is a vote; any other value, null included, is treated as content.
        if(TextUtils.equals("1",topInfo.topic_type)){//投票
            holder.mTvTitle.setText("【投票】"+topInfo.topic_title);
            // A null count shows zero rather than the string "null".
            if(topInfo.vote_num!=null){
                holder.mTvContent.setText(topInfo.vote_num+"人已投票");
            }else{
                holder.mTvContent.setText("0人已投票");
            }

        }else{//内容
            holder.mTvTitle.setText("【内容】"+topInfo.topic_title);
            if(topInfo.content_num!=null){
                holder.mTvContent.setText(topInfo.content_num+"篇内容");
            }else{
                holder.mTvContent.setText("0篇内容");
            }

        }
        // Both listeners capture this bind's topInfo, and NoDoubleClickListener filters rapid
        // repeat taps.
        holder.mTopicItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The last argument passed to both jump helpers is always false here.
                if(TextUtils.equals("1",topInfo.topic_type)){//投票
                    LwJumpUtil.startVoteTopicAvy(mContext,topInfo.topic_code,topInfo.topic_title,false);
                }else{
                    LwJumpUtil.startTopicActivity(mContext,topInfo.topic_code,topInfo.topic_title,false);
                }
            }
        });
        holder.mTvMag.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if(TextUtils.equals("1",topInfo.topic_type)){//投票
                    CircleUtil.openTopicVoteLoc(mContext,topInfo.topic_code);
                }else{
                    CircleUtil.openTopicContentLoc(mContext,topInfo.topic_code);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with 5 topics, collapsed gives 2 and expanded gives 5, while 1 topic gives 1
        // either way. mList must not be null.
        if(mList.size() <= 2){
            return mList.size();
        }else{
            return isShow ? mList.size() : 2;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it follows the slot rather than the topic shown in it.
        return position;
    }

    /**
     * Caches the row's views once per inflated layout so that each bind only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mTopicPic;
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvMag;
        private RelativeLayout mTopicItem;

        public ViewHolder(View view) {
            super(view);
            mTopicPic = (ImageView) view.findViewById(R.id.lw_pic);
            mTvTitle =(TextView) view.findViewById(R.id.tv_topic_title);
            mTvMag = (TextView) view.findViewById(R.id.tv_mag);
            mTopicItem= (RelativeLayout) view.findViewById(R.id.rl_topic_item);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

}
