/*
 * Callbacks for a search screen: keyword search results, hot-search results, the error of each,
 * and the newest-search result.
 */
package com.draterio.app.onlinemall.goodlist.presenter;

import com.draterio.app.onlinemall.bean.GoodHotRankResult;
import com.draterio.app.onlinemall.bean.MallSearchResult;
import com.draterio.app.onlinemall.bean.SearchHotResult;

public interface IMallSearchView {

    void onSearchSuccess(MallSearchResult data);//搜索成功

    void onSearchError(String error);//搜索失败

    void onHotSearchSuccess(SearchHotResult data);//热门搜索成功

    void onHotSearchError(String error);//热门搜索失败

    void onNewSearchSuccess(GoodHotRankResult data);//最新搜索
}
