/*
 * Checks the form that queryKLCWApi hands to the network component, without sending anything. A
 * component named network is registered that records the CC it receives and answers it at once
 * with a fixed result. The test polls the main looper until the callback fires. It then checks the
 * url and form fields, recomputes the sign from the recorded Base64 params and timestamp, and
 * decodes the params to see the fields added to the caller's.
 */
package com.draterio.app.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.Base64;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The gateway form every request of the app carries (what the backend checks): the caller's
 * parameters plus the fixed tenant/channel ones in Base64, signed with
 * MD5(params + app_key + timestamp + method); the scene tag goes to a header instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkHelperRequestTest {

    /**
     * Lowercase hex of the MD5 digest, zero-padded to 32 characters because BigInteger drops
     * leading zeros.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void requestCarriesSignedBase64ParamsToTheGatewayUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayMap<String, String> urls = new ArrayMap<>();
        urls.put("testappMw", "http://127.0.0.1:9/gateway");
        // Only preInit runs, with env test and the testappMw key. The form's url is compared with
        // getAppMwUrl rather than with this string.
        NetworkConfig.preInit(app, "test", urls);

        final AtomicReference<CC> seen = new AtomicReference<>();
        // Registered under the name network, so the CC call that queryKLCWApi makes reaches this
        // component and its answer comes back unchanged.
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "network";
            }

            @Override
            public boolean onCall(CC cc) {
                seen.set(cc);
                // The result is sent before returning false, so CC treats it as already delivered
                // and waits for nothing more.
                CC.sendCCResult(cc.getCallId(), CCResult.success("result", "{\"code\":0}"));
                return false;
            }
        });

        final AtomicReference<String> answer = new AtomicReference<>();
        // _sc sits in the caller's JSON here. It is expected to leave the params and travel as a
        // header.
        NetworkHelperUtil.queryKLCWApi("gb.mall.cart.item.get", "{\"cart_id\":5,\"_sc\":\"c2hvcA\"}", "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String obj) {
                        answer.set(obj);
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        answer.set("failed " + result.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
        // Polls for up to 5 s, idling the main looper where the callback is delivered, and fails
        // if no answer comes.
        long end = System.currentTimeMillis() + 5000;
        while (answer.get() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer in 5 s");
            }
            SystemClock.sleep(5);
            Thread.sleep(2);
        }
        assertEquals("{\"code\":0}", answer.get());

        CC cc = seen.get();
        assertNotNull(cc);
        assertEquals("post", cc.getActionName());
        assertEquals(NetworkConfig.getAppMwUrl(), cc.getParamItem("url"));
        JSONObject form = (JSONObject) cc.getParamItem("data");
        assertEquals("8100", form.getString("app_key"));
        assertEquals("gb.mall.cart.item.get", form.getString("method"));
        String params64 = form.getString("params");
        String timestamp = form.getString("timestamp");
        // Only the timestamp's length of 14 is checked, not its contents.
        assertEquals(14, timestamp.length());
        // The sign is computed over the Base64 string as sent, not over the decoded JSON, in the
        // order params, app key, timestamp, method.
        assertEquals(md5(params64 + "8100" + timestamp + "gb.mall.cart.item.get"), form.getString("sign"));

        // The decoded params hold the caller's cart_id next to the fixed tenant, channel, platform
        // and version fields.
        JSONObject params = new JSONObject(new String(Base64.decode(params64, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals(5, params.getInt("cart_id"));
        assertEquals("8", params.getString("tenant_num_id"));
        assertEquals("99", params.getString("channel_num_id"));
        assertEquals("2", params.getString("use_platform"));
        assertEquals("2.0", params.getString("version"));
        assertFalse(params.has("_sc"));
        JSONObject headers = new JSONObject((String) cc.getParamItem("headers"));
        assertEquals("c2hvcA", headers.getString("X-Scene"));
    }
}
