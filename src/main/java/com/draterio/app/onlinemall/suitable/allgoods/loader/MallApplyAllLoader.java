package com.draterio.app.onlinemall.suitable.allgoods.loader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;
import com.draterio.app.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First page of the goods a coupon applies to, filtered by the search word and the category and
 * sort picked on the page.
 */
public class MallApplyAllLoader implements GroupedDataLoader<MallGoodsListBean> {

    private MallSuitablePar mSuitablePar;
    private String mSearchWord;
    private String mCat1Id, mCatId, mSort;

    public MallApplyAllLoader(String params) {
        mSuitablePar = TextUtils.isEmpty(params) ? new MallSuitablePar() : new Gson().fromJson(params, MallSuitablePar.class);
    }

    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
    }

    public void setSelectedData(String cat1Id, String catId, String sort) {
        mCat1Id = cat1Id;
        mCatId = catId;
        mSort = sort;
    }

    @Override
    public MallGoodsListBean loadData() {
        String result = NetworkHelperUtil.transform("xdl.app.coupon.apply.item.query", getParam(), String.class);
        // The reply comes wrapped as a JSON string under "result"; on any failure the outer text
        // is parsed as it is.
        try {
            if (!TextUtils.isEmpty(result)) {
                result = (String) new JSONObject(result).get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MallGoodsListBean bean = TextUtils.isEmpty(result) ? null : new Gson().fromJson(result, MallGoodsListBean.class);
        // A failed request gives an empty page (its listeners read code and lists), so the page
        // still leaves its loading state.
        if (bean == null) {
            bean = new MallGoodsListBean();
            bean.code = -1;
        }
        if (bean.lists == null) {
            bean.lists = new ArrayList<>();
        }
        return bean;
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qbarcode", mSuitablePar.qbarcode);
            jsonObject.put("page_no", 1);
            jsonObject.put("page_size", "10");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            if (!TextUtils.isEmpty(mCat1Id)) {
                jsonObject.put("cat1_id", mCat1Id);
            }
            if (!TextUtils.isEmpty(mCatId)) {
                jsonObject.put("cat_id", mCatId);
            }
            if (!TextUtils.isEmpty(mSort)) {
                jsonObject.put("sort", mSort);
            }
            if (!TextUtils.isEmpty(mSearchWord)) {
                jsonObject.put("keyword", mSearchWord);
            }
            jsonObject.put("_sc", StringUtil.changeStrToBase64("优惠券适用商品页") + "_" + StringUtil.changeStrToBase64(mSuitablePar.name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return "MallApplyAllLoader";
    }
}
