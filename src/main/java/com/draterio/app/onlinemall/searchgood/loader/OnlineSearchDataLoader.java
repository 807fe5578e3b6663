/*
 * Preloader task that fetches search results. The constructor parses an OnlineSearchParam from
 * JSON, and the setters change the keyword, sort order and tab category. loadData then posts the
 * body built by getParam to the goods style search service, so the setters must run before it. The
 * reply's "result" string is parsed into a MallGoodsListBean, which gets the sort order and
 * category that produced it.
 */
package com.draterio.app.onlinemall.searchgood.loader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.search.OnlineSearchParam;
import com.draterio.app.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSearchDataLoader implements GroupedDataLoader<MallGoodsListBean> {
    public static final String ONLINE_SEARCH_GOODS_DATA = "OnlineSearchDataLoader";

    private OnlineSearchParam mSearchParam;

    private String mOrderBy;
    private String catId;

    /**
     * An empty param leaves mSearchParam null, and setSearchKeyData then fails on that null.
     */
    public OnlineSearchDataLoader(String param) {
        if (!TextUtils.isEmpty(param)) {
            mSearchParam = new Gson().fromJson(param, OnlineSearchParam.class);
        }
    }

    public void setSearchKeyData(String key) {
        mSearchParam.mTitle = key;
    }

    /**
     * Stored and read only when getParam runs, so it affects the next loadData.
     */
    public void setParamData(String orderBy) {
        mOrderBy = orderBy;
    }

    public void setTabCatId(String catId) {
        this.catId = catId;
    }

    @Override
    public MallGoodsListBean loadData() {
        // The raw reply comes back as a String whose "result" member holds the payload as a nested
        // JSON string.
        String result = NetworkHelperUtil.transform("xdl.app.goods.style.search", getParam(), String.class);
        // Any failure while parsing the reply, finding "result" or casting it is only logged;
        // result then keeps the raw reply, and Gson is given that.
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for null or empty input, and null is then returned as is.
        MallGoodsListBean resultBean = new Gson().fromJson(result, MallGoodsListBean.class);
        if (resultBean != null) {
            // Stamped after parsing, so these values override any same-named fields in the reply.
            resultBean.mOrderBy = mOrderBy;
            resultBean.cat_id = catId;
        }

        return resultBean;
    }

    private String getParam() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mOrderBy)) {
                json.put("sort", mOrderBy);
            }
            // The param's category list and the single tab category can both be sent, as cat_ids
            // and cat_id; inside the loop the name catId refers to the loop variable, and the
            // later check reads the field.
            if (mSearchParam != null && mSearchParam.mCatIds != null && mSearchParam.mCatIds.size() != 0) {
                JSONArray jsonArray = new JSONArray();
                for (String catId : mSearchParam.mCatIds) {
                    jsonArray.put(catId);
                }
                json.put("cat_ids", jsonArray);
            }
            if (!TextUtils.isEmpty(catId)) {
                json.put("cat_id", catId);
            }
            json.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // Always the first page of 20; this loader keeps no paging state.
            json.put("page_no", "1");
            json.put("page_size", 20);
            // With no parsed param the title is null, and JSONObject.put with a null value removes
            // the key, so title is left out of the body.
            String title = mSearchParam != null ? mSearchParam.mTitle : null;
            json.put("title", title);
            // User id and token are sent only for a logged-in member.
            if (MemberInfoUtil.isLogin()) {
                json.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                json.put("access_token", MemberInfoUtil.getMemberToken());
            }
            json.put("longitude", HomeLocationEntity.longitude);
            json.put("latitude", HomeLocationEntity.latitude);
            // Joins the Base64 forms of a fixed label and of the title with an underscore.
            json.put("_sc", StringUtil.changeStrToBase64("搜索结果") + "_" + StringUtil.changeStrToBase64(title));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String keyInGroup() {
        return ONLINE_SEARCH_GOODS_DATA;
    }
}
