/*
 * Holds a single name, set directly or through the one-argument constructor.
 */
package com.draterio.app.recommend.entity;

public class RmHistoryInfo {
    public String mName;

    public RmHistoryInfo() {
    }

    public RmHistoryInfo(String name) {
        this.mName = name;
    }

    public String toString() {
        // With the name abc this yields MallBoxInfo{mName='abc'}.
        return "MallBoxInfo{mName='" + this.mName + "'}";
    }
}
