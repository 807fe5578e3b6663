/*
 * Names the two states of a show-more toggle: expand and contract.
 */
package com.draterio.app.baseresource.view.exp.app;

public enum StatusType {
    /**
     * ⬇️
     */
    STATUS_EXPAND,
    /**
     * ⬆️
     */
    STATUS_CONTRACT
}
