/*
 * Shows a centered dialog with a card's cover image and the current member's ID and phone, and
 * lets the member activate that card for themselves, reporting the result in the same dialog. The
 * confirm button drives two steps: the first tap sends the request through OnSelfActive, and once
 * either callback has set isActive, the next tap closes the dialog. Only a successful reply calls
 * the caller's activeSuccessClick.
 */
package com.draterio.app.refillcard.pop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.refillcard.constant.BuyCardMethod;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONObject;

public class CardActivatePopup extends CenterPopupView {

    private Context mContext;
    private String  coverUrl;
    private String cardNo;
    /**
     * Set true by both the success and the failure callback, switching the confirm button from
     * sending to closing.
     */
    private boolean isActive = false;
    /**
     * Set just before the request is sent and never cleared in this class, so the confirm button
     * sends at most one request per popup.
     */
    private boolean isRequesting = false;
    private RoundTextView tv_confirm,tv_title;
    /**
     * Called only from onSuccess; a failed activation does not notify the caller.
     */
    private activeSuccessClick click;
    public CardActivatePopup(Context context,String coverUrl,String cardNo,activeSuccessClick click) {
        super(context);
        this.mContext = context;
        this.coverUrl = coverUrl;
        this.cardNo = cardNo;
        this.click = click;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_activity_card;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }


    private void initView() {
        ImageView      iv_close     = findViewById(R.id.iv_close);
        tv_confirm     = findViewById(R.id.tv_confirm);
        tv_title                    = findViewById(R.id.tv_title);
        TextView       tv_user_id   = findViewById(R.id.tv_user_id);
        TextView       tv_phone                    = findViewById(R.id.tv_phone);
        LwImageView    pic                  = findViewById(R.id.pic);
        TextView       tv_content                  = findViewById(R.id.tv_content);
        // ImUrlUtil.onChangeUrl also receives the target view; the same color resource serves as
        // placeholder and error image, so a failed load looks like the loading state.
        Glide.with(mContext)
                .load(ImUrlUtil.onChangeUrl(coverUrl, pic))
                .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                .centerCrop()
                .into(pic);
        // Both labels are read from MemberInfoUtil when the view is built, so they show the member
        // logged in when the popup opens.
        tv_user_id.setText("账号ID："+ MemberInfoUtil.getMemberUsrNumId());
        tv_phone.setText("手机号："+MemberInfoUtil.getMemberMobile());

        // 首次点击激活卡片，激活结果返回后再次点击关闭弹窗
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(isActive){
                    dismiss();
                }else if(!isRequesting){
                    isRequesting = true;
                    OnSelfActive();
                }

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Sends the self-use activation for cardNo, naming the current member as receiver, donor and
     * user alike, with the member token as access_token.
     */
    public void OnSelfActive(){

        JSONObject obj = new JSONObject();
        try {
            obj.put("card_no", cardNo);
            obj.put("receive_usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            obj.put("donor_usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            obj.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isActive stays false until a callback arrives; the confirm button ignores taps while
        // the request is pending.
        NetworkHelperUtil.queryKLCWApi(BuyCardMethod.CARD_ACTIVATE_CARD_METHOD,obj.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String response) {
                Log.e("licc","OnSelfActive="+response);
                // Any reply routed to onSuccess counts as activated; the response body is only
                // logged, never parsed.
                isActive = true;
                tv_title.setText("充值成功");
                tv_confirm.setText("知道了");
              click.onclick();

            }

            @Override
            public void onFailed(CCResult ccResult) {
                // Failure also sets isActive, so the next tap closes the dialog instead of
                // retrying.
                isActive = true;
                tv_title.setText("充值失败");
                tv_confirm.setText("知道了");
            }

            @Override
            public void onFinally(CCResult ccResult) {


            }
        });
    }
    /**
     * Single-method callback supplied by the caller; onclick runs after the success texts have
     * been set.
     */
    public  interface activeSuccessClick{
        void onclick();
    }

}
