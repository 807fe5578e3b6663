/*
 * Lists group chats with avatar, name, notification text, member count and a join button whose
 * text and colors show one of three states: joined, full or joinable. A join-button tap hands the
 * row position, the join flag, group_external_id, the holder and the full flag to the
 * JoinStateChangeListener given at construction, which decides what to do. The holder is passed so
 * the listener can restyle tv_join, which is why that field alone is public. Row taps are passed
 * to VdsAgent and do nothing else.
 */
package com.tencent.qcloud.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.im.bean.ImGroupListEntity;

import java.util.List;

public class GroupChatListAdapter extends RecyclerView.Adapter<GroupChatListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ImGroupListEntity> mList;
    /**
     * Must be non-null, since each join-button tap calls it without a check.
     */
    private JoinStateChangeListener mListener;

    public GroupChatListAdapter(Context context, List<ImGroupListEntity> list, JoinStateChangeListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_group_chat_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ImGroupListEntity groupListEntity = mList.get(position);
        Glide.with(mContext).load(groupListEntity.group_avatar).error(R.color.c_F7F7F7).into(holder.pic);
        holder.tv_title.setText(groupListEntity.group_name);
        holder.tv_content.setText(groupListEntity.group_notification);
        // member_num is concatenated into the text, so 50 members shows as "(50)".
        holder.group_number.setText("(" + groupListEntity.member_num + ")");
        // A joined group always shows 已加入 in grey on white, even when it is also full; the full
        // check applies only to groups not joined.
        if (groupListEntity.is_join) {
            holder.tv_join.setText("已加入");
            holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tv_join.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            // Full means the two counts match by equals, e.g. 50 members with a max of 50 shows
            // 群已满; any count that does not match falls through to the joinable style.
            if (groupListEntity.member_num.equals(groupListEntity.group_max_num)) {
                holder.tv_join.setText("群已满");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.lw_333333));
                holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_999999));
                holder.tv_join.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else {
                holder.tv_join.setText("加入");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.c_df1b49));
                holder.tv_join.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_df1b49));
                holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }

        holder.tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The full flag is computed the same way as above, so it agrees with the 群已满
                // label; position is the one captured at this bind.
                mListener.onclick(position, groupListEntity.is_join, groupListEntity.group_external_id,holder, groupListEntity.member_num.equals(groupListEntity.group_max_num));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    public interface JoinStateChangeListener {
        void onclick(int position, boolean is_join, String group_id, MyViewHolder holder, boolean full);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView pic;
        public RoundTextView tv_join;
        private TextView tv_title;
        private TextView tv_content;
        private TextView group_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            pic = (LwImageView) itemView.findViewById(R.id.pic);
            tv_join = itemView.findViewById(R.id.tv_join);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            group_number = itemView.findViewById(R.id.group_number);
        }

    }
}
