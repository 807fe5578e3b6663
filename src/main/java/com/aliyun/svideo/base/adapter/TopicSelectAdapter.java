/*
 * Binds a list of topics into RecyclerView rows, each with a cover image, a title and a summary
 * line built from participant count, content count and end-time status. The row at adapter
 * position 0 shows the ll_no_select block instead of ll_content, but it is still bound from the
 * first list entry. Clicks report the row's layout position to a listener, which must be set
 * before any row is clicked.
 */
package com.aliyun.svideo.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.Entity.TopicSelectItemEntity;
import com.aliyun.svideo.base.utils.TimeDateUtils;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.DateUtil;

import java.util.List;

/**
 * 话题选择
 */
public class TopicSelectAdapter extends RecyclerView.Adapter<TopicSelectAdapter.ViewHolder> {
    /**
     * Called from every row's click handler with no null check, so setOnItemClickListener has to
     * run first.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * The list passed to the constructor is stored as is, so getItemCount and binding read its
     * current contents.
     */
    private List<TopicSelectItemEntity> data;
    private Context mContext;

    public TopicSelectAdapter(Context context, List<TopicSelectItemEntity> list) {
        this.mContext = context;
        this.data = list;
    }

    @Override
    public TopicSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_select_item, parent, false);
        return new TopicSelectAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TopicSelectAdapter.ViewHolder viewHolder, int position) {
        // Both branches set both views because holders are recycled; a holder that once showed
        // position 0 would otherwise keep the wrong visibility.
        if (viewHolder.getAdapterPosition() == 0) {
            viewHolder.ll_no_select.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent.
            VdsAgent.onSetViewVisibility(viewHolder.ll_no_select, View.VISIBLE);
            viewHolder.ll_content.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_content, View.GONE);
        } else {
            viewHolder.ll_no_select.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_no_select, View.GONE);
            viewHolder.ll_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_content, View.VISIBLE);
        }
        // Position 0 also reads data.get(0), so the first entry's title and image are bound even
        // though ll_content is hidden.
        TopicSelectItemEntity entity = data.get(position);
        viewHolder.title.setText(entity.topic_title);
        // Null counts print as 0. For example, partake_user_num 12, content_num null and an empty
        // end_time give "12人正在热议 • 0篇内容 • 长期有效".
        StringBuffer buffer = new StringBuffer();
        if (entity.partake_user_num != null) {
            buffer.append(entity.partake_user_num + "人正在热议");
        } else {
            buffer.append("0人正在热议");
        }
        buffer.append(" • ");
        if (entity.content_num != null) {
            buffer.append(entity.content_num + "篇内容");
        } else {
            buffer.append("0篇内容");
        }
        buffer.append(" • ");
        if (!TextUtils.isEmpty(entity.end_time)) {
            // end_time is parsed with DateUtil.DEFAULT_FORMAT. A past end time appends 已结束, and a
            // future one appends the remaining-time text from TimeDateUtils.getTopicLastTime.
            long endTime = DateUtil.stringToDate(entity.end_time, DateUtil.DEFAULT_FORMAT).getTime();
            if (endTime < DateUtil.getCurrentTimeInLong()) {
                buffer.append("已结束");
            } else {
                buffer.append(TimeDateUtils.getTopicLastTime(entity.end_time));
            }

        } else {
            buffer.append("长期有效");
        }

        viewHolder.tv_content.setText(buffer.toString());
        // The color c_F7F7F7 fills the image while it loads and when loading fails.
        Glide.with(mContext)
                .load(entity.topic_url)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(viewHolder.iv_pic);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position is read when the click happens, so it reflects the current layout
                // rather than the position at bind time.
                mOnItemClickListener.onItemClick(viewHolder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(TopicSelectAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LwImageView iv_pic;
        public TextView title;
        public TextView tv_content;
        public LinearLayout ll_no_select;
        public LinearLayout ll_content;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.title);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_no_select = itemView.findViewById(R.id.ll_no_select);
            ll_content = itemView.findViewById(R.id.ll_content);
        }
    }
}
