/*
 * Event object holding only an int position, set by the constructor.
 */
package com.draterio.app.blindbox.events;

/***
 * 开盲盒
 */
public class OpenBoxClickEvent {

    public int mPosition;

    public OpenBoxClickEvent(int position) {
        this.mPosition = position;
    }
}
