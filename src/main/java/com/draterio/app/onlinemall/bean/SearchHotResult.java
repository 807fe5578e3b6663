/*
 * Carries a code and messages with two lists of MallHotSearchInfo entries.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class SearchHotResult {
    public int code;
    public String message;
    public String full_message;
    public List<MallHotSearchInfo> all_hot;//热门搜索
    public List<MallHotSearchInfo> all_cat;//筛选分类
}
