/*
 * Holds the records list of MallHotSearchInfo suggestion entries.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class SuggestSearchInfo {
    public List<MallHotSearchInfo> records;
}
