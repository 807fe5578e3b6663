/*
 * Holds the three parts of one pop-up menu item (its text, its icon resource id and the listener a
 * tap invokes) through plain getters and setters with no checks. An unset icon stays 0 and an
 * unset listener stays null.
 */
package com.tencent.qcloud.im.tuikit.common.component.action;

/**
 * An item of a pop-up menu: its word, its icon and what a tap does.
 */
public class PopMenuAction {

    private String actionName;
    private int iconResId;
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
