/*
 * Plain holder of search inputs as public mutable fields with no checks; toString prints only
 * mCallId, mTitle and mCatIds, leaving out enter, type and mEnterTitle.
 */
package com.draterio.app.onlinemall.search;

import java.util.List;

public class OnlineSearchParam {
    //搜索地区
    public String enter;
    //搜索类型
    public  String type;

    //搜索传递
    public String mCallId;
    // 搜索关键字
    public String mTitle;
    //展示在搜索栏
    public String mEnterTitle;
    public List<String> mCatIds;


    @Override
    public String toString() {
        return "OnlineSearchParam{" +
                "mCallId='" + mCallId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mCatIds=" + mCatIds +
                '}';
    }
}
