/*
 * Lists the circles the user has joined as one section of a vlayout DelegateAdapter, laid out
 * vertically with fixed dp spacing. Each row shows the name, a member and content count line, an
 * optional topic line and a cover image. Only entities flagged as last show a link to
 * CircleListActivity. Tapping a row asks the CC "showComponent" component to open that circle's
 * home. The list is held by reference and a null list counts as empty.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.activity.CircleListActivity;
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;

/**
 * 功能:加入的社区列表
 */
public class MineJoinedCircleAdapter extends DelegateAdapter.Adapter<MineJoinedCircleAdapter.ViewHolder> {
    /**
     * Used to start activities and component calls, and as the Glide context.
     */
    private Context mContext;
    private ArrayList<CommunityMyCircleItemEntity> mDataList;

    public MineJoinedCircleAdapter(Context context, ArrayList<CommunityMyCircleItemEntity> list) {
        this.mContext = context;
        this.mDataList = list;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Dividers are 12dp; setMargin takes left, top, right and bottom, so the margins are 5dp
        // on the sides and 12dp above and below.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setDividerHeight(UnitUtil.dip2px(12));
        linearLayoutHelper.setMargin(UnitUtil.dip2px(5), UnitUtil.dip2px(12), UnitUtil.dip2px(5), UnitUtil.dip2px(12));
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.community_circle_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CommunityMyCircleItemEntity entity = mDataList.get(position);
        // Both branches set visibility because holders are recycled; only the entity flagged as
        // last shows the "more" link.
        if (entity.isLast()) {
            holder.goCircleList.setVisibility(View.VISIBLE);
        } else {
            holder.goCircleList.setVisibility(View.GONE);
        }

        //标题
        holder.tvTitle.setText(entity.getCircle_name());
        // A missing count is shown as 0. For example, a member count of 25 with a null content
        // count gives the member text with 25, a bullet, then the content text with 0.
        StringBuffer stringBuffer = new StringBuffer();
        if (entity.getCircle_num() != null) {
            stringBuffer.append("" + entity.getCircle_num() + "人已加入");
        } else {
            stringBuffer.append("0人已加入");
        }
        stringBuffer.append(" • ");
        if (entity.getContent_num() != null) {
            stringBuffer.append("" + entity.getContent_num() + "篇内容");
        } else {
            stringBuffer.append("0篇内容");
        }
        holder.tvContent.setText(stringBuffer);
        // The topic line shows whenever the title is non-null, even if it is empty. topic_type "1"
        // adds the vote prefix, and any other type, including empty, gets the plain prefix.
        if (entity.getTopic_title() != null) {
            holder.tvTopic.setVisibility(View.VISIBLE);
            //话题
            if (!TextUtils.isEmpty(entity.getTopic_type()) && TextUtils.equals("1", entity.getTopic_type())) {
                holder.tvTopic.setText("话题:【投票】" + entity.getTopic_title());
            } else {
                holder.tvTopic.setText("话题: " + entity.getTopic_title());
            }

        } else {
            holder.tvTopic.setVisibility(View.GONE);
        }

        // The head URL goes through getCompressionUrl with the target view, and one colour serves
        // as both placeholder and error image.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(entity.getCircle_head_url(), holder.coverImage))
                .placeholder(R.color.c_F7F7F7) //占位图
                .error(R.color.c_F7F7F7)         //错误图
                .into(holder.coverImage);

        holder.goCircleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged as an analytics event before CircleListActivity is started
                // from mContext.
                LwUMPushUtil.onUmengEvent(mContext, "community_circle_more", null);
                mContext.startActivity(new Intent(mContext, CircleListActivity.class));
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the circle code and name so that the component can open that circle's
                // home.
                CC.obtainBuilder("showComponent")
                        .setActionName("gotoCircleHome")
                        .setContext(mContext)
                        .addParam("circleCode", entity.getCircle_code())
                        .addParam("circleTitle", entity.getCircle_name())
                        .build()
                        .callAsync();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Binds the row views once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public RoundLinearLayout container;
        public ImageView coverImage;
        public TextView tvTitle;
        public TextView tvContent;
        public RoundTextView tvTopic;
        public TextView goCircleList;

        public ViewHolder(View view) {
            super(view);
            container = (RoundLinearLayout) view.findViewById(R.id.item_container);
            coverImage = (ImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvContent = (TextView) view.findViewById(R.id.content);
            tvTopic = (RoundTextView) view.findViewById(R.id.tv_contain_topic);
            tvTopic = (RoundTextView) view.findViewById(R.id.tv_contain_topic);
            goCircleList = view.findViewById(R.id.tv_go_circle_list);
        }
    }
}
