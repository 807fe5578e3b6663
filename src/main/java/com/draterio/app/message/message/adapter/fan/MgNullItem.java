/*
 * An empty-state item for the fan list. On each bind it sets a title saying there are no fans yet
 * and a hint to follow friends to get follow-backs.
 */
package com.draterio.app.message.message.adapter.fan;

import android.widget.TextView;

import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.message.R;

public class MgNullItem extends MgCommonItem {

    private TextView mTvNullTitle ;
    private TextView mTvNullDetail ;

    public MgNullItem() {
        super(R.layout.msg_null_item);
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        mTvNullTitle = (TextView) holder.findViewById(R.id.tv_null_title);
        mTvNullTitle.setText("还没有粉丝哦");
        mTvNullDetail = (TextView) holder.findViewById(R.id.tv_null_detail);
        mTvNullDetail.setText("快来关注好友，会有更多回关哦！");
    }
}
