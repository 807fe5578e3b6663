/*
 * Confirms and performs redeeming a gift card into the current member's own account. initView
 * shows the member's id and mobile number. The confirm button first sends the rechargeCardUse
 * request; once a success response sets isTopUpSuccess, the same button only dismisses the popup.
 * On success the title and button switch to acknowledgement text in one colour. On a non-zero code
 * or a failed call the title shows failure, and the button keeps sending the request.
 */
package com.draterio.app.giftcard.pop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.giftcard.R;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardTopUpPopup extends CenterPopupView {

    private Context        mContext;
    private TextView       tv_title;
    private TextView       tv_confirm;
    private String         cardNo;
    /**
     * Switches tv_confirm from sending the request to dismissing the popup; it is set only after a
     * response with code 0.
     */
    private boolean        isTopUpSuccess = false;

    public GiftCardTopUpPopup(Context context,String cardNo) {
        super(context);
        this.mContext = context;
        this.cardNo = cardNo;
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.pop_use_gift_card;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }


    private void initView(){
        ImageView iv_close = findViewById(R.id.iv_close);
        tv_title = findViewById(R.id.tv_title);
        tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_account = findViewById(R.id.tv_account);
        TextView tv_number = findViewById(R.id.tv_number);
        tv_account.setText(MemberInfoUtil.getMemberUsrNumId());
        tv_number.setText(MemberInfoUtil.getMemberMobile());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Before a success, each tap sends a new request, so the user can retry after a
                // failure.
                if(isTopUpSuccess){
                    dismiss();
                }else{
                    getDataInfo();
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void getDataInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("card_no", cardNo);
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            // received_user_code carries the same member id as user_num_id, so the receiver and
            // the requester are the same member.
            object.put("received_user_code", MemberInfoUtil.getMemberUsrNumId());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("lcc","GiftCardTopUpPopup params card_no=" + cardNo);

        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.AppJoinInGroupService.rechargeCardUse", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Log.e("lcc","GiftCardTopUpPopup" + data);
                XEntity<String> info = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<String>>() {
                }.getType());
                // Only code 0 counts as success; the new button text and colour show that the next
                // tap closes the popup.
                if (info.code == 0) {
                    tv_title.setText("充值成功！");
                    isTopUpSuccess = true;
                    tv_confirm.setText("知道了");
                    tv_confirm.setTextColor(ContextCompat.getColor(mContext,R.color.c_f7b544));
                }else{
                    // A non-zero code shows the failure title and recolours the button but keeps
                    // its text, so another tap retries.
                    tv_title.setText("充值失败！");
                    tv_confirm.setTextColor(ContextCompat.getColor(mContext,R.color.c_db1204));
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A failed call changes only the title; the button text and colour stay as they
                // were.
                tv_title.setText("充值失败！");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }
}
