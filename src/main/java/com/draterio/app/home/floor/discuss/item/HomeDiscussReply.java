/*
 * One reply under a comment. HomeReplyAdapter shows it as "@" plus a name from
 * HomeViewUtil.getDiscussName, followed by the reply text.
 */
package com.draterio.app.home.floor.discuss.item;

public class HomeDiscussReply {

    public String mContent;
    public String mCommentCode;
    /**
     * Compared with the signed-in member's id to decide whether clicking this reply asks to delete
     * it.
     */
    public String userCode;
    public String userNickName;
    public String user_name;
    public String mobile;
    public long usr_num_id;

    @Override
    public String toString() {
        return "HomeDiscussReply{" +
                "mContent='" + mContent + '\'' +
                ", mCommentCode='" + mCommentCode + '\'' +
                ", userCode='" + userCode + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", user_name='" + user_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", usr_num_id=" + usr_num_id +
                '}';
    }
}
