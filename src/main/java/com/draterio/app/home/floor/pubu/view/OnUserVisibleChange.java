package com.draterio.app.home.floor.pubu.view;

/**
 * A pager page told when it becomes the shown page (true) or stops being it (false).
 */
public interface OnUserVisibleChange {
    void onUserVisibleChange(boolean isVisibleToUser);
}
