/*
 * Sends search-related requests and turns their replies into calls on the one view given to the
 * constructor. Each public method builds a JSON body, posts it through
 * NetworkHelperUtil.queryKLCWApi under a service name, then parses the reply in the callback. The
 * requests are independent and may run in any order; they share only the view reference. A reply
 * code of 0 means success, an empty reply body produces no callback at all, and every onFinally is
 * empty.
 */
package com.draterio.app.recommend.search.pst;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.entity.RmSearchRankResult;
import com.draterio.app.recommend.entity.RmSearchTopicRankResult;
import com.draterio.app.recommend.entity.SearchLenovoResult;
import com.draterio.app.recommend.entity.XEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class RmSearchPst {

    /**
     * Assigned only in the constructor. Every callback checks it for null first, so with a null
     * view the requests still run but their results are dropped.
     */
    private IRmSearchView mSearchView;

    public RmSearchPst(IRmSearchView view) {
        this.mSearchView = view;
    }

    private final String TAG = "devA";

    /**
     * 搜索联想
     */
    public void onSearchData(String searchKey) {
        // Suggestion body: member id, the typed key, and page size and number sent as the strings
        // "50" and "1", so only the first 50 matches are requested.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_code", MemberInfoUtil.getMemberUsrNumId());//会员编号
            jsonObject.put("fuzzy_word", searchKey);//关键字
            jsonObject.put("page_size", "50");//页条数
            jsonObject.put("page_num", "1");//页码
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentService.searchByLikeWords",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        if (mSearchView != null && !TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            SearchLenovoResult lenovoResult = gson.fromJson(response, SearchLenovoResult.class);
                            // Code 0 passes the whole parsed result to onSearchSuccess, so the
                            // view's type parameter must accept a SearchLenovoResult. Any other
                            // code sends the server's message to onSearchError.
                            if (lenovoResult.code == 0) {
                                mSearchView.onSearchSuccess(lenovoResult);
                            } else {
                                mSearchView.onSearchError(lenovoResult.message);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (mSearchView != null) {
                            mSearchView.onSearchError(result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 获取用户大家喜爱的
     */
    public void getLoveData(int pageNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Page size is fixed at six, and the caller picks the page. Both values are sent as
            // ints, unlike the strings in onSearchData.
            jsonObject.put("page_size", 6);
            jsonObject.put("page_num", pageNo);
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.search.count.rank",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        Log.e("devB", "getLoveData=" + response);
                        if (mSearchView != null && !TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            RmSearchRankResult lenovoResult = gson.fromJson(response, RmSearchRankResult.class);
                            // A non-zero code and a network failure both reach onSearchLoveSuccess
                            // as null, so the view must read null as "no data" and cannot tell the
                            // two apart.
                            if (lenovoResult.code == 0) {
                                mSearchView.onSearchLoveSuccess(lenovoResult.data);
                            } else {
                                mSearchView.onSearchLoveSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (mSearchView != null) {
                            mSearchView.onSearchLoveSuccess(null);
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 获取热门讨论
     */
    public void getTopicListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Always asks for the first page of up to 50 topics; this method takes no paging
            // argument.
            jsonObject.put("page_size", 50);
            jsonObject.put("page_num", 1);
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.topic.count.rank",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        Log.e("devB", "getTopicListData=" + response);
                        if (mSearchView != null && !TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            RmSearchTopicRankResult lenovoResult = gson.fromJson(response, RmSearchTopicRankResult.class);
                            // Uses the same null convention as getLoveData: a failure or a
                            // non-zero code reaches onSearchTopicSuccess as null.
                            if (lenovoResult.code == 0) {
                                mSearchView.onSearchTopicSuccess(lenovoResult.data);
                            } else {
                                mSearchView.onSearchTopicSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (mSearchView != null) {
                            mSearchView.onSearchTopicSuccess(null);
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 关注或取消关注用户
     */
    public void actionUserConcern(String ifocusUserCode, Boolean cancelAttention) {
        // Body carries the member's token and id plus the code of the user to follow or unfollow.
        // An exception here is only printed, and the request still goes out with the fields set so
        // far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("concerned_users_code", ifocusUserCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True selects the cancel service and false the add service. The Boolean is unboxed here,
        // so it must not be null.
        String api = cancelAttention ? "xdl.app.usrConcern.cancel" : "xdl.app.usrConcern.add";
        NetworkHelperUtil.queryKLCWApi(api, jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String response) {
                if (mSearchView != null && !TextUtils.isEmpty(response)) {
                    // The TypeToken keeps XEntity's Integer type argument, which a plain class
                    // literal would lose to erasure.
                    XEntity<Integer> entity = JsonConvertUtils.jsonToObject(response, new TypeToken<XEntity<Integer>>() {
                    }.getType());
                    // Only code 0 notifies the view, echoing the flag and user code so it can
                    // update that user's follow state. A non-zero code produces no callback.
                    if (entity.getCode() == 0) {
                        mSearchView.returnAttentionChange(cancelAttention, ifocusUserCode);
                    }
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if (mSearchView != null) {
                    // A network failure goes through onSearchError, the same channel used for
                    // search failures.
                    mSearchView.onSearchError(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }
}
