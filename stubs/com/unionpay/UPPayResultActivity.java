// Stand-in for the UnionPay payment plugin (com.unionpay), an outside payment service that is not
// available here. Written from the app's callers only.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The pay screen UPPayAssistEx opens: it shows nothing and returns at once with the
 * "pay_result" extra ("cancel" unless a test set another answer).
 */
public class UPPayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(UPPayAssistEx.EXTRA_PAY_RESULT, UPPayAssistEx.takeAnswer());
        setResult(RESULT_OK, data);
        finish();
    }
}
