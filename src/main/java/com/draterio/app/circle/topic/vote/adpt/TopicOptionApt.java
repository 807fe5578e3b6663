/*
 * Adapts a list of ClTopicVoteDtl vote options to cl_option_item rows. For each row it decides
 * what to show from the option's begin and end times, image, points cost and reward fields. The
 * adapter owns one mutable list that callers fill, append to, remove from, swap within and can
 * read directly through getTopicVotes. Edit and delete taps go, together with the row's option, to
 * a single IVoteOptionEvent listener set from outside. The add, remove and swap methods each have
 * an overload whose boolean can skip the notify call, so a caller can batch changes and refresh
 * once.
 */
package com.draterio.app.circle.topic.vote.adpt;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.ClTopicVoteDtl;
import com.draterio.app.circle.util.CircleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicOptionApt extends RecyclerView.Adapter<TopicOptionApt.OptionHolder>{

    /**
     * Backing list for every position; it is assigned only here and is afterwards only mutated.
     */
    private List<ClTopicVoteDtl> mTopicVotes = new ArrayList<>();
    /**
     * May be null; edit and delete taps do nothing until setOptionEvent is called.
     */
    private IVoteOptionEvent mOptionEvent;

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cl_option_item,parent,false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {

        ClTopicVoteDtl dtl = mTopicVotes.get(position);

        //已开始展示当前投票百分比,NO开始编辑删除,未开始 体验此视图
        if (CircleUtil.isTopicNotStart(dtl.begin_time)){
            holder.mTvOptPtg.setVisibility(View.GONE);
            // Each visibility change of these views is also reported to VdsAgent right after
            // setVisibility.
            VdsAgent.onSetViewVisibility(holder.mTvOptPtg, View.GONE);
            holder.mTvOptCount.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mTvOptCount, View.GONE);
            //未开始
            holder.mLwOptDel.setVisibility(View.VISIBLE);
            holder.mLwOptEdit.setVisibility(View.VISIBLE);
        }else if (CircleUtil.isTopicTime(dtl.begin_time,dtl.end_time)){
            holder.mTvOptPtg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mTvOptPtg, View.VISIBLE);
            // Percentage text comes from setFormatNum using vote_count and vote_num; the count
            // line reads, for example, 12人参与 when vote_count is 12.
            holder.mTvOptPtg.setText(CircleUtil.setFormatNum(dtl.vote_count,dtl.vote_num));
            holder.mTvOptCount.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mTvOptCount, View.VISIBLE);
            holder.mTvOptCount.setText(dtl.vote_count+"人参与");
            //已开始
            holder.mLwOptDel.setVisibility(View.GONE);
            holder.mLwOptEdit.setVisibility(View.GONE);
        }else {
            holder.mTvOptPtg.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mTvOptPtg, View.GONE);
            holder.mTvOptCount.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mTvOptCount, View.GONE);
            //已结束
            holder.mLwOptDel.setVisibility(View.VISIBLE);
            holder.mLwOptEdit.setVisibility(View.VISIBLE);
        }

        //选项标题,选项名称
        if (!TextUtils.isEmpty(dtl.vote_name)){
            holder.mTvName.setText("投票选项"+(position+1));
            holder.mTvOptionName.setText(dtl.vote_name);
        }else {
            holder.mTvName.setText("");
            holder.mTvOptionName.setText("");
        }

        //选项图片
        if (!TextUtils.isEmpty(dtl.vote_main_img)){
            holder.mLwOptionPic.setVisibility(View.VISIBLE);
            CircleUtil.setRoundPicUrl(holder.mLwOptionPic,dtl.vote_main_img);
        }else {
            holder.mLwOptionPic.setVisibility(View.GONE);
        }

        //是否消耗积分
        if (TextUtils.equals("1",dtl.vote_is_integral)){
            holder.mViLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mViLine, View.VISIBLE);
            //消耗积分数
            holder.mTvIntegral.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mTvIntegral, View.VISIBLE);
            holder.mTvIntegral.setText("投票消耗积分 "+dtl.expend_integral+"积分");
        }else {
            holder.mViLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mViLine, View.GONE);
            //消耗积分数
            holder.mTvIntegral.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mTvIntegral, View.GONE);
        }

        //话题截止显示奖励 话题为开始及进行期间 不展示
        if (CircleUtil.isTopicFinish(dtl.end_time) && !TextUtils.isEmpty(dtl.reward_type)){
            if (TextUtils.equals("1",dtl.reward_type)){
                holder.mTvAward.setText("奖励"+dtl.reward_integral+"积分");
            }else if (TextUtils.equals("2",dtl.reward_type)){
                holder.mTvAward.setText("奖励"+Integer.parseInt(dtl.reward_multiple)*Integer.parseInt(dtl.old_integral)+"积分");
            }else {
                holder.mTvAward.setText("");
            }
            holder.mTvAward.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mTvAward, View.VISIBLE);
        }else {
            holder.mTvAward.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mTvAward, View.GONE);
        }

        //编辑
        holder.mLwOptEdit.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mOptionEvent != null){
                mOptionEvent.onOptionEdit(dtl);
            }
        });

        //删除
        holder.mLwOptDel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mOptionEvent != null){
                mOptionEvent.onOptionDelete(dtl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTopicVotes.size();
    }

    /**
     * Returns the backing list itself; changes made through it do not appear until the caller
     * notifies the adapter.
     */
    public List<ClTopicVoteDtl> getTopicVotes(){
        return mTopicVotes;
    }

    public void setOptionEvent(IVoteOptionEvent event){
        this.mOptionEvent = event;
    }

    /**
     * Appends to the existing entries rather than replacing them; null or empty input leaves the
     * list and display unchanged.
     */
    public void setTopicVoteData(List<ClTopicVoteDtl> datas){
        if (datas == null || datas.size() == 0){
            return;
        }
        mTopicVotes.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addOptionItem(ClTopicVoteDtl dtl){
        addOptionItem(dtl,true);
    }

    /**
     * Passing false skips the full refresh so that several additions can share one notify.
     */
    public void addOptionItem(ClTopicVoteDtl dtl, boolean isUpdate){
        mTopicVotes.add(dtl);
        if (isUpdate){
            this.notifyDataSetChanged();
        }
    }

    /**
     * 删除条目并刷新列表
     */
    public int removeItem(ClTopicVoteDtl opt){
        return removeItem(opt,true);
    }

    /**
     * 删除条目,根据isUpdate决定是否刷新列表
     * @return 删除当前选项下标
     */
    public int removeItem(ClTopicVoteDtl opt, boolean isUpdate){
        // Lookup uses equals, so only the first equal entry is removed; an absent option returns
        // -1 and changes nothing.
        int index = mTopicVotes.indexOf(opt);
        if (index != -1){
            mTopicVotes.remove(index);
            if (isUpdate){
                this.notifyDataSetChanged();
            }
        }
        return index;
    }

    public void updateItem(ClTopicVoteDtl opt){
        // Rebinds only this option's row; the null payload requests a full bind.
        updateItems(opt,1,null);
    }

    public void updateItems(ClTopicVoteDtl opt,int count,Object payload){
        // Notifies count rows starting at the option's index; an option not in the list triggers
        // nothing.
        int index = mTopicVotes.indexOf(opt);

        if (index != -1){
            updateItems(index,count,payload);
        }
    }

    public void updateItems(int start,int count,Object payload){
        // The payload is passed through, but this adapter has no payload-aware bind, so any
        // payload still rebinds the whole row.
        this.notifyItemRangeChanged(start,count,payload);
    }

    public void swapItem(int startIndex,int endIndex){
        swapItem(startIndex,endIndex,true);
    }

    public void swapItem(int startIndex,int endIndex,boolean update){
        // Swaps the two entries in place and, when update is true, reports a move from startIndex
        // to endIndex so the dragged row animates into its new slot.
        Collections.swap(mTopicVotes,startIndex,endIndex);
        if (update){
            notifyItemMoved(startIndex,endIndex);
        }
    }

    /**
     * Each child view is looked up once when the holder is created, and every later bind reuses
     * those references.
     */
    public class OptionHolder extends RecyclerView.ViewHolder{

        TextView mTvName;
        TextView mTvOptCount;
        TextView mTvOptPtg;
        TextView mTvOptionName;
        ImageView mLwOptionPic;
        View mViLine;
        TextView mTvIntegral;
        TextView mTvAward;
        ImageView mLwOptDel;
        ImageView mLwOptEdit;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvOptCount = itemView.findViewById(R.id.tv_opt_count);
            mTvOptPtg = itemView.findViewById(R.id.tv_opt_ptg);
            mTvOptionName = itemView.findViewById(R.id.tv_option_name);
            mLwOptionPic = itemView.findViewById(R.id.lw_option_pic);
            mViLine = itemView.findViewById(R.id.vi_line);
            mTvIntegral = itemView.findViewById(R.id.tv_integral);
            mTvAward = itemView.findViewById(R.id.tv_award);
            mLwOptDel = itemView.findViewById(R.id.lw_opt_del);
            mLwOptEdit = itemView.findViewById(R.id.lw_opt_edit);
        }
    }

    /**
     * Implemented outside the adapter; each method receives the exact option object held in the
     * list, so it can be passed straight to removeItem or updateItem.
     */
    public interface IVoteOptionEvent{
        void onOptionEdit(ClTopicVoteDtl clTopicVoteDtl);
        void onOptionDelete(ClTopicVoteDtl clTopicVoteDtl);
    }
}
