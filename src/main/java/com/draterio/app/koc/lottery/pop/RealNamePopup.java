/*
 * Shows a centered popup that collects a name, an ID card number and an SMS code, and submits them
 * as a real-name verification for the current member. The phone number comes from MemberInfoUtil
 * and is only displayed. Tapping the code view checks that number, clears the code field and
 * requests an SMS through queryKLCWApi; a code 0 reply calls setStart(true) on the code view.
 * Submitting checks the fields, then posts them with the member id. A code 0 reply shows a toast
 * and calls the OnRealSuccessListener, and onFinally closes the popup.
 */
package com.draterio.app.koc.lottery.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.entity.LoginSmsBean;
import com.draterio.app.koc.lottery.entity.RealNameResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LoginSmsCodeView;
import com.draterio.app.util.GeneralUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getImplLayoutId supplies the content layout, and onCreate wires the views once that layout is
 * inflated.
 */
public class RealNamePopup extends CenterPopupView {

    private Context mContext;

    /**
     * Kept as a field because the SMS callback in getSmsInfo reaches it after initView has
     * returned.
     */
    private LoginSmsCodeView vi_sms_code;

    /**
     * Invoked without a null check when submission succeeds, so callers must pass a non-null
     * listener.
     */
    private OnRealSuccessListener mListener;

    public RealNamePopup(Context context, OnRealSuccessListener listener) {
        super(context);

        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.pop_lotterys_real_name;
    }

    @Override
    protected void onCreate() {

        super.onCreate();

        initView();
    }

    private void initView() {

        ImageView iv_close = findViewById(R.id.iv_close);
        EditText et_name = findViewById(R.id.et_name);
        EditText et_card = findViewById(R.id.et_card);
        EditText ed_code = findViewById(R.id.ed_code);

        TextView tv_phone = findViewById(R.id.tv_phone);
        RoundTextView tv_bottom = findViewById(R.id.tv_bottom);

        vi_sms_code = findViewById(R.id.vi_sms_code);

        // The SMS click reads the number back from this TextView, so the request always uses the
        // member's stored mobile.
        tv_phone.setText(MemberInfoUtil.getMemberMobile());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                RealNamePopup.this.dismiss();
            }
        });

        vi_sms_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                String mPhone = tv_phone.getText().toString().trim();

                if (TextUtils.isEmpty(mPhone)) {
                    BLToast.showToast(mContext, "请输入手机号");
                    return;
                }

                // checkPhoneNum trims the text and accepts it only if isMobileNo matches.
                if (!checkPhoneNum(mContext, mPhone)) {
                    BLToast.showToast(mContext, "请输入正确的手机号");
                    return;
                }

                // Clearing and focusing the code field before requesting a new SMS keeps an older
                // code from being submitted with the new one.
                ed_code.setText("");
                ed_code.requestFocus();

                getSmsInfo(mPhone);
            }
        });

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                String mName = et_name.getText().toString().trim();
                String mCard = et_card.getText().toString().trim();
                String mCode = ed_code.getText().toString().trim();

                // The checks run in order and the first failure toasts and returns. The ID format
                // is checked only after all three fields are non-empty.
                if (TextUtils.isEmpty(mName)) {
                    BLToast.showToast(mContext, "姓名不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(mCard)) {
                    BLToast.showToast(mContext, "身份证不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(mCode)) {
                    BLToast.showToast(mContext, "验证码不能为空！");
                    return;
                }

                if (!GeneralUtils.isLegalId(mCard)) {
                    BLToast.showToast(mContext, "请重新输入正确身份证号码");
                    return;
                }

                goRealName(mName, mCard, mCode);
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * Sends the member id plus the three entered values as a JSON body to the verification
     * endpoint.
     */
    private void goRealName(String mName, String mCard, String mCode) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            obj.put("name", mName);
            obj.put("id_code", mCard);
            obj.put("auth_code", mCode);
        } catch (JSONException e) {
        }

        Log.e("licc", "goRealName");
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.auth.real", obj.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String s) {

                Log.e("licc", "goRealName onSuccess=" + s);

                Gson gs = new Gson();
                // Gson maps the reply onto RealNameResult. A code of 0 means success; any other
                // code shows the server's message.
                RealNameResult rsResult = gs.fromJson(s, RealNameResult.class);
                if (rsResult.code == 0) {
                    BLToast.showToast(mContext, "实名认证成功");
                    mListener.onSuccess();
                } else {
                    BLToast.showToast(mContext, rsResult.message);
                }

                RealNamePopup.this.dismiss();
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {
                // Closing here covers the failure path too, so every submit ends with the popup
                // dismissed.
                RealNamePopup.this.dismiss();

            }
        });

    }


    /**
     * Posts the mobile number and member id to request a verification SMS; the popup itself stays
     * unchanged.
     */
    private void getSmsInfo(String mPhone) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mPhone);
            obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.auth.sms", obj.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String s) {

                Log.e("licc", "goRealName onSuccess=" + s);

                Gson gs = new Gson();
                LoginSmsBean rsResult = gs.fromJson(s, LoginSmsBean.class);
                // Only a code 0 reply starts the code view, and the null check skips that if the
                // view was never bound.
                if (rsResult.code == 0) {

                    if (vi_sms_code != null) {
                        vi_sms_code.setStart(true);
                    }
                } else {
                    BLToast.showToast(mContext, rsResult.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            // The popup stays open after the SMS request, so the user can enter the code.
            @Override
            public void onFinally(CCResult ccResult) {
            }
        });

    }


    /**
     * 验证手机号是否正确
     */
    public boolean checkPhoneNum(Context mContext, String number) {
        // Returns true only for a non-empty trimmed number that matches isMobileNo; otherwise it
        // shows its own toast and returns false.
        boolean flag = false;
        number = number.trim();
        if (!TextUtils.isEmpty(number) && isMobileNo(number)) {
            flag = true;
        } else {
            BLToast.showToast(mContext, "请输入正确的手机号码");

        }
        return flag;

    }

    /**
     * 验证手机号是否正确
     */
    public boolean isMobileNo(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            // Requires exactly 11 digits with a leading 1. Eleven digits starting with 1 match,
            // while ten or twelve digits, or a leading 2, do not.
            Pattern p = Pattern.compile("^(1[0-9])\\d{9}$");
            Matcher m = p.matcher(mobiles);
            return m.matches();
        }
    }

    public interface OnRealSuccessListener {

        void onSuccess();

    }
}
