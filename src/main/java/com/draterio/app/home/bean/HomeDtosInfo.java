/*
 * Short comment preview with just a comment code and its text, held in the comment list of
 * HomeTopicInfo.
 */
package com.draterio.app.home.bean;

public class HomeDtosInfo {
    public String comment_code;
    public String comment_content;

    @Override
    public String toString() {
        return "HomeDtosInfo{" +
                "comment_code='" + comment_code + '\'' +
                ", comment_content='" + comment_content + '\'' +
                '}';
    }
}
