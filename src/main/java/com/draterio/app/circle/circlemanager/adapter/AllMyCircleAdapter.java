/*
 * Binds each CircleInfo in a vlayout delegate list to a card with the circle avatar, name, member
 * and content counts, and a nested, non-scrolling list of its topics. A bar under the topics
 * drives a three-state cycle that is stored on the CircleInfo itself: bottomStatus 0 is collapsed,
 * 1 means another page can be fetched, and 2 means the row is fully expanded. Clicks move between
 * these states, fetch further pages through TopicDataUtils.getCircleList, append them to
 * topic_details.list, and later reset pageNum to 1. Because this state lives on the model and not
 * on the view holder, each bind reads it back to decide which counts to reset.
 */
package com.draterio.app.circle.circlemanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.aliyun.svideo.base.utils.FastClickUtil;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleInfo;
import com.draterio.app.circle.bean.CircleTopicData;
import com.draterio.app.circle.util.CircleDataCallBack;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.circle.util.TopicDataUtils;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.ArrayList;

public class AllMyCircleAdapter extends DelegateAdapter.Adapter<AllMyCircleAdapter.ViewHolder> {

    public static final int BOTTOM_SHOW_DATA = 0;
    public static final int BOTTOM_SHOW_LOAD_MORE = 1;
    public static final int BOTTOM_SHOW_LOAD_LAST = 2;
    private Context mContext;
    /**
     * This is the caller's list reference; changes to it reach the screen only after a notify
     * call, and a null entry still takes a row but renders hidden.
     */
    private ArrayList<CircleInfo> circleList;

    private TopicCountChangeListener countChangeListener;

    public interface TopicCountChangeListener{
        void onChange(int position,int shouldCount);
    }

    /**
     * Swaps the list reference without notifying, so the caller must refresh the adapter
     * afterwards for the rows to change.
     */
    public void setDataInfo(ArrayList<CircleInfo> circleList) {
        this.circleList = circleList;
    }

    public AllMyCircleAdapter(Context context, ArrayList<CircleInfo> circleList) {
        mContext = context;
        this.circleList = circleList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so layout params come from parent while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cl_item_all_my_circle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // totalCount is reset from the server total on every bind; showCount only while the row
        // is not expanded, so a rebind keeps counts used up by earlier clicks.
        CircleInfo info = circleList.get(position);
        if (info != null && info.topic_details != null) {
            if(info.bottomStatus==0){ info.showCount=info.topic_details.total; }
            info.totalCount = info.topic_details.total;
        }

        // A null entry keeps its row, but the card is hidden and binding stops before any field is
        // read.
        if (info == null) {
            holder.itemContainer.setVisibility(View.GONE);
            return;
        }else {
            holder.itemContainer.setVisibility(View.VISIBLE);

            // The topic list, divider and bar appear only when the first page holds at least one
            // topic; otherwise the else branch hides all three.
            if(info.topic_details!=null&&info.topic_details.list!=null&& info.topic_details.list.size()!=0){

                // With a total of two or fewer and the row not expanded, the bar is hidden; once
                // isShow is true it stays visible even for small totals, so an expanded row keeps
                // its control. Example: total 2 with isShow false hides it, while total 3 shows
                // 共有3个话题.
                if(info.topic_details.total<=2&&!info.isShow){
                    holder.ll_bottom.setVisibility(View.GONE);
                }else{
                    holder.ll_bottom.setVisibility(View.VISIBLE);
                    // On every bind the bar shows the total-count text and the show-all icon,
                    // whatever bottomStatus holds.
                    holder.tv_bottom.setText("共有"+ info.topic_details.total+"个话题");
                    holder.ivShow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_all_topic));
                }

                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                // The nested list reports that it cannot scroll vertically; with nested scrolling
                // off and no focus, all scrolling is left to the outer list.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                holder.recyclerView.setNestedScrollingEnabled(false);
                holder.recyclerView.setFocusable(false);
                // A new nested adapter and layout manager are built on each bind, given the row's
                // own topic_details.list and false; the listener below captures this adapter
                // together with holder and info.
                TopicInCircleAdapter adapter = new TopicInCircleAdapter(mContext, info.topic_details.list,false);
                holder.recyclerView.setAdapter(adapter);
                holder.ll_bottom.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Status 0 issues no request. If showCount is above 10 and fewer than
                        // totalCount topics are loaded, it takes 10 off showCount and moves to 1;
                        // otherwise it moves to 2. Example: total 25 with 10 loaded turns
                        // showCount from 25 into 15 and sets status 1, while total 8 goes straight
                        // to 2.
                        if(info.bottomStatus==0){
                            if(info.showCount>10&&info.topic_details.list.size()<info.totalCount){
                                info.showCount-=10;
                                info.bottomStatus=1;
                                holder.ivShow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_all_topic));
                                holder.tv_bottom.setText("展开");
                            }else{
                                info.bottomStatus=2;
                                holder.ivShow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_pack_up_topic));
                                holder.tv_bottom.setText("收起");
                            }
                            adapter.setShowChange(true);
                            info.isShow = true;
                        }else if(info.bottomStatus==1){
                            // While the request runs, the bar is hidden and the spinner shown, so
                            // no second click can start another page load until a callback shows
                            // the bar again.
                            holder.ll_bottom.setVisibility(View.GONE);
                            holder.progressLoading.setVisibility(View.VISIBLE);
                            // Keeps the pre-click count for onFailed; the labels and status are
                            // switched before the result arrives. Continuing the example, 15
                            // becomes 5 and page 2 is requested; on the next click 5 is not above
                            // 10, so the status moves to 2 while page 3 is fetched.
                            final int lastShowCount = info.showCount;
                            if(info.showCount>10){
                                info.showCount-=10;
                                info.bottomStatus=1;
                                holder.ivShow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_all_topic));
                                holder.tv_bottom.setText("展开");
                            }else{
                                info.bottomStatus=2;
                                holder.ivShow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_pack_up_topic));
                                holder.tv_bottom.setText("收起");
                            }
                            // The page number is raised before the request and is rolled back
                            // in onFailed.
                            info.pageNum++;
                            TopicDataUtils.getCircleList(false, info.pageNum, info.circle_code, new CircleDataCallBack<CircleTopicData>() {
                                @Override
                                public void onSuccess(CircleTopicData data) {
                                    // A refused page comes as null data and is handled as a failure.
                                    if (data == null || data.list == null) {
                                        onFailed(null);
                                        return;
                                    }
                                    // Appends the page to the row's model list, which outlives the
                                    // view holder, and tells the nested adapter to redraw; nothing
                                    // removes duplicates, so a repeated page is added twice.
                                    holder.ll_bottom.setVisibility(View.VISIBLE);
                                    holder.progressLoading.setVisibility(View.GONE);
                                    info.topic_details.list.addAll(data.list);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    // Undoes the click. pageNum steps back, showCount returns to
                                    // lastShowCount, and the status is forced to 1 with the 展开
                                    // label even if the click had set 2, so the same page is
                                    // requested again on the next click.
                                    holder.ll_bottom.setVisibility(View.VISIBLE);
                                    holder.progressLoading.setVisibility(View.GONE);
                                    info.pageNum--;
                                    info.showCount = lastShowCount;
                                    info.bottomStatus=1;
                                    holder.ivShow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_all_topic));
                                    holder.tv_bottom.setText("展开");
                                }
                            });
                            // Runs right after the request is sent, before its result arrives.
                            adapter.setShowChange(true);

                        }else if(info.bottomStatus==2){
                            info.bottomStatus=0;
                            holder.tv_bottom.setText("共有"+ info.topic_details.total+"个话题");
                            holder.ivShow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_all_topic));
                            info.isShow = false;
                            info.pageNum=1;
                            info.showCount = info.totalCount;
                            adapter.setShowChange(false);
                        }
                    }
                });
            }else{
                holder.recyclerView.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.ll_bottom.setVisibility(View.GONE);
            }

        }
        // Both the placeholder and the error image use the cl_F7F7F7 colour resource.
        Glide.with(mContext).load(info.circle_head_url).placeholder(R.color.cl_F7F7F7).error(R.color.cl_F7F7F7).into(holder.ivCircle);
        // A null or empty name skips setText, so the view keeps any text it already holds, which
        // on a recycled holder is the previous row's name.
        if (!TextUtils.isEmpty(info.circle_name)) {
            holder.tvCircle.setText(info.circle_name);
        }
        // Builds "N人已加入 • M篇内容", writing 0 for a null count. For example, circle_num "12" with
        // content_num null gives 12人已加入 • 0篇内容; an empty string count is not checked and yields
        // 人已加入 with no number.
        StringBuffer stringBuffer = new StringBuffer();
        if(info.circle_num!=null){
            stringBuffer.append(info.circle_num + "人已加入");
        }else {
            stringBuffer.append("0人已加入");
        }
        stringBuffer.append(" • ");

        if(info.content_num!=null){
            stringBuffer.append(info.content_num+"篇内容");
        }else{
            stringBuffer.append("0篇内容");
        }
        holder.tv_count.setText(stringBuffer);

        // Both listeners return early when FastClickUtil.isFastClick() reports true; otherwise the
        // manager label passes circle_code to CircleUtil.startCircleManager, and the card passes
        // code and name to LwJumpUtil.startCircleInfo.
        holder.tvManager.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            CircleUtil.startCircleManager(mContext, info.circle_code);
        });

        holder.itemContainer.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            LwJumpUtil.startCircleInfo(mContext, info.circle_code, info.circle_name);
        });
    }

    @Override
    public int getItemCount() {
        // Null entries still count as rows, and a null list throws NullPointerException here.
        return circleList.size();
    }

    /**
     * Looks up each child view by id once per inflated item, so later binds reuse these
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LwImageView ivCircle;
        public TextView tvCircle;
        public TextView tvManager;
        public RoundLinearLayout itemContainer;
        public RecyclerView recyclerView;
        public ImageView ivShow;
        public View line;
        public TextView tv_count;
        public LinearLayout ll_bottom;
        public TextView tv_bottom;
        public ProgressBar progressLoading;


        public ViewHolder(View itemView) {
            super(itemView);
            ivCircle = itemView.findViewById(R.id.iv_circle);
            tvCircle = itemView.findViewById(R.id.tv_circle);
            tvManager = itemView.findViewById(R.id.tv_manager);
            itemContainer = itemView.findViewById(R.id.item_container);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            ivShow = itemView.findViewById(R.id.iv_show_all);
            line = itemView.findViewById(R.id.line);
            tv_count = itemView.findViewById(R.id.tv_count);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
            progressLoading = itemView.findViewById(R.id.loading);
        }
    }
}
