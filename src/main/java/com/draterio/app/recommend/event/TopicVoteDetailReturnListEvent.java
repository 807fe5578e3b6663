/*
 * Event carrying a vote code and a list item position, both set in the constructor.
 */
package com.draterio.app.recommend.event;

public class TopicVoteDetailReturnListEvent {
    public String voteCode;
    public int itemPosition;

    public TopicVoteDetailReturnListEvent(String voteCode, int itemPosition) {
        this.voteCode = voteCode;
        this.itemPosition = itemPosition;
    }
}
