/*
 * Carries the new sort_type string and a current position index, both given to the constructor.
 */
package com.draterio.app.recommend.event;

/**
 * 话题排序方式改变
 *
 */
public class TopicOrderChangeEvent {

    public int curPosition;
    public String sort_type;

    public TopicOrderChangeEvent(String _sort_type, int curPosition) {
        sort_type = _sort_type;
        this.curPosition = curPosition;
    }
}
