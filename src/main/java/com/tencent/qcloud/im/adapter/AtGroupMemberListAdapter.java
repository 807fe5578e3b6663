/*
 * Shows group members as a RecyclerView list, one row per entry in the given list, where each row
 * only loads the member's avatar from user_logo into the row's image view; the list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.tencent.qcloud.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.im.bean.ImGroupMemberListEntity;

import java.util.List;

public class AtGroupMemberListAdapter extends RecyclerView.Adapter<AtGroupMemberListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ImGroupMemberListEntity> mList;

    public AtGroupMemberListAdapter(Context context, List<ImGroupMemberListEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_at_select_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the avatar is bound; the default header image shows while loading and again if
        // user_logo cannot be loaded.
        ImGroupMemberListEntity entity = mList.get(position);

        Glide.with(mContext)
                .load(entity.user_logo)
                .placeholder(R.mipmap.icon_default_header_custom)
                .error(R.mipmap.icon_default_header_custom)
                .into(holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built before data arrives.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView iv_pic;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
