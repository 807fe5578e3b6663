/*
 * Holds a list of RmHistoryInfo; toString embeds the list's own text, or null if the list is null.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class RmHistoryResult {
    public List<RmHistoryInfo> mBoxInfos;

    public String toString() {
        return "MallHistoryInfo{mBoxInfos=" + this.mBoxInfos + "}";
    }
}
