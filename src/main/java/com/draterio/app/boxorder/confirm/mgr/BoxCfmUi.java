/*
 * Drives the confirm screen from the PreLoader group whose key bindView receives. Each address
 * answer sets mAddress to the entry with default_sign 1, or else to the first entry, and starts a
 * freight load under its own key, mFegKey; the template answer only fills the postage line.
 * submitOrder refuses to post until there is an address and a freight answer, then sends the
 * address and the order ids. A positive freight opens the created order's detail page and closes
 * the screen, while zero, empty or unparsable freight goes on to confirmShip, which closes with
 * RESULT_OK on code 0. The activity is held weakly, and each network reply first checks that it is
 * still there and not finishing.
 */
package com.draterio.app.boxorder.confirm.mgr;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.confirm.BoxCfmOrderAvy;
import com.draterio.app.boxorder.confirm.load.BoxCfmAdsLoad;
import com.draterio.app.boxorder.confirm.load.BoxCfmFegLoad;
import com.draterio.app.boxorder.confirm.load.BoxCfmFreightLoad;
import com.draterio.app.boxorder.confirm.par.BoxCfmPar;
import com.draterio.app.boxorder.constant.BoxMethod;
import com.draterio.app.boxorder.data.AddressInfoBean;
import com.draterio.app.boxorder.data.AddressListBean;
import com.draterio.app.boxorder.data.BoxFreightResult;
import com.draterio.app.boxorder.data.BoxSubmitResult;
import com.draterio.app.boxorder.data.BoxTemplateInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盲盒确认订单页: title bar, the shipping address (the member's default one), the freight for the
 * chosen orders to that address and the submit bar. Submitting creates the freight order; with no
 * freight to pay the boxes are shipped at once, else the new order opens to be paid.
 */
public class BoxCfmUi {

    private WeakReference<BoxCfmOrderAvy> mContext;
    /**
     * Kept raw because every freight load is built from this JSON again.
     */
    private final String mParam;
    /**
     * Null when param is empty; orderIds then sends an empty list.
     */
    private BoxCfmPar mCfmPar;
    private AddressInfoBean mAddress;
    /**
     * null means no freight answer for the current address yet, and submitOrder stops on it; an
     * answer without a freight value is stored as "" and counts as free.
     */
    private String mFreight;
    /**
     * PreLoader key of the current freight load, -1 before the first one; the old load is
     * destroyed before a new one starts and in onDestroy.
     */
    private int mFegKey = -1;

    private TextView mTvTitle, mTvName, mTvPhone, mTvAddress, mTvNoAddress, mTvPostage, mTvFreight, mTvSubmit;
    private LinearLayout mLlBack;

    public BoxCfmUi(BoxCfmOrderAvy avy, String param) {
        mContext = new WeakReference<>(avy);
        mParam = param;
        if (!TextUtils.isEmpty(param)) {
            mCfmPar = new Gson().fromJson(param, BoxCfmPar.class);
        }
        initView(avy);
    }

    private void initView(BoxCfmOrderAvy avy) {
        mLlBack = avy.findViewById(R.id.ll_back);
        mTvTitle = avy.findViewById(R.id.tv_title);
        mTvName = avy.findViewById(R.id.tv_name);
        mTvPhone = avy.findViewById(R.id.tv_phone);
        mTvAddress = avy.findViewById(R.id.tv_address);
        mTvNoAddress = avy.findViewById(R.id.tv_no_address);
        mTvPostage = avy.findViewById(R.id.tv_postage);
        mTvFreight = avy.findViewById(R.id.tv_freight);
        mTvSubmit = avy.findViewById(R.id.tv_submit);
        mTvTitle.setText("确认订单");
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mContext.get() != null) mContext.get().finish();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitOrder();
            }
        });
    }

    /**
     * key must name a group that holds the address and freight-template loaders; each listener
     * gets its loader's answer through the keyInGroup name it returns.
     */
    public void bindView(int key) {
        PreLoader.listenData(key, new GroupedDataListener<AddressListBean>() {
            @Override
            public String keyInGroup() {
                return BoxCfmAdsLoad.BOX_CFM_ADS_LOAD;
            }

            @Override
            public void onDataArrived(AddressListBean data) {
                // Reset first, so a failed or empty answer shows the no-address line and
                // loadFreight stops at once.
                mAddress = null;
                if (data != null && data.code == 0 && data.member_adrs != null) {
                    for (AddressInfoBean adr : data.member_adrs) {
                        // Example: with A(0), B(1), C(1), A is taken first, B replaces it and the
                        // loop breaks, so C is never read; with no default, A stays.
                        if (mAddress == null || adr.default_sign == 1) mAddress = adr;
                        if (adr.default_sign == 1) break;
                    }
                }
                setAddressView();
                // The freight depends on the address, so it is asked for again each time an
                // address answer arrives.
                loadFreight();
            }
        });
        PreLoader.listenData(key, new GroupedDataListener<BoxTemplateInfo>() {
            @Override
            public String keyInGroup() {
                return BoxCfmFreightLoad.BOX_CFM_FREIGHT_LOAD;
            }

            @Override
            public void onDataArrived(BoxTemplateInfo data) {
                if (data != null && !TextUtils.isEmpty(data.order_money)) {
                    mTvPostage.setText("运费标准：¥" + data.order_money);
                }
            }
        });
    }

    private void setAddressView() {
        boolean has = mAddress != null;
        mTvNoAddress.setVisibility(has ? View.GONE : View.VISIBLE);
        mTvName.setText(has ? mAddress.cont_empe : "");
        mTvPhone.setText(has ? mAddress.contact_no : "");
        // Null parts are dropped; for example, a missing area name still shows the province, city
        // and street.
        mTvAddress.setText(has ? nonNull(mAddress.prv_name) + nonNull(mAddress.city_name)
                + nonNull(mAddress.city_area_name) + nonNull(mAddress.adr) : "");
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    // 运费: asked again for each address
    private void loadFreight() {
        // Clearing first keeps submitOrder from posting with the previous address's freight until
        // this address's answer arrives.
        mFreight = null;
        mTvFreight.setText("");
        if (mAddress == null) return;
        // Only one freight load is kept: the earlier group is destroyed before the next one gets
        // its key.
        if (mFegKey != -1) PreLoader.destroy(mFegKey);
        BoxCfmFegLoad fegLoad = new BoxCfmFegLoad(mParam);
        fegLoad.setAddressBean(mAddress);
        mFegKey = PreLoader.preLoad(fegLoad);
        PreLoader.listenData(mFegKey, new GroupedDataListener<BoxFreightResult>() {
            @Override
            public String keyInGroup() {
                return BoxCfmFegLoad.BOX_CFM_FEG_LOAD;
            }

            @Override
            public void onDataArrived(BoxFreightResult data) {
                // A null answer leaves mFreight null, so submitting stays blocked for this
                // address.
                if (data == null) return;
                mFreight = nonNull(data.freight);
                mTvFreight.setText("运费：¥" + (TextUtils.isEmpty(mFreight) ? "0" : mFreight));
            }
        });
    }

    /**
     * Examples: "12.5" gives true; "0", "0.00" and "" give false; "abc" gives false through
     * NumberFormatException, so anything but a positive number leads to confirmShip.
     */
    private boolean hasFreightToPay() {
        try {
            return !TextUtils.isEmpty(mFreight) && Double.parseDouble(mFreight) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Each order's tmlNumId string is put in as a long, in the order of mOrderIfs; for example,
     * "1024" becomes the JSON number 1024.
     */
    private JSONArray orderIds() {
        JSONArray ids = new JSONArray();
        if (mCfmPar != null && mCfmPar.mOrderIfs != null) {
            for (int i = 0; i < mCfmPar.mOrderIfs.size(); i++) {
                ids.put(Long.parseLong(mCfmPar.mOrderIfs.get(i).tmlNumId));
            }
        }
        return ids;
    }

    private void submitOrder() {
        BoxCfmOrderAvy avy = mContext.get();
        if (avy == null) return;
        // Both checks return before the button is disabled, so a refused tap leaves it usable.
        if (mAddress == null) {
            BLToast.showToast(avy, "请添加收货地址");
            return;
        }
        if (mFreight == null) {
            BLToast.showToast(avy, "运费获取中，请稍后再试");
            return;
        }
        JSONObject jParam = new JSONObject();
        try {
            jParam.put("access_token", MemberInfoUtil.getMemberToken());
            jParam.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jParam.put("city_area_num_id", mAddress.city_area_num_id);
            jParam.put("prv_num_id", mAddress.prv_num_id);
            jParam.put("phone_number", mAddress.contact_no);
            jParam.put("city_num_id", mAddress.city_num_id);
            jParam.put("adr", mAddress.adr);
            jParam.put("name", mAddress.cont_empe);
            jParam.put("tml_num_id_list", orderIds());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays disabled until onFinally, so another tap cannot post a second order while this one
        // is pending.
        mTvSubmit.setEnabled(false);
        NetworkHelperUtil.queryKLCWApi(BoxMethod.BOX_SUBMIT_ORDER_METHOD, jParam.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                BoxCfmOrderAvy avy = mContext.get();
                // The screen may have closed while the request ran; in that case the reply is
                // dropped.
                if (avy == null || avy.isFinishing()) return;
                XEntity<BoxSubmitResult> result = JsonConvertUtils.jsonToObject(data,
                        new TypeToken<XEntity<BoxSubmitResult>>() {}.getType());
                // Only code 0 with data counts as success; otherwise the server's message, or the
                // default text, is shown and the screen stays open for another try.
                if (result == null || result.code != 0 || result.data == null) {
                    BLToast.showToast(avy, result != null && !TextUtils.isEmpty(result.message) ? result.message : "提交失败");
                    return;
                }
                if (hasFreightToPay()) {
                    // 待付运费: the freight order is paid from its order page
                    LwJumpUtil.startOrderDetail(avy, result.data.tmlNumId);
                    avy.finish();
                } else {
                    // No freight to pay: the screen stays open until the ship confirmation
                    // answers.
                    confirmShip(result.data.tmlNumId);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                BoxCfmOrderAvy avy = mContext.get();
                if (avy != null && !avy.isFinishing()) BLToast.showToast(avy, "提交失败");
            }

            @Override
            public void onFinally(CCResult ccResult) {
                mTvSubmit.setEnabled(true);
            }
        });
    }

    // 免运费: the boxes ship at once
    private void confirmShip(String tmlNumId) {
        JSONObject jParam = new JSONObject();
        try {
            jParam.put("access_token", MemberInfoUtil.getMemberToken());
            jParam.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jParam.put("tml_num_id", tmlNumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(BoxMethod.BOX_CONFIRM_SHIP_METHOD, jParam.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                BoxCfmOrderAvy avy = mContext.get();
                if (avy == null || avy.isFinishing()) return;
                // The reply is read as plain JSON with code starting at -1, so a reply that fails
                // to parse or has no code counts as a failure and shows its message or the default
                // text.
                int code = -1;
                String message = null;
                try {
                    JSONObject reply = new JSONObject(data);
                    code = reply.optInt("code", -1);
                    message = reply.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    BLToast.showToast(avy, "提交成功，等待发货");
                    // Only this path sets RESULT_OK; the pay branch in submitOrder finishes
                    // without setting a result.
                    avy.setResult(android.app.Activity.RESULT_OK);
                    avy.finish();
                } else {
                    BLToast.showToast(avy, !TextUtils.isEmpty(message) ? message : "提交失败");
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                BoxCfmOrderAvy avy = mContext.get();
                if (avy != null && !avy.isFinishing()) BLToast.showToast(avy, "提交失败");
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }

    /**
     * Only the freight group is destroyed here; the group given to bindView is not destroyed by
     * this class.
     */
    public void onDestroy() {
        if (mFegKey != -1) PreLoader.destroy(mFegKey);
    }
}
