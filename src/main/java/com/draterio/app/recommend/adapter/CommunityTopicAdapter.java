/*
 * A one-row vlayout section that hosts a vertical nested RecyclerView of topics. The constructor
 * builds one LinearLayoutManager and one CommunityTopicItemAdapter over the caller's list, and
 * every bind reuses them. Tapping a topic opens that topic's home through UserActionUtils. The
 * "show all" link reports community_topic_more and opens TopicAllTypeActivity.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.activity.TopicAllTypeActivity;
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityTopicAdapter extends DelegateAdapter.Adapter<CommunityTopicAdapter.CommunityTopicHolder> {
    /**
     * The caller's list, held by reference and shared with the item adapter, so both see the same
     * entries.
     */
    private ArrayList<AppTopicDetailDto> mList ;
    private SingleLayoutHelper mLayoutHelper;
    private LinearLayoutManager layoutManager;
    private CommunityTopicItemAdapter mAdapter;
    private Context context;

    /**
     * @param context context
     * @param mLayoutHelper layout
     * @param mList         list
     */
    public CommunityTopicAdapter(Context context, SingleLayoutHelper mLayoutHelper, ArrayList<AppTopicDetailDto> mList) {
        this.context = context;
        this.mLayoutHelper = mLayoutHelper;
        this.mList = mList;
        // Created once and reused on every bind; with only a context given, the
        // LinearLayoutManager lays items out vertically.
        layoutManager = new LinearLayoutManager(context);
        // The item adapter wraps this same list reference, so changes the caller makes to the list
        // show up after the next bind or notify.
        mAdapter = new CommunityTopicItemAdapter(this.mList);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CommunityTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_recommend_topic, parent, false);
        return new CommunityTopicHolder(view);
    }

    @Override
    public void onBindViewHolder(CommunityTopicHolder holder, int position) {
        // Turning off the item animator makes the full refresh below redraw the topic rows
        // directly, with no change animations.
        holder.recyclerview.setItemAnimator(null);
        holder.recyclerview.setLayoutManager(layoutManager);
        holder.recyclerview.setAdapter(mAdapter);
        // Forces the nested list to redraw from the current contents of mList each time this row
        // is bound.
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position is the index inside the nested list, hiding the outer one; it
                // indexes mList, which the item adapter displays, to pass the topic's code, title
                // and type along with true.
                UserActionUtils.gotoTopicHome(context,mList.get(position).getTopic_code(),mList.get(position).getTopic_title(),true,mList.get(position).getTopic_type());
            }
        });

        holder.show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                /**
                 * 友盟点击事件
                 */
                LwUMPushUtil.onUmengEvent(context, "community_topic_more", null);
                // The event is reported under community_topic_more before the all-topics screen
                // starts.
                context.startActivity(new Intent(context, TopicAllTypeActivity.class));
            }
        });
    }

    @Override
    protected void onBindViewHolderWithOffset(CommunityTopicHolder holder, int position, int offsetTotal, List<Object> payloads) {
        // Passes straight through to the DelegateAdapter default.
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    @Override
    public int getItemCount() {
        // Always one row; the individual topics are rows of the nested RecyclerView, not of this
        // adapter.
        return 1;
    }

    class CommunityTopicHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerview;
        public TextView show_all;
        public CommunityTopicHolder(View itemView) {
            super(itemView);
            // The nested list is found by the layout id rv_topic.
            recyclerview = itemView.findViewById(R.id.rv_topic);
            show_all = itemView.findViewById(R.id.show_all);
        }
    }
}
