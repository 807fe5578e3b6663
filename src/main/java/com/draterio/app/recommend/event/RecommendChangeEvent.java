/*
 * Event carrying a single style string, set when the event is built.
 */
package com.draterio.app.recommend.event;

public class RecommendChangeEvent {

    public String style;

    public RecommendChangeEvent(String style){

        this.style = style;
    }
}
