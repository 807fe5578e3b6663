/*
 * Binds a list of circle entries into a RecyclerView, one inflated circle_select_item row per
 * entry, showing the name, member and content counts, an optional topic label and a head image
 * loaded with Glide. Only the row at adapter position 0 whose entry is null or has a null
 * circle_code shows the "no selection" block; every other row shows the content block. Row taps
 * are forwarded to the single OnItemClickListener stored by setOnItemClickListener. onClick calls
 * that listener directly, so one must be registered before any row is tapped.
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
import com.aliyun.svideo.base.Entity.CircleSelectItemEntity;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

public class CircleSelectAdapter extends RecyclerView.Adapter<CircleSelectAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, so edits the caller makes to this list appear after a notify call, and
     * getItemCount reads its current size.
     */
    private List<CircleSelectItemEntity> data;


    public CircleSelectAdapter(Context context, List<CircleSelectItemEntity> data) {
        this.mContext = context;
        this.data = data;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false takes layout params from the
        // RecyclerView but leaves adding the row to the RecyclerView itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_select_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        CircleSelectItemEntity data2 = data.get(position);
        // Content shows when the entry has a circle_code or the row is not first. For example, an
        // entry at position 3 with a null circle_code still shows content. Both branches set both
        // blocks because a recycled holder may carry the other state.
        if ((data2 != null && data2.circle_code != null) || viewHolder.getAdapterPosition() != 0) {
            viewHolder.ll_no_select.setVisibility(View.GONE);
            // Each visibility change is reported to VdsAgent with the same value right after it is
            // made, so the two calls stay paired.
            VdsAgent.onSetViewVisibility(viewHolder.ll_no_select, View.GONE);
            viewHolder.ll_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_content, View.VISIBLE);
        } else {
            viewHolder.ll_no_select.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_no_select, View.VISIBLE);
            viewHolder.ll_content.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_content, View.GONE);
        }
        // When the name is null, the title keeps whatever text a recycled holder last showed.
        if (data2.circle_name != null) {
            viewHolder.title.setText(data2.circle_name);
        }
        // The subtitle is member count, a bullet, then content count: circle_num 12 and
        // content_num 30 read "12人已加入 • 30篇内容".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(data2.circle_num + "人已加入")
                .append(" • ").append(data2.content_num + "篇内容");

        viewHolder.tv_content.setText(stringBuffer);
        // The topic label is hidden when topic_type is exactly "1". Otherwise it shows "话题：" plus
        // topic_title only when that title is non-empty. For example, type "2" with title "A"
        // shows "话题：A", while a null type with an empty title hides it.
        if (!TextUtils.isEmpty(data2.topic_type) && TextUtils.equals("1", data2.topic_type)) {
            viewHolder.tv_contain_topic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_contain_topic, View.GONE);
        } else {
            if (data2.topic_title != null && !data2.topic_title.isEmpty()) {
                viewHolder.tv_contain_topic.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_contain_topic, View.VISIBLE);
                viewHolder.tv_contain_topic.setText("话题：" + data2.topic_title);
            } else {
                viewHolder.tv_contain_topic.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_contain_topic, View.GONE);
            }
        }
        // The same color resource serves as placeholder and error image, so a failed or null URL
        // looks the same as a load still in progress.
        Glide.with(mContext).load(data2.circle_head_url)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(viewHolder.iv_pic);
        // A new listener is set on every bind. getLayoutPosition is read at tap time, so the
        // reported index is the row's current place, not the position bound here.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mOnItemClickListener.onItemClick(viewHolder.getLayoutPosition());
            }
        });
    }




    @Override
    public int getItemCount() {
        return data.size();
    }

    // 创建 item 点击监听器接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 添加 item 点击事件
    private OnItemClickListener mOnItemClickListener;

    /**
     * Replaces any earlier listener. One listener serves all rows.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    // 使用 ViewHolder，实现其构造器
    class ViewHolder extends RecyclerView.ViewHolder {
        public LwImageView iv_pic;
        public TextView title, tv_content;
        public LinearLayout ll_no_select, ll_content;
        public RoundTextView tv_contain_topic;
        /**
         * Each child view is looked up once here, so binds reuse the references instead of
         * searching the tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_contain_topic = itemView.findViewById(R.id.tv_contain_topic);
            ll_no_select = itemView.findViewById(R.id.ll_no_select);
            ll_content = itemView.findViewById(R.id.ll_content);
        }
    }

}
