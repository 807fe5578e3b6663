/*
 * Centered popup that shows an account looked up from a home-page link and asks the user to
 * confirm binding it. The constructor takes the KocAccountUserEntity, the link the user entered
 * and a refresh listener. initView fills in the channel icon, avatar, nickname and ID, wires
 * cancel and close to dismiss, and wires confirm to addAccount. addAccount posts operate_type 0 to
 * the account-manage API with the entity's channel and the stored link. Code 0 calls onRefresh,
 * other codes open BingAccountFailedPopup with the server message, and every response dismisses
 * this popup.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocAccountUserEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账号确认弹窗
 */
public class AccounUserInfoPopup extends CenterPopupView {
    private Context mContext;
    /**
     * Read in both initView and addAccount without null checks, so it must be set before the popup
     * is shown.
     */
    private KocAccountUserEntity mUserInfo;
    /**
     * Sent exactly as given, since this popup neither trims nor checks the link.
     */
    private String  home_page_url;
    /**
     * Must be non-null, because a successful response calls onRefresh on it directly.
     */
    private refreshAccountListener mListener;

    public AccounUserInfoPopup(Context context, KocAccountUserEntity userInfo, String url, refreshAccountListener listener) {
        super(context);
        mContext = context;
        mUserInfo = userInfo;
        home_page_url = url;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_confirm_user_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        ImageView ivImage = findViewById(R.id.image);
        ImageView ivUserLogo = findViewById(R.id.user_logo);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvUserName = findViewById(R.id.user_name);
        TextView tvUserId = findViewById(R.id.user_id);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // Channel 1 shows one platform icon and every other channel shows the other, in line with
        // the 1/2 channel codes noted in addAccount.
        if (mUserInfo.channel == 1){
            ivImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_account_tiktok));
        }else {
            ivImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_account_red_book));
        }
        // The placeholder color shows while the avatar loads, and the url comes straight from the
        // entity.
        Glide.with(mContext).load(mUserInfo.head_img_url).placeholder(R.color.c_F7F7F7).into(ivUserLogo);
        tvUserName.setText(mUserInfo.nick_name);
        // Prefixes the raw id; for example, account_id 123 displays as ID:123, and a null id
        // displays as ID:null through string concatenation.
        tvUserId.setText("ID:"+ mUserInfo.account_id);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                addAccount();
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

    public interface refreshAccountListener{
        void onRefresh();
    }

    /**
     * 新增账号
     */
    private void addAccount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", mUserInfo.channel);//平台类型（1：抖音，2：小红书）
            jsonObject.put("operate_type", 0);//操作类型（0：新增，2：解绑，1：变更）
            jsonObject.put("home_page_url", home_page_url);//主页链接
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
        }
         // The callbacks receive the raw response text, which is parsed below into XEntity's code
         // and message.
         NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.account.manage", jsonObject.toString(), "post", new NetworkCallback<String>() {
             @Override
             public void onSuccess(CCResult ccResult, String data) {
                 XEntity xEntity = new Gson().fromJson(data, XEntity.class);
                 if (xEntity.code == 0){
                     // The listener is notified before the popup closes, so its refresh starts
                     // while this view is still showing.
                     mListener.onRefresh();
                     dismiss();
                 }else {
                     // Shows the server message in a separate popup with dragging disabled, then
                     // closes this one.
                     new XPopup.Builder(mContext).enableDrag(false).asCustom(new BingAccountFailedPopup(mContext,xEntity.message)).show();
                     dismiss();
                 }
             }

             @Override
             public void onFailed(CCResult ccResult) {
                 dismiss();
             }

             @Override
             public void onFinally(CCResult ccResult) {

             }
         });
    }


}
