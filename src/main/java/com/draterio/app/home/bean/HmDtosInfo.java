/*
 * Holds a single comment text; HmTopicInfo keeps a list of these.
 */
package com.draterio.app.home.bean;

public class HmDtosInfo {

    public String comment_content;
}
