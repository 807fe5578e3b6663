/*
 * Lets the customer send the return waybill for an after-sale order. onCreate parses the "param"
 * extra into mParamBean and wires three taps: the logistics row opens the company picker, the
 * clear button empties the number field, and the submit button posts the form. selectCompany
 * stores the picked company's code in mExpCode and its name in the label, and submit reads both
 * back, so a company must be picked before a submit can pass its checks. On a reply with code 0
 * the screen closes with RESULT_OK; otherwise a toast shows the server's message or a generic
 * failure.
 */
package com.draterio.app.ordercenter.aftersale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.constant.OrderConstant;
import com.draterio.app.ordercenter.databinding.OrderApplyActivityBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写退货物流: the customer picks the courier (OrderCompany) and enters the waybill number of the
 * goods sent back, then submits them for the return order.
 */
public class OrderApplyActivity extends AppCompatActivity {

    private OrderApplyActivityBinding mBinding;
    private OrderParamBean mParamBean;
    private String mExpCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = OrderApplyActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        String param = getIntent().getStringExtra("param");
        // Without a param the bean stays null, and submit then sends no shop or order id.
        if (!TextUtils.isEmpty(param)) {
            mParamBean = new Gson().fromJson(param, OrderParamBean.class);
        }
        mBinding.rlLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectCompany();
            }
        });
        mBinding.flDeleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mBinding.edNumber.setText("");
            }
        });
        mBinding.rlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submit();
            }
        });
    }

    // 选择物流公司: the chosen company comes back as {"code":…,"value":…}
    private void selectCompany() {
        // The picker is another component, reached through CC by component and action name; the
        // callback runs on the main thread, so it can set the label directly.
        CC.obtainBuilder("OrderCenterComponent")
                .setContext(this)
                .setActionName("OrderCompany")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // A failed pick or a closing screen keeps the earlier choice unchanged.
                        if (!result.isSuccess() || isFinishing()) return;
                        try {
                            // The data item is cast to String; a missing or non-JSON item throws,
                            // and the catch leaves mExpCode and the label as they were.
                            JSONObject company = new JSONObject((String) result.getDataItem("data"));
                            // optString gives an empty string for a missing key, which submit
                            // treats as no company chosen.
                            mExpCode = company.optString("code");
                            mBinding.tvLogistics.setText(company.optString("value"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void submit() {
        // Surrounding spaces are trimmed, so a number made only of spaces counts as empty.
        String number = mBinding.edNumber.getText().toString().trim();
        // The company check comes first, so when both are missing the user is first asked to
        // choose a company.
        if (TextUtils.isEmpty(mExpCode)) {
            BLToast.showToast(this, "请选择物流公司");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            BLToast.showToast(this, "请输入物流单号");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            if (mParamBean != null) {
                object.put("ec_shop_num_id", mParamBean.ec_shop_num_id);
                object.put("tml_num_id", mParamBean.orderNumId);
            }
            object.put("logistics_company_code", mExpCode);
            // The name is read back from the label that selectCompany filled, keeping it paired
            // with mExpCode.
            object.put("logistics_company_name", mBinding.tvLogistics.getText().toString());
            object.put("logistics_num", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(OrderConstant.KEY_RETURN_APPLY_METHOD, object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // The reply may arrive after the user has left; a finishing activity skips
                        // the toasts and finish.
                        if (isFinishing()) return;
                        try {
                            JSONObject reply = new JSONObject(data);
                            // Only code 0 counts as success; a missing code defaults to -1 and
                            // shows the server message, or 提交失败 when there is none.
                            if (reply.optInt("code", -1) == 0) {
                                BLToast.showToast(OrderApplyActivity.this, "提交成功");
                                // RESULT_OK tells a caller that started this screen for a result
                                // that the waybill was saved.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                BLToast.showToast(OrderApplyActivity.this, reply.optString("message", "提交失败"));
                            }
                        } catch (JSONException e) {
                            BLToast.showToast(OrderApplyActivity.this, "提交失败");
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        if (!isFinishing()) BLToast.showToast(OrderApplyActivity.this, "提交失败");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }
}
