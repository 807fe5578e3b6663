/*
 * One scratch-card entry: user, activity, source, prop id and count.
 */
package com.draterio.app.drawcard.entity;

public class DrawCardScratchListBean {
    public int user_num_id;
    public String activity_id;
    public String source;
    public int prop_id;
    public int count;
}
