/*
 * Centered popup that lets the user submit a new home-page link for an account on one channel. The
 * constructor stores the context, the channel and a refresh listener, and onCreate inflates
 * pop_change_account and wires the buttons in initView. Confirm with non-blank text calls
 * changeAccount, which posts a change request (operate_type 1) to the account-manage API with the
 * trimmed link and the member's id and token. A zero response code shows a success toast and calls
 * the listener's onRefresh, and any parsed response then closes the popup.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.koc.R;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变更账号弹窗
 */
public class AccounChangePopup extends CenterPopupView {
    private Context mContext;
    private EditText edit;
    /**
     * Sent unchanged in the request. A value of 1 selects the first hint text and any other value
     * selects the second.
     */
    private int accountChannel;
    /**
     * Called only after the server answers with code 0. It must be non-null, because onRefresh is
     * invoked without a check.
     */
    private RefreshAccountListener mListener;

    public AccounChangePopup(Context context, int channel, RefreshAccountListener listener) {
        super(context);
        mContext = context;
        accountChannel = channel;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_change_account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        ImageView ivClose = findViewById(R.id.iv_close);
        edit = findViewById(R.id.edit);
        // Only the hint text differs by channel, while the request always carries accountChannel
        // as given.
        if (accountChannel == 1){
            edit.setHint("在此输入您要变更的抖音主页链接");
        }else {
            edit.setHint("在此输入您要变更的小红书主页链接");
        }
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The check is trimmed, so input of only spaces is rejected here like empty input.
                if (edit.getText().toString().trim().isEmpty()){
                    BLToast.showToast(mContext,"请输入首页地址");
                }else {
                    changeAccount();
                }
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface RefreshAccountListener{
        void onRefresh();
    }

    /**
     * 变更账号
     */
    private void changeAccount() {
        // The link is trimmed again here, so the value sent is the same one the confirm button
        // checked as non-blank.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", accountChannel);//平台类型（1：抖音，2：小红书）
            jsonObject.put("operate_type", 1);//操作类型（0：新增，2：解绑，1：变更）
            jsonObject.put("home_page_url", edit.getText().toString().trim());//主页链接
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
        }
         // Posts the JSON body as a string, and the callbacks below receive the raw response text.
         NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.account.manage", jsonObject.toString(), "post", new NetworkCallback<String>() {
             @Override
             public void onSuccess(CCResult ccResult, String data) {
                 // Parses only the shared code and message into XEntity. Code 0 counts as success,
                 // and any other code shows the server's message as the toast.
                 XEntity xEntity = new Gson().fromJson(data, XEntity.class);
                 if (xEntity.code == 0){
                     BLToast.showToast(mContext,"账号变更成功！");
                     mListener.onRefresh();
                 }else {
                     BLToast.showToast(mContext,xEntity.message);
                 }
                 // Closes the popup after either outcome, so retrying a failed change means
                 // opening the popup again.
                 dismiss();

             }

             @Override
             public void onFailed(CCResult ccResult) {

             }

             @Override
             public void onFinally(CCResult ccResult) {

             }
         });

    }

}
