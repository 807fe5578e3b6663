/*
 * Builds JSON request bodies for three search endpoints, posts each through
 * NetworkHelperUtil.queryKLCWApi, and hands the parsed Gson results to the IMallSearchView given
 * in the constructor. The requests are independent and share only that view. Every callback checks
 * the view for null, and onSuccess parses only non-empty bodies. Keyword suggestions send both
 * non-zero result codes and transport failures to onSearchError. The hot-ranking and hot-keyword
 * requests forward only code 0 results and send transport failures to onHotSearchError.
 */
package com.draterio.app.onlinemall.search;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.onlinemall.bean.GoodHotRankResult;
import com.draterio.app.onlinemall.bean.MallSearchResult;
import com.draterio.app.onlinemall.bean.SearchHotResult;
import com.draterio.app.onlinemall.goodlist.presenter.IMallSearchView;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSearchPresenter {
    private final String TAG = "xp";
    /**
     * May be null; every callback checks it before use, so a late response with no view is
     * dropped.
     */
    private IMallSearchView mSearchView;

    public OnlineSearchPresenter(IMallSearchView view) {

        mSearchView = view;

    }

    /**
     * 获取搜索数据
     * @param keyword 搜索关键字
     */
    public void onSearchData(String keyword,String enter,String end) {

        // page_size is sent as the string "50" here, while requestHotType sends a number.
        JSONObject object = new JSONObject();
        try {
            object.put("keyword",keyword);
            object.put("page_size","50");

        } catch (JSONException e) {
        }

        // The body is the JSON text of object, posted to the keyword-suggest action.
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.keyword.suggest", object.toString(),"post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String str) {
                Log.e("licc","searchKeywordSuggest str" + str);
                // A null view or an empty body ends the callback with no success or error call, so
                // the view hears nothing.
                if (mSearchView != null && !TextUtils.isEmpty(str)) {
                    MallSearchResult searchResult = new Gson().fromJson(str,MallSearchResult.class);
                      // Code 0 is success; any other code passes the server's message to
                      // onSearchError.
                      if (searchResult.code == 0) {
                            mSearchView.onSearchSuccess(searchResult);
                        } else {
                            mSearchView.onSearchError(searchResult.message);
                        }
                }
            }

            @Override
            public void onFinally(CCResult result) {

            }

            @Override
            public void onFailed(CCResult result) {
                 if (mSearchView != null) {
                     // Transport failures reuse onSearchError, so the view cannot tell them apart
                     // from a non-zero code.
                     mSearchView.onSearchError(result.getErrorMessage());
                 }
            }

        });
    }

    /**
     * 获取热销排行
     */
    public void requestNewSearch() {
        // Asks for the first page of ten items with platform "1", all sent as strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "1");
            jsonObject.put("page_index", "1");
            jsonObject.put("page_size", "10");
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.portal.goods.hotranking.appGoodHotRanking",jsonObject.toString(),"post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                if (mSearchView != null && !TextUtils.isEmpty(s)) {
                    Log.e("licc","requestNewSearch=" + s);
                    GoodHotRankResult hotRankResult = new Gson().fromJson(s,GoodHotRankResult.class);
                    // A non-zero code gets no view callback at all, unlike the keyword-suggest
                    // request.
                    if (hotRankResult.code == 0) {
                        mSearchView.onNewSearchSuccess(hotRankResult);
                    }
                }
            }

            @Override
            public void onFinally(CCResult result) {

            }

            @Override
            public void onFailed(CCResult result) {
                if (mSearchView != null) {
                    // Shares onHotSearchError with requestHotType, so both failures reach the same
                    // handler.
                    mSearchView.onHotSearchError(result.getErrorMessage());
                }
            }
        });

    }

    /**
     * 获取搜索热点
     */
    public void requestHotType() {
        JSONObject object = new JSONObject();
        try {
            // Boolean flags and an integer page_size of 100, not strings as in the other two
            // requests.
            object.put("resp_hot",true);
            object.put("resp_cat",true);
            object.put("page_size",100);

        } catch (JSONException e) {

        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.keyword.hot", object.toString(),"post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String str) {
                Log.e("licc","requestHotType=" + str);
                if (mSearchView != null && !TextUtils.isEmpty(str)) {
                    SearchHotResult hotResult = new Gson().fromJson(str,SearchHotResult.class);
                    // As with the hot ranking, a non-zero code is ignored without notifying the
                    // view.
                    if (hotResult.code == 0) {
                        mSearchView.onHotSearchSuccess(hotResult);
                    }
                }
            }

            @Override
            public void onFinally(CCResult result) {

            }

            @Override
            public void onFailed(CCResult result) {
                if (mSearchView != null) {
                    mSearchView.onHotSearchError(result.getErrorMessage());
                }
            }

        });
    }

}
