/*
 * Renders one comment and its replies. Each bind fills the avatar, name, text, like count and like
 * icon from an HmDiscussInfo, then sizes the nested reply list and the expand label from the
 * loaded replies and the total reply count. Clicks on like, reply, expand and reply delete are
 * passed to the info's HomeDiscusEvent, which owns the data and presumably changes the flags and
 * rebinds. A tap on the avatar opens the user page directly.
 */
package com.draterio.app.home.floor.discuss.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

class HmDiscussHolder extends BaseFloorHolder<Floor<HmDiscussInfo>> {

    private final ImageView mImHeard;
    private final TextView mTvName;
    private final TextView mTvContent;
    private final LinearLayout mLlContent;
    private final LinearLayout mLlLike;
    private final ImageView mImLike;
    private final TextView mTvLikeNum;
    private final TextView mExpandReply;
    private final RecyclerView mRvReply;
    /**
     * Created on the first bind that has replies, then kept and reused when the holder is
     * recycled.
     */
    private HmReplyAdapter mReplyAdapter;

    public HmDiscussHolder(View itemView) {
        super(itemView);

        mImHeard = itemView.findViewById(R.id.im_heard);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mLlContent = itemView.findViewById(R.id.ll_content);
        mLlLike = itemView.findViewById(R.id.ll_like);
        mImLike = itemView.findViewById(R.id.im_like);
        mTvLikeNum = itemView.findViewById(R.id.tv_like_num);
        mExpandReply = itemView.findViewById(R.id.tv_expand_reply);
        mRvReply = itemView.findViewById(R.id.rv_reply);

        // Set once here because the reply list's layout does not change between binds.
        mRvReply.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    @Override
    public void bind(Floor<HmDiscussInfo> data) {

        HmDiscussInfo info = data.getData();

        // Captured for the click listeners below; if it is null, every callback click does
        // nothing.
        HmDiscussInfo.HomeDiscusEvent discusEvent = info.mEvent;
        Glide.with(itemView.getContext())
                .load(info.userHeadImg)
                .placeholder(R.mipmap.icon_default_header_custom)
                .error(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .into(mImHeard);

        String name = HmViewUtil.getDiscussName(info);
        mTvName.setText(name);
        if (!TextUtils.isEmpty(info.mContent)) {
            mTvContent.setText(info.mContent);
        } else {
            mTvContent.setText("");
        }

        // An empty or null like count is shown as "0" instead of a blank.
        if (!TextUtils.isEmpty(info.likes)) {
            mTvLikeNum.setText(info.likes);
        } else {
            mTvLikeNum.setText("0");
        }

        if (info.is_like) {
            mImLike.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.hm_select_like));
        } else {
            mImLike.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.hm_un_like));
        }

        List<HmDiscussReply> replies = info.mReplies;
        // With no replies, both the nested list and the expand label are hidden, so a recycled row
        // doesn't keep the previous comment's replies.
        if (replies == null || replies.size() == 0) {
            mRvReply.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvReply, View.GONE);
            mExpandReply.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mExpandReply, View.GONE);
        } else {
            if (mReplyAdapter == null) {
                mReplyAdapter = new HmReplyAdapter();
            }
            if (info.mExpandTag && info.mIsExpand) {
                // Collapsed state shows at most the first two replies; fewer are shown as they
                // are.
                mReplyAdapter.setReplyBeans(replies.subList(0, Math.min(2, replies.size())));
            } else {
                // Otherwise the full loaded list is shown; for example, 5 loaded replies with
                // mIsExpand false show all 5.
                mReplyAdapter.setReplyBeans(replies);
            }
            // Setting the adapter again on each bind makes the RecyclerView read the new list,
            // because setReplyBeans sends no change notification.
            mRvReply.setAdapter(mReplyAdapter);
            mRvReply.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvReply, View.VISIBLE);
            // Replaced on every bind so that a reply click refers to this bind's info and event.
            mReplyAdapter.setItemEvent(new HmReplyAdapter.GoodItemReplyEvent() {

                @Override
                public void onItemReplyClick(HmDiscussReply discussReply) {

                    if (discusEvent != null) {
                        //判断是否是个人
                        String usr_num_id = MemberInfoUtil.getMemberUsrNumId();
                        // Only the signed-in member's own reply can be deleted; a click on anyone
                        // else's reply is ignored.
                        if (!TextUtils.equals(discussReply.userCode, usr_num_id)) {
                            return;
                        }
                        discusEvent.onDeleteReplyClick(info, discussReply);
                    }
                }
            });

            // When every reply is loaded, the label only toggles between the two display states,
            // and at most two replies never need it. Example: mReplySize 5 with 5 loaded and both
            // flags true gives "展开更多".
            if (replies.size() == info.mReplySize) {
                if (info.mReplySize <= 2) {
                    mExpandReply.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mExpandReply, View.GONE);
                } else {
                    mExpandReply.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mExpandReply, View.VISIBLE);
                    if (info.mExpandTag && info.mIsExpand) {
                        mExpandReply.setText("展开更多");
                    } else {
                        mExpandReply.setText("收起");
                    }
                }
            } else if (replies.size() < 2) {
                mExpandReply.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mExpandReply, View.GONE);
            } else if (replies.size() == 2) {
                if (info.mReplySize != 0) {
                    mExpandReply.setText("展开" + info.mReplySize + "条回复");
                    mExpandReply.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mExpandReply, View.VISIBLE);
                } else {
                    mExpandReply.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mExpandReply, View.GONE);
                }
            } else if (replies.size() > 2) {
                if (info.mExpandTag) {
                    if (info.mIsExpand) {
                        mExpandReply.setText("展开更多");
                    } else {
                        mExpandReply.setText("收起");
                    }
                } else {
                    mExpandReply.setText("展开更多回复");
                }
                mExpandReply.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mExpandReply, View.VISIBLE);
            }
        }
        //展开回复
        mExpandReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (discusEvent != null) {
                    discusEvent.onExpandReply(info);
                }
            }
        });

        //点赞
        mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (discusEvent != null) {
                    discusEvent.onLikeClick(info);
                }
            }
        });

        //回复
        mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (discusEvent != null) {
                    discusEvent.onReplyClick(info);
                }
            }
        });

        // Unlike the other clicks, this needs no event and always opens the page of the comment
        // author's userCode.
        mImHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LwJumpUtil.startUserInfo(itemView.getContext(), info.userCode);
            }
        });
    }
}
