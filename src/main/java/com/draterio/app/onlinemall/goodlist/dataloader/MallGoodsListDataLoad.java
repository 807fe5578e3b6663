/*
 * Preloader task that runs one goods-style search for a single category and returns the parsed
 * goods list. The constructor turns a JSON string into MallTableInfoEntity, and setParamData
 * supplies an optional sort key. loadData builds the request from those values plus the member and
 * location singletons, calls the search synchronously and wraps the result in MallGoodsListBean.
 */
package com.draterio.app.onlinemall.goodlist.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.onlinemall.bean.MallGiftGoodsListInfo;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MallGoodsListDataLoad implements GroupedDataLoader<MallGoodsListBean> {

    public static final String MALL_GOODS_LIST_DATA_LOAD = "MallGoodsListDataLoad";
    private String mParam;
    private String mOrderBy;
    private MallTableInfoEntity mTableInfoEntity;

    /**
     * With a null or empty param, mTableInfoEntity stays null, yet loadData and getParam read its
     * fields, so a loader built that way cannot load.
     */
    public MallGoodsListDataLoad(String param) {
        mParam = param;
        if(!TextUtils.isEmpty(mParam)){
            mTableInfoEntity = new Gson().fromJson(mParam, MallTableInfoEntity.class);
        }
    }

    /**
     * Takes effect only if set before loadData runs. The value is sent as sort and copied onto the
     * returned bean.
     */
    public void setParamData(String orderBy){
        mOrderBy = orderBy;
    }

    @Override
    public MallGoodsListBean loadData() {
        String param = getParam();
        String data = NetworkHelperUtil.transform(getMethod(mTableInfoEntity.mType),param, String.class);
        // The response's result field holds the list as a JSON string, which is unwrapped here. If
        // the body is not JSON or lacks a string result, the exception is printed and data keeps
        // the raw body for Gson to parse.
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
                Log.e("lcc","result=" + data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MallGoodsListBean goodsListBean = new Gson().fromJson(data, MallGoodsListBean.class);
        // Gson yields null for null or empty input, so a failed call still returns an empty bean
        // rather than null.
        if (goodsListBean == null) {
            goodsListBean = new MallGoodsListBean();
        }
        // A null or empty orderBy becomes "", so readers of mOrderBy never see null from loadData.
        goodsListBean.mOrderBy = !TextUtils.isEmpty(mOrderBy) ? mOrderBy : "";
        return goodsListBean;
    }

    /**
     * Converts a MallGiftGoodsListInfo JSON string into a MallGoodsListBean. search_count is the
     * size of data.list as a string, so 10 items give "10", and it stays unset when list is null.
     */
    private MallGoodsListBean getGoodsListBean(String params){
        MallGoodsListBean goodsListBean = new MallGoodsListBean();
        if (TextUtils.isEmpty(params))
        {
            return goodsListBean;
        }
        Gson gson = new Gson();
        MallGiftGoodsListInfo mallGiftGoodsListInfo = gson.fromJson(params, MallGiftGoodsListInfo.class);
        goodsListBean.code = mallGiftGoodsListInfo.code;
        goodsListBean.message = mallGiftGoodsListInfo.message;
        goodsListBean.full_message = mallGiftGoodsListInfo.full_message;
        goodsListBean.mOrderBy = mOrderBy;
        if(mallGiftGoodsListInfo.data.list != null){
            goodsListBean.lists = mallGiftGoodsListInfo.data.list;
            goodsListBean.search_count = String.valueOf(mallGiftGoodsListInfo.data.list.size());
        }
        return goodsListBean;
    }

    private String getParam(){
        JSONObject paramObj = new JSONObject();
        try {
            // The literal category name 全部 sends the catIds value under cat_ids; any other name
            // sends the single cat_id.
            if(TextUtils.equals("全部",mTableInfoEntity.cat_name)){
                paramObj.put("cat_ids",mTableInfoEntity.catIds);
            }else{
                paramObj.put("cat_id",mTableInfoEntity.cat_id);
            }

            if(!TextUtils.isEmpty(mOrderBy)){
                paramObj.put("sort",mOrderBy);
            }

            // Always requests the first page of 10 items.
            paramObj.put("page_no","1");
            paramObj.put("page_size","10");

            if(MemberInfoUtil.isLogin()){
                paramObj.put("user_num_id",MemberInfoUtil.getMemberUsrNumId());
                paramObj.put("access_token",MemberInfoUtil.getMemberToken());
            }
            paramObj.put("shop_id",HomeLocationShopEntity.getInstance().sub_unit_num_id);
            paramObj.put("use_platform","2");

            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                paramObj.put("longitude", HomeLocationEntity.longitude);
                paramObj.put("latitude", HomeLocationEntity.latitude);
            }

            // _sc joins changeStrToBase64 of a fixed label and of cat_name with an underscore.
            paramObj.put("_sc",StringUtil.changeStrToBase64("商品分类")+"_" +StringUtil.changeStrToBase64(mTableInfoEntity.cat_name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObj.toString();
    }

    /**
     * type is ignored, so every table type uses the same search method.
     */
    private String getMethod(String type){
        return "xdl.app.goods.style.search";
    }

    @Override
    public String keyInGroup() {
        return MALL_GOODS_LIST_DATA_LOAD;
    }
}
