/*
 * Drives the security-centre binding screen: it queries the member's bound login methods, removes
 * one, and logs in through a QQ or WeChat authorization, reporting each outcome to a
 * BindingMannerView. Each request builds a JSON body and sends it with POST through
 * NetworkHelperUtil.queryKLCWApi, and each callback checks the view for null before calling it.
 * The context is held weakly and is used only for the already-bound toast.
 */
package com.draterio.app.setting.constract;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.setting.constract.view.BindingMannerView;
import com.draterio.app.setting.entity.LoginAuthorizeInfo;
import com.draterio.app.setting.entity.LoginMannerResult;
import com.allevia.socialsdk.model.LoginResult;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：我的-安全中心-绑定方式
 *
 */
public class BindingMannerPresenter {
    private static final String TAG = "xp";
    private BindingMannerView mBindingLoginView;
    /**
     * A WeakReference does not keep the screen alive, so get() can return null once the context is
     * collected.
     */
    public WeakReference<Context> mContext;

    public BindingMannerPresenter(Context context, BindingMannerView loginView) {
        this.mBindingLoginView = loginView;
        mContext = new WeakReference<>(context);
    }

    /**
     * Sends the member's usr_num_id and parses a non-empty reply into LoginMannerResult for the
     * view.
     */
    public void queryBindingManner() {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.new.member.memberTouchQuery", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // A null or empty reply produces no callback, so the view receives neither success
                // nor error.
                if (!TextUtils.isEmpty(data)) {
                    LoginMannerResult mannerResult = new Gson().fromJson(data, LoginMannerResult.class);

                    if (mBindingLoginView != null) {
                        mBindingLoginView.onQueryBindingSuccess(mannerResult);
                    }
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if (mBindingLoginView != null) {
                    mBindingLoginView.onQueryBindingError(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * type goes out as touch_type and phoneNo under the key contac_no, spelled as it stands. The
     * raw reply string goes to the view unparsed.
     */
    public void cancelBindingManner(String type, String phoneNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("touch_type", type);
            object.put("contac_no", phoneNo);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.contact.delete", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                if (mBindingLoginView != null) {
                    mBindingLoginView.onCancelBindingSuccess(data);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if (mBindingLoginView != null) {
                    mBindingLoginView.onCancelBindingError(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    //方式：33qq方式，34app微信登录方式
    public String getAuthorizeParam(int category, LoginResult loginResult) {
        try {
            JSONObject paramObj = new JSONObject();
            // 34 sends the WeChat authorization code with the app id. Any other value, 33
            // included, takes the QQ branch and sends openid, unionid and the token from
            // getAccessToken().
            if (34 == category) {
                paramObj.put("appid", "YOUR_WX_APP_ID");
                paramObj.put("code", loginResult.getWxAuthCode());
            } else {
                paramObj.put("openid", loginResult.getAccessToken().getOpenid());
                paramObj.put("unionid", loginResult.getAccessToken().getUnionid());
                paramObj.put("third_access_token", loginResult.getAccessToken().getAccess_token());
            }
            return paramObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws, and then authorizeLogin passes null as the request body.
        return null;
    }

    //授权登录
    public void authorizeLogin(int category, LoginResult loginResult) {
        // Any category other than 34 uses the QQ API name.
        String api = "member.new.login.by.qq";
        if (34 == category) {
            api = "member.new.login.by.weixin";
        }
        NetworkHelperUtil.queryKLCWApi(api, getAuthorizeParam(category, loginResult), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                if (!TextUtils.isEmpty(data)) {
                    LoginAuthorizeInfo codeModel = new Gson().fromJson(data, LoginAuthorizeInfo.class);
                    // A non-empty access_token leads only to the already-bound toast, with no view
                    // callback. Only a model whose token is empty reaches onAuthorizeSuccess.
                    if (!TextUtils.isEmpty(codeModel.access_token)) {
                        authorizeError(category);
                    } else {
                        //判断token为空时才传值
                        if (mBindingLoginView != null) {
                            // For QQ, the openid and access token from the SDK login result are
                            // copied into qq_openid and qq_access_token before handing over.
                            // WeChat models pass through unchanged.
                            if (33 == category) {
                                codeModel.qq_openid = loginResult.getAccessToken().getOpenid();
                                codeModel.qq_access_token = loginResult.getAccessToken().getAccess_token();
                            }
                            //token为空传值
                            mBindingLoginView.onAuthorizeSuccess(codeModel);
                        }
                    }
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if (mBindingLoginView != null) {
                    mBindingLoginView.onAuthorizeError(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * category is not read, so both login types show the same message. If the context has been
     * collected, mContext.get() yields null and that null is what BLToast receives.
     */
    public void authorizeError(int category) {
        String nickName = "此号码已被绑定.";
        BLToast.showToast(mContext.get(), nickName);
    }
}
