/*
 * Keeps a single list of MallBoxInfo entries and prints it in toString.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallHistoryInfo {
    public List<MallBoxInfo> mBoxInfos;

    @Override
    public String toString() {
        return "MallHistoryInfo{" +
                "mBoxInfos=" + mBoxInfos +
                '}';
    }
}
