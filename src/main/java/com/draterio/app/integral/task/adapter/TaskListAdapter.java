/*
 * Each row shows a title with optional progress, a reward text, a circle-cropped icon and a button
 * whose label comes from getBtnText. getItemCount cuts the list to FOLD_COUNT rows until
 * setShowAll(true) redraws every row. The row button and the button in the detail popup both call
 * the same OnBtnClickListener with the item and its holder, so the caller handles both in one
 * place.
 */
package com.draterio.app.integral.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.pop.TaskDetailPopup;
import com.draterio.app.integral.task.floor.item.IntegralItemEntity;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 签到页任务列表：收起时只显示前 3 个任务，展开显示全部。每行是任务图标、名称和进度（今日完成数/上限）、
 * 奖励，以及按状态显示的按钮（2 已完成，1 待领取，其余 去完成；专属任务未开卡时为 开通玩+卡）。
 * 点按钮交给 OnBtnClickListener；点整行弹出任务详情，详情里的按钮也交给它。
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder> {

    /**
     * Rows shown while the list is folded.
     */
    private static final int FOLD_COUNT = 3;

    private Context mContext;
    private List<IntegralItemEntity> mList;
    private OnBtnClickListener mListener;
    /**
     * False at first, so a new adapter starts folded.
     */
    private boolean mShowAll;

    public TaskListAdapter(Context context, List<IntegralItemEntity> list, OnBtnClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public void setShowAll(boolean showAll) {
        mShowAll = showAll;
        // Redraws all rows, because the item count changes with the flag.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ig_task_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IntegralItemEntity item = mList.get(position);
        String title = item.task_name == null ? "" : item.task_name;
        // Progress is shown only for a set, non-negative limit, e.g. task_top "5" with a null
        // count gives "name(0/5)", and "-1" gives the bare name.
        if (!TextUtils.isEmpty(item.task_top) && !item.task_top.startsWith("-")) {
            title += "(" + (item.total_complete_count == null ? "0" : item.total_complete_count) + "/" + item.task_top + ")";
        }
        holder.mTvTitle.setText(title);
        // A reward of zero or less leaves the text empty; 10 gives "+10积分".
        holder.mTvReward.setText(item.task_reward > 0 ? "+" + item.task_reward + "积分" : "");
        holder.mTvSend.setText(getBtnText(item));
        Glide.with(mContext).load(item.task_img)
                .placeholder(R.color.ig_F7F7F7)
                .error(R.color.ig_F7F7F7)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.mImIcon);

        // The holder goes along, so the caller can update this row's views directly.
        holder.mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onclick(item, holder);
            }
        });
        // Each tap builds a new detail popup for this row's item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new XPopup.Builder(mContext)
                        .asCustom(new TaskDetailPopup(mContext, item, new TaskDetailPopup.onBottomClickListener() {
                            @Override
                            public void onBottomClick() {
                                mListener.onclick(item, holder);
                            }
                        }))
                        .show();
            }
        });
    }

    private String getBtnText(IntegralItemEntity item) {
        // Status is checked first, so a done or claimable exclusive task shows its status rather
        // than the card prompt.
        if (item.status == 2) {
            return "已完成";
        } else if (item.status == 1) {
            return "待领取";
        } else if (TextUtils.equals("3", item.task_class)
                && !TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("buy_grade_status"), "1")) {
            // Any member tag value other than "1", null included, counts as the card not being
            // open.
            return "开通玩+卡";
        }
        return "去完成";
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        // Folded, e.g. 5 tasks show 3 and 2 tasks show 2.
        return mShowAll ? mList.size() : Math.min(FOLD_COUNT, mList.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImIcon;
        public TextView mTvTitle;
        public TextView mTvReward;
        public TextView mTvSend;

        public ViewHolder(View itemView) {
            super(itemView);
            mImIcon = itemView.findViewById(R.id.im_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvReward = itemView.findViewById(R.id.tv_reward);
            mTvSend = itemView.findViewById(R.id.tv_send);
        }
    }

    /**
     * Gets the row's item and holder, from either the row button or the detail popup.
     */
    public interface OnBtnClickListener {
        void onclick(IntegralItemEntity itemModel, ViewHolder viewHolder);
    }
}
