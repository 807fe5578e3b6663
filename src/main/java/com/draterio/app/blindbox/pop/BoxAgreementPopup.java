/*
 * Centered popup that shows agreement text fetched from the dictionary service and makes the user
 * tick a consent row before continuing. onCreate first finds the views and wires the clicks, then
 * starts the request, whose success callback fills tv_content. Confirming without the tick only
 * shows a toast. After the tick it stores a per-member flag in shared preferences, then branches
 * on the constructor flag: either it asks the address component and posts UpdateAddressInfoEvent
 * on success, or it opens UpdateAdressPopup. In both cases it then dismisses itself.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.BoxAgreementResult;
import com.draterio.app.blindbox.events.UpdateAddressInfoEvent;
import com.draterio.app.blindbox.utils.BoxUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.network.util.SharedPreferenceUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议查看弹窗
 */
public class BoxAgreementPopup extends CenterPopupView {

    private TextView tv_content;
    private TextView tv_agree;
    /**
     * Consent state flipped by each tap on the ll_agree row; it starts false, so confirm is
     * blocked until the row has been tapped an odd number of times.
     */
    private boolean isAgree = false;
    private Context mContext;
    /**
     * Fixed at construction; false sends confirm to the address component, true opens
     * UpdateAdressPopup instead.
     */
    private boolean hasDefaultAddress = false;

    private ArrayList<String> pic = new ArrayList<>();
    private int listPager = 1;

    public BoxAgreementPopup(@NonNull Context context,boolean addressCount) {
        super(context);
        this.mContext = context;
        this.hasDefaultAddress = addressCount;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_box_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView runs before initData so tv_content is already found when the request callback
        // writes into it.
        initView();
        initData();
        initListener();
    }

    private void initView() {

        tv_content = findViewById(R.id.content);
        ImageView iv_statue = findViewById(R.id.iv_statue);
        tv_agree = findViewById(R.id.tv_agree);
        LinearLayout layout1 = findViewById(R.id.ll_agree);

        if (!hasDefaultAddress){
            tv_agree.setText(mContext.getResources().getString(R.string.agreement_address_agree));
        }else {
            tv_agree.setText(mContext.getResources().getString(R.string.agreement_address_agree));
        }

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The icon is picked from the value before the flip, so it shows the new state: an
                // unticked row becomes ticked on the first tap.
                if (isAgree){
                    iv_statue.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.box_agreement_unselect));
                }else {
                    iv_statue.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.box_agreement_select));
                }

                isAgree = !isAgree;

            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!isAgree){
                    BLToast.showToast(mContext,"请勾选同意协议");
                    return;
                }

                // The key includes the member id, so the isShow = 1 flag is stored separately for
                // each member.
                SharedPreferenceUtil.setStringDataIntoSP(mContext, "boxAgreement_" + MemberInfoUtil.getMemberUsrNumId(), "isShow", "1");

                if (!hasDefaultAddress){
                    // Asynchronous call; only a successful result posts UpdateAddressInfoEvent,
                    // and a failed one does nothing further.
                    CC.obtainBuilder("addressComponent")
                            .setContext(mContext)
                            .setActionName("addressListResult")
                            .build()
                            .callAsync(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()){
                                        EventBus.getDefault().post(new UpdateAddressInfoEvent());
                                    }
                                }
                            });
                }else {
                    new XPopup.Builder(mContext)
                            .enableDrag(false)
                            .asCustom(new UpdateAdressPopup(mContext)).show();
                }

                // Runs right after the async call is started or the next popup is shown, so the
                // popup is already closing when the address result arrives.
                dismiss();
            }
        });

    }


    /**
     * 初始化加载信息
     */
    private void initData() {
        getAgreement();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {

    }


    private void getAgreement() {
        // No sys_key filter is sent, so every non-deleted entry of this type is returned and the
        // wanted ones are picked out in the callback.
        JSONObject orderObject = new JSONObject();
        try {
            orderObject.put("sys_type", "blind_box_agreement");
            orderObject.put("is_delete","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // onFailed and onFinally are empty, so a failed request leaves the content view as laid
        // out.
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.DictService.selectDictList", orderObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String s) {
                        Type type = new TypeToken<XEntity<BoxAgreementResult>>() {
                        }.getType();

                        XEntity<BoxAgreementResult> entity = (XEntity<BoxAgreementResult>) JsonConvertUtils.jsonToObject(s, type);

                        // Only code 0 is handled; any other code leaves the content unchanged.
                        if (entity.code == 0){

                            String str = "";
                            // Descriptions of entries whose sys_key equals either literal are
                            // joined in list order. Example: keys 202101201, another key,
                            // 202101203 give desc1 + desc3. A null or empty list sets no text.
                            if (entity.data.list != null && entity.data.list.size() > 0){
                                for (int i = 0; i < entity.data.list.size(); i++) {
                                    if (TextUtils.equals(entity.data.list.get(i).sys_key,"202101201") || TextUtils.equals(entity.data.list.get(i).sys_key,"202101203")){
                                        str += entity.data.list.get(i).sys_description;
                                    }
                                }


                                // If entries exist but none match, str stays empty and the content
                                // view is cleared.
                                tv_content.setText(BoxUtils.htmlDecode(str));
                            }

                        }

                    }

                    @Override
                    public void onFailed(CCResult result) {
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }


}
