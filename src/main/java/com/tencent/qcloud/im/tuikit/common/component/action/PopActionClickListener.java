package com.tencent.qcloud.im.tuikit.common.component.action;

/**
 * A tap on an item of a pop-up menu: the index and the data the menu was opened for.
 */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
