/*
 * Lets the user redeem a coupon code in a centered popup, either typed or scanned. Confirm trims
 * the input and, if anything is left, sends it with the member's token and id to the receiveByCode
 * voucher service. The scan icon starts the zxing scanning component and copies its result into
 * the input. A reply with code 0 shows a toast, posts RefreshCouponsEvents so
 * ConfirmOrderBottomFragment reloads its coupons, and dismisses the popup. Any other outcome keeps
 * the popup open and shows a reason.
 */
package com.draterio.app.confirmorder.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.HourSupportCheckResult;
import com.draterio.app.confirmorder.events.RefreshCouponsEvents;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponExchangePopup extends CenterPopupView {

    private Context mContext;
    private String message;
    private CountDownTimer countDownTimer;
    private HourSupportCheckResult mHourSupportCheckResult;
    private EditText et_input;
    private SelectChangeListener mListener;


    public CouponExchangePopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_exchange_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RoundTextView tv_cancel = findViewById(R.id.tv_cancel);
        RoundTextView tv_confirm = findViewById(R.id.tv_confirm);
        et_input = findViewById(R.id.et_input);
        ImageView iv_scan = findViewById(R.id.iv_scan);
        ImageView iv_close = findViewById(R.id.iv_close);

        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Input made only of whitespace counts as empty, so it gets the toast and no
                // request is sent.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    BLToast.showToast(mContext, "优惠券兑换码不能为空");
                    return;
                }

                // Only the trimmed text is sent, so spaces typed or pasted around the code never
                // reach the service.
                exchangeCoupon(et_input.getText().toString().trim());
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        iv_scan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // The scanner runs as a CC component call with resultCode 20 passed as given. Its
                // callback runs on the main thread, so it may write to et_input directly.
                CC.obtainBuilder("zxing")
                        .setContext(mContext)
                        .setActionName("gotoScanningActivity")
                        .addParam("resultCode", 20)
                        .build()
                        .callAsyncCallbackOnMainThread(new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                // Only a successful scan fills the input, replacing any typed
                                // text. Redeeming still needs a tap on confirm.
                                if (result.isSuccess()) {
                                    String data = (String) result.getDataMap().get("data");
                                    et_input.setText(data);
                                }
                            }
                        });

            }
        });


    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface SelectChangeListener {
        void onSuccess();

    }

    /**
     * Can also be called directly with a code. The request is asynchronous, and its outcome shows
     * only as toasts plus the refresh event on success.
     */
    public void exchangeCoupon(String code) {

        JSONObject object = new JSONObject();
        try {
            object.put("code", code);

            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.raffle.web.appVoucher.receiveByCode", object.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        Log.e("licc", "exchangeCoupon=" + response);
                        Gson gson = new Gson();
                        // The whole response is parsed as XEntity; its code and message decide
                        // what the user sees.
                        XEntity entity = gson.fromJson(response, XEntity.class);
                        // The input is cleared on every parsed reply, whether it succeeded or not,
                        // so a rejected code has to be entered again.
                        et_input.setText("");
                        // code 0 means success. RefreshCouponsEvents is posted before the popup
                        // dismisses.
                        if (entity.code == 0) {
                            BLToast.showToast(mContext, "兑换成功");
                            EventBus.getDefault().post(new RefreshCouponsEvents());
                            dismiss();
                        } else {
                            // Any other code leaves the popup open and shows the service's
                            // message.
                            BLToast.showToast(mContext, entity.message);
                        }

                    }

                    @Override
                    public void onFailed(CCResult result) {
                        BLToast.showToast(mContext, result.getErrorMessage());

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });

    }

}
