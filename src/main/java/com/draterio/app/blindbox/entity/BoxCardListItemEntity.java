/*
 * Remaining count of one prop, identified by propId.
 */
package com.draterio.app.blindbox.entity;

public class BoxCardListItemEntity {
    /**
     * propId : 2
     * remainingQuantity : 1
     */

    public int propId;
    public int remainingQuantity;
}
