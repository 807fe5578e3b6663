/*
 * Event carrying a tab tag string; toString wraps it in single quotes, e.g.
 * RfSelTabEvent{mTabTag='x'}.
 */
package com.draterio.app.raffle.fragment.event;

public class RfSelTabEvent {

    public String mTabTag;

    public RfSelTabEvent(String tag) {
        mTabTag = tag;
    }

    @Override
    public String toString() {
        return "RfSelTabEvent{" +
                "mTabTag='" + mTabTag + '\'' +
                '}';
    }
}
