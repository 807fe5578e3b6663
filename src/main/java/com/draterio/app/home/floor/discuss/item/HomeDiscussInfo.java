/*
 * Data for one comment floor: the author fields, the comment text, the like state, the loaded
 * replies, and the counters and flags that HomeDiscussHolder reads to decide how replies and the
 * expand label appear. It also carries the HomeDiscusEvent that the holder's click handlers call.
 */
package com.draterio.app.home.floor.discuss.item;

import java.util.List;

public class HomeDiscussInfo {

    public String mContent;
    public String userNickName;
    public String user_name;
    public String mobile;
    public long usr_num_id;
    public String userCode;
    public String userHeadImg;
    /**
     * Kept as a string and shown as given; a null or empty value shows as "0".
     */
    public String likes;
    /**
     * Picks between the selected and unselected like icons.
     */
    public boolean is_like;
    public String commentCode;
    public HomeDiscusEvent mEvent;

    //用以记录当前是第几个
    public int mStartNum;
    //服务端返回的评论条数
    public int mReplySize;
    //是否可以展开更多
    public boolean mExpandTag;
    //是否对当前展开更多进行了处理
    public boolean mIsExpand;
    /**
     * The replies loaded so far. The holder compares this list's size with mReplySize and may list
     * only the first two.
     */
    public List<HomeDiscussReply> mReplies;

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

    /**
     * Callbacks for clicks on the comment. onDeleteReplyClick fires only for a reply whose
     * userCode matches the signed-in member.
     */
    public interface HomeDiscusEvent{
        void onExpandReply(HomeDiscussInfo discussInfo);
        void onLikeClick(HomeDiscussInfo discussInfo);
        void onReplyClick(HomeDiscussInfo discussInfo);
        void onDeleteReplyClick(HomeDiscussInfo discussInfo, HomeDiscussReply reply);
    }
}
