/*
 * Lets the user bind or unbind WeChat and QQ accounts. Each onResume asks BindingMannerPresenter
 * for the current bindings, and onQueryBindingSuccess caches the matching LoginMannerInfo for each
 * platform and labels its row. Those cached fields decide what a row tap does. A bound row opens a
 * confirmation dialog that asks the presenter to cancel that binding, after which the list is
 * queried again. An unbound row clears LoginManager tokens and starts a social login whose result
 * goes to the presenter, and a reported authorization is sent with the member's phone to the login
 * component's actionBinding.
 */
package com.draterio.app.setting.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.setting.R;
import com.draterio.app.setting.constract.BindingMannerPresenter;
import com.draterio.app.setting.constract.view.BindingMannerView;
import com.draterio.app.setting.entity.LoginAuthorizeInfo;
import com.draterio.app.setting.entity.LoginMannerInfo;
import com.draterio.app.setting.entity.LoginMannerResult;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.manager.LoginManager;
import com.allevia.socialsdk.model.LoginResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAccountActivity extends AppCompatActivity implements BindingMannerView {
    private ImageView mBack;
    private TextView mToolbarTitle;
    private RelativeLayout mWeChatBind;
    private RelativeLayout mQqBind;
    private TextView mWeChatNick;
    private TextView mQqNick;


    private BindingMannerPresenter mBindingPresenter;
    /**
     * Non-null means the last query found a binding for that platform. The row click and
     * cancelBinding both rely on it, and each query result replaces or clears it.
     */
    private LoginMannerInfo mWeChatMannerInfo;
    private LoginMannerInfo mQQMannerInfo;

    /**
     * These tags identify which row started a dialog or binding flow, and they are compared with
     * TextUtils.equals.
     */
    private static final String WX_TAG = "WX";
    private static final String QQ_TAG = "QQ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_account_bind);
        // The LwUMPushUtil calls here and in onResume and onPause pair page start and end reports,
        // each with an empty page name.
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        initView();
        initListener();
        // initPresenter runs after the views are found. Because onResume always follows onCreate,
        // the presenter exists for the first query.
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBindingPresenter != null) {
            // Querying on every resume refreshes the labels and cached infos each time the screen
            // returns to the foreground, including after the external login flow.
            mBindingPresenter.queryBindingManner();
        }
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    private void initView() {
        mBack = findViewById(R.id.action_back);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mWeChatBind = findViewById(R.id.wechat_bind);
        mQqBind = findViewById(R.id.qq_bind);
        mWeChatNick = findViewById(R.id.wechat_nick);
        mQqNick = findViewById(R.id.qq_nick);
        mToolbarTitle.setText("第三方账号绑定");
    }

    private void initListener() {
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mWeChatBind.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A cached info means the row is bound, so the tap offers to unbind; null means
                // unbound, so it starts authorization.
                if (mWeChatMannerInfo != null) {
                    setCancelBindingDialog(WX_TAG, getString(R.string.relieve_wx_title));
                } else {
                    goMannerBinding(WX_TAG);
                }
            }
        });
        mQqBind.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mQQMannerInfo != null) {
                    setCancelBindingDialog(QQ_TAG, getString(R.string.relieve_qq_title));
                } else {
                    goMannerBinding(QQ_TAG);
                }
            }
        });
    }

    private void initPresenter() {
        if (mBindingPresenter == null) {
            mBindingPresenter = new BindingMannerPresenter(this, this);
        }
    }

    @Override
    public void onQueryBindingSuccess(LoginMannerResult result) {
        if (result == null) {
            return;
        }
        // An empty list clears the cached infos and marks both rows unbound before returning.
        if (result.list.size() == 0) {
            mWeChatMannerInfo = null;
            mQQMannerInfo = null;
            mWeChatNick.setText(getString(R.string.st_manner_Unbound));
            mQqNick.setText(getString(R.string.st_manner_Unbound));
            return;
        }
        // Entries are matched by touch_type_num_id: 8 fills the WeChat row and 9 fills the QQ row,
        // and a missing id marks that row unbound. For example, a list holding only id 9 leaves
        // WeChat unbound and QQ bound.
        mWeChatMannerInfo = getMannerInfo(8, result.list);
        if (mWeChatMannerInfo != null) {
            mWeChatNick.setText(getString(R.string.st_manner_bind));
        } else {
            mWeChatNick.setText(getString(R.string.st_manner_Unbound));
        }

        mQQMannerInfo = getMannerInfo(9, result.list);
        if (mQQMannerInfo != null) {
            mQqNick.setText(getString(R.string.st_manner_bind));
        } else {
            mQqNick.setText(getString(R.string.st_manner_Unbound));
        }
    }

    @Override
    public void onQueryBindingError(String message) {
        BLToast.showToast(this, message);
    }

    @Override
    public void onCancelBindingSuccess(String message) {
        // The message is unused. After an unbind the list is queried again rather than edited
        // locally, so onQueryBindingSuccess is what clears the cached info.
        if (mBindingPresenter != null) {
            mBindingPresenter.queryBindingManner();
        }
    }

    @Override
    public void onCancelBindingError(String message) {
        BLToast.showToast(this, message);
    }

    @Override
    public void onAuthorizeSuccess(LoginAuthorizeInfo info) {
        try {
            // The phone comes from MemberInfoUtil, and the authorization info is nested as a Gson
            // JSON string under mWXQQParam. The whole object travels as the single "params"
            // string, and the result of callAsync is not observed here.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", MemberInfoUtil.getMemberMobile());
            jsonObject.put("mWXQQParam", new Gson().toJson(info));
            CC.obtainBuilder("loginComponent")
                    .setContext(this)
                    .setActionName("actionBinding")
                    .addParam("params", jsonObject.toString())
                    .build()
                    .callAsync();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthorizeError(String message) {
        BLToast.showToast(this, message);
    }

    /**
     * The "是" button cancels the binding for the tag and dismisses the dialog; "否" only dismisses
     * it.
     */
    public void setCancelBindingDialog(String tag, String message) {
        LwAverageDialog dialog = new LwAverageDialog
                .Builder(this)
                .setMessage(message)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // cancelBinding reads the cached info for the tag, so it depends on that
                        // info still being set when the user confirms.
                        cancelBinding(tag);
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    private void cancelBinding(String tag) {
        if (TextUtils.equals(WX_TAG, tag)) {
            // Sends the binding's touch_type_num_id as a string together with its contact_no. A
            // tag matching neither constant sends nothing.
            mBindingPresenter.cancelBindingManner(String.valueOf(mWeChatMannerInfo.touch_type_num_id), mWeChatMannerInfo.contact_no);
        } else if (TextUtils.equals(QQ_TAG, tag)) {
            mBindingPresenter.cancelBindingManner(String.valueOf(mQQMannerInfo.touch_type_num_id), mQQMannerInfo.contact_no);
        }
    }

    private void goMannerBinding(String tag) {
        // Runs for every tag before the branch, so an unrecognized tag still clears tokens but
        // starts no login.
        LoginManager.clearAllToken(this);
        if (TextUtils.equals(WX_TAG, tag)) {
            // 34: WeChat login target
            authorizeLogin(34);
        } else if (TextUtils.equals(QQ_TAG, tag)) {
            // 33: QQ login target
            authorizeLogin(33);
        }
    }

    /**
     * Scans the list in order and returns the first entry whose touch_type_num_id equals tag, so
     * the earliest of several duplicates wins. A null list or no match returns null.
     */
    public LoginMannerInfo getMannerInfo(int tag, List<LoginMannerInfo> list) {
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            LoginMannerInfo mannerInfo = list.get(i);
            if (tag == mannerInfo.touch_type_num_id) {
                return mannerInfo;
            }
        }
        return null;
    }

    /**
     * target is final so the callbacks can pass it to the presenter or use it to pick the toast
     * text. onStart does nothing.
     */
    public void authorizeLogin(final int target) {
        LoginManager.login(this, target, new OnLoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                if (mBindingPresenter != null) {
                    mBindingPresenter.authorizeLogin(target, loginResult);
                }
            }

            @Override
            public void onCancel() {
                cancelAuthorize(target);
            }

            @Override
            public void onFailure(SocialError error) {
                authorizeError(target);
            }
        });
    }

    public void authorizeError(int target) {
        // Only 34 selects the WeChat text; every other target, including 33, gets the QQ message,
        // and cancelAuthorize follows the same rule.
        if (34 == target) {
            BLToast.showToast(this, "微信登录失败!");
        } else {
            BLToast.showToast(this, "QQ登录失败!");
        }
    }

    public void cancelAuthorize(int target) {
        if (34 == target) {
            BLToast.showToast(this, "您取消了微信登录!");
        } else {
            BLToast.showToast(this, "您取消了QQ登录!");
        }
    }
}
