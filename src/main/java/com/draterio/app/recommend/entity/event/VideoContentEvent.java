/*
 * Event carrying an int action code, plus a count and a liked state as strings, all set by the
 * constructor.
 */
package com.draterio.app.recommend.entity.event;

public class VideoContentEvent extends BaseEvent{
    public int action;
    public String count;
    public String isLiked;

    public VideoContentEvent(int action, String count, String isLiked) {
        this.action = action;
        this.count = count;
        this.isLiked = isLiked;
    }
}
