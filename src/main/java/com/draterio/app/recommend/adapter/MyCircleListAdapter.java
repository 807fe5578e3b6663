/*
 * Binds a list of CommunityMyCircleItemEntity entries as rows in a vlayout linear section, one row
 * per entry. Each row shows the circle name in an asset font, a member and post count line, an
 * optional topic line and a cover image loaded with Glide. Tapping a row makes an asynchronous CC
 * call to "gotoCircleHome" with the circle code and name. Only rows whose entity reports isLast
 * show an extra link, which starts CircleListActivity.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.activity.CircleListActivity;
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.util.UnitUtil;

import java.util.List;

public class MyCircleListAdapter extends DelegateAdapter.Adapter<MyCircleListAdapter.MyCircleHolder> {
    private Context mContext;
    private List<CommunityMyCircleItemEntity> mContentList;
    /**
     * When true the section gets a 15dp top margin; when false it starts flush with what is above
     * it.
     */
    private boolean isActivityShow;
    public MyCircleListAdapter(Context context, List<CommunityMyCircleItemEntity> list,boolean bol){
        this.mContext = context;
        this.mContentList = list;
        this.isActivityShow = bol;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // For example, with isActivityShow false the top margin is 0px, while the 15dp divider and
        // the 15dp bottom margin apply in both cases.
        layoutHelper.setMarginTop(isActivityShow ? (int) UnitUtil.dip2px(15f) : (int) UnitUtil.dip2px(0));
        layoutHelper.setDividerHeight((int) UnitUtil.dip2px(15f));
        layoutHelper.setMarginBottom((int) UnitUtil.dip2px(15f));
        return layoutHelper;
    }

    @Override
    public MyCircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_circle_list_item, parent, false);
        return new MyCircleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyCircleHolder holder, int position) {
        CommunityMyCircleItemEntity entity = mContentList.get(position);
        // Visibility is set in both branches because holders are recycled, so a holder that showed
        // the link for a last row would otherwise keep showing it.
        if (entity.isLast()) {
            holder.tv_go_circle_list.setVisibility(View.VISIBLE);
        } else {
            holder.tv_go_circle_list.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(entity.getCircle_name());
        // The font is read from the app assets on each bind.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "community_text.TTF");
        holder.tvTitle.setTypeface(typeface);
        StringBuffer sb = new StringBuffer();
        // A null count is shown as 0, so counts 12 and null give "12人已加入 • 0篇内容".
        if (entity.getCircle_num() != null) {
            sb.append(entity.getCircle_num() + "人已加入");
        } else {
            sb.append("0人已加入");
        }
        sb.append(" • ");
        if (entity.getContent_num() != null) {
            sb.append(entity.getContent_num() + "篇内容");
        } else {
            sb.append("0篇内容");
        }
        holder.tvContent.setText(sb);

        // The topic line appears only when a title exists; topic_type "1" adds the vote marker
        // before the title, and any other or empty type uses the plain prefix.
        if (entity.getTopic_title() != null) {
            holder.tvTopic.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(entity.getTopic_type())
                    && TextUtils.equals("1", entity.getTopic_type())){//投票
                holder.tvTopic.setText("话题:【投票】" + entity.getTopic_title());
            }else {
                holder.tvTopic.setText("话题: " + entity.getTopic_title());
            }
        } else {
            holder.tvTopic.setVisibility(View.GONE);
        }

        // The URL passes through getCompressionUrl first, and the same gray color fills the view
        // while loading and after a failed load.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(entity.getCircle_head_url())).placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7).into(holder.coverImage);

        // Listeners are replaced on each bind, so every click uses the entity captured for the
        // current position.
        holder.tv_go_circle_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.onUmengEvent(mContext,"community_circle_more",null);
                mContext.startActivity(new Intent(mContext, CircleListActivity.class));
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CC.obtainBuilder("showComponent")
                        .setActionName("gotoCircleHome")
                        .setContext(mContext)
                        .addParam("circleCode", entity.getCircle_code())
                        .addParam("circleTitle",entity.getCircle_name())
                        .build()
                        .callAsync();
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mContentList == null ? 0 : mContentList.size();
    }


    /**
     * Looks up the row's views once per inflated layout, so binding does no view lookups.
     */
    public static class MyCircleHolder extends RecyclerView.ViewHolder {
        public RoundLinearLayout container;
        public ImageView coverImage;
        public TextView tvTitle;
        public TextView tvContent;
        public RoundTextView tvTopic;
        public TextView tv_go_circle_list;

        public MyCircleHolder(View view) {
            super(view);
            container = (RoundLinearLayout) view.findViewById(R.id.item_container);
            coverImage = (ImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvContent = (TextView) view.findViewById(R.id.content);
            tvTopic = (RoundTextView) view.findViewById(R.id.tv_contain_topic);
            tv_go_circle_list = (TextView) view.findViewById(R.id.tv_go_circle_list);
        }
    }
}
