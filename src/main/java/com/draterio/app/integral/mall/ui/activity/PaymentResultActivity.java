/*
 * Shows the outcome of a points exchange using only intent extras. onCreate loads the success
 * flag, point value and exchange type, binds the views, and then setPaySuccess writes the failure
 * status, the points consumed and the label of the second button. The exchange type decides, in
 * the same way in setPaySuccess and in the click handler, which page openBoxCardCoupon opens: type
 * 1 maps to 0, type 2 to 1, and anything else to 2. It registers with IntegralUtils so that the
 * back-to-home button can call finishAllActivity.
 */
package com.draterio.app.integral.mall.ui.activity;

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

public class PaymentResultActivity extends AppCompatActivity implements PaymentResultView
{

    private PaymentResultPresenter mPresenter;

    private LinearLayout mLlBack;
    private TextView tvPoint;
    private TextView tvBackMain;
    private TextView tvScanOrder;
    private TextView tvPayResult;
    private ImageView ivPayResult;

    private String mPoint;
    private String mExchangeType;
    /**
     * Starts as true and stays true unless the intent explicitly passes success=false, because
     * getBooleanExtra here also defaults to true.
     */
    private Boolean mSuccess  = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initPst();
        IntegralUtils.addActivity(this);
        setContentView(R.layout.activity_integral_pay_result);
        LwUMPushUtil.onAppStart(this);
        // Extras must be read before initData, and views must be bound before setPaySuccess writes
        // into them.
        getIntentData();
        initView();
        initData();
        initListener();
    }

    private void initPst() {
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

    private void getIntentData() {
        mSuccess = getIntent().getBooleanExtra("success", true);
        mPoint = getIntent().getStringExtra("point");
        // Compared as a string: only exactly 1 or 2 select the card pages, while null or any other
        // value falls to the coupon branch.
        mExchangeType = getIntent().getStringExtra("exchangeType");
    }

    private void initView() {
        mLlBack = findViewById(R.id.ll_back);

        tvPoint =findViewById(R.id.tv_point);
        tvBackMain = findViewById(R.id.tv_back_main);
        tvScanOrder = findViewById(R.id.tv_scan_order);
        tvPayResult = findViewById(R.id.tv_pay_result);
        ivPayResult = findViewById(R.id.pay_result_image);

    }

    private void initData() {
        // 初始化传值
        setPaySuccess(mSuccess);
    }

    private void setPaySuccess(boolean isSuccess) {
        mSuccess = isSuccess;
        // A failed exchange shows the failure and consumed no points.
        if (!isSuccess) {
            // Only a failure changes the status text and image; a success keeps the ones inflated
            // from the layout.
            tvPayResult.setText("兑换失败");
            ivPayResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_pay_fail));
        }
        // An empty point value returns here, before the button label is chosen, so the label stays
        // as inflated while the click handler still routes by exchange type.
        if (TextUtils.isEmpty(mPoint)) return;
        // Half-even rounding to whole points: 150.5 formats as 150 and 151.5 as 152.
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String format = decimalFormat.format(Double.valueOf(mPoint));
        // On failure the points line is left untouched, so no consumption is shown.
        if (isSuccess) {
            tvPoint.setText(new StringBuffer().append("消耗").append(format).append("积分").toString());
        }
        // 判断积分商城类型 ，跳转到对应的详情
        if (TextUtils.equals("1", mExchangeType)) {
            tvScanOrder.setText("查看透视卡");
        } else if (TextUtils.equals("2", mExchangeType)) {
            tvScanOrder.setText("查看提示卡");
        } else {
            tvScanOrder.setText("查看优惠券");
        }
    }

    private void initListener() {

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back only closes this screen; other registered screens stay open.
                finish();
            }
        });
        tvScanOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the same mapping as the label in setPaySuccess. The activity then finishes,
                // so the user does not return to the result screen.
                if(TextUtils.equals("1",mExchangeType)){
                    //跳转透视卡
                    IgToolsUtil.openBoxCardCoupon(PaymentResultActivity.this,"0");
                }else if(TextUtils.equals("2",mExchangeType)){
                    //跳转提示卡
                    IgToolsUtil.openBoxCardCoupon(PaymentResultActivity.this,"1");
                }else {
                    //跳转优惠券
                    IgToolsUtil.openBoxCardCoupon(PaymentResultActivity.this,"2");
                }
                finish();
            }
        });
        tvBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // finishAllActivity runs before this screen's own finish; onCreate registered this
                // activity through addActivity.
                IntegralUtils.finishAllActivity();
                finish();
            }
        });
    }

    private void checkPayResult(String orderId){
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
                CheckResultBean data = new Gson().fromJson(response, CheckResultBean.class);
                //1已支付0未支付
                int paid = data.paid;
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }
}
