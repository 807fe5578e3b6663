package com.chinaums.pppay.unify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * No payment can be made from this machine: a pay request answers unpaid unless a test asks for
 * one other answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnifyPayPluginTest {

    @Test
    public void payRequestAnswersUnpaidUnlessATestAsksOnce() {
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(RuntimeEnvironment.getApplication());
        final List<String> codes = new ArrayList<>();
        plugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                codes.add(resultCode);
            }
        });
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "04";
        request.payData = "{}";

        plugin.sendPayRequest(request);
        UnifyPayPlugin.answerNextRequestForTest("0000");
        plugin.sendPayRequest(request);
        plugin.sendPayRequest(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, codes.size());
        assertNotNull(codes.get(0));
        assertNotEquals("0000", codes.get(0));
        assertEquals("0000", codes.get(1));
        assertEquals(codes.get(0), codes.get(2));
    }
}
