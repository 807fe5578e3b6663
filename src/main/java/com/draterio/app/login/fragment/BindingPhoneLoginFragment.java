/*
 * Binds a phone number to an account using the "params" JSON string passed in the arguments.
 * Sending a code opens a verification popup whose web page asks the presenter for an SMS. The
 * presenter answers through hintSmsSuccess or hintSmsMsg, which keep the SMS token and send the
 * result to the page's JavaScript callback. Submitting sends the phone, token, code and params to
 * the presenter. On success the access token and phone are saved, member info is queried and
 * stored, and the fragment finishes. An SMS request must succeed first, because submitting needs
 * its token.
 */
package com.draterio.app.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.login.R;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.login.bean.LoginBindingInfo;
import com.draterio.app.login.bean.LoginSmsBean;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.login.pop.LoginVerifyPopup;
import com.draterio.app.login.presenter.LoginBindingPresenter;
import com.draterio.app.login.presenter.iview.ILoginBindingPhoneView;
import com.draterio.app.login.utils.LoginUtil;
import com.draterio.app.login.view.LoginSmsCodeView;
import com.draterio.app.login.view.LoginSubmitButton;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.XPopup;
import com.netease.nis.quicklogin.QuickLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingPhoneLoginFragment extends BaseLoginFragment implements ILoginBindingPhoneView {

    //手机号码输入框
    private EditText mEdPhone;
    //删除手机号码输入框内容
    private FrameLayout mDelete;
    //验证码输入框
    private EditText mEdCode;
    //删除验证码输入框内容
    private FrameLayout mCodeDelete;
    //发送验证码
    private LoginSmsCodeView mViSmsCode;
    //提交按钮
    private LoginSubmitButton mBtDetermine;
    //绑定参数
    private String mParams;
    //返回标识，非空时返回直接关闭页面
    private String mBackPar;
    //手机号码
    private String mPhone;
    //短信验证码
    private String mSmsCode;
    //短信标识
    private String mToken;
    //返回
    private LinearLayout mBack;
    //标题
    private TextView mTvTitle;
    //标题布局
    private RelativeLayout mRlTitle;
    //判断非空
    private String mCheckPhone;
    /**
     * Raw, untrimmed text of the code field, updated by its watcher and read only by
     * isSufficeData; mCheckPhone works the same way for the phone field.
     */
    private String mCheckCode;

    /**
     * Created once in initPresenter with this fragment as its view, so every SMS, binding and
     * member-info result comes back to the callbacks below.
     */
    private LoginBindingPresenter mBindingPresenter;
    /**
     * Arguments may carry "params", the binding JSON, and "back", a close flag; onCreate reads
     * both.
     */
    public static BindingPhoneLoginFragment newInstance(Bundle args) {

        BindingPhoneLoginFragment fragment = new BindingPhoneLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, mParams and mBackPar stay null: back then returns to the home page,
        // and the trace in onBindingSuccess fails to parse and is skipped.
        Bundle arguments = getArguments();
        if(arguments != null) {
            mParams = arguments.getString("params");
            mBackPar = arguments.getString("back");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.login_binding_view, container, false);
        initView(inflate);
        initListener();
        initPresenter();
        return inflate;
    }

    @Override
    protected void initView(View inflate) {
        super.initView(inflate);
        mBack = inflate.findViewById(R.id.ll_back);
        mTvTitle = inflate.findViewById(R.id.tv_title);
        mRlTitle = inflate.findViewById(R.id.rl_title);
        mTvTitle.setText(getString(R.string.lg_binding_phone));
        mRlTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lg_FFE100));
        mEdPhone = inflate.findViewById(R.id.ed_phone);
        mDelete = inflate.findViewById(R.id.fl_delete);
        mEdCode = inflate.findViewById(R.id.ed_code);
        mCodeDelete = inflate.findViewById(R.id.fl_code);
        mViSmsCode = inflate.findViewById(R.id.vi_sms_code);
        mBtDetermine = inflate.findViewById(R.id.bt_determine);
    }

    public void doKeyboard() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    private void initListener() {
        //输入框相关监听
        editTextListener();

        // Hides the keyboard first. With a non-empty back flag the whole activity closes;
        // otherwise it switches to "LoginHomePage" only when the host is a LoginOperateActivity,
        // and does nothing in any other host.
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LoginUtil.hideSoftInput(getActivity());
                if(!TextUtils.isEmpty(mBackPar)) {
                    getActivity().finish();
                } else {
                    if(getActivity() instanceof LoginOperateActivity) {
                        ((LoginOperateActivity)getActivity()).showFragmentByTag(
                                "LoginHomePage", null);
                    }
                }
            }
        });

        mViSmsCode.setSmsClickListener(new LoginSmsCodeView.SmsClickListener() {
            @Override
            public void onSmsClick() {
                // Offline taps only show a toast, so no verification popup opens and no SMS is
                // requested.
                if(NetUtil.checkNet(getContext())) {
                    checkPhone();
                } else {
                    BLToast.showToast(getContext(), getString(R.string.lg_net_work_error));
                }
            }
        });

        mBtDetermine.setSubmitButtonClickListener(new LoginSubmitButton.SubmitButtonClickListener() {
            @Override
            public void onSubmitButtonClick() {
                if(NetUtil.checkNet(getContext())) {
                    checkPhoneToken();
                } else {
                    BLToast.showToast(getContext(), getString(R.string.lg_net_work_error));
                }
            }
        });
    }

    /**
     *  手机号码监听 验证码监听
     */
    public void editTextListener() {
        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                mCheckPhone = s.toString();
                // With a back flag, the phone clear button stays hidden whatever is typed.
                if(!TextUtils.isEmpty(mBackPar)) {
                    mDelete.setVisibility(View.GONE);
                } else {
                    if(TextUtils.isEmpty(mCheckPhone)) {
                        mDelete.setVisibility(View.GONE);
                    } else {
                        // Visibility is set only when it differs from the current state.
                        if(mDelete.getVisibility() != View.VISIBLE) {
                            mDelete.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Restyles the submit button on every edit, from the stored raw text.
                setBtCheck();
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the clear button and
                // restyles the submit button; the clear button for the code field works the same
                // way.
                mEdPhone.setText("");
            }
        });

        mEdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                mCheckCode = s.toString();
                if(TextUtils.isEmpty(mCheckCode)) {
                    mCodeDelete.setVisibility(View.GONE);
                } else {
                    if(mCodeDelete.getVisibility() != View.VISIBLE) {
                        mCodeDelete.setVisibility(View.VISIBLE);
                    }
                }

                setBtCheck();
            }
        });

        mCodeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdCode.setText("");
            }
        });
    }


    private void initPresenter() {
        if (mBindingPresenter == null) {
            mBindingPresenter = new LoginBindingPresenter(this);
        }

    }

    /**
     * 获取验证码 验证手机号码
     */
    private void checkPhone() {
        mPhone = mEdPhone.getText().toString().trim();
        // Stops here when LoginUtil rejects the trimmed number, so the popup never opens.
        if(!LoginUtil.checkPhoneNum(getContext(), mPhone)) {
            return;
        }
        // Drag is disabled on the popup. Its page passes the web view, request body and callback
        // name through requestApi, and these go unchanged to the presenter so the result can be
        // returned to the same page.
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .asCustom(new LoginVerifyPopup(getActivity(), new LoginVerifyPopup.RequestCLickListener() {
                    @Override
                    public void requestApi(WebView webView, String body, String backToJs) {
                        // Reads mPhone when the page calls back, which is the value trimmed in
                        // checkPhone unless a later submit has reassigned it.
                        mBindingPresenter.requestSmsSignup(mPhone, webView, body, backToJs);
                    }
                }))
                .show();

    }

    /**
     * 提交信息
     */
    private void checkPhoneToken() {
        // Both values are trimmed here, while the button style uses untrimmed text. Padded input
        // can therefore look ready yet fail these checks.
        mPhone = mEdPhone.getText().toString().trim();
        mSmsCode = mEdCode.getText().toString().trim();
        if(!LoginUtil.checkPhoneNum(getContext(), mPhone)) {
            return;
        }

        if(TextUtils.isEmpty(mSmsCode)) {
            BLToast.showToast(getContext(), getString(R.string.lg_input_phone_code));
            return;
        }

        // mToken is set only in hintSmsSuccess; with no SMS response yet, submitting just asks the
        // user to get a code.
        if(!TextUtils.isEmpty(mToken)) {
            mBindingPresenter.setBindingLogin(mPhone, mToken, mSmsCode, mParams);
        } else {
            BLToast.showToast(getContext(), getString(R.string.lg_obtain_phone_code));
        }

    }

    /**
     * 校验是否满足登录
     * 验证码至少五位
     * 手机号码至少11位
     */
    public boolean isSufficeData()
    {
        // Gives true only with a phone of at least 11 characters and a code of at least 5. For
        // example, "1380013800" (10 characters) gives false, while an 11-character phone with
        // "12345" gives true.
        if(TextUtils.isEmpty(mCheckPhone)) {
            return false;
        }

        if(TextUtils.isEmpty(mCheckCode)) {
            return false;
        }


        if(!TextUtils.isEmpty(mCheckPhone)) {
            if(mCheckPhone.length() < 11) {
                return false;
            }
        }

        if(!TextUtils.isEmpty(mCheckCode)){
            if(mCheckCode.length() < 5) {
                return false;
            }
        }

        return true;
    }

    /**
     * 设置按钮样式
     */
    public void setBtCheck() {
        // Only the colours change; the button stays clickable, and checkPhoneToken repeats its own
        // checks when it is pressed.
        if(!isSufficeData()) {
            mBtDetermine.setSubmitBtnColor(R.color.lg_F2F2F2);
            mBtDetermine.setSubmitTvColor(R.color.lg_000000);
        } else {
            mBtDetermine.setSubmitBtnColor(R.color.lg_000000);
            mBtDetermine.setSubmitTvColor(R.color.lg_FFFFFF);
        }
    }

    @Override
    public void hintSmsSuccess(LoginSmsBean loginSmsBean, WebView webView, String callbackName) {
        // The token is stored before the result is checked, so every SMS response replaces the
        // previous token.
        mToken = loginSmsBean.token;
        // The countdown starts only when code is 0 and verification passed.
        if(loginSmsBean.code == 0 && loginSmsBean.verify_result) {
            if(mViSmsCode != null) {
                mViSmsCode.setStart(true);
            }
        }

        // The page receives only verify_result; a response with verify_result true but a non-zero
        // code still reports success to the page.
        returnJSResult(loginSmsBean.verify_result, callbackName, webView);
    }

    private void returnJSResult(boolean verify_result, String callbackName, WebView webView) {
        // Builds {"captchaResult":true} or {"captchaResult":false}; if put throws, resultForJs
        // stays empty and an empty string is sent.
        JSONObject resultJsonObj = new JSONObject();

        String resultForJs = "";
        try {
            if(verify_result) {
                resultJsonObj.put("captchaResult", true);
            }else {
                resultJsonObj.put("captchaResult", false);
            }
            resultForJs = resultJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A final copy is needed for the anonymous Runnable, which posts evaluateJavascript onto
        // the web view's thread.
        String finalResultForJs = resultForJs;
        webView.post(new Runnable() {
            @Override
            public void run() {
                // With callbackName "cb" and a passed check, this runs
                // javascript:cb('{\"captchaResult\":true}'), calling cb with the JSON text as one
                // string argument.
                webView.evaluateJavascript("javascript:"+callbackName+"('"+ escapeJavaScriptString(finalResultForJs)+"')", null);
            }
        });
    }

    /**
     * Escapes single quotes, line feeds, carriage returns and double quotes, so the JSON fits
     * inside the single-quoted argument built in returnJSResult.
     */
    private String escapeJavaScriptString(String str) {
        str = str.replace("'","\\'");
        str = str.replace("\n","\\n");
        str = str.replace("\r","\\r");
        str = str.replace("\"","\\\"");
        return str;
    }


    @Override
    public void hintSmsMsg(String msg, WebView webView, String callbackName) {
        // A failed SMS request shows its message and always reports false to the page, so the
        // page's check is treated as failed.
        showShortToast(msg);
        returnJSResult(false, callbackName, webView);
    }

    @Override
    public void onBindingSuccess(LoginBindingInfo bindingInfo) {
        try {
            // Expects a boolean "isWx": true traces "微信", false traces "QQ". A missing key or bad
            // JSON throws JSONException, which is caught, so only the trace is lost and binding
            // continues.
            JSONObject paramObject = new JSONObject(mParams == null ? "" : mParams);
            if(paramObject.getBoolean("isWx")) {
                TraceUtil.loginFunctionClick("微信");
            } else {
                TraceUtil.loginFunctionClick("QQ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Token and phone are saved before the member query, which uses the same access token.
        SpMemberInfo.getInstance().setAccessToken(getActivity(), bindingInfo.access_token);
        SpMemberInfo.getInstance().setMemberPhone(getContext(), mPhone);
        mBindingPresenter.queryMemberInfo(bindingInfo.access_token);
    }

    @Override
    public void onBindingError(String msg) {
        // A binding failure only shows the message; the entered values and token are kept for
        // another try.
        showShortToast(msg);
    }

    @Override
    public void onMemberInfoSuccess(LoginMemberInfo loginMemberInfo) {
        // With null member info, tracing, saving and the push alias are skipped, but quick login
        // is still closed and the fragment still finishes.
        if(loginMemberInfo != null) {
            LoginUtil.setLoginTrace(loginMemberInfo);
            SpMemberInfo.getInstance().saveMemberInfo(getContext(), loginMemberInfo);
        }
        QuickLogin.getInstance().quitActivity();
        if(loginMemberInfo != null) {
            // Asynchronously asks the "umengapp" component to set the push alias to the member's
            // usr_num_id as a string.
            CC.obtainBuilder("umengapp")
                    .setActionName("setUmengPushAlias")
                    .addParam("user_code", String.valueOf(loginMemberInfo.usr_num_id)).build()
                    .callAsync();
        }
        finishFragment();
    }

    @Override
    public void onMemberInfoError(String msg) {
        // A member-info failure only shows a toast. The access token and phone saved in
        // onBindingSuccess stay, and the fragment stays open.
        showShortToast(msg);
    }
}
