/*
 * Centered confirmation popup that unbinds the member's account on one channel. The constructor
 * stores the channel, a KocAccountInfoEntity holding both channels' home links, and a refresh
 * listener; initView wires cancel and close to dismiss and confirm to unbindAccount. unbindAccount
 * posts operate_type 2 to the account-manage API with the stored home link for that channel and
 * the member's id and token. Code 0 shows a success toast and calls onRefresh, while other codes
 * and network failures show a fixed failure toast, and every outcome dismisses the popup.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocAccountInfoEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑账号弹窗
 */
public class AccounUnbingPopup extends CenterPopupView {
    private Context mContext;
    /**
     * Source of the home link that is sent. It must be non-null by the time confirm is tapped,
     * because a field is read from it directly.
     */
    private KocAccountInfoEntity kocAccountInfoEntity;
    private int accountChannel;
    /**
     * Typed to this class's own nested interface, which is separate from the same-named interface
     * in AccounChangePopup, so callers must implement this one.
     */
    private RefreshAccountListener mListener;

    public AccounUnbingPopup(Context context, int channel, KocAccountInfoEntity bean, RefreshAccountListener listener) {
        super(context);
        mContext = context;
        accountChannel = channel;
        mListener = listener;
        kocAccountInfoEntity = bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_unbing_account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        ImageView ivClose = findViewById(R.id.iv_close);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        // Confirm does not dismiss by itself, so the popup stays open until a network callback
        // closes it.
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                unbindAccount();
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
     * 账号解绑
     */
    private void unbindAccount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", accountChannel);
            jsonObject.put("operate_type", 2);
            // Channel 1 sends tiktok_home and every other value sends red_home; for example,
            // channel 2 posts the red_home link.
            if (accountChannel == 1){
                jsonObject.put("home_page_url", kocAccountInfoEntity.tiktok_home);
            }else {
                jsonObject.put("home_page_url", kocAccountInfoEntity.red_home);
            }
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
        }
        // This is the same endpoint as add and change, and operate_type 2 set above is what marks
        // this call as an unbind.
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.account.manage", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity xEntity = new Gson().fromJson(data, XEntity.class);
                if (xEntity.code == 0){
                    BLToast.showToast(mContext,"账号解绑成功！");
                    mListener.onRefresh();
                }else {
                    // The server message is not shown here; any nonzero code produces the same
                    // fixed failure text.
                    BLToast.showToast(mContext,"账号解绑失败！");
                }
                dismiss();
            }

            // On network failure the same failure text is shown and the popup closes.
            @Override
            public void onFailed(CCResult ccResult) {
                BLToast.showToast(mContext,"账号解绑失败！");
                dismiss();
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
