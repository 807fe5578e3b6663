package com.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * No payment can be made from this machine: the UnionPay screen returns "cancel" as the pay
 * result the caller reads in onActivityResult, unless a test asks for one other answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UPPayAssistExTest {

    @Test
    public void payScreenReturnsCancelUnlessATestAsksOnce() {
        assertEquals("cancel", payResult());
        UPPayAssistEx.answerNextPaymentForTest("success");
        assertEquals("success", payResult());
        assertEquals("cancel", payResult());
    }

    /** Starts a payment from an activity and runs the pay screen it opens. */
    private static String payResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("ex_mode", "00");
        bundle.putString("paydata", "tn-1");
        UPPayAssistEx.startPayV2(caller, bundle);

        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(UPPayResultActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("tn-1", started.intent.getStringExtra("paydata"));
        ActivityController<UPPayResultActivity> screen = Robolectric.buildActivity(UPPayResultActivity.class, started.intent).setup();
        assertTrue(screen.get().isFinishing());
        Intent data = shadowOf(screen.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        return data.getStringExtra("pay_result");
    }
}
