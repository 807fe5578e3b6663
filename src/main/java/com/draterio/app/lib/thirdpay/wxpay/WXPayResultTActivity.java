package com.draterio.app.lib.thirdpay.wxpay;

import android.app.Activity;
import android.os.Bundle;

// Closes right away without showing any content.
public class WXPayResultTActivity extends Activity {
    /**
     * No layout is set, so nothing is drawn before the activity ends.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The activity closes as soon as it is created.
        finish();
    }
}
