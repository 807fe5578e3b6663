/*
 * Lets the user confirm a phone number for binding. The intent's JSON "params" becomes a
 * LoginBindingParam, and onCreate opens the verification popup at once. The popup's requestApi
 * sends the ticket and random string to the presenter's SMS request. The view callbacks
 * hintSmsSuccess and hintSmsMsg store the returned token and write a captchaResult JSON back into
 * the popup's WebView. Submitting the typed code with that token calls setBindingLogin; on success
 * the access token and phone are saved, member info is queried, and the activity finishes once
 * that info arrives.
 */
package com.draterio.app.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.login.R;
import com.draterio.app.login.bean.LoginBindingInfo;
import com.draterio.app.login.bean.LoginBindingParam;
import com.draterio.app.login.bean.LoginSmsBean;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.login.pop.LoginVerifyPopup;
import com.draterio.app.login.presenter.LoginBindingPresenter;
import com.draterio.app.login.presenter.iview.ILoginBindingPhoneView;
import com.draterio.app.login.utils.LoginUtil;
import com.draterio.app.login.view.LoginSmsCodeView;
import com.draterio.app.util.NetUtil;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindingActivity extends AppCompatActivity implements ILoginBindingPhoneView {
    /**
     * Created in initPresenter, the last step of onCreate; checkPhone shows nothing while it is
     * still null.
     */
    private LoginBindingPresenter mPresenter;
    /**
     * token
     */
    private String mToken;
    /**
     * 参数
     */
    private LoginBindingParam mBindingParam;
    /**
     * 标题头部
     */
    private TextView mTvTitle;
    /**
     * 返回键
     */
    private LinearLayout mBack;
    /**
     * 手机号码
     */
    private TextView mTvPhone;
    /**
     * 验证码输入框
     */
    private EditText mEdCode;
    /**
     * 发送验证码
     */
    private LoginSmsCodeView mViSmsCode;
    /**
     * 提交按钮
     */
    private TextView mTvSubmit;
    /**
     * getParam must run before initView, which reads mBindingParam for the phone text.
     * initPresenter runs last because it may open the popup straight away, which needs the views
     * and the presenter in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_binding_activity);
        LwUMPushUtil.onAppStart(this);
        //获取参数
        getParam();
        //初始化控件View
        initView();
        //初始化事件
        initListener();
        //初始化业务逻辑
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    /**
     * Leaves mBindingParam null when the extra is missing or empty; initView and checkPhone then
     * skip their phone-dependent work.
     */
    private void getParam() {
        String params = getIntent().getStringExtra("params");
        if (!TextUtils.isEmpty(params)) {
            mBindingParam = new Gson().fromJson(params, LoginBindingParam.class);
        }
    }

    private void initView() {
        mBack = findViewById(R.id.ll_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.lg_binding_phone));
        mTvPhone = findViewById(R.id.tv_phone);
        mEdCode = findViewById(R.id.ed_code);
        mViSmsCode = findViewById(R.id.vi_sms_code);
        mTvSubmit = findViewById(R.id.tv_submit);
        LoginUtil.showSoftInput(this,mEdCode);
        if(mBindingParam != null) {
            // Shows the phone as returned by LoginUtil.getStarString, while the raw number stays
            // in mBindingParam for the SMS and binding requests.
            mTvPhone.setText(LoginUtil.getStarString(mBindingParam.phone));
        }
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.lg_FFFFFF), 0);
    }

    private void initListener() {
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Hides the keyboard before finishing so it does not stay open over the next
                // screen.
                LoginUtil.hideSoftInput(LoginBindingActivity.this);
                finish();
            }
        });
        mViSmsCode.setSmsClickListener(new LoginSmsCodeView.SmsClickListener() {
            @Override
            public void onSmsClick() {
                // Each tap checks connectivity before any popup opens; the countdown on this view
                // starts only later, from hintSmsSuccess.
                if(NetUtil.checkNet(LoginBindingActivity.this)){
                    checkPhone();
                }else {
                    BLToast.showToast(LoginBindingActivity.this,getString(R.string.lg_net_work_error));
                }
            }
        });
        mTvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                checkPhoneToken();
            }
        });
    }

    /**
     * Does nothing if the presenter or the binding parameters are missing or the phone is empty.
     * Otherwise it shows a non-draggable LoginVerifyPopup, and when the popup calls requestApi,
     * the WebView, ticket and random string are forwarded to the presenter together with the
     * phone.
     */
    private void checkPhone(){
        if(mPresenter!=null &&  mBindingParam!= null) {
            if(!TextUtils.isEmpty(mBindingParam.phone)) {
                new XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(new LoginVerifyPopup(this, new LoginVerifyPopup.RequestCLickListener() {
                            @Override
                            public void requestApi(WebView webView, String ticket, String randStr) {
                                mPresenter.requestSmsSignup(mBindingParam.phone, webView, ticket, randStr);
                            }
                        }))
                        .show();
            }
        }
    }

    private void checkPhoneToken(){
        // Only a non-empty trimmed code and a token from an earlier hintSmsSuccess lead to the
        // binding request; otherwise a toast is all that happens. For example, typing " 1234 "
        // sends "1234".
        String phoneCode = mEdCode.getText().toString().trim();
        if(TextUtils.isEmpty(phoneCode)) {
            BLToast.showToast(this,getString(R.string.lg_input_phone_code));
            return;
        }
        if (!TextUtils.isEmpty(mToken)) {
            mPresenter.setBindingLogin(mBindingParam.phone, mToken,
                    phoneCode,mBindingParam.mWXQQParam);
        }else {
            BLToast.showToast(this,getString(R.string.lg_obtain_phone_code));
        }
    }

    private void initPresenter() {
        // The null check keeps an existing presenter on a repeat call. When online, the popup then
        // opens immediately, so the first SMS request needs no tap on the send-code view.
        if (mPresenter == null) {
            mPresenter = new LoginBindingPresenter(this);
        }
        if(NetUtil.checkNet(this)){
            checkPhone();
        }else {
            BLToast.showToast(this,"网络未连接");
        }
    }

    @Override
    public void hintSmsSuccess(LoginSmsBean message,WebView webView , String callback) {
        // The token is stored before the result is checked, so even a failed verification replaces
        // an earlier token.
        mToken = message.token;
        // The countdown starts only when code is 0 and verify_result is true, but the page always
        // receives verify_result.
        if(message.code == 0 && message.verify_result){
            if(mViSmsCode !=null){
                mViSmsCode.setStart(true);
            }
        }
        returnJSResult(message.verify_result, callback, webView);
    }

    @Override
    public void hintSmsMsg(String text,WebView webView , String callback) {
        BLToast.showToast(LoginBindingActivity.this,text);
        // An error message also reports captchaResult false, so the page's callback gets an answer
        // on this path too.
        returnJSResult(false, callback, webView);
    }

    /**
     * 回调实现JS
     */
    private void returnJSResult(boolean result, String callbackName, WebView webView){
        // If put throws, resultString stays empty and the page callback is still invoked, with an
        // empty string.
        String resultString = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (result) {
                jsonObject.put("captchaResult", true);
            } else {
                jsonObject.put("captchaResult", false);
            }
            resultString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String finalResultString = resultString;
        // Posting to the WebView runs evaluateJavascript on its UI thread. For callback "cb" and
        // result true the script is javascript:cb('{\"captchaResult\":true}').
        webView.post(new Runnable() {
            @Override
            public void run() {
                String jsFunction = "javascript:" + callbackName + "('" + escapeJavaScriptString(finalResultString) + "')";
                webView.evaluateJavascript(jsFunction, null);
            }
        });
    }
    private String escapeJavaScriptString(String str) {
        // Escapes single quotes, newlines, carriage returns and double quotes so the JSON fits
        // inside the single-quoted literal built in returnJSResult.
        return str.replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\"", "\\\"");
    }

    @Override
    public void onBindingSuccess(LoginBindingInfo info) {
        // Saves the access token and the bound phone before querying member info with that same
        // token; the activity stays open until onMemberInfoSuccess.
        SpMemberInfo.getInstance().setAccessToken(LoginBindingActivity.this,info.access_token);
        SpMemberInfo.getInstance().setMemberPhone(LoginBindingActivity.this,mBindingParam.phone);
        mPresenter.queryMemberInfo(info.access_token);
    }

    @Override
    public void onBindingError(String msg) {
        BLToast.showToast(this,msg);
    }

    @Override
    public void onMemberInfoSuccess(LoginMemberInfo info) {
        // A null info is not saved, but the activity still finishes. onMemberInfoError, by
        // contrast, keeps the screen open and only shows a toast.
        if (info != null) {
            SpMemberInfo.getInstance().saveMemberInfo(LoginBindingActivity.this, info);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.hideSoftInput(this);
    }

    @Override
    public void onMemberInfoError(String msg) {
        BLToast.showToast(this,msg);
    }
}
