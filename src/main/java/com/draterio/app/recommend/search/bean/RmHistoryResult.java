/*
 * Wraps a list of history entries; toString prints the list, labelled MallHistoryInfo, through
 * each entry's toString.
 */
package com.draterio.app.recommend.search.bean;

import java.util.List;

public class RmHistoryResult {

    public List<RmHistoryInfo> mBoxInfos;


    @Override
    public String toString() {
        return "MallHistoryInfo{" +
                "mBoxInfos=" + mBoxInfos +
                '}';
    }
}
