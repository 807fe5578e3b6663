/*
 * Lists group chats in a RecyclerView, filling each row from an ImGroupListEntity with its avatar,
 * name, notification text, member count and a join button whose text and colors follow is_join.
 * Tapping the join button only reports the row's position, join state, group_external_id and
 * holder to the JoinStateChangeListener, which is left to perform the join and refresh the row.
 * Tapping elsewhere on the row opens GroupDetailBottomFragment. When that fragment reports a
 * successful join, the entity's is_join is set to true in place and the row is rebound, so the
 * button switches to its joined look.
 */
package com.tencent.qcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.bean.ImGroupListEntity;
import com.tencent.qcloud.pop.GroupDetailBottomFragment;

import java.util.List;

public class GroupChatListAdapter extends RecyclerView.Adapter<GroupChatListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ImGroupListEntity> mList;
    /**
     * Receives join-button taps, and must be non-null because the click handler calls it without a
     * check.
     */
    private JoinStateChangeListener mListener;

    public GroupChatListAdapter(Context mContext, List<ImGroupListEntity> mList, JoinStateChangeListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_group_chat_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(convertView);
        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView pic;
        private TextView tv_title, tv_content, group_number;
        public RoundTextView tv_join;

        public MyViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            tv_join = itemView.findViewById(R.id.tv_join);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            group_number = itemView.findViewById(R.id.group_number);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ImGroupListEntity groupListEntity = mList.get(position);
        // If the avatar load fails, the row shows the c_F7F7F7 color instead.
        Glide.with(mContext).load(groupListEntity.group_avatar).error(R.color.c_F7F7F7).into(holder.pic);
        holder.tv_title.setText(groupListEntity.group_name);
        holder.tv_content.setText(groupListEntity.group_notification);
        // The member count is wrapped in parentheses, so a member_num of 12 shows as (12).
        holder.group_number.setText("(" + groupListEntity.member_num + ")");

        // Both branches set the text, text color and stroke color, so a recycled holder never
        // keeps the previous row's look.
        if (groupListEntity.is_join) {
            holder.tv_join.setText("已加入");
            holder.tv_join.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
            holder.tv_join.getDelegate().setStrokeColor(ContextCompat.getColor(mContext,R.color.color_999999));
        } else {
            holder.tv_join.setText("加入");
            holder.tv_join.setTextColor(ContextCompat.getColor(mContext,R.color.c_df1b49));
            holder.tv_join.getDelegate().setStrokeColor(ContextCompat.getColor(mContext,R.color.c_df1b49));
        }

        holder.tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passing the holder gives the listener access to tv_join, which is the holder's
                // only public view.
                mListener.onclick(position, groupListEntity.is_join, groupListEntity.group_external_id, holder);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GroupDetailBottomFragment fragment = new GroupDetailBottomFragment();
                // The cast requires the adapter's Context to be an AppCompatActivity, whose
                // support FragmentManager hosts the fragment.
                fragment.showFragment(mContext, ((AppCompatActivity) mContext).getSupportFragmentManager(),
                        groupListEntity.group_external_id, "", new GroupDetailBottomFragment.OnJoinSuccessListener() {
                            @Override
                            public void onSuccess() {
                                // Changing the shared entity lets the rebind triggered by
                                // notifyItemChanged read the joined state back from mList.
                                groupListEntity.is_join = true;
                                notifyItemChanged(position);
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Callback for join-button taps, where isJoin is the entity's state at the time of the tap and
     * id is the group's group_external_id.
     */
    public interface JoinStateChangeListener {
        public void onclick(int position, boolean isJoin, String id, MyViewHolder holder);
    }
}
