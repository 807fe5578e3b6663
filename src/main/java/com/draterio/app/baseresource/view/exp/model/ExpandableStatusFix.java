/*
 * Lets an object store and report its show-more state as a StatusType value.
 */
package com.draterio.app.baseresource.view.exp.model;

import com.draterio.app.baseresource.view.exp.app.StatusType;

public interface ExpandableStatusFix {
    /**
     * 状态
     */
    StatusType getStatus();

    /**
     * 设置查看更多的状态
     */
    void setStatus(StatusType statusType);
}
