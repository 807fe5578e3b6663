/*
 * One reply under a comment, holding its text, the author's identity fields and a comment code.
 */
package com.draterio.app.home.floor.discuss.item;

public class HmDiscussReply {

    public String mContent;
    public String mCommentCode;
    /**
     * Compared with the signed-in member's id to decide whether a click on this reply may delete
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
