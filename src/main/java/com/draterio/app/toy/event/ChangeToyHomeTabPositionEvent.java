/*
 * Carries one int tab position from the code that posts it to whoever receives it.
 */
package com.draterio.app.toy.event;

public class ChangeToyHomeTabPositionEvent {

    public int tabPosition;

    public ChangeToyHomeTabPositionEvent(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
