/*
 * Centered XPopup that asks the user to accept the authorisation service agreement and then joins
 * a KOC activity. It shows the activity's validity period, and the checkbox text and the checkbox
 * icon both toggle one agreement flag. The confirm button posts a join request only while that
 * flag is set. A response with code 0 shows a toast and calls the RefreshHomeListener, any other
 * code shows the server's message, and both cases dismiss the popup. The close icon and the cancel
 * button only dismiss.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocActivityDetailResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinActivityPopup extends CenterPopupView {

    private Context mContext;
    private KocActivityDetailResult result;
    /**
     * Starts false in each new popup, so the user has to tick the box before confirming.
     * card_agree and iv_select flip it the same way.
     */
    private boolean isAgree=false;
    /**
     * Invoked without a null check after a join that returns code 0, so it must be non-null
     * whenever a join can succeed.
     */
    private RefreshHomeListener mListener;

    public JoinActivityPopup(Context context, KocActivityDetailResult result,RefreshHomeListener l) {
        super(context);
        this.mContext = context;
        this.result = result;
        this.mListener = l;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_join_activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){

        TextView tvConfirm= (TextView)findViewById(R.id.tv_confirm);
        TextView tvCancel= (TextView)findViewById(R.id.tv_cancel);
        TextView tvStartTime= (TextView)findViewById(R.id.activity_time);
        ImageView iv_close= (ImageView) findViewById(R.id.iv_close);
        TextView tv_service= (TextView) findViewById(R.id.tv_service);

        // Converts valid_time and expire_time from DEFAULT_FORMAT to YMD_FORMAT_THREE and joins
        // them with "--" inside the 活动时间 (activity time) label.
        tvStartTime.setText("(活动时间："+ DateUtil.changeDateTimeFormat(result.valid_time,DateUtil.DEFAULT_FORMAT,DateUtil.YMD_FORMAT_THREE)+
                "--"+DateUtil.changeDateTimeFormat(result.expire_time,DateUtil.DEFAULT_FORMAT,DateUtil.YMD_FORMAT_THREE)+")");

        TextView card_agree = (TextView) findViewById(R.id.card_agree);
        ImageView iv_select = (ImageView) findViewById(R.id.iv_select);
        // The text and the icon share the same toggle, so a tap on either one flips isAgree and
        // swaps the icon between its checked and unchecked images.
        card_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isAgree=!isAgree;
                if(isAgree){
                    iv_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.login_cb_check));
                }else{
                    iv_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.login_cb_uncheck));
                }
            }
        });

        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isAgree=!isAgree;
                if(isAgree){
                    iv_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.login_cb_check));
                }else{
                    iv_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.login_cb_uncheck));
                }
            }
        });


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without agreement no request is sent, and a toast asks the user to read and
                // accept the authorisation service agreement.
                if(isAgree){
                    joinActivity();
                }else{
                    BLToast.showToast(mContext,"请阅读并同意授权服务协议");
                }

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the agreement page, which is the H5 base URL plus koc-auth-service,
                // through LwJumpUtil.startWebView.
                LwJumpUtil.startWebView(mContext,NetworkConfig.getH5Url()+"koc-auth-service","");
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Builds the join body from the activity code, the member id, the access token and the device
     * id, then posts it to xdl.app.activity.koc.join. A JSONException while filling the body is
     * caught and ignored, so the request is still sent with whatever keys were added before it.
     */
    private void joinActivity(){
        JSONObject object=new JSONObject();
        try {
            object.put("activity_code",result.activity_code);
            object.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token",MemberInfoUtil.getMemberToken());
            object.put("device_number",LwJumpUtil.getDeviceId());
        }catch (JSONException e){

        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.join",object.toString(),"post",new NetworkCallback<String>(){

            @Override
            public void onSuccess(CCResult result, String s) {
                Gson gson = new Gson();
                // The response is parsed as XEntity. Code 0 means the join was accepted, and any
                // other code carries a message that is shown as it is.
                XEntity entity = gson.fromJson(s, XEntity.class);
                if(entity.code == 0){
                    BLToast.showToast(mContext,"活动参加成功！");
                    mListener.onRefresh();
                }else{
                    BLToast.showToast(mContext,entity.message);
                }
                // Dismisses after either outcome of a parsed response. onFailed and onFinally are
                // empty, so if the call itself fails the popup stays open.
                dismiss();
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * Callback to the host, fired once for each join response that has code 0.
     */
    public interface RefreshHomeListener{
        void onRefresh();
    }
}
