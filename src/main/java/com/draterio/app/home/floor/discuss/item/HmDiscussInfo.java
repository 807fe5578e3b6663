/*
 * Holds one comment for the discussion floor. Besides the display fields, it carries the loaded
 * replies, the total reply count and two flags that HmDiscussHolder uses to choose how many
 * replies to show and which expand label to use. The HomeDiscusEvent callback stored on it
 * receives like, reply, delete and expand clicks.
 */
package com.draterio.app.home.floor.discuss.item;

import java.util.List;

public class HmDiscussInfo {

    public String mContent;
    public String userNickName;
    public String user_name;
    public String mobile;
    public long usr_num_id;
    public String userCode;
    public String userHeadImg;
    /**
     * Kept as a string and shown as it is, and the holder shows "0" when it is empty.
     */
    public String likes;
    public boolean is_like;
    public String commentCode;
    /**
     * The holder passes every click except the avatar click to this; null leaves those clicks
     * inert.
     */
    public HomeDiscusEvent mEvent;
    public int mStartNum; //开始原点位置
    /**
     * The total reply count, compared with the size of mReplies to pick the expand label.
     */
    public int mReplySize; //回复个数
    public boolean mExpandTag; //展开标识
    /**
     * Only when mExpandTag is also true does it limit the list to the first two replies.
     */
    public boolean mIsExpand;

    /**
     * The replies loaded so far, which may be fewer than mReplySize.
     */
    public List<HmDiscussReply> mReplies;

    public interface HomeDiscusEvent{
        void onLikeClick(HmDiscussInfo info);
        void onReplyClick(HmDiscussInfo info);
        void onDeleteReplyClick(HmDiscussInfo info, HmDiscussReply reply);
        void onExpandReply(HmDiscussInfo info);
    }

    @Override
    public String toString() {
        return "HomeDiscussInfo{" +
                "mContent='" + mContent + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", user_name='" + user_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", usr_num_id=" + usr_num_id +
                ", userCode='" + userCode + '\'' +
                ", userHeadImg='" + userHeadImg + '\'' +
                ", likes='" + likes + '\'' +
                ", is_like=" + is_like +
                ", commentCode='" + commentCode + '\'' +
                ", mEvent=" + mEvent +
                ", mStartNum=" + mStartNum +
                ", mReplySize=" + mReplySize +
                ", mExpandTag=" + mExpandTag +
                ", mIsExpand=" + mIsExpand +
                ", mReplies=" + mReplies +
                '}';
    }
}
