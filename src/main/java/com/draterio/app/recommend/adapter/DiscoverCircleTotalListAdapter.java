/*
 * Lists circles as one linearly laid-out section of a vlayout DelegateAdapter. Each row shows the
 * circle's name, join count, cover and an optional topic chip, marks the circle as hot when both
 * group ids are present, and styles its button by whether the user has joined. Tapping the card
 * opens the circle, and tapping the chip opens its vote or regular topic. The button either
 * reports a join request to the listener or opens the circle, and when nobody is logged in it
 * first runs the login component and only continues on a successful result.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.CircleListItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;

import java.util.List;

public class DiscoverCircleTotalListAdapter extends DelegateAdapter.Adapter<DiscoverCircleTotalListAdapter.CircleHolder> {

    private Context mContext;
    private List<CircleListItemEntity> mContentList;
    private OnAddCircleChangeListener mListener;

    public DiscoverCircleTotalListAdapter(Context context, List<CircleListItemEntity> list, OnAddCircleChangeListener listener) {
        this.mContext = context;
        this.mContentList = list;
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays this adapter's rows out one after another within its section.
        return new LinearLayoutHelper();
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_circle_list_item, parent, false);
        return new CircleHolder(view);
    }

    @Override
    public void onBindViewHolder(final CircleHolder holder, final int position) {
        final CircleListItemEntity circleListItemEntity = mContentList.get(position);
        if (!TextUtils.isEmpty(circleListItemEntity.circle_name)) {
            holder.tvTitle.setText(circleListItemEntity.circle_name);
        }
        // circle_user_count is a number, so it is shown whatever the content count holds.
        holder.tv_join_count.setText(circleListItemEntity.circle_user_count + "人已加入");
        // Both ids must be non-empty for the hot badge and red stroke; each branch sets both the
        // stroke and the badge so a reused row is fully reset.
        if (!TextUtils.isEmpty(circleListItemEntity.group_id) && !TextUtils.isEmpty(circleListItemEntity.external_group_id)) {
            holder.iv_hot.setVisibility(View.VISIBLE);
            holder.rl_image.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.cp_f5341f));
        } else {
            holder.rl_image.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.white_color));
            holder.iv_hot.setVisibility(View.GONE);
        }
        // A value of 1 means joined and shows the grey browse button; any other value shows the
        // join style, while the click handler below treats only 0 as not joined.
        if (circleListItemEntity.is_add_circle==1) {
            holder.tvAdd.setText("去逛逛");
            holder.tvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tvAdd.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_circle_add_grey));
        } else {
            holder.tvAdd.setText("+加入");
            holder.tvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            holder.tvAdd.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_circle_add_bg));
        }
        // Asks for a cover URL compressed to the image view's size; the same light grey color
        // stands in while loading and on failure.
        String imageCover = ContentInfoUtils.getCompressionUrl(circleListItemEntity.circle_head_url, holder.coverImage);
        Glide.with(mContext).load(imageCover)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(holder.coverImage);
        // Visibility is set in both branches because rows are recycled.
        if (TextUtils.isEmpty(circleListItemEntity.topic_title)){
            holder.tvContainTopic.setVisibility(View.GONE);
        }else {
            holder.tvContainTopic.setVisibility(View.VISIBLE);
            holder.tvContainTopic.setText(circleListItemEntity.topic_title);
        }
        // Opens the circle's detail screen with its code and name.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startCircleInfo(mContext, circleListItemEntity.circle_code, circleListItemEntity.circle_name);
            }
        });
        holder.tvContainTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Topic type "1" is a vote topic; any other value, null included, opens the
                // regular topic screen.
                if (TextUtils.equals("1", circleListItemEntity.topic_type)){
                    //是投票话题
                    LwJumpUtil.startVoteTopicAvy(mContext, circleListItemEntity.topic_code, circleListItemEntity.topic_title, false);
                }else {
                    LwJumpUtil.startTopicActivity(mContext, circleListItemEntity.topic_code, circleListItemEntity.topic_title, false);
                }
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go through the login component asynchronously, with the result
                // on the main thread; only a successful login continues into the same join-or-open
                // choice as the logged-in branch, and a cancelled or failed login does nothing.
                if (!MemberInfoUtil.isLogin()){
                    CC.obtainBuilder("loginComponent")
                            .setContext(mContext)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        if (circleListItemEntity.is_add_circle == 0) {
                                            // The adapter does not change is_add_circle itself;
                                            // the listener's owner must update the entity and
                                            // refresh for the button to change.
                                            mListener.onChange(circleListItemEntity.circle_code, false, position);
                                        }else {
                                            LwJumpUtil.startCircleInfo(mContext, circleListItemEntity.circle_code, circleListItemEntity.circle_name);
                                        }
                                    }
                                }
                            });
                }else {
                    if (circleListItemEntity.is_add_circle == 0) {
                        mListener.onChange(circleListItemEntity.circle_code, false, position);
                    }else {
                        LwJumpUtil.startCircleInfo(mContext, circleListItemEntity.circle_code, circleListItemEntity.circle_name);
                    }
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mContentList == null ? 0 : mContentList.size();
    }

    public static class CircleHolder extends RecyclerView.ViewHolder {
        public RoundLinearLayout container;
        public LwImageView coverImage;
        public TextView tvTitle;
        public TextView tvContent;
        public RoundTextView tvContainTopic;
        public TextView tvAdd;
        public TextView tv_join_count;
        public RoundRelativeLayout rl_image;
        public ImageView iv_hot;

        public CircleHolder(View view) {
            super(view);
            container = view.findViewById(R.id.item_container);
            coverImage = view.findViewById(R.id.iv_pic);
            tvTitle = view.findViewById(R.id.title);
            tvContainTopic = view.findViewById(R.id.tv_contain_topic);
            tvAdd = view.findViewById(R.id.add);
            tv_join_count = view.findViewById(R.id.tv_join_count);
            rl_image = view.findViewById(R.id.rl_image);
            iv_hot = view.findViewById(R.id.iv_hot);
        }
    }


    /**
     * Receives the circle code, a flag this adapter always passes as false, and the row's position
     * captured at bind time.
     */
    public interface OnAddCircleChangeListener{
        void onChange(String code, boolean b, int position);
    }
}
