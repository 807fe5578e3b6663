/*
 * Routes component calls by action name to login, member-info storage and tracing work, and runs
 * the interactive login flow. A login call first initializes the quick-login SDK and prefetches
 * the device number. On success it shows the one-tap page built by getUnifyUiConfig; on failure it
 * opens LoginOperateActivity on its phone-number page instead. The one-tap page also offers
 * WeChat, QQ, account and other-phone entries, and each path is handed the caller's call id.
 * Stored member data is read and written through the SpMemberInfo singleton.
 */
package com.draterio.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.login.bean.LoginTokenBean;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.login.pop.OneLoginAutoPopup;
import com.draterio.app.login.utils.LoginNetUtil;
import com.draterio.app.login.utils.LoginUtil;
import com.draterio.app.util.ContextUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.XPopup;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.manager.LoginManager;
import com.allevia.socialsdk.model.LoginResult;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LoginComponent implements IComponent{
    @Override
    public boolean onCall(CC cc) {
        // Each branch below either sends its result synchronously and falls through to return
        // false, or, for actionLoginForResult, returns true so the result can be sent later under
        // the same call id.
        String actionName = cc.getActionName();
        if ("actionLogin".equals(actionName)){
            // Starts the login flow but answers success at once, so this reply says nothing about
            // whether login actually completes.
            toFastLogin(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success(null));
        }else if ("actionLoginForResult".equals(actionName)){
            // Returning true tells the framework the result arrives asynchronously. The call id is
            // passed into every login path, and the one-tap page's click listener sends an error
            // under it when code 3 arrives.
            toFastLogin(cc);
            return true;
        }else if ("actionMemberInfo".equals(actionName)){
            // Replies with the stored member serialized to JSON under the key "data", or with an
            // error result when nothing is stored.
            LoginMemberInfo memberInfo = SpMemberInfo.getInstance().getMemberInfo(cc.getContext());
            if(memberInfo != null){
                String json = new Gson().toJson(memberInfo);
                CC.sendCCResult(cc.getCallId(), CCResult.success("data", json));
            }else {
                CC.sendCCResult(cc.getCallId(), CCResult.error(null));
            }
        }else if ("deleteMemberInfo".equals(actionName)){
            SpMemberInfo.getInstance().cleanMemberInfo(cc.getContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success(null));
            //保存用户信息
        }else if ("saveMemberInfo".equals(actionName)){
            String data = (String) cc.getParamItem("data");
            // fresh stays false when the param is absent, so the employee-preserving branch below
            // is the default.
            Boolean fresh = false;
            if (cc.getParamItem("fresh") != null) {
                fresh = (Boolean) cc.getParamItem("fresh");
            }
            if(!TextUtils.isEmpty(data)){
                LoginMemberInfo info = new Gson().fromJson(data, LoginMemberInfo.class);
                // Unless fresh is true, employee fields from MemberInfoUtil overwrite those parsed
                // from the incoming JSON whenever an employee id exists. For example, saving data
                // without an employee_id while "E1" is held keeps employee_id "E1", along with its
                // status, type, organization, organization id and shop code.
                if(!fresh){
                    if(!TextUtils.isEmpty(MemberInfoUtil.getEmployeeId())){
                        info.employee_id = MemberInfoUtil.getEmployeeId();
                        info.status = MemberInfoUtil.getEmployeeStatus();
                        info.employee_type = MemberInfoUtil.getEmployeeType();
                        info.organization = MemberInfoUtil.getOrganization();
                        info.organization_id = MemberInfoUtil.getOrganization_id();
                        info.shop_code = MemberInfoUtil.getShopCode();
                    }
                }
                SpMemberInfo.getInstance().saveMemberInfo(cc.getContext(), info);
            }
            // Success is sent even when data was empty and nothing was saved.
            CC.sendCCResult(cc.getCallId(), CCResult.success(null));
        }else if ("actionBinding".equals(actionName)){
            LoginUtil.openBindingPhone(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if ("traceMemberInfo".equals(actionName)){
            // The params item is converted with toString, so any object whose string form is
            // member JSON is accepted here.
            String params = cc.getParamItem("params").toString();
            if (!TextUtils.isEmpty(params)) {
                LoginMemberInfo memberInfo = new Gson().fromJson(params, LoginMemberInfo.class);
                LoginUtil.setLoginTrace(memberInfo);
            }
            CC.sendCCResult(cc.getCallId(), CCResult.success(null));
        }else {
            // Unknown action names get an error result.
            CC.sendCCResult(cc.getCallId(), CCResult.error(null));
        }
        return false;
    }

    @Override
    public String getName() {
        return "loginComponent";
    }
    /**
     * Builds the one-tap login page from two parts: a custom row of WeChat, QQ, account and
     * other-phone entries inflated from login_auto_custom, and the SDK's themed layout with
     * privacy clauses and listeners. quickLogin is captured only so the close event can quit the
     * page.
     */
    private UnifyUiConfig getUnifyUiConfig(Context context, String callID, QuickLogin quickLogin) {
        // A one-element array lets the anonymous listeners share and change the checkbox state. It
        // starts unchecked to match setPrivacyState(false), and only the SDK click event with code
        // 2 updates it.
        boolean[] checkPrivacy = {false};
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.login_auto_custom, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted to pixels. The row is anchored to the top of the
        // page and centered horizontally.
        lp.setMargins(0, UIUtil.dip2px(context, 458), 0, UIUtil.dip2px(context, 120));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout.setLayoutParams(lp);

        LwImageView weixinView = relativeLayout.findViewById(R.id.login_weixin);
        LwImageView qqView = relativeLayout.findViewById(R.id.login_qq);
        TextView accountLoginView = relativeLayout.findViewById(R.id.account_login);
        TextView otherPhoneView = relativeLayout.findViewById(R.id.other_phone);

        weixinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The social buttons sit outside the SDK's own privacy gate, so each checks the
                // mirrored checkbox state itself and refuses with a toast until the box is ticked.
                if (!checkPrivacy[0]){
                    BLToast.showToast(context, "请阅读并勾选页面协议后登录");
                    return;
                }
                weixinLogin(context, callID);
            }
        });

        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!checkPrivacy[0]){
                    BLToast.showToast(context, "请阅读并勾选页面协议后登录");
                    return;
                }
                qqLogin(context, callID);
            }
        });

        accountLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both text entries open the same activity on the LoginPhone fragment and differ
                // only in pageType: 2 here, and 1 for the other-phone entry.
                Intent intent = new Intent(context, LoginOperateActivity.class);
                intent.putExtra("CALL_ID", callID);
                intent.putExtra("pageType", 2);
                intent.putExtra("tagFragment", "LoginPhone");
                // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });

        otherPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, LoginOperateActivity.class);
                intent.putExtra("CALL_ID", callID);
                intent.putExtra("pageType", 1);
                intent.putExtra("tagFragment", "LoginPhone");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        // Sizes and offsets are passed to the SDK as plain numbers. Protocol links append fixed
        // paths such as user-agreement to NetworkConfig.getH5Url().
        UnifyUiConfig config = new UnifyUiConfig.Builder()
                .setStatusBarColor(Color.parseColor("#ffffff"))
                .setStatusBarDarkColor(true)
                //导航区域
                .setNavigationHeight(48)
                .setNavigationTitle("登录")
                .setNavigationIconDrawable(ContextCompat.getDrawable(context, (R.mipmap.br_back)))
                .setNavigationBackIconWidth(10)
                .setNavigationBackIconHeight(20)
                .setNavigationIconGravity(Gravity.LEFT)
                .setNavTitleBold(true)
                .setNavTitleSize(17)
                .setHideNavigationBackIcon(false)
                .setNavigationIconMargin(16)
                //背景设置
                .setBackgroundImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_bg_one_login))
                //号码框设置
                .setMaskNumberColor(Color.BLACK)
                .setStatusBarColor(Color.parseColor("#FFE100"))
                .setMaskNumberSize(24)
                .setMaskNumberTypeface(Typeface.SERIF)
                .setMaskNumberTopYOffset(303)
                .setSloganSize(10)
                .setSloganColor(Color.parseColor("#9A9A9A"))
                .setSloganTopYOffset(339)
                //登陆按钮区域
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundRes("lg_bt_shape")
                .setLoginBtnWidth(275)
                .setLoginBtnHeight(44)
                .setLoginBtnTextSize(16)
                .setLoginBtnTopYOffset(392)
                //隐私条款区域
                .setPrivacyTextStart("我已阅读并同意")
                .setProtocolText("《用户协议》")
                .setProtocolLink(NetworkConfig.getH5Url() + "user-agreement")
                .setProtocol2Text("《隐私协议》")
                .setProtocol2Link(NetworkConfig.getH5Url() + "user-hide")
                .setProtocol3Text("《社区规范》")
                .setProtocol3Link(NetworkConfig.getH5Url() + "com-norms")
                .setPrivacyTextEnd("")
                .setPrivacyTextColor(Color.parseColor("#999999"))
                .setPrivacyProtocolColor(Color.parseColor("#333333"))
                .setPrivacySize(11)
                .setPrivacyBottomYOffset(35)
                .setPrivacyMarginLeft(46)
                .setPrivacyMarginRight(46)
                .setPrivacyTextMarginLeft(6)
                .setPrivacyTextGravityCenter(true)
                .setPrivacyTextLayoutGravity(Gravity.LEFT)
                .setCheckBoxGravity(Gravity.TOP)
                .setPrivacyCheckBoxWidth(15)
                .setPrivacyCheckBoxHeight(15)
                .setHidePrivacySmh(false)
                .setLoadingVisible(false)
                .setActivityTranslateAnimation("login_bottom_in", "login_silent")
                .setCheckedImageDrawable(ContextCompat.getDrawable(context, R.mipmap.login_cb_check))
                .setUnCheckedImageDrawable(ContextCompat.getDrawable(context, R.mipmap.login_cb_uncheck))
                .setPrivacyState(false)
                //协议页面
                .setProtocolPageNavTitle("《移动服务及隐私协议》", "《联通服务及隐私协议》", "《电信服务及隐私协议》")
                .setProtocolPageNavTitleColor(Color.parseColor("#333333"))
                .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
                .setLoginListener(new LoginListener() {
                    @Override
                    public boolean onDisagreePrivacy(TextView privacy, Button loginBtn) {
                        Log.e("licc", "onDisagreePrivacy");

                        // Tapping login with the box unticked opens a draggable consent popup
                        // instead of simply failing.
                        new XPopup.Builder(loginBtn.getContext())
                                .enableDrag(true)
                                .asCustom(new OneLoginAutoPopup(loginBtn.getContext(), true, new OneLoginAutoPopup.AgreeClickListener() {
                                    @Override
                                    public void onAgrees() {
                                        // Agreeing ticks the SDK's privacy state and then
                                        // re-clicks the login button, so login continues without a
                                        // second tap.
                                        QuickLogin.getInstance().setPrivacyState(true);
                                        loginBtn.performClick();
                                    }

                                }))
                                .show();
                        return true;
                    }
                })
                .setClickEventListener(new ClickEventListener() {
                    @Override
                    public void onClick(int code, int result) {
                        // Only codes 2 and 3 are handled. Code 2 mirrors the checkbox, where a
                        // result of 1 means ticked. Code 3 quits the page first and then answers
                        // the pending call with an error.
                        if (code == 2) {
                            checkPrivacy[0] = result == 1;
                        } else if (code == 3) {
                            quickLogin.quitActivity();
                            CC.sendCCResult(callID, CCResult.error(null));
                        }
                    }
                })
                .addCustomView(relativeLayout, "relative", 0, null)
                .build(context);
        return config;
    }

    /**
     * Initializes the quick-login SDK only when the application context is available, then
     * prefetches the device number. A prefetch error and a missing application both fall back to
     * the phone-number screen.
     */
    private void toFastLogin(CC cc) {
        QuickLogin quickLogin = QuickLogin.getInstance();
        if (ContextUtil.application != null) {
            // Initialization errors are swallowed, so the flow moves on to the prefetch step
            // either way.
            try {
                quickLogin.init(ContextUtil.application, "YOUR_QUICK_LOGIN_BUSINESS_ID");
            } catch (Exception e) {
            }

            // Only success or error of the prefetch decides the path; the two strings it delivers
            // are not used.
            quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override
                public void onGetMobileNumberSuccess(String s, String s1) {
                    toOneLogin(cc, quickLogin);
                }

                @Override
                public void onGetMobileNumberError(String s, String s1) {
                    toNoCardActivity(cc);
                }
            });
        } else {
            toNoCardActivity(cc);
        }
    }

    /**
     * The UI config is set before onePass, which opens the page with it. A carrier token's two
     * strings are exchanged with the server for an access token, which is stored and then used to
     * load member info under the original call id. A failure at either step falls back to the
     * phone-number screen.
     */
    private void toOneLogin(CC cc, QuickLogin quickLogin) {
        quickLogin.setUnifyUiConfig(getUnifyUiConfig(cc.getContext(), cc.getCallId(), quickLogin));
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String s, String s1) {
                LoginNetUtil.getLoginToken(s, s1, new CommendCallBack<LoginTokenBean>() {
                    @Override
                    public void onSuccess(LoginTokenBean data) {
                        Log.e("licc", "onGetTokenSuccess");
                        TraceUtil.loginFunctionClick("一键登录");
                        // The access token is saved before the member query, so it is already
                        // stored when that request is made.
                        SpMemberInfo.getInstance().setAccessToken(cc.getContext(), data.access_token);
                        LoginNetUtil.queryMemberInfo(cc.getContext(), cc.getCallId(), data.access_token);
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.e("licc", "onGetTokenFailed");
                        toNoCardActivity(cc);
                    }
                });
            }

            @Override
            public void onGetTokenError(String s, String s1) {
                Log.e("licc", "onGetTokenError");
                toNoCardActivity(cc);
            }
        });
    }

    /**
     * Opens LoginOperateActivity as the fallback phone login, with the LoginPhone fragment,
     * pageType 1 and the call id. It also forwards the caller's params as a string when present.
     */
    private void toNoCardActivity(CC cc) {
        Intent intent = new Intent(cc.getContext(), LoginOperateActivity.class);
        if (cc.getParams() != null && cc.getParamItem("params") != null) {
            intent.putExtra("params", cc.getParamItem("params").toString());
        }
        intent.putExtra("tagFragment", "LoginPhone");
        intent.putExtra("pageType", 1);
        // isNoCardHome marks that this screen was reached because one-tap login was unavailable or
        // failed, which is the only way this method is entered.
        intent.putExtra("isNoCardHome", true);
        intent.putExtra("CALL_ID", cc.getCallId());
        if (!(cc.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        cc.getContext().startActivity(intent);
        // The slide-in transition can only be overridden from an Activity, so other contexts open
        // the screen with the default animation.
        if (cc.getContext() instanceof Activity) {
            ((Activity) cc.getContext()).overridePendingTransition(R.anim.login_bottom_in, R.anim.login_silent);
        }
    }

    private void weixinLogin(Context context, String callId) {
        // Resets is_pay to "0" in the wx_callback preferences before every WeChat login attempt.
        SharedPreferenceUtil.setStringDataIntoSP(context, "wx_callback", "is_pay", "0");
        // 先移除所有 token
        LoginManager.clearAllToken(context);
        // 34: 微信登录
        LoginManager.login(context, 34, new OnLoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginResult result) {
                // Hands the social login result and the call id to LoginNetUtil.weChatLogin.
                // Failures and cancels below only show toasts and send no result under the call
                // id.
                LoginNetUtil.weChatLogin(context, callId, result);
            }

            @Override
            public void onFailure(SocialError e) {
                //未安装微信
                if (SocialError.CODE_NOT_INSTALL == e.getErrorCode()) {
                    // CODE_NOT_INSTALL gets its own message. Any other failure gets a generic one.
                    BLToast.showToast(context, "未安装微信");
                } else {
                    BLToast.showToast(context, "微信登录失败");
                }
            }

            @Override
            public void onCancel() {
                BLToast.showToast(context, "您取消了微信登录!");
            }
        });
    }

    /**
     * Follows the same steps as weixinLogin for QQ, without the wx_callback preference step.
     * Failure and cancel only show toasts.
     */
    private void qqLogin(Context context, String callId) {
        // 先移除所有 token
        LoginManager.clearAllToken(context);
        // 33: QQ登录
        LoginManager.login(context, 33, new OnLoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginResult result) {
                // The QQ result and the call id go to LoginNetUtil.qqLogin, the counterpart of the
                // WeChat path.
                LoginNetUtil.qqLogin(context, callId, result);
            }

            @Override
            public void onFailure(SocialError e) {
                //未安装QQ
                if (SocialError.CODE_NOT_INSTALL == e.getErrorCode()) {
                    BLToast.showToast(context, "未安装QQ");
                } else {
                    BLToast.showToast(context, "QQ登录失败");
                }
            }

            @Override
            public void onCancel() {
                BLToast.showToast(context, "您取消了QQ登录!");
            }
        });
    }

}
