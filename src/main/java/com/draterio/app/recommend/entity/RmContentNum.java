/*
 * Holds the counters and flags of one content item, all as Strings, and prints them through
 * toString.
 */
package com.draterio.app.recommend.entity;

public class RmContentNum {
    public String comments;
    public String content_code;
    public String is_concern;
    public String is_like;
    public String likes;
    public String shares;
    public String usr_num_id;

    public String toString() {
        // Quotes is_like, usr_num_id and content_code but not the counts, so likes "12" prints as
        // likes=12; null fields print as null.
        return "RmContentNum{is_like='" + this.is_like + "', likes=" + this.likes + ", shares=" + this.shares + ", comments=" + this.comments + ", is_concern=" + this.is_concern + ", usr_num_id='" + this.usr_num_id + "', content_code='" + this.content_code + "'}";
    }
}
