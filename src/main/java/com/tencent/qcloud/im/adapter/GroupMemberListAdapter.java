/*
 * Shows group members in a RecyclerView, with one special row acting as an invite button. A row
 * whose member has an empty user ID shows the add icon and a fixed label. Any other row shows the
 * member's avatar and nickname. Tapping the add icon opens a share popup for the group stored by
 * setGroupInfo. Tapping an avatar opens that member's profile by user ID.
 */
package com.tencent.qcloud.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.qcloud.im.pop.ShareGroupPopup;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.MyViewHolder> {

    /**
     * Held by reference, so later changes the caller makes to this list appear only after a notify
     * call. A null list is allowed and yields zero rows.
     */
    private List<V2TIMGroupMemberFullInfo> mList;
    private Context mContext;
    private V2TIMGroupInfo mGroupInfo;

    public GroupMemberListAdapter(Context context, List<V2TIMGroupMemberFullInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * The invite popup reads this field when it is clicked, not when the row is bound. The notify
     * call rebinds every row.
     */
    public void setGroupInfo(V2TIMGroupInfo groupInfo) {
        mGroupInfo = groupInfo;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_member_item, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        V2TIMGroupMemberFullInfo item = mList.get(position);
        V2TIMGroupMemberFullInfo memberInfo = item;
        // 无用户ID的条目作为邀请入口
        if (TextUtils.isEmpty(memberInfo.getUserID())) {
            holder.add.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.GONE);
            holder.name.setText("邀请好友");

        } else {
            holder.add.setVisibility(View.GONE);
            holder.img.setVisibility(View.VISIBLE);
            // The same default header is used as placeholder and error image, so a null or failing
            // avatar URL still shows a picture.
            Glide.with(mContext).load(memberInfo.getFaceUrl()).placeholder(R.mipmap.icon_default_header_custom).error(R.mipmap.icon_default_header_custom).into(holder.img);
            holder.name.setText(TextUtils.isEmpty(memberInfo.getNickName()) ? "匿名会员" : memberInfo.getNickName());
        }

        // Both listeners are reattached on every bind so that a recycled holder acts on its
        // current member. The add icon is visible only on the invite row, and the avatar only on
        // member rows.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(mContext)
                        .asCustom(new ShareGroupPopup(mContext,mGroupInfo)).show();

            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwJumpUtil.startUserInfo(mContext, memberInfo.getUserID());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LwImageView img;
        private LwImageView add;
        private TextView name;

        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            add = view.findViewById(R.id.add);
            name = view.findViewById(R.id.name);

        }
    }
}
