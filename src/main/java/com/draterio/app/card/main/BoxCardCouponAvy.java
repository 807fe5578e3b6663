/*
 * Shows a coupon list and lets the member redeem a coupon code that they type or scan. onCreate
 * stores the intent's "param" JSON, then initView wires the back, exchange and scan buttons and
 * adds a BoxCouponFrg whose param has propId set to "3". The scan button only fills the input
 * field. The exchange button checks the trimmed text and passes it to exchangeCoupon, which posts
 * it with the member's credentials. An accepted code triggers a success toast and a
 * RefreshUnUsedCouponsEvent on the default EventBus.
 */
package com.draterio.app.card.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.card.coupon.BoxCouponFrg;
import com.draterio.app.card.data.BoxCardPrm;
import com.draterio.app.card.util.BoxIntentUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.RefreshUnUsedCouponsEvent;
import com.draterio.app.mine.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxCardCouponAvy extends AppCompatActivity {


    private TextView tv_sweep;
    private RoundTextView tv_exchange;
    /**
     * Holds the code to redeem; it is filled by typing or by the scan callback, and it is cleared
     * after every successful server reply.
     */
    private EditText et_input;

    /**
     * Raw JSON from the launching intent's "param" extra; it may be null, in which case
     * getTypeParam starts from a fresh BoxCardPrm.
     */
    private String params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_card_coupon_avy);
        // Must be read before initView, because initView builds the fragment's param from this
        // value through getTypeParam.
        params = getIntent().getStringExtra("param");
        initView();

    }


    private void initView() {
        BoxIntentUtil.setStatusBar(this);
        TextView tv_title = findViewById(R.id.tv_title);
        LinearLayout ll_back = findViewById(R.id.ll_back);

        et_input = findViewById(R.id.et_input);
        tv_exchange = findViewById(R.id.tv_exchange);
        tv_sweep = findViewById(R.id.tv_sweep);
        tv_title.setText("优惠券");
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click listener passes the click to VdsAgent before doing its own work.
                VdsAgent.onClick(this,v);
                finish();
            }
        });
        // The fragment gets the activity's param with propId forced to "3", which is the same id
        // BoxCardTabApt gives its coupon page.
        BoxCouponFrg couponCardFgt = BoxCouponFrg.newInstance(getTypeParam("3"));
        commitFragment(this, couponCardFgt, R.id.content);
        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Blank or whitespace-only input shows a toast and sends no request; for input
                // like "  AB12 ", the request carries "AB12".
                if (TextUtils.isEmpty(et_input.getText().toString().trim())){
                    BLToast.showToast(BoxCardCouponAvy.this,"优惠券兑换码不能为空");
                }else {
                    exchangeCoupon(et_input.getText().toString().trim());
                }
            }
        });
        tv_sweep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Opens the scanner through the CC component bus, and the callback runs on the
                // main thread so it can write straight into the input field. A scan does not
                // redeem anything; the user still has to tap exchange.
                CC.obtainBuilder("zxing")
                        .setContext(BoxCardCouponAvy.this)
                        .setActionName("gotoScanningActivity")
                        .addParam("resultCode", 20)
                        .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            String scanResult = (String) result.getDataMap().get("data");
                            et_input.setText(scanResult);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tags each fragment with its class name, so a second call with the same class shows the
     * existing instance and ignores the passed one instead of adding a duplicate.
     * commitAllowingStateLoss lets the commit go through even after the activity's state has been
     * saved.
     */
    public void commitFragment(FragmentActivity activity, Fragment fragment, int res) {
        Fragment localFragment = activity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (localFragment != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentShow(transaction, localFragment, transaction.show(localFragment));
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            String tag = fragment.getClass().getName();
            VdsAgent.onFragmentTransactionAdd(transaction, res, fragment, tag, transaction.add(res, fragment, tag));
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 按propId封装卡包参数值
     */
    public String getTypeParam(String propId) {
        BoxCardPrm cardPrm;
        // Example: with params null, the result is a default BoxCardPrm with propId "3",
        // serialized by Gson, which leaves out null fields by default.
        if (!TextUtils.isEmpty(this.params)) {
            cardPrm = new Gson().fromJson(this.params, BoxCardPrm.class);
        } else {
            cardPrm = new BoxCardPrm();
        }
        // Any propId already present in params is overwritten.
        cardPrm.propId = propId;
        return new Gson().toJson(cardPrm);
    }

    /**
     * Sends the code, the member token and the member number id to the receiveByCode API.
     */
    public void exchangeCoupon(String code){
        JSONObject params = new JSONObject();
        try {
            params.put("code",code);
            params.put("access_token",MemberInfoUtil.getMemberToken());
            params.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.raffle.web.appVoucher.receiveByCode",params.toString(),"post", new NetworkCallback<String>(){
            @Override
            public void onSuccess(CCResult ccRresult, String result) {

                Log.e("BoxCoupon","exchangeCoupon="+result);
                XEntity xEntity = new Gson().fromJson(result, XEntity.class);
                // The field is cleared on any successful transport reply, whether or not the
                // server accepted the code; onFailed leaves it untouched so the user can retry.
                et_input.setText("");
                // Code 0 means the code was accepted, and RefreshUnUsedCouponsEvent tells its
                // subscribers to reload unused coupons; any other code shows the server's message
                // instead.
                if (xEntity.code == 0){
                    BLToast.showToast(BoxCardCouponAvy.this,"兑换成功");
                    EventBus.getDefault().post(new RefreshUnUsedCouponsEvent());
                }else {
                    BLToast.showToast(BoxCardCouponAvy.this,xEntity.message);
                }

            }

            @Override
            public void onFailed(CCResult ccRresult) {
                // Network or component failures show the CCResult error message.
                BLToast.showToast(BoxCardCouponAvy.this,ccRresult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccRresult) {

            }
        });
    }

}
