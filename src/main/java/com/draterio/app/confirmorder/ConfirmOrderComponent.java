/*
 * CC component registered as "confirmOrder" that maps action names to CoUtils screen openers,
 * hands out a cart fragment, and for "PaySuccessDialog" runs a chain of network queries to pick a
 * post-payment dialog. That chain runs collectActivityGoodsDataNew, then collectUserOrderAmount,
 * then queryGoodsNewestActivityInfo, which shows PaySuccessDialog when eligible goods exist or the
 * code is "0". Failures and empty results fall back to postEggInfo, which shows
 * PaySuccessEggDialog only when the server grants a chance. Every request carries the member id
 * and token from MemberInfoUtil, and the FragmentManager passed in is captured by the callbacks
 * that show the dialogs.
 */
package com.draterio.app.confirmorder;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.bean.PaySuccessData;
import com.draterio.app.confirmorder.dialog.PaySuccessDialog;
import com.draterio.app.confirmorder.dialog.PaySuccessEggDialog;
import com.draterio.app.confirmorder.shopcart.ui.fragment.OrdinaryCartFragment;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单 组件
 */
public class ConfirmOrderComponent implements IComponent {

    /**
     * Callers reach this component through this name plus one of the action names handled in
     * onCall.
     */
    @Override
    public String getName() {
        return "confirmOrder";
    }

    /**
     * Returning false tells CC that the result has already been sent; the branches that return
     * true send nothing here and leave the result pending.
     */
    @Override
    public boolean onCall(CC cc) {

        String actionName = cc.getActionName();

        if (TextUtils.equals(actionName, "confirmOrderActivity")) {
            CoUtils.openConfirmOrder(cc);
            // 主动返回组件调用成功，并可以同时返回处理结果给调用方
            CC.sendCCResult(cc.getCallId(), CCResult.success());

        } else if (TextUtils.equals(actionName, "ConfirmOrderBottomFragment")) {
            CoUtils.openBottomConfirmOrder(cc);

            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(actionName, "CfGroupOrderAvy")) {
            CoUtils.openGroupOrderAvy(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("CouponsActivity", actionName)) {
            CoUtils.openCouponsActivity(cc);
            return true;
        } else if (TextUtils.equals("payResult", actionName)) {
            Log.e("lcc", "支付结果页面");
            // Each parameter is cast to String, so a parameter of another type throws
            // ClassCastException.
            String mCode = (String) cc.getParamItem("order_id");
            String mStatus = (String) cc.getParamItem("result_type");
            String mActivationCode = (String) cc.getParamItem("mActivationCode");
            String mPayType = (String) cc.getParamItem("mPayType");
            CoUtils.openPayResultActivity(cc.getContext(), mPayType, mCode, mStatus, mActivationCode);
            return true;
        } else if (TextUtils.equals(actionName, "shoppingCartActivity")) {
            CoUtils.openSoppingCart(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(actionName, "integralConfirmOrderActivity")) {
            String param = (String) cc.getParamItem("param");
            CoUtils.openIntegralOrderAvy(cc.getContext(), param);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(actionName, "PaySuccessDialog")) {
            // Unchecked cast; the elements are later put into a JSON array as the goods id list.
            ArrayList<Long> data = (ArrayList<Long>) cc.getParamItem("data");
            String tmlNumId = (String) cc.getParamItem("tmlNumId");
            FragmentManager fm = (FragmentManager) cc.getParamItem("fm");
            // Starts the asynchronous dialog chain; fm must still be usable when a callback
            // eventually shows a dialog.
            getPayData(fm, data, tmlNumId);
        } else if (TextUtils.equals(actionName, "shopCar")) {
            // Returns a fresh OrdinaryCartFragment instance inside the result under the key
            // "fragment".
            CC.sendCCResult(cc.getCallId(), CCResult.success("fragment", new OrdinaryCartFragment()));
        } else {

            // Any action name not matched above is reported as an error result.
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
        }
        return false;
    }


    /**
     * Posts the member id and token to collectUserOrderAmount and reports through the caller's
     * callback.
     */
    private void getTotalGoodsData(NetworkCallback<String> networkCallback) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonParam.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTaskService.collectUserOrderAmount", jsonParam.toString(), "post", networkCallback);
    }

    /**
     * First step of the payment dialog chain; the response body is ignored, and only success
     * versus failure decides the next step.
     */
    private void getPayData(FragmentManager fm, ArrayList<Long> data, String tmlNumId) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonParam.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ActivityGoodsCollectService.collectActivityGoodsDataNew", jsonParam.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                getTotalNormalGoods(fm, data, tmlNumId);
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // On failure the goods checks are skipped and only the egg offer is tried.
                postEggInfo(fm, tmlNumId);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Waits for the collectUserOrderAmount call to finish, then queries the newest activity info
     * for the paid goods.
     */
    private void getTotalNormalGoods(FragmentManager fm, ArrayList<Long> data, String tmlNumId) {
        getTotalGoodsData(new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {

            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {
                // Built inside onFinally rather than in onSuccess or onFailed, both of which are
                // empty, so this query does not depend on the previous call's outcome.
                JSONObject jsonParam = new JSONObject();
                try {
                    JSONArray goodsIdList = new JSONArray();
                    // A null list sends an empty goods_id_list instead of failing.
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            goodsIdList.put(data.get(i));
                        }
                    }
                    jsonParam.put("goods_id_list", goodsIdList);
                    jsonParam.put("access_token", MemberInfoUtil.getMemberToken());
                    jsonParam.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ActivityService.queryGoodsNewestActivityInfo", jsonParam.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        Log.e("licc", "getTotalNormalGoods=" + result);
                        try {
                            // getJSONObject throws JSONException when "data" is missing or not an
                            // object, which leads to the egg fallback below.
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                            if (jsonObject != null) {
                                String listEligibleBuy = jsonObject.getString("listEligibleBuy");
                                // listEligibleBuy is read as a string holding a JSON array and
                                // parsed with Gson into PaySuccessData items.
                                ArrayList<PaySuccessData> eligibleBuy = new Gson().fromJson(listEligibleBuy, new TypeToken<List<PaySuccessData>>() {
                                }.getType());
                                String dialogType = jsonObject.getString("code");
                                // The dialog is shown when the list is non-empty or the code is
                                // "0"; for example, an empty list with code "1" falls through to
                                // the egg offer, while an empty list with code "0" still shows
                                // PaySuccessDialog.
                                if ((eligibleBuy != null && eligibleBuy.size() > 0) || TextUtils.equals("0", dialogType)) {
                                    PaySuccessDialog paySuccessDialog = PaySuccessDialog.newInstance(eligibleBuy, dialogType);
                                    paySuccessDialog.show(fm, "paySuccess");
                                    // Reports the shown dialog to VdsAgent with the same manager
                                    // and tag.
                                    VdsAgent.showDialogFragment(paySuccessDialog, fm, "paySuccess");
                                } else {
                                    postEggInfo(fm, tmlNumId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response also falls back to the egg offer.
                            postEggInfo(fm, tmlNumId);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        postEggInfo(fm, tmlNumId);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
            }
        });
    }

    //金蛋信息
    private void postEggInfo(FragmentManager fm, String tmlNumId) {
        // Sends the tml_num_id together with the member credentials to collectUserOrderAmount.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("tml_num_id", tmlNumId);
            jsonParams.put("access_token", MemberInfoUtil.getMemberToken());
            jsonParams.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTaskService.collectUserOrderAmount", jsonParams.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                try {
                    JSONObject json = new JSONObject(result).getJSONObject("data");
                    boolean isGainChance = json.getBoolean("is_gain_chance");
                    // The amount and activity code are read only when a chance was granted; a
                    // missing field throws JSONException, which is caught, and no dialog is shown.
                    if (isGainChance) {
                        int consumerAmount = json.getInt("consumer_amount");
                        String activityCode = json.getString("golden_egg_activity_code");
                        payEggDialogShow(fm, consumerAmount, activityCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request ends the chain without showing any dialog.
            @Override
            public void onFailed(CCResult ccResult) {
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }


    /**
     * Uses the same "paySuccess" tag as PaySuccessDialog; each chain reaches only one of the two
     * dialogs.
     */
    private void payEggDialogShow(FragmentManager fm, int consumerAmount, String activityCode) {
        PaySuccessEggDialog paySuccessEggDialog = PaySuccessEggDialog.newInstance(consumerAmount, activityCode);
        paySuccessEggDialog.show(fm, "paySuccess");
        VdsAgent.showDialogFragment(paySuccessEggDialog, fm, "paySuccess");
    }

}
