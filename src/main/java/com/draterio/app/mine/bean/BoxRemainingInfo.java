/*
 * Pairs a prop id with its remaining quantity as strings; toString quotes each one, so a null
 * prints as 'null'.
 */
package com.draterio.app.mine.bean;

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
