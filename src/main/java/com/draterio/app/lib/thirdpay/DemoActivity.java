/*
 * Walks through a WeChat Pay payment: set Wxpay's static debug and config fields, call init, get
 * an instance for this activity, register a listener, then pay. A non-empty prepay result string
 * is turned into a pay request and paid directly; otherwise the Config keys are filled and a
 * DefaultOrderTask built from an order parameter map is executed.
 */
package com.draterio.app.lib.thirdpay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.thirdpay.wxpay.OrderInfoUtil;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class DemoActivity extends AppCompatActivity {

    /** 微信调试*/
    private void doWxpay(String coPrePayResult) {
        Wxpay.DEBUG = true;                            // 调试模式
        // Set before init, which receives checkSignature and app_id as arguments.
        Wxpay.Config.checkSignature = false;           // 不验证签名
        Wxpay.Config.app_id = "";         // 应用id
        Wxpay.init(getApplicationContext(),
                Wxpay.Config.app_id, Wxpay.Config.checkSignature);
        Wxpay wxpay = Wxpay.getInstance(this);

        final Activity activity = this;
        // Each outcome shows a long toast; the BaseResp is not inspected.
        wxpay.setPayListener(new Wxpay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp resp) {
                showToast(activity, "支付成功");
            }

            @Override
            public void onPayCanceled(BaseResp resp) {
                showToast(activity, "支付取消");
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                showToast(activity, "支付失败");
            }
        });

        // TextUtils.isEmpty is true for both null and an empty string, so either one takes the
        // default order branch.
        if (!TextUtils.isEmpty(coPrePayResult)) {
            // 已获取预支付信息，使用该参数
            wxpay.pay(OrderInfoUtil.getPayReq(coPrePayResult));
        } else {
            // 未获取预支付信息，使用默认下单任务
            Wxpay.Config.api_key = "YOUR_API_KEY";
            Wxpay.Config.app_id = "YOUR_APP_ID";
            Wxpay.Config.mch_id = "YOUR_MCH_ID";
            Wxpay.DefaultOrderTask task = new Wxpay.DefaultOrderTask(wxpay);
            task.setParams(OrderInfoUtil.buildOrderParamMap(
                "wx29164652789673b932be5cfc2066326659",
                "测试支付",
                "",
                "1",
                null,
                "USEyOzNFC3XJ0toN",
                null
            ));
            task.execute();
        }
    }

    private void showToast(Activity activity, String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
        // VdsAgent is told about the toast after it is shown.
        VdsAgent.showToast(toast);
    }
}
