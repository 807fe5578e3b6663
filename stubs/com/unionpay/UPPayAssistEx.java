// Stand-in for the UnionPay payment plugin (com.unionpay), an outside payment service that is not
// available here. Written from the app's callers only.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Plain stand-in: starting a payment opens {@link UPPayResultActivity} for a result, and that
 * screen answers at once with the "pay_result" extra the caller reads in onActivityResult. No
 * payment service can be reached from this machine, so the answer is "cancel" unless a test has
 * set another one through {@link #answerNextPaymentForTest}.
 */
public class UPPayAssistEx {
    static final String EXTRA_PAY_RESULT = "pay_result";
    static final String PAY_RESULT_CANCEL = "cancel";
    private static final int REQUEST_CODE = 10;

    private static String sTestPayResult;

    /**
     * bundle holds "paydata" (the transaction number) and "ex_mode" ("00" production, "01" test).
     */
    public static int startPayV2(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UPPayResultActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    /** The answer for the payment now shown: "cancel" unless a test asked for another one. */
    static synchronized String takeAnswer() {
        String answer = sTestPayResult != null ? sTestPayResult : PAY_RESULT_CANCEL;
        sTestPayResult = null;
        return answer;
    }

    /**
     * Test hook, off by default: the next payment answers with this "pay_result" value (for
     * example "success"), then payments go back to answering "cancel".
     */
    public static synchronized void answerNextPaymentForTest(String payResult) {
        sTestPayResult = payResult;
    }
}
