/*
 * Remaining quantity for one prop id, both kept as strings.
 */
package com.draterio.app.boxorder.data;

public class BoxRemainingInfo {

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
