/*
 * Asks the user to set a delivery address for rewards being claimed. Tapping the setting button
 * calls the "addressListInfo" action of the "addressComponent" component through CC, then closes
 * this popup straight away. When that async call reports success on the main thread, the popup
 * shows the text it was given, notifies OnInvisibleListener and follows the incentive's jump link
 * if one is set. The close icon and the no-setting text only dismiss and make no listener call.
 */
package com.draterio.app.home.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.RewardPopResult;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class SettingRewardAdrPopup extends CenterPopupView {

    private Context mContext;
    private RewardPopResult rewardResult;
    private List<String> mIds;
    private String successToast;
    private OnInvisibleListener mListener;

    /**
     * successTips is the message the caller picked for this claim; ids are reward series ids,
     * passed on unchanged to the address component.
     */
    public SettingRewardAdrPopup(Context context, RewardPopResult result, String successTips, List<String> ids, OnInvisibleListener listener) {
        super(context);
        mContext = context;
        rewardResult = result;
        mIds = ids;
        successToast = successTips;
        mListener = listener;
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

    private void initView() {
        RoundTextView tvRoundSetting = (RoundTextView) findViewById(R.id.tv_setting);
        ImageView ivClose       = (ImageView) findViewById(R.id.iv_close);
        TextView tvNoSetting  = (TextView) findViewById(R.id.tv_no_setting);

        tvRoundSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过地址组件选择收货地址

                AddressParam param = new AddressParam();
                // The component receives the incentive series and the same id list this popup was
                // built with, together as one JSON string under the key "param".
                param.incentive_id = rewardResult.incentive.series;
                param.rewardIds = mIds;

                CC.obtainBuilder("addressComponent")
                        .setContext(mContext)
                        .setActionName("addressListInfo")
                        .addParam("param", new Gson().toJson(param))
                        .build()
                        .callAsyncCallbackOnMainThread(new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                // A failed result does nothing, so no toast appears and the
                                // listener is not told.
                                if (result.isSuccess()) {
                                    BLToast.showToast(mContext, successToast);

                                    mListener.changeVisible();

                                    if (!TextUtils.isEmpty(rewardResult.incentive.jump_mode)) {
                                        LwJumpUtil.startLinkType(mContext, rewardResult.incentive.jump_mode, rewardResult.incentive.jump_url, "", "");
                                    }

                                }
                            }
                        });

                // dismiss runs right after the async call starts, not in its callback, so the
                // callback runs after the popup has closed and uses only mContext and the stored
                // fields.
                dismiss();
            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvNoSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }



    /**
     * Called when the address flow succeeds; NewPersionRewardPopup forwards it to its own
     * onSuccess.
     */
    public interface OnInvisibleListener {
        void changeVisible();
    }

}
