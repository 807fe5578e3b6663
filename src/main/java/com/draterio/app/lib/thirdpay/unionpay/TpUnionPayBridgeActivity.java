package com.draterio.app.lib.thirdpay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;

/**
 * Starts the UnionPay plugin from its own activity and reports exactly one result string to the
 * listener registered by startPay.
 */
public class TpUnionPayBridgeActivity extends Activity {
    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_TN = "extra_tn";
    /**
     * Static, so a single listener is kept across the launch and across a recreation of this
     * activity; it is held until its result is reported.
     */
    private static OnUnionPayResultListener sListener;
    private boolean mResultHandled = false;

    public interface OnUnionPayResultListener {
        void onPayResult(String str);
    }

    public static void startPay(Activity activity, String str, String str2, OnUnionPayResultListener onUnionPayResultListener) {
        // With a null activity or an empty tn nothing starts, and the listener is never called.
        if (activity != null && !TextUtils.isEmpty(str)) {
            // Replaces any earlier listener, so only the latest pending payment gets a result.
            sListener = onUnionPayResultListener;
            Intent intent = new Intent(activity, TpUnionPayBridgeActivity.class);
            intent.putExtra(EXTRA_TN, str);
            intent.putExtra(EXTRA_MODE, str2);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A recreated activity waits for the result of the plugin it has already started.
        if (bundle != null) {
            return;
        }
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra(EXTRA_MODE);
        String stringExtra2 = intent.getStringExtra(EXTRA_TN);
        Bundle bundle2 = new Bundle();
        bundle2.putString("ex_mode", stringExtra);
        bundle2.putString("paydata", stringExtra2);
        try {
            UPPayAssistEx.startPayV2(this, bundle2);
        } catch (Exception e) {
            e.printStackTrace();
            // A launch failure reports "fail" and finishes, and onDestroy then reports nothing
            // because sListener was cleared.
            notifyResult("fail");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Set before finish so that onDestroy does not also report "cancel".
        this.mResultHandled = true;
        notifyResult(UnionPayUtils.parsePayResult(intent));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Finishing before any result arrives counts as a cancel. An activity destroyed only to be
        // recreated keeps the listener for the result its new instance gets.
        if (!this.mResultHandled && isFinishing()) {
            this.mResultHandled = true;
            notifyResult("cancel");
        }
        super.onDestroy();
    }

    private void notifyResult(String str) {
        OnUnionPayResultListener onUnionPayResultListener = sListener;
        // Cleared before the callback so that a result is delivered at most once, even if
        // notifyResult runs again.
        sListener = null;
        if (onUnionPayResultListener != null) {
            onUnionPayResultListener.onPayResult(str);
        }
    }
}
