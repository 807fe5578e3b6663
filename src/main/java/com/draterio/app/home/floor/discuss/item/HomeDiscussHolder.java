/*
 * Binds one comment floor: the avatar, name, text, like count and like state, a nested list of
 * replies, and a label for expanding or collapsing those replies. HomeDiscussInfo fields drive how
 * replies are shown: mReplies is what gets listed, mReplySize is the count from the server, and
 * mExpandTag with mIsExpand decide whether the list is cut to two and which label appears. Clicks
 * on the label, the like area, the comment body and the member's own replies go to the info's
 * HomeDiscusEvent when one is set. A click on the avatar opens the author's profile directly.
 */
package com.draterio.app.home.floor.discuss.item;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.home.R;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

class HomeDiscussHolder extends BaseFloorHolder<Floor<HomeDiscussInfo>> {

    private final ImageView mImHeard;
    private final TextView mTvName;
    private final TextView mTvContent;
    private final RecyclerView mRvReply;
    private final LinearLayout mLlContent;
    private final LinearLayout mLlLike;
    private final ImageView mImLike;
    private final TextView mTvLikeNum;
    private final TextView mExpandReply;
    /**
     * Created on the first bind that has replies, then reused by later binds of this holder.
     */
    private HomeReplyAdapter mReplyAdapter;

    public HomeDiscussHolder(View view) {
        super(view);
        mImHeard = view.findViewById(R.id.im_heard);
        mTvName = view.findViewById(R.id.tv_name);
        mTvContent = view.findViewById(R.id.tv_content);
        mLlContent = view.findViewById(R.id.ll_content);
        mLlLike = view.findViewById(R.id.ll_like);
        mImLike = view.findViewById(R.id.im_like);
        mTvLikeNum = view.findViewById(R.id.tv_like_num);
        mExpandReply = view.findViewById(R.id.tv_expand_reply);
        mRvReply = view.findViewById(R.id.rv_reply);
        // Set once here because the reply list keeps its layout manager across binds; only the
        // adapter's data changes from one bind to the next.
        mRvReply.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    @Override
    public void bind(final Floor<HomeDiscussInfo> floor) {
        final HomeDiscussInfo discussInfo = floor.getData();
        // May be null; every click handler below checks it and does nothing when it is missing.
        final HomeDiscussInfo.HomeDiscusEvent discusEvent = discussInfo.mEvent;
        // Loads the avatar cropped to a circle. The default header icon shows while the image
        // loads and when loading fails.
        Glide.with(itemView.getContext())
                .load(discussInfo.userHeadImg)
                .placeholder(R.mipmap.icon_default_header_custom)
                .error(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .into(mImHeard);

        mTvName.setText(HomeViewUtil.getDiscussName(discussInfo));

        // Both branches set the text, so a recycled view never keeps the previous comment's
        // content.
        if (!TextUtils.isEmpty(discussInfo.mContent)){
            mTvContent.setText(discussInfo.mContent);
        }else {
            mTvContent.setText("");
        }

        // A null or empty like count shows as "0"; otherwise the string is shown as given.
        if (!TextUtils.isEmpty(discussInfo.likes)){
            mTvLikeNum.setText(discussInfo.likes);
        }else {
            mTvLikeNum.setText("0");
        }

        if (discussInfo.is_like){
            mImLike.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.hm_select_like));
        }else {
            mImLike.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.hm_un_like));
        }

        // With no replies, both the list and the label are hidden, and the adapter keeps whatever
        // list it had before.
        final List<HomeDiscussReply> replies = discussInfo.mReplies;
        if (replies == null || replies.size() == 0){
            mRvReply.setVisibility(View.GONE);
            mExpandReply.setVisibility(View.GONE);
        }else {
            if (mReplyAdapter == null){
                mReplyAdapter = new HomeReplyAdapter();
            }
            // The list is cut only when expanding is allowed and mIsExpand is set; otherwise the
            // whole loaded list is shown.
            if (discussInfo.mExpandTag && discussInfo.mIsExpand){
                // Shows at most the first two replies; fewer are shown as they are.
                mReplyAdapter.setReplyBeans(replies.subList(0,Math.min(2,replies.size())));
            }else {
                mReplyAdapter.setReplyBeans(replies);
            }
            // setReplyBeans does not notify the adapter, so setting the adapter on the list again
            // is what makes it redraw with the new replies.
            mRvReply.setAdapter(mReplyAdapter);
            mRvReply.setVisibility(View.VISIBLE);
            // A new listener is set on each bind so it captures this floor's info and event.
            mReplyAdapter.setItemEvent(new HomeReplyAdapter.GoodItemReplyEvent() {
                @Override
                public void onItemReplyClick(HomeDiscussReply reply) {
                    if (discusEvent != null){
                        // Only a reply written by the signed-in member triggers the delete
                        // callback, matched by comparing its userCode with the member id; clicks
                        // on other replies do nothing.
                        if (TextUtils.equals(reply.userCode, MemberInfoUtil.getMemberUsrNumId())){
                            discusEvent.onDeleteReplyClick(discussInfo,reply);
                        }
                    }
                }
            });
            // This branch runs when every reply the server counted is loaded. For example,
            // mReplySize 5 with 5 replies shows the label, reading "展开更多" when mExpandTag and
            // mIsExpand are both set and "收起" otherwise. A count of 2 or less hides the label.
            if (replies.size() == discussInfo.mReplySize){
                if (discussInfo.mReplySize <= 2){
                    mExpandReply.setVisibility(View.GONE);
                }else {
                    mExpandReply.setVisibility(View.VISIBLE);
                    if (discussInfo.mExpandTag && discussInfo.mIsExpand){
                        mExpandReply.setText("展开更多");
                    }else {
                        mExpandReply.setText("收起");
                    }
                }
            }else if (replies.size() < 2){
                mExpandReply.setVisibility(View.GONE);
            }else if (replies.size() == 2 ){
                if (discussInfo.mReplySize != 0){
                    mExpandReply.setText("展开"+discussInfo.mReplySize+"条回复");
                    mExpandReply.setVisibility(View.VISIBLE);
                }else {
                    mExpandReply.setVisibility(View.GONE);
                }
            }else if (replies.size() > 2){
                if (discussInfo.mExpandTag){
                    if (discussInfo.mIsExpand){
                        mExpandReply.setText("展开更多");
                    }else {
                        mExpandReply.setText("收起");
                    }
                }else {
                    mExpandReply.setText("展开更多回复");
                }
                mExpandReply.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are replaced on every bind, so a recycled holder acts on the floor it
        // currently shows.
        mExpandReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discusEvent != null){
                    discusEvent.onExpandReply(discussInfo);
                }
            }
        });

        mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discusEvent != null){
                    discusEvent.onLikeClick(discussInfo);
                }
            }
        });

        mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discusEvent != null){
                    discusEvent.onReplyClick(discussInfo);
                }
            }
        });

        // Opens the author's profile by userCode without going through the event, so this click
        // works even when mEvent is null.
        mImHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startUserInfo(itemView.getContext(),discussInfo.userCode);
            }
        });
    }
}
