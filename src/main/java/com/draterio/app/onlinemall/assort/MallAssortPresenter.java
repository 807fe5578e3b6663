/*
 * Sends the category screen's network calls and turns the responses into MallBaseAssortHolder
 * lists for the listener. Each request picks its service name and JSON body by whether type equals
 * "OnlineMallGiftInfo". Gift requests use the same service at both levels and differ only by
 * type_level, while the mall uses separate services. A success body is unwrapped from its "result"
 * string field and parsed with Gson. An empty or missing list is reported through the error
 * callback with an empty message, and a transport failure is reported with CCResult's error
 * message. mRequestData is the only state, and each callback that uses it checks it for null
 * first.
 */
package com.draterio.app.onlinemall.assort;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.onlinemall.assort.holder.MallBaseAssortHolder;
import com.draterio.app.onlinemall.assort.listener.IAssortRqtListener;
import com.draterio.app.onlinemall.bean.MallCarBean;
import com.draterio.app.onlinemall.bean.MallGiftResultInfo;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MallAssortPresenter {
    /**
     * Public and checked for null before each use, so callbacks may arrive with no listener set.
     */
    public IAssortRqtListener mRequestData;

    public MallAssortPresenter(IAssortRqtListener requestData) {
        mRequestData = requestData;
    }

    /**
     * 查询购物车数量
     */
    public void queryCartNumber() {
        // Field errors are caught and printed, so the request is still sent with whatever fields
        // were set.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("data_sign", "0");
            jsonObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObj.put("tenant_num_id", "6");
            jsonObj.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObj.put("shop_id", NetworkConfig.getShopId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("gb.mall.cart.item.qty.get", jsonObj.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        if (mRequestData !=null && !TextUtils.isEmpty(result)) {
                            // The variety field of the parsed body is what reaches getCartNumber.
                            MallCarBean carEntity = new Gson().fromJson(result,MallCarBean.class);
                            mRequestData.getCartNumber(carEntity.variety);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        if (mRequestData !=null){
                            mRequestData.getCartErrorMsg(ccResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

    /**
     * Gift requests use one method name at both levels; getOneParam and getTwoParam tell them
     * apart with type_level "1" and "2".
     */
    private String getOneMethod(String type) {
        if (TextUtils.equals("OnlineMallGiftInfo", type)) {
            return "com.xdl.cn.appservice.AppActivityGiftService.getActivityGiftType";
        }
        return "com.gb.soa.omp.masterdata.api.service.EcSyscategoryCatService.get";
    }

    private String getOneParam(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.equals("OnlineMallGiftInfo", type)) {
                //礼品
                jsonObject.put("activity_gift_user_code", "gift_activity_01");
                jsonObject.put("type_code", "0");
                jsonObject.put("type_level", "1");
            } else {
                //商城
                jsonObject.put("shop_id", NetworkConfig.getShopId());
                // Mall first-level requests ask for cat_depth "2" for the current shop.
                jsonObject.put("cat_depth", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 查询分类的一级菜单
     */
    public void requestOneLevee(String type) {
        NetworkHelper.queryKLCWApi(getOneMethod(type), getOneParam(type), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String msg) {
                // If the body is not JSON or "result" is not a String, the exception is caught and
                // msg keeps the raw body, which Gson then parses directly.
                try {
                    if (!TextUtils.isEmpty(msg)) {
                        JSONObject object = new JSONObject(msg);
                        msg = (String) object.get("result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.equals("OnlineMallGiftInfo", type)) {
                    // Gson returns null for an empty or null msg; that case is reported like an
                    // empty list.
                    MallGiftResultInfo giftResultInfo = new Gson().fromJson(msg, MallGiftResultInfo.class);
                    // A null result comes from an empty or null msg; it is reported as a
                    // first-level error with an empty message.
                    if (giftResultInfo == null || giftResultInfo.data == null || giftResultInfo.data.size() == 0) {
                        setRequestOneData("");
                        return;
                    }

                    if (mRequestData != null) {
                        mRequestData.getOneCategory(getOneTabHolderList(giftResultInfo.data));
                    }
                } else {
                    MallTypeInfoBean mTypeInfoBean = new Gson().fromJson(msg, MallTypeInfoBean.class);
                    if (mTypeInfoBean == null || mTypeInfoBean.categorys == null || mTypeInfoBean.categorys.size() == 0) {
                        setRequestOneData("");
                        return;
                    }

                    // Mall categories are filtered before the holders are built, so the listener
                    // can receive an empty list when every entry has cat_type "2".
                    List<MallTableInfoEntity> infoEntitiesList = ConvertData(mTypeInfoBean.categorys);
                    if (infoEntitiesList == null) {
                        setRequestOneData("");
                        return;
                    }

                    if (mRequestData != null) {
                        mRequestData.getOneCategory(getOneTabHolderList(infoEntitiesList));
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                setRequestOneData(ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }

    /**
     * 一级类别 过滤cat_type=2
     */
    public List<MallTableInfoEntity> ConvertData(List<MallTableInfoEntity> tableInfoList) {
        // Removing during the for-each works because the CopyOnWriteArrayList iterator walks a
        // snapshot; a plain ArrayList would throw ConcurrentModificationException. For example,
        // cat_types ["1","2","1"] give two entries. The caller's list is left untouched.
        CopyOnWriteArrayList<MallTableInfoEntity> list_ = new CopyOnWriteArrayList<>(tableInfoList);
        for (MallTableInfoEntity entity : list_) {
            if (TextUtils.equals("2", entity.cat_type)) {
                list_.remove(entity);
            }
        }
        return list_;
    }

    /**
     * Builds one holder per entity in input order, with only index 0 marked selected; an empty
     * input gives an empty list.
     */
    public List<MallBaseAssortHolder> getOneTabHolderList(List<MallTableInfoEntity> data) {
        List<MallBaseAssortHolder> baseOneAssortHolderList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            MallTableInfoEntity infoEntity = data.get(i);

            MallBaseAssortHolder baseAssortHolder = new MallBaseAssortHolder();
            baseAssortHolder.mOneTabInfo = infoEntity;

            //默认选中第一个
            if (i == 0) {
                baseAssortHolder.isSelectTag = true;
            } else {
                baseAssortHolder.isSelectTag = false;
            }
            baseOneAssortHolderList.add(baseAssortHolder);
        }
        return baseOneAssortHolderList;
    }

    /**
     * Called with "" for an empty response and with the transport message on failure.
     */
    public void setRequestOneData(String errMsg) {
        if (mRequestData != null) {
            mRequestData.getOneErrorMsg(errMsg);
        }
    }

    private String getTwoParam(String type, MallTableInfoEntity oneTabInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.equals("OnlineMallGiftInfo", type)) {
                //礼品
                jsonObject.put("activity_gift_user_code", "gift_activity_01");
                // At the second level the parent's cat_id becomes the gift type_code, while for
                // the mall it is sent as cat_id together with the shop id.
                jsonObject.put("type_code", oneTabInfo.cat_id);
                jsonObject.put("type_level", "2");
            } else {
                jsonObject.put("shop_id", NetworkConfig.getShopId());
                jsonObject.put("cat_id", oneTabInfo.cat_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private String getTwoMethod(String type) {
        if (TextUtils.equals("OnlineMallGiftInfo", type)) {
            return "com.xdl.cn.appservice.AppActivityGiftService.getActivityGiftType";
        }
        return "com.gb.soa.omp.masterdata.api.service.EcSyscategoryCatService.getCategoryCatByParentId";
    }

    /**
     * oneTabInfo is captured by the callback and attached to each child holder, and the same
     * entity list is passed as the second argument so that indices line up.
     */
    public void requestTwoLevee(MallTableInfoEntity oneTabInfo, String type) {
        NetworkHelper.queryKLCWApi(getTwoMethod(type), getTwoParam(type,oneTabInfo), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String msg) {
                try {
                    if (!TextUtils.isEmpty(msg)) {
                        JSONObject object = new JSONObject(msg);
                        // The same unwrap as in requestOneLevee: on any exception msg stays the
                        // raw body.
                        msg = (String) object.get("result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.equals("OnlineMallGiftInfo", type)) {
                    MallGiftResultInfo giftResultInfo = new Gson().fromJson(msg, MallGiftResultInfo.class);
                    if (giftResultInfo == null || giftResultInfo.data == null || giftResultInfo.data.size() == 0) {
                        setRequestTwoData("");
                        return;
                    }

                    if (mRequestData != null) {
                        mRequestData.getTwoCategory(getTwoTabHolderList(giftResultInfo.data, oneTabInfo),giftResultInfo.data);
                    }
                } else {
                    MallTypeInfoBean mTypeInfoBean = new Gson().fromJson(msg, MallTypeInfoBean.class);
                    // No cat_type filtering happens at this level, unlike the first level.
                    if (mTypeInfoBean == null || mTypeInfoBean.categorys == null || mTypeInfoBean.categorys.size() == 0) {
                        setRequestTwoData("");
                        return;
                    }

                    if (mRequestData != null) {
                        mRequestData.getTwoCategory(getTwoTabHolderList(mTypeInfoBean.categorys, oneTabInfo),mTypeInfoBean.categorys);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                setRequestTwoData(ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }

    /**
     * Each child holder pairs its own entity with the shared parent, in the same order as data.
     */
    public List<MallBaseAssortHolder> getTwoTabHolderList(List<MallTableInfoEntity> data, MallTableInfoEntity oneTabInfo) {
        List<MallBaseAssortHolder> baseTwoAssortHolderList = new ArrayList<>();

        for (int j = 0; j < data.size(); j++) {
            MallTableInfoEntity infoEntity_ = data.get(j);
            MallBaseAssortHolder baseAssortHolder_ = new MallBaseAssortHolder();
            baseAssortHolder_.mTwoTabInfo = infoEntity_;
            baseAssortHolder_.mOneTabInfo = oneTabInfo;
            baseTwoAssortHolderList.add(baseAssortHolder_);
        }
        return baseTwoAssortHolderList;
    }

    /**
     * The empty string marks "no children", and the activity shows it as a toast before clearing
     * the grid.
     */
    public void setRequestTwoData(String errMsg) {
        if (mRequestData != null) {
            mRequestData.getTwoErrorMsg(errMsg);
        }
    }
}
