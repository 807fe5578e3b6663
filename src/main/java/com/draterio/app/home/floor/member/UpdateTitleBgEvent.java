/*
 * Carries a single int position to whoever receives this event object.
 */
package com.draterio.app.home.floor.member;

public class UpdateTitleBgEvent {
    public UpdateTitleBgEvent(int position) {
        this.position = position;
    }

    public int position;
}
