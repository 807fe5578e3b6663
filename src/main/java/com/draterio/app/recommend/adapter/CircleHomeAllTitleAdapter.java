/*
 * Renders a single header row in a vlayout-based list: a title, plus an optional "view all" link
 * that shows a count. The owner sets the link state and title visibility through setMoreCount and
 * isShowTitle, and onBindViewHolder reads those fields when the row is bound. Where the link leads
 * depends on the type fixed at construction. When the title is hidden, the whole row content is
 * collapsed.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.activity.CircleHomeBoxAllActivity;
import com.draterio.app.recommend.event.CircleHomeGoContentEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleHomeAllTitleAdapter extends DelegateAdapter.Adapter<CircleHomeAllTitleAdapter.CommunityTitleHolder> {

    private Context context;
    private String mTitle;
    /**
     * Count shown inside the view-all label; it is only read when isShowMore is true.
     */
    private int mCount = 0;
    private boolean isShowMore = false;//是否展示查看全部入口
    private boolean isShowTitle = false;//是否展示title.
    /**
     * 0 makes the link post a CircleHomeGoContentEvent, 1 makes it open CircleHomeBoxAllActivity
     * for mCircleCode, and any other value makes the link do nothing.
     */
    private int mType = 0;//跳转类型
    private String mCircleCode;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The single item is laid out alone, matching getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    public CircleHomeAllTitleAdapter(Context context,String mTitle,String mCircleCode,int mType) {
        this.context = context;
        this.mTitle = mTitle;
        this.mType = mType;
        this.mCircleCode = mCircleCode;
    }

    /**
     * Only stores the values; nothing is redrawn until the row is bound again, so the owner has to
     * trigger a rebind after calling this.
     */
    public void setMoreCount(int count,boolean isShowMore) {
        this.mCount = count;
        this.isShowMore = isShowMore;
    }

    /**
     * Same rule as setMoreCount: the flag takes effect on the next bind.
     */
    public void isShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    @Override
    public CommunityTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.cirlce_home_all_title, parent , false);
        return new CommunityTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(CommunityTitleHolder holder, int position) {
        // A hidden title collapses the whole content container and returns early, leaving the
        // link's earlier text and listener as they were.
        if(!isShowTitle) {
            holder.rl_content.setVisibility(View.GONE);
            // Each visibility change is also reported to VdsAgent right after the real call.
            VdsAgent.onSetViewVisibility(holder.rl_content, View.GONE);
            return;
        }
        holder.rl_content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rl_content, View.VISIBLE);
        holder.tv_title.setText(mTitle);
        if(isShowMore) {
            holder.show_all.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.show_all, View.VISIBLE);
            // The count is appended in parentheses, e.g. mCount 12 yields the label ending in
            // (12).
            holder.show_all.setText("查看全部 (" + mCount + ")");
        } else {
            holder.show_all.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.show_all, View.GONE);
        }
        // The listener is attached even when the link is GONE, and it reads mType at click time.
        holder.show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(mType == 0) {
                    EventBus.getDefault().post(new CircleHomeGoContentEvent());
                } else if(mType == 1) {
                    // Started from the constructor's context, with the circle code under the extra
                    // key circleCode.
                    Intent intent = new Intent(context, CircleHomeBoxAllActivity.class);
                    intent.putExtra("circleCode",mCircleCode);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onBindViewHolderWithOffset(CommunityTitleHolder holder, int position, int offsetTotal, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Caches the title, view-all link and container, looked up once per inflated row.
     */
    class CommunityTitleHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView show_all;
        public RelativeLayout rl_content;

        public CommunityTitleHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            show_all = (TextView) itemView.findViewById(R.id.show_all);
            rl_content = (RelativeLayout)itemView.findViewById(R.id.rl_content);
        }
    }
}
