/*
 * Shows a group's members in a RecyclerView, where any entry whose user ID is empty or null acts
 * as an invite slot rather than a member. Invite rows show the add icon and the text for "invite
 * friends", and tapping the icon opens a share popup built from the group info. Member rows show
 * the avatar and nickname, and tapping the avatar opens that user's profile. The group info
 * arrives separately through setGroupInfo, and the list is held by reference rather than copied.
 */
package com.tencent.qcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.qcloud.pop.ShareGroupPopup;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.MyViewHolder> {

    private Context mContext;
    private List<V2TIMGroupMemberFullInfo> mList;
    /**
     * Stays null until setGroupInfo is called, so an invite tap before that hands null to the
     * share popup.
     */
    private V2TIMGroupInfo mGroupInfo;

    public GroupMemberListAdapter(Context context, List<V2TIMGroupMemberFullInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setGroupInfo(V2TIMGroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
        // Rebinds every row; the click listeners read the field when tapped, not when bound.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 加载Item的布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_member_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    //绑定数据的方法
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        final V2TIMGroupMemberFullInfo memberFullInfo = mList.get(position);
        // An empty or null user ID marks the invite placeholder, which the caller is expected to
        // put in the list itself.
        if (TextUtils.isEmpty(memberFullInfo.getUserID())) {
            //邀请好友
            viewHolder.add.setVisibility(View.VISIBLE);
            viewHolder.img.setVisibility(View.GONE);
            viewHolder.name.setText("邀请好友");
        } else {
            //成员
            viewHolder.add.setVisibility(View.GONE);
            viewHolder.img.setVisibility(View.VISIBLE);

            // Placeholder and error are the same default header, so a missing URL or a failed load
            // both end on the default avatar.
            Glide.with(mContext)
                    .load(memberFullInfo.getFaceUrl())
                    .placeholder(R.mipmap.icon_default_header_custom)
                    .error(R.mipmap.icon_default_header_custom)
                    .into(viewHolder.img);
            // Falls back to "anonymous member" when the nickname is null or empty.
            viewHolder.name.setText(TextUtils.isEmpty(memberFullInfo.getNickName()) ? "匿名会员" : memberFullInfo.getNickName());
        }

        // Both listeners are set on every row whatever its type; the view set to GONE for that row
        // cannot be tapped, so only one of them can fire.
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes mGroupInfo as it stands at tap time.
                new XPopup.Builder(mContext).asCustom(new ShareGroupPopup(mContext, mGroupInfo)).show();
            }
        });

        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only member rows show the avatar, so this never runs with the placeholder's
                // empty ID.
                LwJumpUtil.startUserInfo(mContext, memberFullInfo.getUserID());
            }
        });
    }

    //返回item的总量
    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding is never reached.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Caches the three views once per holder; the ids must exist in the inflated item layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LwImageView img;
        private LwImageView add;
        private TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            add = itemView.findViewById(R.id.add);
            name = itemView.findViewById(R.id.name);
        }
    }
}
