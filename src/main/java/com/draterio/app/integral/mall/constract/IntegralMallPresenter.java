/*
 * Loads the data the points mall screen needs: banner ads, the member's available points, and
 * whether any flash-sale exchange coupon is listed. Each method posts a JSON body through
 * NetworkHelper.queryKLCWApi and parses the reply into typed entities with JsonConvertUtils. It
 * then answers one IntegralMallView callback, sending null or false when the call fails or the
 * data is missing. The points and flash-sale checks first require a logged-in member and open the
 * login screen otherwise. The banner request needs no login.
 */
package com.draterio.app.integral.mall.constract;

import android.content.Context;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.AdvertisementEntity;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.integral.bean.PageResponse;
import com.draterio.app.integral.mall.constract.view.IntegralMallView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分商城
 */
public class IntegralMallPresenter extends MvpBasePresenter<IntegralMallView> {

    /**
     * 获取轮播图
     */
    public void getBannerResource() {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("advertisement_user_code", "800011");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String s) {
                        // The anonymous subclass keeps the nested generic type, XEntity of an
                        // ArrayList of AdvertisementEntity, available at runtime, which erasure
                        // would otherwise lose.
                        Type type = new TypeToken<XEntity<ArrayList<AdvertisementEntity>>>() {
                        }.getType();
                        // A body that is empty or cannot be parsed reports null to the view.
                        try {
                        XEntity<ArrayList<AdvertisementEntity>> entity = (XEntity<ArrayList<AdvertisementEntity>>) JsonConvertUtils.jsonToObject(s, type);
                        // A null entity, a non-zero code, null data or an empty list all report
                        // null. The view therefore gets either a non-empty list or null, never an
                        // empty list.
                        if (entity != null && entity.code == 0 && entity.getData() != null && entity.getData().size() != 0) {
                            getView().returnAdvertisement(entity.getData());
                        } else {
                            getView().returnAdvertisement(null);
                        }
                        } catch (Exception e) {
                            getView().returnAdvertisement(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // A failed call also reports null, so the view cannot tell a network
                        // failure from an empty ad list.
                        getView().returnAdvertisement(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }


    /**
     * 获取用户个人可用积分
     */
    public void getSelfIntegral(Context context) {
        // Without a login, the login screen opens and the method returns before any request, so
        // returnPoint is not called at all in that case.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        // org.json's put declares JSONException, hence the try around building the body.
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.member.new.integralat.point", object.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String s) {
                        Type type = new TypeToken<IntegralScoreResult>() {
                        }.getType();
                        try {
                            // The parsed result goes to the view without a code check, so a
                            // server-side error reply still arrives as an IntegralScoreResult for
                            // the view to inspect.
                            IntegralScoreResult integralScoreResult = (IntegralScoreResult) JsonConvertUtils.jsonToObject(s, type);
                            getView().returnPoint(integralScoreResult);
                        } catch (Exception e){
                            // A reply that cannot be parsed reports null points.
                            getView().returnPoint(null);
                        }

                    }

                    @Override
                    public void onFailed(CCResult result) {
                        getView().returnPoint(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }

                });
    }

    /**
     * 判断是否有秒杀活动
     */
    public void checkOutSpike(Context context) {
        // As in getSelfIntegral, no request is sent and no callback runs when the member is not
        // logged in.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        JsonObject object = new JsonObject();
        try {
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            // The member's usr_num_id is sent here under the key user_code.
            object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("up_way", "1"); //积分兑换上架方式：1线上 2线下
            object.addProperty("page_num", 1); //分页参数
            // One record is enough, because the reply is used only to test whether the list is
            // non-empty.
            object.addProperty("page_size", 1); //分页参数
            object.addProperty("start_type", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.app.AppPointExchangeCouponService.list",
                object.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String s) {
                        try {
                            // The nested TypeToken keeps the XEntity, PageResponse and List
                            // element types so that the reply can be read down to its list.
                            Type type = new TypeToken<XEntity<PageResponse<List<ExchangeCouponEntity>>>>() {
                            }.getType();
                            XEntity<PageResponse<List<ExchangeCouponEntity>>> xEntity = (XEntity<PageResponse<List<ExchangeCouponEntity>>>) JsonConvertUtils.jsonToObject(s, type);
                            // True needs code 0 and a page list with at least one item. For
                            // example, code 0 with an empty list gives false, and a null xEntity
                            // throws and lands in the catch below.
                            if (xEntity.code == 0 && xEntity.data != null && xEntity.data.list != null && xEntity.data.list.size() > 0) {
                                getView().returnCheckOutSpike(true);
                            } else {
                                getView().returnCheckOutSpike(false);
                            }
                        } catch (Exception e){
                            getView().returnCheckOutSpike(false);
                            // Log.e is given the message as text; a null message from the exception
                            // is logged as "null".
                            Log.e("TAG", String.valueOf(e.getMessage()));
                        }


                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // A network failure is reported the same way as having no flash sale.
                        getView().returnCheckOutSpike(false);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }
}
