/*
 * Binds a list of group member entities to a RecyclerView, inflating adapter_at_select_item for
 * each row and loading each member's user_logo into the row's LwImageView with Glide. The
 * constructor keeps the caller's list reference, so edits the caller makes appear after a notify
 * call, and a null list yields zero rows.
 */
package com.tencent.qcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.bean.ImGroupMemberListEntity;

import java.util.List;

public class AtGroupMemberListAdapter extends RecyclerView.Adapter<AtGroupMemberListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ImGroupMemberListEntity> mList;

    public AtGroupMemberListAdapter(Context mContext, List<ImGroupMemberListEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the layout's params apply.
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_at_select_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(convertView);
        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView iv_pic;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImGroupMemberListEntity entity = mList.get(position);
        // The same default header image is used as the placeholder while loading and as the
        // fallback when the load fails.
        Glide.with(mContext).load(entity.user_logo).
                placeholder(R.mipmap.icon_default_header_custom).error(R.mipmap.icon_default_header_custom).into(holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }
}
