/*
 * Renders a vertical vlayout section that lists circles. Each row shows the circle's avatar, name
 * and content count, an optional section header, an optional topic chip and a fixed "去逛逛" button.
 * DelegateAdapter takes a LinearLayoutHelper from onCreateLayoutHelper, and each bind fills a
 * CircleHolder from one CircleListItemEntity. Tapping the row or the button opens the circle's
 * info page with the same code and name. Tapping the chip opens either the vote-topic screen or
 * the plain topic screen, depending on topic_type.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.CircleListItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;

import java.util.List;

public class CircleTotalListAdapter extends DelegateAdapter.Adapter<CircleTotalListAdapter.CircleHolder> {

    /**
     * Used for resource colors and drawables, for Glide and for LwJumpUtil navigation.
     */
    private Context mContext;
    /**
     * Held by reference and may be null. getItemCount guards against null, so a null list shows
     * nothing.
     */
    private List<CircleListItemEntity> mContentList;
    private OnAddCircleChangeListener mListener;

    public CircleTotalListAdapter(Context context, List<CircleListItemEntity> dataList) {
        this.mContext = context;
        this.mContentList = dataList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_list_item, parent, false);
        CircleHolder vh = new CircleHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(CircleHolder holder, int position) {
        final CircleListItemEntity entity = mContentList.get(position);
        // An empty name clears the text, so a recycled holder does not keep another circle's name.
        if (!TextUtils.isEmpty(entity.circle_name)) {
            holder.tvTitle.setText(entity.circle_name);
        } else {
            holder.tvTitle.setText("");
        }
        // Rows with show_title reveal ll_title with my_circle_title. All other rows hide it, so a
        // recycled holder drops any header it showed before.
        if (entity.show_title){
            holder.ll_title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_title, View.VISIBLE);
            holder.tv_title.setText(entity.my_circle_title);
        }else {
            holder.ll_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_title, View.GONE);
        }
        StringBuffer buffer = new StringBuffer();
        if (entity.circle_num != null) {
            buffer.append(entity.circle_num + "人已加入");
        } else {
            buffer.append("0人已加入");
        }
        // A null or empty count shows "0篇内容", while "12" shows "12篇内容".
        if (TextUtils.isEmpty(entity.circle_content_count)){
            holder.tvContent.setText("0篇内容");
        }else {
            holder.tvContent.setText(entity.circle_content_count + "篇内容");
        }

        //如果圈子群id，和外部群聊id都不等于空，则显示热门标识
        if (!TextUtils.isEmpty(entity.group_id) && !TextUtils.isEmpty(entity.external_group_id)){
            // The hot badge comes with a colored ring on the avatar. Otherwise the ring is reset
            // to white, so the ring color always matches whether the badge is shown.
            holder.iv_hot.setVisibility(View.VISIBLE);
            holder.coverImage.setStrokeColor(ContextCompat.getColor(mContext,R.color.cp_f5341f));
        }else {
            holder.iv_hot.setVisibility(View.GONE);
            holder.coverImage.setStrokeColor(ContextCompat.getColor(mContext,R.color.white));
        }

        // The button's text, text color and grey background are set the same way on every bind, so
        // every row shows an identical button.
        holder.tvAdd.setText("去逛逛");
        holder.tvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        holder.tvAdd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_add_grey));

        // No centerCrop is requested here, unlike the other image loads in these adapters.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(entity.circle_head_url, holder.coverImage))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(holder.coverImage);

        // An empty topic_title hides the chip. Its click listener is still attached below, but a
        // view that is gone receives no taps.
        if (TextUtils.isEmpty(entity.topic_title)){
            holder.tvContainTopic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvContainTopic, View.GONE);
        }else {
            holder.tvContainTopic.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvContainTopic, View.VISIBLE);
            holder.tvContainTopic.setText(entity.topic_title);
        }
        holder.tvContainTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Only topic_type "1" opens the vote-topic screen. "0", null or any other value
                // opens the plain topic screen, and both calls pass false as the last argument.
                if (TextUtils.equals("1",entity.topic_type)){
                    LwJumpUtil.startVoteTopicAvy(mContext, entity.topic_code, entity.topic_title,false);
                }else {
                    LwJumpUtil.startTopicActivity(mContext, entity.topic_code, entity.topic_title,false);
                }
            }
        });


        //条目item点击事件
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LwJumpUtil.startCircleInfo(mContext, entity.circle_code, entity.circle_name);
            }
        });

        //去逛逛按钮点击事件
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LwJumpUtil.startCircleInfo(mContext, entity.circle_code, entity.circle_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which the constructor accepts without checking.
        if (mContentList == null) {
            return 0;
        }
        return mContentList.size();
    }

    public void setOnAddChangeListener(OnAddCircleChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnAddCircleChangeListener {
        void onChange(String circleCode, boolean isAdd, int position);
    }

    /**
     * Static, so holders keep no reference to the adapter. Its public fields are read directly in
     * onBindViewHolder.
     */
    public static class CircleHolder extends RecyclerView.ViewHolder {

        public RoundLinearLayout container;
        //圈子头像
        public LwImageView coverImage;
        //标题
        public TextView tvTitle,tv_title;
        //内容数量
        public TextView tvContent,tvContainTopic;
        //去逛逛按钮
        public TextView tvAdd;
        public ImageView iv_community_show,iv_hot;
        public LinearLayout ll_title;

        public CircleHolder(View view) {
            super(view);
            container = (RoundLinearLayout) view.findViewById(R.id.item_container);
            coverImage = (LwImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvContent = (TextView) view.findViewById(R.id.content);
            tvAdd = (TextView) view.findViewById(R.id.add);
            tvContainTopic = (TextView) view.findViewById(R.id.tv_contain_topic);
            iv_community_show = (ImageView) view.findViewById(R.id.iv_community_show);
            ll_title = view.findViewById(R.id.ll_title);
            tv_title = view.findViewById(R.id.tv_title);
            iv_hot = view.findViewById(R.id.iv_hot);
        }
    }

}
