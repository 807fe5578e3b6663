/*
 * Drives the phone-and-password login screen. It prefills the last saved phone number and keeps
 * the login button's colors in step with what has been typed. On submit it validates the input and
 * opens a verification popup whose WebView supplies a ticket and rand for the presenter's login
 * request. Results return through the ILoginAccountView callbacks as a chain: a verified login
 * stores the phone and token, runs share and invite binding and queries employee info;
 * onEmployeeInfo then queries member info, and getMemberInfoSuccess merges both, saves them and
 * closes the activity. The verification result is also sent back into the WebView as a JavaScript
 * call.
 */
package com.draterio.app.login.fragment;

import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.EmployeeInfo;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.R;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.login.bean.LoginTokenBean;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.login.pop.LoginVerifyPopup;
import com.draterio.app.login.presenter.LoginAccountPresenter;
import com.draterio.app.login.presenter.iview.ILoginAccountView;
import com.draterio.app.login.utils.LoginUtil;
import com.draterio.app.login.view.LoginCustomEditText;
import com.draterio.app.login.view.LoginSubmitButton;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.global.FromWebSaveInviteIdData;
import com.draterio.app.util.global.FromWebShareSaveIdData;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginFragment extends BaseLoginFragment implements ILoginAccountView {

    private LinearLayout mBack;
    private EditText mEdAccount;
    private LoginCustomEditText mCustomEditText;
    private FrameLayout mDelete;
    private LoginSubmitButton mBtLogin;
    /**
     * mCheckAccount and mCheckPwd mirror the live input for button coloring, with the password
     * trimmed and the account not; mAccount and mPwd are the trimmed values captured at submit,
     * reused by the login request and the member query.
     */
    private String mPwd, mAccount, mCheckPwd, mCheckAccount;
    /**
     * Held between onEmployeeInfo and getMemberInfoSuccess; if it is null when member info
     * arrives, saveUser adds no employee fields.
     */
    private EmployeeInfo employeeInfo;
    private ImageView mImPropel;
    /**
     * Set by start from the image's drawable; stop clears it only when the animation was running.
     */
    private AnimationDrawable mDrawable;
    private TextView mTvTitle, mTvRight;
    private LoginAccountPresenter mLoginPresenter;
    /**
     * Parsed from the "params" argument in onCreate; null when that argument is absent, empty or
     * not valid JSON.
     */
    private JSONObject mParam;

    public static AccountLoginFragment newInstance(Bundle bundle) {
        AccountLoginFragment fragment = new AccountLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String params = bundle.getString("params");
            try {
                // An empty string is skipped rather than parsed; malformed JSON is only logged,
                // leaving mParam null.
                if (!TextUtils.isEmpty(params)) {
                    mParam = new JSONObject(params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_account_view, container, false);
        // Order matters: initView runs the base initView that creates the Handler showSoftInput
        // posts to. initListener must precede initPresenter so that prefilling the phone number
        // fires the account TextWatcher, which updates mCheckAccount and the button color.
        initView(view);
        initListener();
        initPresenter();
        return view;
    }

    @Override
    protected void initView(View view) {
        // Creates the base class Handler before initPresenter calls showSoftInput, which would
        // otherwise post to a null handler.
        super.initView(view);
        mBack = view.findViewById(R.id.ll_back);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvRight = view.findViewById(R.id.tv_right);
        mTvTitle.setText(getString(R.string.lg_account_login));
        mTvRight.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvRight, View.VISIBLE);
        mTvRight.setText(getString(R.string.lg_forget_pwd));

        mImPropel = view.findViewById(R.id.im_propel);
        mEdAccount = view.findViewById(R.id.ed_account);
        mDelete = view.findViewById(R.id.fl_delete);
        mCustomEditText = view.findViewById(R.id.vi_custom_pwd);
        mCustomEditText.isPassword(true);
        mBtLogin = view.findViewById(R.id.bt_login);
        // start casts this image's drawable to AnimationDrawable, so the resource set here must be
        // an animation list.
        mImPropel.setImageResource(R.drawable.lg_anim_icon);
        start();
        // Both check fields are still null at this point, so the button starts in its grey state.
        setBtCheck();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses the animation while the fragment is hidden and restarts it from the image's
        // current drawable when it is shown again.
        if (hidden) {
            stop();
        } else {
            start();
        }
    }

    private void stop() {
        if (mDrawable != null && mDrawable.isRunning()) {
            mDrawable.stop();
            mDrawable = null;
        }
    }

    private void start() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mImPropel.getDrawable();
        mDrawable = animationDrawable;
        mDrawable.start();
    }

    private void initPresenter() {
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginAccountPresenter(getActivity(), this);
        }
        // A saved phone is prefilled so that focus goes straight to the password field; otherwise
        // the account field gets focus. Either keyboard request is delayed 100 ms by
        // showSoftInput.
        String phone = SpMemberInfo.getInstance().getMemberPhone(getActivity());
        if (!TextUtils.isEmpty(phone)) {
            mEdAccount.setText(phone);
            mDelete.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDelete, View.VISIBLE);
            showSoftInput(mCustomEditText);
        } else {
            mDelete.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mDelete, View.GONE);
            showSoftInput(mEdAccount);
        }
    }

    private void initListener() {
        mEdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the delete control and any text shows it; the
                // visibility check avoids re-reporting it to VdsAgent on each keystroke.
                mCheckAccount = s.toString();
                if (TextUtils.isEmpty(mCheckAccount)) {
                    mDelete.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mDelete, View.GONE);
                } else {
                    if (mDelete.getVisibility() != View.VISIBLE) {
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
                // Setting empty text fires the watcher above, which hides this control and greys
                // the login button.
                mEdAccount.setText("");
            }
        });

        mCustomEditText.setAddTextChangeListener(new LoginCustomEditText.LoginEditAddTextChangeListener() {

            @Override
            public void addText(EditText editText) {
                mCheckPwd = mCustomEditText.getText().trim();
                setBtCheck();
            }
        });

        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LoginUtil.hideSoftInput(getActivity());
                getActivity().finish();
            }
        });

        mTvRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Switching to password retrieval only happens when the host is
                // LoginOperateActivity; under any other host the tap does nothing.
                if (getActivity() instanceof LoginOperateActivity) {
                    ((LoginOperateActivity) getActivity()).showFragmentByTag("RetrievePwd", null);
                }
            }
        });

        mBtLogin.setSubmitButtonClickListener(new LoginSubmitButton.SubmitButtonClickListener() {
            @Override
            public void onSubmitButtonClick() {
                LoginUtil.hideSoftInput(getActivity());
                // Without a network connection only a toast is shown; no validation or popup
                // follows.
                boolean isCheckNet = NetUtil.checkNet(getContext());
                if (isCheckNet) {
                    checkPhonePwd();
                } else {
                    BLToast.showToast(getContext(), getString(R.string.lg_net_work_error));
                }
            }
        });
    }

    public void doKeyboard() {
    }

    /**
     * Example: account 13800000000 (11 characters) with password abcde counts as sufficient,
     * giving a black button with white text; one character fewer in either field keeps it grey.
     */
    public void setBtCheck() {
        if (!isSufficeData()) {
            mBtLogin.setSubmitBtnColor(R.color.lg_F2F2F2);
            mBtLogin.setSubmitTvColor(R.color.lg_000000);
        } else {
            mBtLogin.setSubmitBtnColor(R.color.lg_000000);
            mBtLogin.setSubmitTvColor(R.color.lg_FFFFFF);
        }
    }

    /**
     * Returns true only when the raw account text has at least 11 characters and the trimmed
     * password at least 5. It drives the colors only, since the submit listener above calls
     * checkPhonePwd without consulting it.
     */
    public boolean isSufficeData() {
        if (TextUtils.isEmpty(mCheckAccount)) {
            return false;
        }

        if (TextUtils.isEmpty(mCheckPwd)) {
            return false;
        }

        if (!TextUtils.isEmpty(mCheckAccount)) {
            if (mCheckAccount.length() < 11) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(mCheckPwd)) {
            if (mCheckPwd.length() < 5) {
                return false;
            }
        }
        return true;
    }

    private void checkPhonePwd() {
        // Checks run in order and stop at the first failure, each with its own toast: empty
        // account, account rejected by LoginUtil.isMobileNo, empty password, then a password
        // length outside 6 to 20 inclusive. A 5-character password therefore turns the button
        // black but is still rejected here.
        mAccount = mEdAccount.getText().toString().trim();
        mPwd = mCustomEditText.getText().trim();
        if (TextUtils.isEmpty(mAccount)) {
            showShortToast(getString(R.string.lg_input_account));
            return;
        }

        boolean isPhone = LoginUtil.isMobileNo(mAccount);
        if (!isPhone) {
            showShortToast(getString(R.string.lg_input_proper_phone));
            return;
        }

        if (TextUtils.isEmpty(mPwd)) {
            showShortToast(getString(R.string.lg_input_pwd));
            return;
        }

        if (mPwd.length() < 6 || mPwd.length() > 20) {
            showShortToast(getString(R.string.lg_input_length_pwd));
            return;
        }

        // Login is not sent directly. The popup's verification calls requestApi with its ticket
        // and rand, and the request uses mAccount and mPwd as captured above, plus that WebView so
        // the result can be reported back into it.
        LoginVerifyPopup loginVerifyPopup = new LoginVerifyPopup(getActivity(), new LoginVerifyPopup.RequestCLickListener() {
            @Override
            public void requestApi(WebView view, String ticket, String rand) {
                mLoginPresenter.requestLogin(mAccount, mPwd, view, ticket, rand);
            }
        });
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .asCustom(loginVerifyPopup).show();
    }

    private void loginTrack() {

    }

    //接口回调--------------------
    @Override
    public void onLoginSuccess(LoginTokenBean loginBean, WebView webView, String callbackName) {
        // A nonzero code shows the server message and sends nothing to the WebView. Code 0 always
        // reports the verification result back, but storing credentials, binding and the follow-up
        // queries happen only when verify_result is true.
        if (loginBean.code == 0) {
            if (loginBean.verify_result) {
                TraceUtil.loginFunctionClick("账号");
                // 记录手机号码
                SpMemberInfo.getInstance().setMemberPhone(getActivity(), mAccount);
                // The token is stored here because getMemberInfoSuccess reads it back into the
                // member info before saving it.
                SpMemberInfo.getInstance().setAccessToken(getActivity(), loginBean.access_token);
                //判断是否有扫码注册进行绑定分享人
                if (!TextUtils.isEmpty(FromWebShareSaveIdData.itemNumId)
                        && !TextUtils.isEmpty(FromWebShareSaveIdData.shareId)) {
                    // Share binding runs only when both the item id and the share id were captured
                    // earlier; invite binding below likewise needs both tid and user_num_id.
                    LwJumpUtil.bindSales(getActivity());
                }
                //判断是否有邀请有礼拉新等
                if (!TextUtils.isEmpty(FromWebSaveInviteIdData.tid)
                        && !TextUtils.isEmpty(FromWebSaveInviteIdData.user_num_id)) {
                    LwJumpUtil.bindInviteOrder(getActivity(),
                            FromWebSaveInviteIdData.tid,
                            FromWebSaveInviteIdData.user_num_id);
                }
                //查询员工信息
                mLoginPresenter.queryEmployeeInfo(loginBean.access_token);
            }
            returnJSResult(loginBean, callbackName, webView);
        } else {
            showShortToast(loginBean.message);
        }
    }

    private void returnJSResult(LoginTokenBean loginBean, String callbackName, final WebView webView) {
        // Builds {"captchaResult":true} or its false form; result stays an empty string if
        // building the JSON throws.
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (loginBean.verify_result) {
                jsonObject.put("captchaResult", true);
            } else {
                jsonObject.put("captchaResult", false);
            }
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String finalResultString = result;
        // Posting runs evaluateJavascript on the UI thread through the view's queue. Example:
        // callback cb and result {"captchaResult":true} produce
        // javascript:cb('{\"captchaResult\":true}'), with the double quotes escaped inside the
        // single-quoted argument. The script's return value is ignored.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String javascriptString = "javascript:" + callbackName + "('" + escapeJavaScriptString(finalResultString) + "')";
                webView.evaluateJavascript(javascriptString, null);
            }
        });
    }

    /**
     * Escapes single quotes, newlines, carriage returns and double quotes so the text can sit
     * inside a single-quoted JavaScript string literal.
     */
    private String escapeJavaScriptString(String str) {
        return str.replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\"", "\\\"");
    }

    @Override
    public void onLoginError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onEmployeeInfo(EmployeeInfo info) {
        // Stored for getMemberInfoSuccess. The member query uses the account captured at submit,
        // so mAccount must still hold the logged-in phone.
        employeeInfo = info;
        //查询用户信息
        mLoginPresenter.queryMemberInfo(mAccount);
    }

    @Override
    public void getMemberInfoSuccess(LoginMemberInfo info) {
        if (info != null) {
            LoginUtil.setLoginTrace(info);
            // The stored token is copied in before saveUser adds the employee fields, so
            // saveMemberInfo persists both.
            info.access_token = SpMemberInfo.getInstance().getAccessToken(getActivity());
            saveUser(employeeInfo, info);
            SpMemberInfo.getInstance().saveMemberInfo(getContext(), info);
            mLoginPresenter.updateUserSelectLabels();
        }
        if (mLoginPresenter != null) {
            if (info != null)
                mLoginPresenter.saveUserLoginInfo(info);
        }
        if (info != null) {
            // Registers the member number as the push alias through the CC component "umengapp";
            // the call is asynchronous and its result is not awaited.
            CC.obtainBuilder("umengapp")
                    .setActionName("setUmengPushAlias")
                    .addParam("user_code",String.valueOf(info.usr_num_id))
                    .build().callAsync();
        }

        // Runs even when info is null, so the activity closes after any member-info success
        // callback.
        finishFragment();
    }

    @Override
    public void onMemberInfoError(String msg) {
        // On failure the screen stays open and only the message is shown; the phone and token
        // stored by onLoginSuccess remain.
        showShortToast(msg);
    }
}
