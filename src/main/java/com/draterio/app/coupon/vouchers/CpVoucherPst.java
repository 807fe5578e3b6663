/*
 * Asks the card-ticket search API for the member's vouchers. It hands the parsed reply, or an
 * error message, to the CpVoucherView given at construction. The call is asynchronous, so
 * getVoucherData returns at once.
 */
package com.draterio.app.coupon.vouchers;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.coupon.bean.CpVchResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

/**
 * Loads the vouchers of the coupon center (the card tickets the app offers to the member).
 */
public class CpVoucherPst {

    private final CpVoucherView mView;

    public CpVoucherPst(CpVoucherView view) {
        this.mView = view;
    }

    public void getVoucherData() {
        NetworkHelperUtil.queryKLCWApi("com.card.search.card.ticket.for.app", getParams(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        CpVchResult vchResult = null;
                        try {
                            // A reply that cannot be parsed goes to onErrorData with the parser's
                            // message, not to onSuccessData.
                            vchResult = new Gson().fromJson(data, CpVchResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.onErrorData(e.getMessage());
                            return;
                        }
                        // The status flag is true on every call made here.
                        mView.onSuccessData(vchResult, true);
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // A failure of the request itself reports the callback's error message.
                        mView.onErrorData(result.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * The request body holds the current shop id, the member token and the member's vip type. A
     * failing put is only logged, and the body is sent with whatever keys were set before it.
     */
    private String getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sub_unit_num_id", NetworkConfig.getShopId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
