/*
 * Drives a login screen with four modes held in pageType: 1 for phone plus SMS code, 2 for phone
 * plus password, 3 for WeChat and 4 for QQ. Sending an SMS code and password login first pass a
 * LoginVerifyPopup captcha, and returnJSResult sends the verdict back to that popup's WebView.
 * Each login path checks the agreement checkbox and falls back to OneLoginAutoPopup when it is
 * unticked. For SMS and password login, LoginPhonePresenter reports back through the
 * ILoginPhoneView callbacks, from loginSuccess to member data, then employee data, and finally
 * saving. Social logins instead pass a JSON token bean to the BindingPhone fragment.
 */
package com.draterio.app.login.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.EmployeeInfo;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.login.R;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.login.bean.LoginSmsBean;
import com.draterio.app.login.bean.LoginTokenBean;
import com.draterio.app.login.bean.LoginUpdateResult;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.login.pop.LoginVerifyPopup;
import com.draterio.app.login.pop.OneLoginAutoPopup;
import com.draterio.app.login.presenter.LoginPhonePresenter;
import com.draterio.app.login.presenter.iview.ILoginPhoneView;
import com.draterio.app.login.utils.LoginUtil;
import com.draterio.app.login.view.LoginCustomEditText;
import com.draterio.app.login.view.LoginSmsCodeView;
import com.draterio.app.login.view.LoginSubmitButton;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.global.FromWebSaveInviteIdData;
import com.draterio.app.util.global.FromWebShareSaveIdData;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.XPopup;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.manager.LoginManager;
import com.allevia.socialsdk.model.LoginResult;
import com.netease.nis.quicklogin.QuickLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of LoginPhonePresenter: requests go out through mPhonePresenter and
 * results come back through the ILoginPhoneView overrides further down.
 */
public class PhoneLoginFragment extends BaseLoginFragment implements ILoginPhoneView {


    /**
     * Created in initPresenter, the last step of onCreateView, so it exists before the user can
     * tap anything that uses it.
     */
    private LoginPhonePresenter mPhonePresenter;
    private String ccId;
    /**
     * Current mode: 1 SMS code, 2 password, 3 WeChat, 4 QQ. It starts from the arguments, switches
     * to 2 through the right-hand title button, and is set to 3 or 4 by the social buttons.
     * loginSuccess and the submit handler branch on it.
     */
    private int pageType = 1;
    /**
     * Frame animation taken from mImPropel; start stores it and stop clears it, but only when it
     * was running.
     */
    private AnimationDrawable mDrawable;
    private LinearLayout mBack;
    private TextView mTvTitle;
    private TextView tv_right;
    private TextView tv_phone_sign;
    private ImageView mImPropel;
    private FrameLayout mDelete;
    private FrameLayout mCodeDelete;
    private EditText mEdPhone;
    private EditText mEdCode;
    /**
     * Trimmed phone number, refreshed by the phone watcher on each edit and read again from the
     * field right before each request.
     */
    private String mPhone;
    private LoginCustomEditText vi_custom_pwd;
    /**
     * Trimmed password, kept current by the password field listener and refreshed in
     * checkPhonePwd.
     */
    private String mPwd;

    private LoginSmsCodeView mViSmsCode;
    private LoginSubmitButton mBtLogin;
    private String mSmsCode;
    /**
     * Token from a successful SMS request, set in hintSmsSuccess. checkPhoneToken refuses to log
     * in while it is empty, so a code must be requested before submitting.
     */
    private String mToken;
    /**
     * Code type returned with mToken and sent back with it in requestPhoneLogin.
     */
    private String mType;
    /**
     * Raw, untrimmed phone text used by isSufficeData; mPhone holds the trimmed copy that
     * checkPwdData uses.
     */
    private String mCheckPhone;
    /**
     * Raw SMS code text used by isSufficeData to colour the submit button.
     */
    private String mCheckCode;
    private EmployeeInfo employeeInfo;
    private JSONObject mParams;
    private RelativeLayout rl_phone_login;
    private LwImageView login_weixin;
    private LwImageView login_qq;
    private boolean isNoCardHome = false;

    /**
     * The bundle becomes the arguments, which onCreate dereferences without a null check, so a
     * bundle must always be passed.
     */
    public static PhoneLoginFragment newInstance(Bundle bundle) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Agreement checkbox. Each login path reads it; when it is unticked, OneLoginAutoPopup is
     * shown, and its agree callback ticks it and resumes the same login.
     */
    private CheckBox cb_login;
    /**
     * Holds the agreement sentence built in initView.
     */
    private TextView tv_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle.getString("CALL_ID") != null) {
            ccId = bundle.getString("CALL_ID");
        }
        // getInt returns 0 when pageType is missing, which matches neither layout branch in
        // initView and neither submit branch.
        pageType = bundle.getInt("pageType");
        // Defaults to false when the argument is absent.
        isNoCardHome = bundle.getBoolean("isNoCardHome", false);
    }

    public void doKeyboard() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. initView binds the views and starts the animation, and initListener
        // attaches the watchers. Then initPresenter may prefill mEdPhone, which fires the phone
        // watcher and so sets mPhone, mCheckPhone and the button colour.
        View view = inflater.inflate(R.layout.login_phone_view, container, false);
        initView(view);
        initListener();
        initPresenter();
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mBack = view.findViewById(R.id.ll_back);
        mTvTitle = view.findViewById(R.id.tv_title);
        mImPropel = view.findViewById(R.id.im_propel);
        tv_right = view.findViewById(R.id.tv_right);
        mTvTitle.setText(getString(R.string.lg_phone_login));
        tv_right.setVisibility(View.VISIBLE);
        // Each setVisibility in this class is paired with VdsAgent.onSetViewVisibility so the
        // tracking agent sees the same change; new visibility changes should keep this pairing.
        VdsAgent.onSetViewVisibility(tv_right, View.VISIBLE);
        mEdPhone = view.findViewById(R.id.ed_phone);
        mDelete = view.findViewById(R.id.fl_delete);
        mCodeDelete = view.findViewById(R.id.fl_code);
        mEdCode = view.findViewById(R.id.ed_code);
        mViSmsCode = view.findViewById(R.id.vi_sms_code);
        mBtLogin = view.findViewById(R.id.bt_login);
        rl_phone_login = view.findViewById(R.id.rl_phone_login);
        vi_custom_pwd = view.findViewById(R.id.vi_custom_pwd);
        tv_phone_sign = view.findViewById(R.id.tv_phone_sign);
        rl_no_card = view.findViewById(R.id.rl_no_card);
        login_weixin = view.findViewById(R.id.login_weixin);
        login_qq = view.findViewById(R.id.login_qq);
        cb_login = view.findViewById(R.id.cb_login);
        tv_text = view.findViewById(R.id.tv_text);

        // start casts this drawable to AnimationDrawable, so lg_anim_icon must stay an
        // animation-list resource.
        mImPropel.setImageResource(R.drawable.lg_anim_icon);
        vi_custom_pwd.isPassword(true);

        LwSpanUtils.with(tv_text)
                .append("我已阅读并同意")
                .setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_999999))
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_999999), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click handler reports the click to VdsAgent before doing its own
                        // work.
                        VdsAgent.onClick(this, view);
                        cb_login.toggle();
                    }
                })
                .append("《用户协议》")
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_333333), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Opens the H5 base URL with the user-agreement path appended.
                        LwJumpUtil.startWebView(getActivity(), NetworkConfig.getH5Url() + "user-agreement");
                    }
                })
                .append("《隐私协议》")
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_333333))
                .setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_333333), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        LwJumpUtil.startWebView(getActivity(), NetworkConfig.getH5Url() + "user-hide");
                    }
                })
                .append("《社区规范》")
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_333333))
                .setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_333333), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        LwJumpUtil.startWebView(getActivity(), NetworkConfig.getH5Url() + "com-norms");
                    }
                })
                .create();

        // Mode 1 shows the SMS code row and hides the password field; mode 2 does the reverse. Any
        // other value keeps the layout defaults. The right-hand texts set here are the exact
        // strings its click handler compares, so both places must change together.
        if (pageType == 1) {
            rl_phone_login.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_phone_login, View.VISIBLE);
            vi_custom_pwd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vi_custom_pwd, View.GONE);
            tv_phone_sign.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_phone_sign, View.VISIBLE);
            tv_right.setText("账号登录");
        } else if (pageType == 2) {
            rl_phone_login.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_phone_login, View.GONE);
            vi_custom_pwd.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vi_custom_pwd, View.VISIBLE);
            tv_phone_sign.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_phone_sign, View.GONE);
            tv_right.setText("忘记密码");
        }
        // start runs here and again each time the fragment is shown. setBtCheck paints the grey
        // state, because mCheckPhone and mCheckCode are still null at this point.
        start();
        setBtCheck();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the header animation while the fragment is hidden and starts it again when it is
        // shown.
        if (hidden) {
            stop();
        } else {
            start();
        }
    }


    private void stop() {
        // mDrawable is cleared only when it was running. start fetches the drawable from mImPropel
        // again each time, so a null here does not block a restart.
        if (mDrawable != null && mDrawable.isRunning()) {
            mDrawable.stop();
            mDrawable = null;
        }
    }

    private void start() {
        // Fails with a ClassCastException if the image is not an AnimationDrawable.
        mDrawable = (AnimationDrawable) mImPropel.getDrawable();
        mDrawable.start();
    }


    private void initPresenter() {
        // Keeps a single presenter if initPresenter runs more than once.
        if (null == mPhonePresenter) {
            mPhonePresenter = new LoginPhonePresenter(getContext(), this);
        }
        // loginSuccess stores the phone after a successful SMS or password login. Here that number
        // is prefilled and the keyboard opens on the code field; otherwise the keyboard opens on
        // the phone field.
        String memberPhone = SpMemberInfo.getInstance().getMemberPhone(getActivity());
        if (!TextUtils.isEmpty(memberPhone)) {
            // setText fires the phone watcher registered in initListener, which updates
            // mCheckPhone and the button colour.
            mEdPhone.setText(memberPhone);
            mPhone = memberPhone;
            mDelete.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDelete, View.VISIBLE);
            showSoftInput(mEdCode);
        } else {
            mDelete.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mDelete, View.GONE);
            showSoftInput(mEdPhone);
        }
    }

    private void initListener() {
        editTextListener();
        // Hides the keyboard before finishing the host activity; NoDoubleClickListener filters
        // repeated taps.
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                LoginUtil.hideSoftInput(getActivity());
                getActivity().finish();
            }
        });

        mViSmsCode.setSmsClickListener(new LoginSmsCodeView.SmsClickListener() {
            @Override public void onSmsClick() {
                // Rapid repeated taps are dropped, so one burst of taps opens one captcha popup.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // Without a network connection only a toast is shown and no captcha is opened.
                if (NetUtil.checkNet(getContext())) {
                    checkPhone();
                } else {
                    BLToast.showToast(getContext(), getString(R.string.lg_net_work_error));
                }
            }
        });

        mBtLogin.setSubmitButtonClickListener(new LoginSubmitButton.SubmitButtonClickListener() {
            @Override public void onSubmitButtonClick() {

                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (NetUtil.checkNet(getContext())) {

                    // Only modes 1 and 2 have a branch here; modes 3 and 4 log in from the social
                    // buttons instead.
                    if (pageType == 2) {
                        checkPhonePwd();
                    } else if (pageType == 1) {
                        checkPhoneToken(); //手机登录
                    }

                } else {
                    BLToast.showToast(getContext(), getString(R.string.lg_net_work_error));
                }
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The button's current text decides the action. "Account login" switches this
                // screen to password mode in place and sets pageType to 2. "Forgot password" asks
                // LoginOperateActivity to show the RetrievePwd fragment, and does nothing for any
                // other host.
                if (TextUtils.equals(tv_right.getText().toString(), "账号登录")) {
                    rl_phone_login.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_phone_login, View.GONE);
                    vi_custom_pwd.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vi_custom_pwd, View.VISIBLE);
                    tv_phone_sign.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_phone_sign, View.GONE);
                    tv_right.setText("忘记密码");
                    pageType = 2;
                } else if (TextUtils.equals(tv_right.getText().toString(), "忘记密码")) {

                    if (getActivity() instanceof LoginOperateActivity) {
                        ((LoginOperateActivity) getActivity()).showFragmentByTag("RetrievePwd", null);
                    }
                }
            }
        });

        vi_custom_pwd.setAddTextChangeListener(new LoginCustomEditText.LoginEditAddTextChangeListener() {
            @Override public void addText(EditText editText) {
                // Keeps mPwd current on each keystroke so checkPwdLogin can recolour the submit
                // button.
                mPwd = vi_custom_pwd.getText().trim();
                checkPwdLogin();
            }
        });

        login_weixin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // pageType is set before the agreement check, so it changes even if the user then
                // dismisses the agreement popup.
                pageType = 3;
                // Stores is_pay as "0" under wx_callback before the WeChat login starts.
                SharedPreferenceUtil.setStringDataIntoSP(getActivity(), "wx_callback", "is_pay", "0");
                if (getActivity() == null) {
                    return;
                }
                if (!cb_login.isChecked()) {
                    new XPopup.Builder(getActivity()).enableDrag(true).asCustom(new OneLoginAutoPopup(getActivity(), false, new OneLoginAutoPopup.AgreeClickListener() {
                        @Override public void onAgrees() {
                            cb_login.toggle();
                            // clearAllToken runs before every WeChat attempt, both after agreeing
                            // in the popup and when the box is already ticked.
                            LoginManager.clearAllToken(getActivity());
                            toWeiXinLogin();
                        }
                    })).show();
                } else {
                    LoginManager.clearAllToken(getActivity());
                    toWeiXinLogin();
                }


            }
        });
        login_qq.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same flow as the WeChat button but with mode 4 and toQQLogin, and without the
                // preference write.
                pageType = 4;
                if (!cb_login.isChecked()) {
                    new XPopup.Builder(getActivity()).enableDrag(true).asCustom(new OneLoginAutoPopup(getActivity(), false, new OneLoginAutoPopup.AgreeClickListener() {
                        @Override public void onAgrees() {
                            cb_login.toggle();
                            LoginManager.clearAllToken(getActivity());
                            toQQLogin();
                        }
                    })).show();
                } else {
                    LoginManager.clearAllToken(getActivity());
                    toQQLogin();
                }
            }
        });
    }

    private void editTextListener() {
        // Only afterTextChanged does work. It keeps the raw and trimmed phone and shows the clear
        // button only while there is text. It then recolours submit with the rule for the current
        // mode: checkPwdData in password mode, isSufficeData otherwise.
        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                mCheckPhone = s.toString();
                mPhone = mCheckPhone.trim();
                if (TextUtils.isEmpty(mCheckPhone)) {
                    mDelete.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mDelete, View.GONE);
                } else {
                    // Skips the set and tracking call when the clear button is already visible, so
                    // typing does not repeat them for each character.
                    if (mDelete.getVisibility() != View.VISIBLE) {
                        mDelete.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mDelete, View.VISIBLE);
                    }
                }
                if (pageType == 2) {
                    checkPwdLogin();
                } else {
                    setBtCheck();
                }
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing through setText fires the watcher, which hides this button and
                // recolours submit.
                mEdPhone.setText("");
            }
        });

        mEdCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                mCheckCode = s.toString();
                if (TextUtils.isEmpty(mCheckCode)) {
                    mCodeDelete.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mCodeDelete, View.GONE);
                } else {
                    if (mCodeDelete.getVisibility() != View.VISIBLE) {
                        mCodeDelete.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mCodeDelete, View.VISIBLE);
                    }
                }
                // The code field matters only for SMS login, so it always uses isSufficeData.
                setBtCheck();
            }
        });

        mCodeDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mEdCode.setText("");
            }
        });
    }

    /**
     * 判断按钮颜色切换
     */
    public void setBtCheck() {
        // This only sets colours. The submit handler does not consult this result; checkPhoneToken
        // and checkPhonePwd validate again on click.
        boolean sufficeData = isSufficeData();
        if (!sufficeData) {
            mBtLogin.setSubmitBtnColor(R.color.lg_F2F2F2);
            mBtLogin.setSubmitTvColor(R.color.lg_000000);
        } else {
            mBtLogin.setSubmitBtnColor(R.color.lg_000000);
            mBtLogin.setSubmitTvColor(R.color.lg_FFFFFF);
        }
    }

    /**
     * 判断密码登录数据是否足够
     */
    public void checkPwdLogin() {
        // Same two colour pairs as setBtCheck, but driven by checkPwdData for password mode.
        boolean b = checkPwdData();
        if (!b) {
            mBtLogin.setSubmitBtnColor(R.color.lg_F2F2F2);
            mBtLogin.setSubmitTvColor(R.color.lg_000000);
        } else {
            mBtLogin.setSubmitBtnColor(R.color.lg_000000);
            mBtLogin.setSubmitTvColor(R.color.lg_FFFFFF);
        }
    }

    /**
     * 判断数据是否足够
     *
     * @return boolean
     */
    public boolean isSufficeData() {
        //判断号码
        if (TextUtils.isEmpty(mCheckPhone)) {
            // Both fields must be non-empty before any length is checked.
            return false;
        }
        //判断验证码
        if (TextUtils.isEmpty(mCheckCode)) {
            return false;
        }
        //判断号码是否正确
        if (!TextUtils.isEmpty(mCheckPhone)) {
            // Length is measured on the untrimmed text: a 10-character entry keeps the button
            // grey, and an 11th character turns it black once the code qualifies.
            if (mCheckPhone.length() < 11) {
                return false;
            }
        }
        //验证码
        if (!TextUtils.isEmpty(mCheckCode)) {
            // A code of at least 5 characters passes; there is no upper bound here.
            if (mCheckCode.length() < 5) {
                return false;
            }
        }

        return true;
    }


    /**
     * 处理账号密码登录
     */
    private void checkPhonePwd() {
        // Reads both fields fresh, then validates in order: account not empty,
        // LoginUtil.isMobileNo, password not empty, length 6 to 20. Each failure shows one toast
        // and stops.
        mPhone = mEdPhone.getText().toString().trim();
        mPwd = vi_custom_pwd.getText().trim();
        if (TextUtils.isEmpty(mPhone)) {
            showShortToast(getString(R.string.lg_input_account));
        } else {
            if (!LoginUtil.isMobileNo(mPhone)) {
                showShortToast(getString(R.string.lg_input_proper_phone));
            } else {
                if (TextUtils.isEmpty(mPwd)) {
                    showShortToast(getString(R.string.lg_input_pwd));
                    //密码要求6至20位
                } else if (!(mPwd.length() >= 6 && mPwd.length() <= 20)) {
                    // Example: a 5-character or a 21-character password reaches this toast; 6
                    // through 20 characters continue.
                    showShortToast(getString(R.string.lg_input_length_pwd));
                } else {
                    //走登录逻辑
                    if (cb_login.isChecked()) {
                        // Password login always goes through LoginVerifyPopup. Its WebView, name
                        // and callback reach requestAccountLogin, so loginSuccess or loginError
                        // can report the captcha verdict to the page.
                        new XPopup.Builder(getActivity()).enableDrag(false).asCustom(new LoginVerifyPopup(getActivity(), new LoginVerifyPopup.RequestCLickListener() {
                            @Override public void requestApi(WebView webView, String name, String callback) {
                                mPhonePresenter.requestAccountLogin(mPhone, mPwd, webView, name, callback);
                            }
                        })).show();
                    } else {
                        // With the agreement unticked, agreeing ticks it and then opens the same
                        // captcha popup, so the request still waits for the captcha.
                        new XPopup.Builder(getActivity()).enableDrag(true).asCustom(new OneLoginAutoPopup(getActivity(), false, new OneLoginAutoPopup.AgreeClickListener() {
                            @Override public void onAgrees() {
                                cb_login.toggle();
                                new XPopup.Builder(getActivity()).enableDrag(false).asCustom(new LoginVerifyPopup(getActivity(), new LoginVerifyPopup.RequestCLickListener() {
                                    @Override public void requestApi(WebView webView, String name, String callback) {
                                        mPhonePresenter.requestAccountLogin(mPhone, mPwd, webView, name, callback);
                                    }
                                })).show();
                            }
                        })).show();
                    }


                }

            }
        }
    }

    /**
     * 处理手机号登录
     */
    private void checkPhoneToken() {
        // Requires, in order, a number accepted by LoginUtil.checkPhoneNum, a non-empty code, and
        // an mToken from an earlier SMS request. No captcha is shown here, because one was passed
        // when the code was sent.
        mPhone = mEdPhone.getText().toString().trim();
        mSmsCode = mEdCode.getText().toString().trim();
        if (LoginUtil.checkPhoneNum(getContext(), mPhone)) {
            if (TextUtils.isEmpty(mSmsCode)) {
                BLToast.showToast(getContext(), getString(R.string.lg_input_phone_code));
            } else {
                // An empty mToken means no SMS request has succeeded in this fragment, so the user
                // is told to get a code first.
                if (!TextUtils.isEmpty(mToken)) {
                    if (cb_login.isChecked()) {
                        mPhonePresenter.requestPhoneLogin(mPhone, mToken, mSmsCode, mType);
                    } else {
                        new XPopup.Builder(getActivity()).enableDrag(true).asCustom(new OneLoginAutoPopup(getActivity(), false, new OneLoginAutoPopup.AgreeClickListener() {
                            @Override public void onAgrees() {
                                cb_login.toggle();
                                mPhonePresenter.requestPhoneLogin(mPhone, mToken, mSmsCode, mType);
                            }
                        })).show();
                    }
                } else {
                    BLToast.showToast(getContext(), getString(R.string.lg_obtain_phone_code));
                }
            }
        }
    }

    private void checkPhone() {
        // Clears any earlier code and focuses the code field. The SMS itself is requested only
        // from inside the popup callback, after the captcha.
        mPhone = mEdPhone.getText().toString().trim();
        if (LoginUtil.checkPhoneNum(getContext(), mPhone)) {
            mEdCode.setText("");
            mEdCode.requestFocus();
            //弹出图形验证
            new XPopup.Builder(getActivity()).enableDrag(false).asCustom(new LoginVerifyPopup(getActivity(), new LoginVerifyPopup.RequestCLickListener() {
                @Override public void requestApi(WebView webView, String name, String callback) {
                    // requestSmsLogin takes name and callback before the WebView, unlike
                    // requestAccountLogin.
                    mPhonePresenter.requestSmsLogin(mPhone, name, callback, webView);
                }
            })).show();
        }
    }

    /**
     * 短信验证码请求结果，并回传图形验证结果给JS
     *
     * @param info     返回结果
     * @param name     名称
     * @param callback JS回调方法名
     * @param webView  对象
     */
    @Override public void hintSmsSuccess(LoginSmsBean info, String name, String callback, WebView webView) {
        // Token and type are stored and mViSmsCode.setStart(true) is called only when the server
        // code is 0 and the captcha passed. The verdict is returned to the page in every case, and
        // the function called is the one named by callback.
        if (info.code == 0 && info.verify_result) {
            mToken = info.token;
            mType = info.verify_code_type;
            if (mViSmsCode != null) {
                mViSmsCode.setStart(true);
            }
        }
        returnJSResult(info.verify_result, callback, webView);

    }

    private String escapeJavaScriptString(String resultString) {
        // Escapes characters that would end or break the single-quoted JS string built in
        // returnJSResult; for example, {"captchaResult":true} becomes {\"captchaResult\":true}.
        return resultString.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\"", "\\\"");
    }

    /**
     * 闭环JS返回信息
     */
    private void returnJSResult(boolean result, String name, WebView webView) {
        // Builds {"captchaResult":true} or false and passes it escaped as one string argument to
        // the function named by name, giving a call such as cb('{\"captchaResult\":false}'). If
        // put throws, an empty string is passed instead.
        String finalResultString = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (result) {
                jsonObject.put("captchaResult", true);
            } else {
                jsonObject.put("captchaResult", false);
            }
            finalResultString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String finalResultString1 = finalResultString;
        // Posting to the WebView runs evaluateJavascript on the UI thread, which that method
        // requires.
        webView.post(new Runnable() {
            @Override public void run() {
                webView.evaluateJavascript(
                        "javascript:" + name + "('" + escapeJavaScriptString(finalResultString1) + "')",
                        null);
            }
        });
    }

    @Override public void hintSmsMsg(String msg) {
        showShortToast(msg);
    }

    @Override public void loginSuccess(LoginTokenBean info, WebView webView, String callback) {
        // A non-zero code stops here with the server message, before any captcha reply or save.
        if (info.code != 0) {
            showShortToast(info.message);
            return;
        }
        //图片验证未通过
        if (pageType == 2 && !info.verify_result) {
            returnJSResult(info.verify_result, callback, webView);
            return;
        }

        // Only modes 1 and 2 store the phone used for prefilling in initPresenter. Each mode
        // stores the access token and then asks for member data, which continues in
        // getMemberInfoSuccess.
        if (pageType == 1) {
            TraceUtil.loginFunctionClick("手机号");
            //保存手机号到本地
            SpMemberInfo.getInstance().setMemberPhone(getActivity(), mPhone);
        } else if (pageType == 2) {
            //账号登录
            TraceUtil.loginFunctionClick("账号");
            //保存手机号到本地
            SpMemberInfo.getInstance().setMemberPhone(getActivity(), mPhone);
            //闭环
            returnJSResult(info.verify_result, callback, webView);
        } else if (pageType == 3) {
            // Traces the WeChat label, and the next branch traces the QQ label.
            TraceUtil.loginFunctionClick("微信");
        } else if (pageType == 4) {
            TraceUtil.loginFunctionClick("QQ");
        }
        //保存Token
        SpMemberInfo.getInstance().setAccessToken(getActivity(), info.access_token);
        //需要主动调用获取用户信息的接口
        mPhonePresenter.queryMemberInformation(info.access_token);
    }

    @Override public void loginError(String msg, LoginTokenBean info, WebView webView, String callback) {
        // Always answers the captcha callback: with the bean's verdict when a bean is present, and
        // with false otherwise.
        showShortToast(msg);
        //闭环
        if (info != null) {
            returnJSResult(info.verify_result, callback, webView);
        } else {
            returnJSResult(false, callback, webView);
        }
    }

    @Override public void onEmployeeInfo(EmployeeInfo mEmployee, LoginMemberInfo info) {
        // Last step of the chain started in loginSuccess. The member bean gets the stored access
        // token. When employee data exists, it also gets status "0" for a locked employee or "1"
        // otherwise, plus the employee id and type, and is then saved.
        this.employeeInfo = mEmployee;
        if (info != null) {
            LoginUtil.setLoginTrace(info);
            info.access_token = SpMemberInfo.getInstance().getAccessToken(getActivity());

            if (this.employeeInfo != null) {
                info.status = this.employeeInfo.lock ? "0" : "1";
                info.employee_id = this.employeeInfo.employee_id;
                info.employee_type = this.employeeInfo.type;
            }

            //用户信息，保存SP
            SpMemberInfo.getInstance().saveMemberInfo(getContext(), info);
        }
        // Pending share or invite ids saved from web pages are bound now that the user is logged
        // in; each needs both of its ids non-empty.
        if (!TextUtils.isEmpty(FromWebShareSaveIdData.itemNumId) && !TextUtils.isEmpty(FromWebShareSaveIdData.shareId)) {
            LwJumpUtil.bindSales(getActivity());
        }
        if (!TextUtils.isEmpty(FromWebSaveInviteIdData.tid) && !TextUtils.isEmpty(FromWebSaveInviteIdData.user_num_id)) {
            LwJumpUtil.bindInviteOrder(getActivity(), FromWebSaveInviteIdData.tid, FromWebSaveInviteIdData.user_num_id);
        }

        // Closes QuickLogin's activity once this login has completed.
        QuickLogin.getInstance().quitActivity();

        // onSaveUserSuccess and onSaveUserError both finish the fragment. The umengapp component
        // call below then sets the push alias from usr_num_id.
        mPhonePresenter.saveUserLoginInfo(info);
        mPhonePresenter.updateUserSelectLabels();
        //添加友盟标签
        CC.obtainBuilder("umengapp")
                .setActionName("setUmengPushAlias")
                .addParam("user_code", String.valueOf(info.usr_num_id))
                .build()
                .callAsync();
    }

    /**
     * 微信 数据转换处理
     *
     * @param info 微信返回参数
     */
    @Override
    public void onLoginWxSuccess(LoginTokenBean info) {
        // isWx is serialized with the bean for the binding screen: true here, false in
        // onLoginQqSuccess.
        info.isWx = true;
        setBindingFragment(info);
    }

    /**
     * 微信 登录失败
     *
     * @param msg 失败原因
     */
    @Override
    public void onLoginWxError(String msg) {
        showShortToast(msg);
    }

    /**
     * QQ 数据转换处理
     *
     * @param info QQ返回参数
     */
    @Override
    public void onLoginQqSuccess(LoginTokenBean info) {
        // Marks the bean as QQ before it is serialized for BindingPhone.
        info.isWx = false;
        setBindingFragment(info);
    }

    /**
     * QQ 登录失败
     *
     * @param msg 失败原因
     */
    @Override
    public void onLoginQqError(String msg) {
        showShortToast(msg);
    }


    @Override public void getMemberInfoSuccess(LoginMemberInfo info) {
        //查询员工信息
        if (mPhonePresenter != null && info != null) {
            // When either the presenter or info is null, the chain stops here and the fragment
            // stays open.
            mPhonePresenter.queryEmployeeInfo(info);
        }
    }

    @Override public void onMemberInfoError(String msg) {
        showShortToast(msg);
    }

    @Override public void onSaveUserSuccess() {
        // Both save outcomes finish the fragment, and a failed save is not shown to the user.
        finishFragment();
    }

    @Override public void onSaveUserError(String msg) {
        finishFragment();
    }

    private void setBindingFragment(LoginTokenBean info) {
        Gson gson = new Gson();
        // Serializes the whole bean with Gson and passes the JSON to the BindingPhone fragment;
        // nothing happens when the host is not LoginOperateActivity.
        String json = gson.toJson(info);
        if (getActivity() instanceof LoginOperateActivity) {
            ((LoginOperateActivity) getActivity()).showFragmentByTag("BindingPhone", json);
        }
    }

    @Override public void updateMemberInfoSuccess(LoginUpdateResult info, LoginMemberInfo memberInfo) {
        if (memberInfo != null) {
            // Refreshes the access token on the updated member, saves it, and then finishes the
            // fragment whether or not memberInfo was present.
            memberInfo.access_token = SpMemberInfo.getInstance().getAccessToken(getActivity());
            //用户信息，保存SP
            SpMemberInfo.getInstance().saveMemberInfo(getContext(), memberInfo);
        }
        finishFragment();
    }

    @Override public void updateMemberInfoError(String msg) {
        // An update error finishes the fragment as well, without a toast.
        finishFragment();
    }

    private void checkLogin(HomePageLoginFragment.CheckPrivacy privacy) {
        // Runs privacy.success() only when the agreement is ticked; otherwise it shows a toast
        // asking the user to read and tick the agreement.
        if (cb_login.isChecked()) {
            privacy.success();
        } else {
            BLToast.showToast(getActivity(), "请阅读并勾选页面协议后登录");
        }
    }


    /**
     * 请求QQ登录
     */
    private void toQQLogin() {
        // Starts a LoginManager login with code 33 and gives a successful LoginResult to
        // mPhonePresenter.qqLogin.
        LoginManager.login(getActivity(), 33, new OnLoginListener() {
            @Override public void onStart() {

            }

            @Override public void onSuccess(LoginResult loginResult) {

                mPhonePresenter.qqLogin(loginResult);
            }

            @Override public void onCancel() {
                if (getActivity() == null) {
                    return;
                }
                // Shows "You cancelled QQ login!" unless the fragment has detached.
                BLToast.showToast(getActivity(), "您取消了QQ登录!");
            }

            // getActivity() is checked because the SDK may call back after the fragment has
            // detached. CODE_NOT_INSTALL is shown as "QQ not installed" and any other code as a
            // general failure.
            @Override public void onFailure(SocialError socialError) {
                if (getActivity() == null) {
                    return;
                }
                if (SocialError.CODE_NOT_INSTALL == socialError.getErrorCode()) {
                    BLToast.showToast(getActivity(), "未安装QQ");
                } else {
                    BLToast.showToast(getActivity(), "QQ登录失败");
                }
            }
        });
    }

    /**
     * 请求微信登录
     */
    private void toWeiXinLogin() {
        // Same flow as toQQLogin, with code 34 and mPhonePresenter.weChatLogin.
        LoginManager.login(getActivity(), 34, new OnLoginListener() {
            @Override public void onStart() {

            }

            @Override public void onSuccess(LoginResult loginResult) {
                mPhonePresenter.weChatLogin(loginResult);
            }

            @Override public void onCancel() {
                if (getActivity() == null) {
                    return;
                }
                // Shows "You cancelled WeChat login!" unless the fragment has detached.
                BLToast.showToast(getActivity(), "您取消了微信登录!");
            }

            @Override public void onFailure(SocialError socialError) {
                // Same detach guard as in QQ login. CODE_NOT_INSTALL is reported as "WeChat not
                // installed".
                if (getActivity() == null)
                    return;
                if (SocialError.CODE_NOT_INSTALL == socialError.getErrorCode()) {
                    BLToast.showToast(getActivity(), "未安装微信");
                } else {
                    BLToast.showToast(getActivity(), "微信登录失败");
                }
            }
        });
    }

    /**
     * Assigned in initView together with the other views.
     */
    private RelativeLayout rl_no_card;

    /**
     * 判断密码登录数据是否足够
     */
    public boolean checkPwdData() {
        //判断号码
        if (TextUtils.isEmpty(mPhone)) {
            // Reads the watcher-maintained mPhone and mPwd rather than the fields, so the result
            // reflects the latest edit to each.
            Log.e("LoginDebug", "mPhone empty");
            return false;
        }
        //判断密码
        if (TextUtils.isEmpty(mPwd)) {
            Log.e("LoginDebug", "mPwd empty");
            return false;
        }
        //判断号码是否正确
        if (!TextUtils.isEmpty(mPhone)) {
            // Example: an 11-character phone with a 5-character password passes, while a
            // 10-character phone fails and logs this line.
            if (mPhone.length() < 11) {
                Log.e("LoginDebug", "mPwd mPhone<11");
                return false;
            }
        }
        //密码长度
        if (!TextUtils.isEmpty(mPwd)) {
            // A password under 5 characters fails here without a log line.
            if (mPwd.length() < 5) {

                return false;
            }
        }
        return true;
    }
}
