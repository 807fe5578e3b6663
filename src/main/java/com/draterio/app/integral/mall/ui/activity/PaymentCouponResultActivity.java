/*
 * Shows the result screen after a coupon purchase and routes the user onward. onCreate reads the
 * intent extras and binds the views. With an order id it asks the xdl.app.pay.checkStatus API and
 * fills the status text, image and points line from the returned paid flag; without one it only
 * writes the points consumed. The isMember extra picks both the label and the target of the second
 * button: the redemption record screen or the coupon page. The back-to-home button calls
 * IntegralUtils.finishAllActivity, and this screen registers itself with IntegralUtils.addActivity
 * in onCreate.
 */
package com.draterio.app.integral.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.CheckResultBean;
import com.draterio.app.integral.mall.constract.PaymentResultPresenter;
import com.draterio.app.integral.mall.constract.view.PaymentResultView;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 支付结果页
 */
public class PaymentCouponResultActivity extends AppCompatActivity implements PaymentResultView
{
    private PaymentResultPresenter mPresenter;
    
    private ImageView pay_result_image;
    private TextView tv_pay_result;

    private LinearLayout mLlBack;

    private TextView tvPoint;                   //消耗积分
    private TextView tvBackMain;                //返回首页
    private TextView tvScanOrder;               //查看记录/优惠券

    private String payCount;                    //应付金额
    private String mPoint;                      //消耗积分
    private String mExchangeType;               //商品类型
    private String order_id;                    //订单号
    /**
     * Defaults to false when the extra is missing, and false means the coupon page.
     */
    private boolean isMember;                   //跳转兑换记录，还是优惠券

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because the presenter only needs this activity as its view,
        // not any bound widget.
        initPst();
        // Registers this screen with IntegralUtils, whose finishAllActivity is what the
        // back-to-home button calls.
        IntegralUtils.addActivity(this);
        setContentView(R.layout.activity_integral_pay_result);
        LwUMPushUtil.onAppStart(this);
        // Order matters: initView reads isMember, so the extras must be loaded first, and initData
        // writes into the views that initView binds.
        getIntentData();
        initView();
        initData();
        initListener();
    }

    private void initPst()
    {
        if(null == mPresenter)
        {
            mPresenter = new PaymentResultPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPausePageEnd in onPause; both pass an empty page name.
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void getIntentData()
    {
        // Kept as text and appended verbatim after ¥ once payment is confirmed, so callers send it
        // together with order_id.
        payCount = getIntent().getStringExtra("payCount");
        mPoint = getIntent().getStringExtra("point");
        order_id = getIntent().getStringExtra("order_id");
        isMember = getIntent().getBooleanExtra("isMember",false);
        mExchangeType = getIntent().getStringExtra("exchangeType");
    }

    private void initView()
    {
        mLlBack = findViewById(R.id.ll_back);

        tvPoint =findViewById(R.id.tv_point);
        tvBackMain = findViewById(R.id.tv_back_main);
        tvScanOrder = findViewById(R.id.tv_scan_order);

        tv_pay_result = findViewById(R.id.tv_pay_result);
        pay_result_image = findViewById(R.id.pay_result_image);
        // Sets the label only; the click handler checks isMember again to pick the destination.
        if (isMember) {
            tvScanOrder.setText("查看记录");
        } else {
            tvScanOrder.setText("查看优惠券");
        }
    }

    private void initData()
    {
        // An order id sends a status check to the server. Without one, no network call is made and
        // only the points line is written, so the status text and image stay as inflated.
        if(!TextUtils.isEmpty(order_id)){
            checkPayResult(order_id);
        }else {
            setPaySuccess();
        }
    }

    private void setPaySuccess() {
        // Nothing is written without a point value. A non-numeric value makes Double.valueOf throw
        // NumberFormatException, so callers must send a plain number.
        if (TextUtils.isEmpty(mPoint)) return;
        // Pattern 0 drops decimals using DecimalFormat's default half-even rounding: 120.4 shows
        // as 消耗120积分 and 99.6 as 消耗100积分.
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String format = decimalFormat.format(Double.valueOf(mPoint));
        tvPoint.setText(new StringBuffer().append("消耗").append(format).append("积分").toString());
    }
    
    private void initListener()
    {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        tvScanOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isMember) {
                    //跳转兑换记录
                    Intent intent = new Intent(PaymentCouponResultActivity.this, RedemptionRecordActivity.class);
                    startActivity(intent);
                } else {
                    //跳转优惠券
                    IgToolsUtil.openBoxCardCoupon(PaymentCouponResultActivity.this, "2");
                }
                // Finishing after either navigation keeps this result screen out of the back
                // stack.
                finish();
            }
        });
        tvBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // finishAllActivity runs before this screen's own finish; this activity registered
                // itself in onCreate.
                IntegralUtils.finishAllActivity();
                finish();
            }
        });
    }


    private void checkPayResult(String orderId) {
        // The request carries the order id plus the member token and numeric user id. A
        // JSONException from put is only printed: the remaining keys are skipped, but the request
        // is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", orderId); //查询的订单号
            obj.put("access_token", MemberInfoUtil.getMemberToken()); //用户登陆token
            obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId()); //用户userNumId
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.checkStatus", obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String response) {
                // Only paid == 1 counts as success; 0 or any other value takes the failure branch.
                CheckResultBean data = new Gson().fromJson(response, CheckResultBean.class);
                //1已支付0未支付
                int paid = data.paid;
                if (paid == 1) {
                    //支付成功
                    tv_pay_result.setText("支付成功");
                    pay_result_image.setImageDrawable(ContextCompat.getDrawable(PaymentCouponResultActivity.this, R.mipmap.icon_pay_success));
                    //设置点数,应付金额
                    if (!TextUtils.isEmpty(mPoint)) {
                        DecimalFormat decimalFormat = new DecimalFormat("0");
                        String format = decimalFormat.format(Double.valueOf(mPoint));
                        // On success the points line also shows the cash part: point 200 with
                        // payCount 9.90 gives 消耗200积分+¥9.90.
                        tvPoint.setText(new StringBuffer().append("消耗").append(format).append("积分+¥").append(payCount).toString());
                    }
                } else {
                    //支付失败
                    pay_result_image.setImageDrawable(ContextCompat.getDrawable(PaymentCouponResultActivity.this, R.mipmap.icon_pay_fail));
                    // On failure the points line is replaced by the failure text, so both text
                    // views read 支付失败.
                    tvPoint.setText("支付失败");
                    tv_pay_result.setText("支付失败");
                }
            }

            // Network failure and completion leave the screen as it is.
            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }
}
