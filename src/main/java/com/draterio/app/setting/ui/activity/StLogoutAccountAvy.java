/*
 * Runs account deletion. The back and stop buttons close the screen, while the proceed button
 * opens a confirmation dialog. The dialog callback shows a loading dialog and asks SetLogoutPst to
 * delete the account. The presenter reports back through onSuccessData or onErrorData, and both
 * hide the loading dialog first. On result code 0, SettingUtil's IM logout, push-alias and
 * member-info deletion helpers are called, and the main page opens once member-info deletion
 * reports success; any other code shows the server message.
 */
package com.draterio.app.setting.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.setting.R;
import com.draterio.app.setting.constract.SetLogoutPst;
import com.draterio.app.setting.constract.view.StgLogoutActView;
import com.draterio.app.setting.utils.SettingUtil;
import com.draterio.app.setting.utils.StDlgUtil;

/**
 * 账户注销
 */
public class StLogoutAccountAvy extends AppCompatActivity implements StgLogoutActView {
    private ImageView mActionBack;
    private TextView mToolbarTitle;
    private TextView mProceedLogout;
    private TextView mStopLogout;
    private LoadingProgressDialog mLoading;
    private SetLogoutPst mLogoutPst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_logout_account_avy);
        // initView must run before initListener, because the listeners are set on the views it
        // looks up. initPst also runs before any click can reach onShowDlg, so mLogoutPst is set
        // when the dialog callback uses it.
        initView();
        initPst();
        initListener();
    }

    /**
     * 初始化
     */
    private void initPst() {
        // The null check makes repeated calls reuse one presenter, which receives this activity as
        // its view.
        if (mLogoutPst == null){
            mLogoutPst = new SetLogoutPst(this);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        mActionBack = findViewById(R.id.action_back);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mProceedLogout = findViewById(R.id.tv_proceed_logout);
        mStopLogout = findViewById(R.id.tv_stop_logout);
        mToolbarTitle.setText("账户注销");
        // The loading dialog is built once with an empty message and reused by showLoading for
        // every request.
        mLoading = LoadingProgressDialog.createDialog(this,"");
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
    }

    /**
     * 监听
     */
    private void initListener() {
        mActionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mProceedLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onShowDlg();
            }
        });

        mStopLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * 显示是否确定注销
     */
    private void onShowDlg() {
        StDlgUtil.showLogoutDlg(this, new StDlgUtil.IStDlgRst() {
            @Override
            public void onClickTag(Object result, String flag) {
                // result and flag are not checked, so every onClickTag call from the dialog starts
                // a deletion request.
                showLoading(true);
                mLogoutPst.onLogoutAccount();
            }
        });
    }

    /**
     * isShowing is checked before show or cancel, so repeated calls with the same flag do nothing.
     * A null dialog makes the whole call a no-op.
     */
    private void showLoading(boolean isShow){
        if (mLoading == null){
            return;
        }
        if (isShow){
            if (!mLoading.isShowing()){
                mLoading.show();
            }
        }else {
            if (mLoading.isShowing()){
                mLoading.cancel();
            }
        }
    }


    @Override
    public void onSuccessData(Object result) {
        showLoading(false);
        // result is cast to a raw XEntity. Code 0 is the only value treated as success; any other
        // code shows xEntity.message.
        XEntity xEntity = (XEntity) result;
        if (xEntity.code == 0){
            BLToast.showToast(this,"注销成功");
            SettingUtil.onLoginOutIM(this);
            SettingUtil.onDeletePushAlias(this);
            // The main page opens only when the member-info deletion call reports success. On
            // failure the activity stays open with no further message.
            SettingUtil.onDeleteMemberInfo(this, new IComponentCallback() {
                @Override
                public void onResult(CC cc, CCResult result) {
                    if (result.isSuccess()){
                        LwJumpUtil.startMainPageShow();
                    }
                }
            });
        }else {
            BLToast.showToast(this, xEntity.message);
        }
    }

    @Override
    public void onErrorData(Object result) {
        showLoading(false);
        // The error payload is cast directly to String and shown as a toast.
        BLToast.showToast(this, (String) result);
    }

}
