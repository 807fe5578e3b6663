/*
 * Runs the first screen of the login flow: a checkbox with an agreement sentence, plus buttons for
 * phone, account and two social-platform logins. Every login button goes through checkLogin, so
 * nothing starts unless the checkbox is ticked. Phone and account logins only switch the host
 * LoginOperateActivity to another fragment by tag. Social logins call LoginManager, hand the
 * result to LoginHomePagePresenter, and get answers back through the ILoginHomePageView callbacks.
 * A successful social login is turned into JSON and passed to the "BindingPhone" fragment, while
 * member-info success sends an async component call and then finishes this fragment.
 */
package com.draterio.app.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.login.R;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.login.bean.LoginWxBean;
import com.draterio.app.login.presenter.LoginHomePagePresenter;
import com.draterio.app.login.presenter.iview.ILoginHomePageView;
import com.draterio.app.util.SharedPreferenceUtil;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.manager.LoginManager;
import com.allevia.socialsdk.model.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageLoginFragment extends BaseLoginFragment implements ILoginHomePageView {
    private RelativeLayout mMRlWeChat;
    private RelativeLayout mRlQq;
    private TextView mTvPhoneLogin;
    private TextView mTvAccountLogin;
    private LinearLayout mBack;
    private TextView tvText;
    private CheckBox cb;

    /**
     * Built in onCreate from the "params" argument string; stays null when the argument is
     * missing, empty or not valid JSON.
     */
    private JSONObject mParams;
    /**
     * Created in initView only when still null, so a view that is inflated again keeps the same
     * presenter instance.
     */
    private LoginHomePagePresenter mHomePagePresenter;

    /**
     * Arguments may carry a "params" entry holding a JSON object string, which onCreate parses.
     */
    public static HomePageLoginFragment newInstance(Bundle args) {
        HomePageLoginFragment homePageLoginFragment = new HomePageLoginFragment();
        homePageLoginFragment.setArguments(args);
        return homePageLoginFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String params = arguments.getString("params");
            // A malformed string only prints the stack trace; creation goes on with mParams left
            // null.
            try {
                if (!TextUtils.isEmpty(params))
                    mParams = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.login_main_activity, container, false);
        // initView must run before initListener, since the listeners use the view fields that
        // initView assigns; the other order would throw a NullPointerException.
        initView(view);
        initListener();
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.mMRlWeChat = view.findViewById(R.id.rl_weChat);
        this.mRlQq = view.findViewById(R.id.rl_qq);
        this.mTvPhoneLogin = view.findViewById(R.id.tv_phone_login);
        this.mTvAccountLogin = view.findViewById(R.id.tv_account_login);
        this.mBack = view.findViewById(R.id.ll_back);
        this.tvText = view.findViewById(R.id.tv_text);
        this.cb = (CheckBox) view.findViewById(R.id.cb_login);

        // Builds the agreement sentence from five appended segments: a grey lead-in, three
        // bracketed agreement titles in darker grey, and a grey joining word. Most segments get
        // their own click span. Colors are resolved through getActivity, so this must run while
        // the fragment is attached.
        LwSpanUtils.with(tvText).append("我已认真阅读、理解并同意").
                setFontSize(10, true).
                setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_999999)).
                setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white)).
                setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_999999), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        VdsAgent.onClick(this, widget);
                        // Tapping the lead-in text flips the checkbox, the same as tapping the box
                        // itself.
                        cb.toggle();
                    }
                }).
                append("《天翼/联通/电信账号服务协议与隐私政策》").
                setFontSize(10, true).
                setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_333333)).
                setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white)).
                setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_333333), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {

                        VdsAgent.onClick(this,widget);
                    }
                }).
                append("《酷乐潮玩用户协议》").
                setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white)).
                setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_333333), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View widget) {
                                VdsAgent.onClick(this,widget);
                                // The page URL is the H5 base URL from NetworkConfig with
                                // "user-agreement" appended; the privacy segment below uses
                                // "user-hide" in the same way.
                                LwJumpUtil.startWebView(getActivity(), NetworkConfig.getH5Url() +
                                        "user-agreement");
                            }
                        }).
                setFontSize(10, true).
                setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_333333)).
                append("及").
                setFontSize(10, true).
                setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_999999)).
                append("《酷乐潮玩隐私协议》").
                setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white)).
                setFontSize(10, true).
                setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_333333)).
                setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_333333), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View widget) {

                                VdsAgent.onClick(this,widget);
                                LwJumpUtil.startWebView(getActivity(), NetworkConfig.getH5Url() +
                                        "user-hide");
                            }
                        }).
                create();


        // The presenter gets the application context rather than the activity; results come back
        // to this fragment as its view interface.
        if(mHomePagePresenter == null) {
            mHomePagePresenter = new LoginHomePagePresenter(getActivity().getApplicationContext(), this);
        }

    }

    /**
     * Gate for every login button. When the box is checked, the callback runs at once and on the
     * same thread. Otherwise a toast is shown at bottom-centre, raised 40 dp, and the callback is
     * dropped, so no login starts.
     */
    private void checkLogin(CheckPrivacy checkPrivacy) {
        if (cb.isChecked()) {
            checkPrivacy.success();
        } else {
            BLToast.showToast(getActivity(), "请阅读并勾选页面协议后登录",
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, dp2px(getActivity(),40.0F));
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero; for example, 40 dp
     * is 80 px at density 2.0 and 105 px at density 2.625.
     */
    static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Single-method callback that lets each button pass the action checkLogin should run once the
     * checkbox test passes.
     */
    interface CheckPrivacy {
        void success();
    }

    private void initListener() {
        otherLongListener();

        // The back control finishes the whole host activity instead of popping this fragment.
        this.mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });


        // The phone and account buttons use onNoDoubleClick from NoDoubleClickListener instead of
        // a plain onClick.
        mTvPhoneLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkLogin(new CheckPrivacy() {
                    @Override
                    public void success() {
                        // instanceof is false when getActivity returns null, so a detached
                        // fragment or a different host makes the tap do nothing.
                        if(getActivity() instanceof LoginOperateActivity) {
                            ((LoginOperateActivity)getActivity()).showFragmentByTag("LoginPhone", null);
                        }
                    }
                });
            }
        });

        mTvAccountLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkLogin(new CheckPrivacy() {
                    @Override
                    public void success() {
                        if(getActivity() instanceof LoginOperateActivity) {
                            ((LoginOperateActivity)getActivity()).showFragmentByTag("LoginAccount", null);
                        }
                    }
                });
            }
        });
    }

    private void otherLongListener() {

        mMRlWeChat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Written before the checkbox gate, so the value is stored on every tap, even when
                // checkLogin then blocks the login.
                SharedPreferenceUtil.setStringDataIntoSP(getActivity(), "wx_callback", "is_pay", "0");
                checkLogin(new CheckPrivacy() {
                    @Override
                    public void success() {
                        // The social flows return early when detached or not hosted by
                        // LoginOperateActivity, before any token clearing or SDK call.
                        if(getActivity() == null) return;
                        if(!(getActivity() instanceof LoginOperateActivity)) return;
                        LoginManager.clearAllToken(getActivity());
                        // 34: WeChat login platform
                        LoginManager.login(getActivity(), 34, new OnLoginListener() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // The presenter takes over from here; its outcome returns through
                                // onLoginWxSuccess or onLoginWxError. No activity check is made
                                // here, unlike the cancel and failure paths.
                                mHomePagePresenter.weChatLogin(loginResult);
                            }

                            @Override
                            public void onCancel() {
                                // SDK callbacks can arrive after the fragment has been detached,
                                // and a toast needs a live activity, so a null activity skips the
                                // message.
                                if(getActivity() == null) return;
                                BLToast.showToast(getActivity(), "您取消了微信登录!");
                            }

                            @Override
                            public void onFailure(SocialError socialError) {
                                if(getActivity() == null) return;
                                // CODE_NOT_INSTALL from the social SDK is shown as "client not
                                // installed"; every other code gets the generic failure toast.
                                if(SocialError.CODE_NOT_INSTALL == socialError.getErrorCode()) {
                                    BLToast.showToast(getActivity(), "未安装微信");
                                }else {
                                    BLToast.showToast(getActivity(), "微信登录失败");
                                }
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                });
            }
        });


        mRlQq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkLogin(new CheckPrivacy() {
                    @Override
                    public void success() {
                        if(getActivity() == null) return;
                        if(!(getActivity() instanceof LoginOperateActivity)) return;
                        LoginManager.clearAllToken(getActivity());
                        // 33: QQ login platform
                        LoginManager.login(getActivity(), 33, new OnLoginListener() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // Same hand-off as the first platform; results return through
                                // onLoginQqSuccess or onLoginQqError.
                                mHomePagePresenter.qqLogin(loginResult);
                            }

                            @Override
                            public void onCancel() {
                                if(getActivity() == null) return;
                                BLToast.showToast(getActivity(), "您取消了QQ登录!");
                            }

                            @Override
                            public void onFailure(SocialError socialError) {
                                if(getActivity() == null) return;
                                // Error handling matches the first platform: the not-installed
                                // code gets its own toast, and every other code gets the generic
                                // failure toast.
                                if(SocialError.CODE_NOT_INSTALL == socialError.getErrorCode()) {
                                    BLToast.showToast(getActivity(), "未安装QQ");
                                }else {
                                    BLToast.showToast(getActivity(), "QQ登录失败");
                                }
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                });
            }
        });

    }

    public void doKeyboard() {

    }

    /**
     * 微信登录成功
     * @param loginWxBean 绑定参数
     */
    @Override
    public void onLoginWxSuccess(LoginWxBean loginWxBean) {
        // Sets the platform flag before serialising, so the binding screen receives true for this
        // path and false from the QQ path.
        loginWxBean.isWx = true;
        setBindingFragment(loginWxBean);
    }

    private void setBindingFragment(LoginWxBean loginWxBean) {
        // The bean is sent as a Gson JSON string because showFragmentByTag takes its payload as a
        // string. When the host is not LoginOperateActivity, the JSON is built and then dropped.
        String json = new Gson().toJson(loginWxBean);
        if(getActivity() instanceof LoginOperateActivity) {
            ((LoginOperateActivity)getActivity()).showFragmentByTag("BindingPhone", json);
        }
    }

    /**
     * 微信登录失败
     * @param errorMsg 信息
     */
    @Override
    public void onLoginWxError(String errorMsg) {
        // The presenter's message is shown unchanged; the same holds for the other error callbacks
        // below.
        showShortToast(errorMsg);
    }

    /**
     * QQ登录成功
     */
    @Override
    public void onLoginQqSuccess(LoginWxBean loginWxBean) {
        loginWxBean.isWx = false;
        setBindingFragment(loginWxBean);
    }

    /**
     * QQ登录失败
     * @param errorMsg 错误信息
     */
    @Override
    public void onLoginQqError(String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    public void onMemberInfoSuccess(LoginMemberInfo memberInfo) {
        // Sends an async CC call to the "umengapp" component, action "setUmengPushAlias", with
        // user_code set to the member's usr_num_id as a string.
        CC.obtainBuilder("umengapp")
                .setActionName("setUmengPushAlias")
                .addParam("user_code", String.valueOf(memberInfo.usr_num_id))
                .build()
                .callAsync();
        // Runs right after the async call is dispatched, without waiting for its result.
        finishFragment();
    }

    @Override
    public void onMemberInfoError(String errorMsg) {
        showShortToast(errorMsg);
    }
}
