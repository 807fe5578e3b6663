/*
 * Remaining quantity for one item id, both kept as text; toString prints them under the label
 * BoxRemainingInfo.
 */
package com.draterio.app.integral.bean;

public class IgRemainingInfo {

    /**
     * remainingQuantity : 8
     * propId : 4
     */
    public String remainingQuantity;
    public String propId;

    @Override
    public String toString() {
        return "BoxRemainingInfo{" +
                "remainingQuantity='" + remainingQuantity + '\'' +
                ", propId='" + propId + '\'' +
                '}';
    }

}
