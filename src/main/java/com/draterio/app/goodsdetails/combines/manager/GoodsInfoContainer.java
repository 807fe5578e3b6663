/*
 * Supplies the ordered list of floor combines for a goods detail page, as an ICombinesProvider.
 * The constructor parses the JSON param once into a GoodsParamsBean. createCombines reads the
 * bean's live flag to decide whether an empty title floor leads the list, and passes the raw param
 * string on to several combines. It also keeps the parameters and recommendation combines so the
 * getters can return them later; both getters return null until createCombines has run.
 */
package com.draterio.app.goodsdetails.combines.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.combines.BottomSpikeCombine;
import com.draterio.app.goodsdetails.combines.GoodsBannerCombine;
import com.draterio.app.goodsdetails.combines.GoodsCouponsCombine;
import com.draterio.app.goodsdetails.combines.GoodsFormatCombine;
import com.draterio.app.goodsdetails.combines.GoodsLimitBuyCombine;
import com.draterio.app.goodsdetails.combines.GoodsLiveEmptyTitleCombine;
import com.draterio.app.goodsdetails.combines.GoodsLoveCombine;
import com.draterio.app.goodsdetails.combines.GoodsParamsCombine;
import com.draterio.app.goodsdetails.combines.GoodsPictureCombine;
import com.draterio.app.goodsdetails.combines.GoodsSingleSalesCombine;
import com.draterio.app.goodsdetails.combines.GoodsSpikeCombine;
import com.draterio.app.goodsdetails.constant.OnGoodLoadMoreListener;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoContainer implements ICombinesProvider {

    /**
     * Set only by createCombines, and replaced on each later call.
     */
    private GoodsParamsCombine paramsCombine;
    public GoodsLoveCombine goodsLoveCombine;
    public OnGoodLoadMoreListener loadMoreListener;
    public String mParam;
    public GoodsParamsBean mParamsBean;

    /**
     * An empty param leaves mParamsBean null, and createCombines then treats the goods as not
     * opened from a live stream.
     */
    public GoodsInfoContainer(String param, OnGoodLoadMoreListener listener) {
        mParam = param;
        if (!TextUtils.isEmpty(param)) {
            mParamsBean = new Gson().fromJson(mParam, GoodsParamsBean.class);
        }
        loadMoreListener = listener;
    }

    /**
     * Builds a new list on every call, so the getters return the combines from the latest call.
     * The order of additions is the floor order: with isFromLive true the list holds 11 entries
     * starting with the empty title floor, otherwise 10 starting with the banner.
     */
    @Override
    public List<IFloorCombine> createCombines(int i) {
        List<IFloorCombine> tempList = new ArrayList<>();
        // A null bean, which an empty param leaves behind, counts as not live.
        boolean fromLive = mParamsBean != null && mParamsBean.isFromLive;

        if (fromLive) {
            tempList.add(new GoodsLiveEmptyTitleCombine(i));
        }
        tempList.add(new GoodsBannerCombine(i, fromLive));//商品轮播与推送主播信息
        tempList.add(new GoodsSpikeCombine(i, mParam));//倒计时模块
        tempList.add(new GoodsFormatCombine(i, mParam));//标题,收藏,规格弹框
        tempList.add(new BottomSpikeCombine(i, mParam));//底部倒计时数
        tempList.add(new GoodsLimitBuyCombine(i));//限时购
        tempList.add(new GoodsSingleSalesCombine(i));//单品促销
        tempList.add(new GoodsCouponsCombine(i, mParam));//优惠券
        tempList.add(paramsCombine = new GoodsParamsCombine(i));//商品参数
        tempList.add(new GoodsPictureCombine(i));//商品详情
        // Hands loadMoreListener to the recommendation floor, the last floor added.
        tempList.add(goodsLoveCombine = new GoodsLoveCombine(i, loadMoreListener));//猜你喜欢

        return tempList;
    }

    public GoodsLoveCombine getLoveItemCombine() {
        return goodsLoveCombine;
    }

    public GoodsParamsCombine getParamsItemCombine(){
        if(paramsCombine != null){
            return paramsCombine;
        }
        return null;
    }
}
