/*
 * Callback pair that the handler calls on the main thread, one of the two per completed wait.
 */
package com.draterio.app.member.click;

public interface AppOnDoubleClickListener {

    /**
     * 双击
     */
    void onDoublePress();

    /**
     * 单击
     */
    void onSinglePress();
}
