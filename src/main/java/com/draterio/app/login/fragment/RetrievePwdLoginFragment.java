/*
 * Runs the password-reset screen, where the user enters a phone number, an SMS code and a new
 * password. onCreate parses the optional "params" argument, and onCreateView builds the views,
 * then the listeners, then the presenter, which pre-fills a saved phone number. Text watchers copy
 * each input into the mCheck* fields and recolour the submit button through setBtCheck and
 * isSufficeData. The SMS button checks the phone, then opens a verification popup whose callback
 * asks the presenter for a code. onSmsSuccess stores the returned bean, whose token settingPwd
 * later needs, and both SMS callbacks report a captcha result back to the popup's WebView through
 * JavaScript.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.login.R;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.login.bean.LoginSmsBean;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.login.pop.LoginVerifyPopup;
import com.draterio.app.login.presenter.LoginRetrievePresenter;
import com.draterio.app.login.presenter.iview.IRetrievePwdView;
import com.draterio.app.login.utils.LoginUtil;
import com.draterio.app.login.view.LoginCustomEditText;
import com.draterio.app.login.view.LoginSmsCodeView;
import com.draterio.app.login.view.LoginSubmitButton;
import com.draterio.app.util.NetUtil;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePwdLoginFragment extends BaseLoginFragment implements IRetrievePwdView {


    private LinearLayout mBack ;
    private TextView mTvTitle ;
    private RelativeLayout mRlTitle ;

    private EditText mEdPhone ;
    private EditText mEdCode ;
    private LoginSmsCodeView mViSmsCode ;
    private LoginCustomEditText mCustomEditText ;
    private LoginSubmitButton mBtResetPwd ;
    private FrameLayout mDelete ;
    private FrameLayout mCodeDelete ;

    /**
     * Live copies of the three inputs, written only by the text watchers and read only by
     * isSufficeData; they stay null until the matching field first changes.
     */
    private String mCheckPhone ;
    private String mCheckCode ;
    private String mCheckPwd ;
    /**
     * Trimmed snapshots taken when an SMS is requested or a reset is submitted; these are read
     * from the views, not from the mCheck* fields.
     */
    private String mPhone ;
    private String mPwd ;
    private String mSmsCode ;

    private LoginRetrievePresenter mRetrievePresenter ;
    /**
     * Latest SMS response, replaced on every onSmsSuccess; it is null until the first one arrives,
     * and settingPwd refuses to submit without its token.
     */
    private LoginSmsBean mLoginSmsBean ;
    /**
     * Stays null when the "params" argument is absent, empty or not valid JSON.
     */
    private JSONObject mParmes;



    /**
     * Builds the fragment with the caller's bundle so that onCreate can read "params" from its
     * arguments.
     */
    public static RetrievePwdLoginFragment newInstance(Bundle bundle) {
        RetrievePwdLoginFragment fragment = new RetrievePwdLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A parse failure is only printed, so a bad "params" string leaves mParmes null
            // instead of crashing the screen.
            String parmes = args.getString("params");
            try {
                if (!TextUtils.isEmpty(parmes)) {
                    mParmes = new JSONObject(parmes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because initListener and initPresenter both dereference the view
        // fields it assigns.
        View rootView = inflater.inflate(R.layout.login_retrieve_pwd, container, false);
        initView(rootView);
        initListener();
        initPresenter();
        return rootView;
    }

    @Override
    protected void initView(View rootView){
        super.initView(rootView);
        mBack = rootView.findViewById(R.id.ll_back) ;
        mTvTitle = rootView.findViewById(R.id.tv_title) ;
        mRlTitle = rootView.findViewById(R.id.rl_title) ;
        mTvTitle.setText(getString(R.string.lg_retrieve_pwd));
        mTvTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.lg_000000));
        mRlTitle.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.lg_FFE100));

        mEdPhone = rootView.findViewById(R.id.ed_phone) ;
        mEdCode = rootView.findViewById(R.id.ed_code) ;
        mViSmsCode = rootView.findViewById(R.id.vi_sms_code) ;
        mBtResetPwd = rootView.findViewById(R.id.bt_reset_pwd) ;
        mDelete = rootView.findViewById(R.id.fl_delete) ;
        mCodeDelete = rootView.findViewById(R.id.fl_code) ;
        mCustomEditText = rootView.findViewById(R.id.vi_custom_pwd) ;
        // Marks the custom field as a password input.
        mCustomEditText.isPassword(true);
        // All mCheck* fields are still null here, so isSufficeData returns false and the button
        // starts in its grey colours.
        setBtCheck();
    }


    private void initPresenter(){
        // Creates the presenter only once, so it survives repeated onCreateView calls.
        if (mRetrievePresenter == null){
            mRetrievePresenter = new LoginRetrievePresenter(getContext(),this) ;
        }
        // The text watchers are already attached, so setText below also sets mCheckPhone and
        // re-runs setBtCheck.
        String memberPhone = SpMemberInfo.getInstance().getMemberPhone(getActivity());
        if (!TextUtils.isEmpty(memberPhone)){
            mEdPhone.setText(memberPhone);
            mDelete.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDelete, View.VISIBLE);
            // With the phone already known, the keyboard opens on the code field; otherwise it
            // opens on the phone field.
            showSoftInput(mEdCode);
        }else{
            mDelete.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mDelete, View.GONE);
            showSoftInput(mEdPhone);
        }


    }

    public void doKeyboard() {
    }

    private void initListener(){
        editTextListener();

        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Navigation back to the "LoginAccount" fragment happens only when the host is
                // LoginOperateActivity; in any other host the tap does nothing.
                if (getActivity() instanceof LoginOperateActivity){
                    ((LoginOperateActivity) getActivity()).showFragmentByTag("LoginAccount",null);
                }
            }
        });

        mViSmsCode.setSmsClickListener(new LoginSmsCodeView.SmsClickListener() {
            @Override
            public void onSmsClick() {
                // Without a network connection, only a toast is shown and no popup opens.
                if(NetUtil.checkNet(getContext())){
                    checkPhone();
                }else{
                    showShortToast(getString(R.string.lg_net_work_error));
                }
            }
        });

        mBtResetPwd.setSubmitButtonClickListener(new LoginSubmitButton.SubmitButtonClickListener() {
            @Override
            public void onSubmitButtonClick() {
                // Hides the keyboard before validating, so that any toast is not covered.
                LoginUtil.hideSoftInput(getActivity());
                if(NetUtil.checkNet(getContext())){
                    settingPwd();
                }else{
                    showShortToast(getString(R.string.lg_net_work_error));
                }
            }
        });

    }

    /**
     * 修改文本监听
     */
    private void editTextListener(){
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
                if(TextUtils.isEmpty(mCheckPhone)){
                    mDelete.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mDelete, View.GONE);
                }else{
                    // Visibility and the tracking call are touched only on a real change, so
                    // typing does not re-fire them for every character.
                    if(mDelete.getVisibility() != View.VISIBLE){
                        mDelete.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mDelete, View.VISIBLE);
                    }
                }
                setBtCheck();
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text triggers the watcher above, which hides this button and greys
                // out submit.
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
                if(TextUtils.isEmpty(mCheckCode)){
                    mCodeDelete.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mCodeDelete, View.GONE);
                }else{
                    if(mCodeDelete.getVisibility() != View.VISIBLE){
                        mCodeDelete.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mCodeDelete, View.VISIBLE);
                    }
                }
                setBtCheck();
            }
        });

        mCodeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mEdCode.setText("");
            }
        });

        mCustomEditText.setAddTextChangeListener(new LoginCustomEditText.LoginEditAddTextChangeListener() {
            @Override
            public void addText(EditText editText) {
                // The password lives in a custom view, so its value is pulled through getText on
                // every change notification.
                mCheckPwd = mCustomEditText.getText();
                setBtCheck();
            }
        });
    }

    /**
     * 设置按钮默认状态
     */
    public void setBtCheck(){
        // Only the button colours switch here; a tap still reaches settingPwd, which checks
        // everything again.
        if(!isSufficeData()){
            mBtResetPwd.setSubmitBtnColor(R.color.lg_F2F2F2);
            mBtResetPwd.setSubmitTvColor(R.color.lg_000000);
        }else{
            mBtResetPwd.setSubmitBtnColor(R.color.lg_000000);
            mBtResetPwd.setSubmitTvColor(R.color.lg_FFFFFF);
        }
    }

    /**
     * 判断输入的内容不为空且长度足够
     */
    public boolean isSufficeData(){
        // Minimum lengths are 11 for the phone, 5 for the code and 6 for the password; for
        // example, an 11-digit phone, the code "1234" and "secret" fail on the code length.
        if(TextUtils.isEmpty(mCheckPhone)){
            return false;
        }
        if(TextUtils.isEmpty(mCheckCode)){
            return false ;
        }
        if(TextUtils.isEmpty(mCheckPwd)){
            return false;
        }
        if(!TextUtils.isEmpty(mCheckPhone) && mCheckPhone.length() < 11){
            return false ;
        }
        if(!TextUtils.isEmpty(mCheckCode) && mCheckCode.length() < 5){
            return false ;
        }
        if(!TextUtils.isEmpty(mCheckPwd) && mCheckPwd.length() < 6){
            return false;
        }
        return true ;
    }
    /**
     * 设置新密码
     */
    private void settingPwd(){
        // The phone and code are trimmed but the password is not, so spaces count toward its 6–20
        // length.
        mPhone = mEdPhone.getText().toString().trim();
        mSmsCode = mEdCode.getText().toString().trim() ;
        mPwd = mCustomEditText.getText();
        if (TextUtils.isEmpty(mPhone)) {
            showShortToast(getString(R.string.lg_input_account));
            return;
        }
        if(!LoginUtil.isMobileNo(mPhone)){
            showShortToast(getString(R.string.lg_input_proper_phone));
            return;
        }
        if (TextUtils.isEmpty(mSmsCode)) {
            showShortToast(getString(R.string.lg_input_code));
            return;
        }
        if (TextUtils.isEmpty(mPwd)) {
            showShortToast(getString(R.string.lg_input_pwd));
            return;
        }
        // Both bounds are inclusive: 6 and 20 characters pass, while 5 or 21 are rejected.
        if (mPwd.length() < 6 || mPwd.length() > 20) {
            showShortToast(getString(R.string.lg_input_length_pwd));
            return;
        }
        // The token comes only from the last SMS response, so a reset cannot be sent before a code
        // has been requested.
        if(mLoginSmsBean != null && !TextUtils.isEmpty(mLoginSmsBean.token)){
            mRetrievePresenter.requestSettingPwd(mPhone,mLoginSmsBean.token,mSmsCode,mPwd);
        }else{
            showShortToast(getString(R.string.lg_obtain_phone_code));
        }
    }
    /**
     * 获取手机验证码检查输入的手机号是否符合要求
     */
    private void checkPhone(){
        mPhone = mEdPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            showShortToast(getString(R.string.lg_input_account));
            return;
        }
        if(!LoginUtil.isMobileNo(mPhone)){
            showShortToast(getString(R.string.lg_input_proper_phone));
            return;
        }

        // Dragging is disabled, so the verification popup cannot be swiped away.
        XPopup.Builder setPosition = new XPopup.Builder(getActivity()).enableDrag(false);
        LoginVerifyPopup verifyPopup = new LoginVerifyPopup(getActivity(), new LoginVerifyPopup.RequestCLickListener() {
            @Override
            public void requestApi(WebView webView, String appid, String ticket) {
                // mPhone is read when verification completes, not when the popup opens.
                mRetrievePresenter.requestSmsPwd(mPhone,webView,appid,ticket);
            }
        }) ;
        setPosition.asCustom(verifyPopup).show();
    }



    /**
     * 获取短信成功
     * @param webView
     * @param percentage
     */
    @Override
    public void onSmsSuccess(LoginSmsBean loginSmsBean,WebView webView, String percentage) {
        // The countdown starts only when the code is 0 and verify_result is true, but the bean is
        // stored in every case, so a failed response replaces an earlier token.
        if(mViSmsCode != null && loginSmsBean.code == 0 && loginSmsBean.verify_result){
            mViSmsCode.setStart(true);
        }
        mLoginSmsBean = loginSmsBean ;
        returnJSResult(loginSmsBean.verify_result,percentage,webView);
    }

    /**
     * 获取短信错误
     * @param msg
     * @param webView
     * @param percentage
     */
    @Override
    public void onSmsError(String msg,WebView webView, String percentage) {
        showShortToast(msg);
        // On any SMS error, the page is told that the captcha failed.
        returnJSResult(false,percentage,webView);
    }

    /**
     * 设置新密码成功
     * @param msg
     */
    @Override
    public void onSettingPwdSuccess(String msg) {
        showShortToast(msg);
        // After a successful reset, the screen returns to "LoginAccount" only when hosted by
        // LoginOperateActivity.
        if (getActivity() instanceof LoginOperateActivity){
            ((LoginOperateActivity) getActivity()).showFragmentByTag("LoginAccount",null);
        }
    }

    /**
     * 设置新密码失败
     * @param msg
     */
    @Override
    public void onSettingPwdError(String msg) {
        showShortToast(msg);
    }

    /**
     * 反馈JS的结果
     * @param isResult
     * @param result
     * @param webView
     */
    private void returnJSResult(boolean isResult,String result,WebView webView){
        // Builds either {"captchaResult":true} or {"captchaResult":false}, and falls back to an
        // empty string if serialization throws.
        JSONObject object = new JSONObject();
        String resultString = "" ;
        try {
            if (isResult){
                object.put("captchaResult",true);
            }else{
                object.put("captchaResult",false);
            }
            resultString = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so that the Runnable can capture it.
        final String finalResultString = resultString;
        // Posted to the WebView so that evaluateJavascript runs on that view's thread, whichever
        // thread delivered the result.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The percentage argument is used as the name of the JavaScript function; for
                // example, "cb" produces javascript:cb('{\"captchaResult\":true}'), and the page
                // receives the original JSON text.
                webView.evaluateJavascript( "javascript:"+result+"('"+escapeJavaScriptString(finalResultString) + "')",null);
            }
        });
    }

    private String escapeJavaScriptString(String input) {
        // Escapes single quotes, CR/LF and double quotes so the JSON can sit inside a
        // single-quoted JavaScript literal without ending it early.
        return input.replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\"", "\\\"");
    }

}
