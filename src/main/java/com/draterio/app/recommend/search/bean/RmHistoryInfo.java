/*
 * Holds one history entry as a single name string; toString prints it under the label MallBoxInfo.
 */
package com.draterio.app.recommend.search.bean;

/**
 * 历史记录实体类
 */
public class RmHistoryInfo {

    public String mName;

    public RmHistoryInfo() {
    }

    public RmHistoryInfo(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "MallBoxInfo{" +
                "mName='" + mName + '\'' +
                '}';
    }
}
