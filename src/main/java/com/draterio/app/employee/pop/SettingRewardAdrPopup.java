/*
 * Offers, after a scan-code reward, to set a delivery address for it. The setting button
 * serializes the incentive series and the reward ids into a JSON AddressParam, then calls the
 * "addressListInfo" action of the CC component "addressComponent". When that call succeeds, the
 * host is told through OnInvisibleListener. If the incentive has a jump mode, the app then follows
 * its jump link. The close icon and the "no setting" text only dismiss.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.ScanCodeGiftResult;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class SettingRewardAdrPopup extends CenterPopupView {

    private Context mContext;
    /**
     * Its incentive must be non-null, because the setting click reads series, jump_mode and
     * jump_url from it.
     */
    private ScanCodeGiftResult rewardResult;
    private String successToast;
    private List<String> mIds;
    private OnInvisibleListener mListener;

    public SettingRewardAdrPopup(Context context,ScanCodeGiftResult result,String toast, List<String> ids,
                                 OnInvisibleListener listener) {
        super(context);
        mContext=context;
        rewardResult=result;
        mIds=ids;
        successToast=toast;
        mListener=listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_setting_reward_ard;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        RoundTextView tvSetting=findViewById(R.id.tv_setting);
        ImageView ivClose=findViewById(R.id.iv_close);
        TextView tvNoSetting=findViewById(R.id.tv_no_setting);

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AddressParam addressParam=new AddressParam();
                addressParam.incentive_id=rewardResult.incentive.series;
                addressParam.rewardIds=mIds;
                // The call is asynchronous and the popup dismisses right after starting it. The
                // result callback therefore runs on the main thread after the popup is gone, using
                // the stored context and listener.
                CC.obtainBuilder("addressComponent")
                        .setContext(mContext)
                        .setActionName("addressListInfo")
                        .addParam("param",new Gson().toJson(addressParam))
                        .build()
                        .callAsyncCallbackOnMainThread(new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                Log.e("devlog","cc>Result="+successToast);
                                // A result that is not a success does nothing. mListener is called
                                // without a null check, so the constructor needs a real listener.
                                if (result.isSuccess()){
                                    mListener.changeVisible();
                                    // An empty or null jump_mode skips navigation and leaves only
                                    // the visibility change.
                                    if (!TextUtils.isEmpty(rewardResult.incentive.jump_mode)){
                                        LwJumpUtil.startLinkType(mContext,rewardResult.incentive.jump_mode,
                                                rewardResult.incentive.jump_url,"","");
                                    }
                                }
                            }
                        });
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // Declining, like the close icon, dismisses without calling changeVisible.
        tvNoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface OnInvisibleListener{
        void changeVisible();
    }
}
