/*
 * Sends real requests through NetworkHelperUtil, the CC network component and OkHttp to a
 * ShopBackend started on port 0, which answers each method from a JSON file of that name in a
 * temporary folder. startBackend points the draterio.gateway property at it and initialises
 * NetworkConfig and CC before any request, and stopBackend undoes both. Each test writes its reply
 * with reply(), makes one call and blocks in Recorder.await until onFinally. It then checks
 * whether onSuccess or onFailed was reached and with what.
 */
package com.draterio.app.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.baseresource.bean.PrivacyData;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.ShopBackend;

/**
 * The app's requests (NetworkHelperUtil → CC "network" → NetworkComponent → OkHttp) against the
 * backend stand-in, which answers from this test's own data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private ShopBackend backend;

    @Before
    public void startBackend() throws Exception {
        // The backend reads replies from the test's own folder, so reply() can write into it
        // directly.
        backend = ShopBackend.start(0, folder.getRoot().toPath());
        // Cleared again in stopBackend so the property does not leak into other tests.
        System.setProperty("draterio.gateway", backend.url());
        ArrayMap<String, String> urls = new ArrayMap<>();
        urls.put("prdappMw", "https://gateway.example/xdl-router/api/mallgateway");
        NetworkConfig.preInit(RuntimeEnvironment.getApplication(), "prd", urls);
        // Both preInit and init get the prd env and key before CC is set up.
        NetworkConfig.init(RuntimeEnvironment.getApplication(), "prd", urls);
        CC.init(RuntimeEnvironment.getApplication());
        // The real NetworkComponent is registered here, so requests really go out over HTTP.
        CC.registerComponent(new NetworkComponent());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("draterio.gateway");
    }

    @Test
    public void replyReachesTheCallbackParsed() throws Exception {
        reply("xdl.app.agreement.checkAccept", "{\"code\":0,\"agreement_id\":\"point\",\"accept\":true}");
        // Recorder is abstract, so each test makes an anonymous subclass with the reply type it
        // expects.
        Recorder<PrivacyData> callback = new Recorder<PrivacyData>() {};

        NetworkHelperUtil.queryKLCWApi("xdl.app.agreement.checkAccept", "{\"agreement_code\":\"point\"}", "post", callback);
        callback.await();

        // If the call failed, its error message becomes the assert's text, so the report says why.
        assertNull(callback.failed == null ? null : callback.failed.getErrorMessage(), callback.failed);
        assertEquals(0, callback.parsed.getCode());
        assertEquals("point", callback.parsed.getAgreement_id());
        assertTrue(callback.parsed.isAccept());
    }

    @Test
    public void syncRequestAnswersTheReplyUnderResult() throws Exception {
        reply("xdl.app.goods.style.keyword.def", "{\"code\":0,\"data\":{\"records\":[{\"title\":\"sneakers\"}]}}");

        // transform answers synchronously, and the reply comes back as a string nested under
        // result.
        String answer = NetworkHelperUtil.transform("xdl.app.goods.style.keyword.def", "", String.class);

        JSONObject reply = new JSONObject(new JSONObject(answer).getString("result"));
        assertEquals("sneakers", reply.getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("title"));
    }

    @Test
    public void tokenExpiredReplyReachesOnFailed() throws Exception {
        // xdl.app.cart.total goes to the new gateway, the other url the setting points here.
        reply("xdl.app.cart.total", "{\"code\":-40096,\"message\":\"token expired\"}");
        Recorder<String> callback = new Recorder<String>() {};

        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.total", "{}", "post", callback);
        callback.await();

        // Code -40096 reaches onFailed even though the HTTP exchange itself succeeded.
        assertFalse(callback.succeeded);
        assertNotNull(callback.failed);
        assertFalse(callback.failed.isSuccess());
    }

    @Test
    public void unreachableGatewayReachesOnFailed() {
        // Stopping the backend before the call leaves nothing listening, so the connection fails.
        backend.stop();
        Recorder<String> callback = new Recorder<String>() {};

        NetworkHelperUtil.queryKLCWApi("xdl.app.agreement.checkAccept", "{}", "post", callback);
        callback.await();

        assertFalse(callback.succeeded);
        assertNotNull(callback.failed);
        // the connection's own error, not OkHttp's about a null reply (whose thread it then crashes)
        assertTrue(callback.failed.getErrorMessage(), callback.failed.getErrorMessage().startsWith("Failed to connect"));
    }

    @Test
    public void loginOnlyMethodWithoutTokenGetsTheNoLoginReply() throws Exception {
        // A request would be answered with code 0; without a token none is made.
        reply("gb.mall.cart.item.qty.get", "{\"code\":0,\"total\":{\"item_quantity\":3}}");
        Recorder<String> callback = new Recorder<String>() {};

        NetworkHelperUtil.queryKLCWApi("gb.mall.cart.item.qty.get", "{}", "post", callback);
        callback.await();

        assertNull(callback.failed);
        // The no-login reply reaches onSuccess with code -40096, not the backend's code 0.
        assertEquals(-40096, new JSONObject(callback.parsed).getInt("code"));
    }

    @Test
    public void replyThatIsNoJsonObjectReachesOnFailed() throws Exception {
        // A body that is not a JSON object cannot be parsed, so the callback must fail.
        reply("xdl.app.agreement.checkAccept", "<html>busy</html>");
        Recorder<JSONObject> callback = new Recorder<JSONObject>() {};

        NetworkHelperUtil.queryKLCWApi("xdl.app.agreement.checkAccept", "{}", "post", callback);
        callback.await();

        assertFalse(callback.succeeded);
        assertNotNull(callback.failed);
    }

    private void reply(String method, String json) throws Exception {
        // Each method's reply is the file method.json in the folder the backend was started with,
        // written before the call.
        Files.write(folder.getRoot().toPath().resolve(method + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Records what reaches the callback; await runs the main looper until onFinally. */
    abstract static class Recorder<T> extends NetworkCallback<T> {
        T parsed;
        boolean succeeded;
        CCResult failed;
        /**
         * done is volatile because await reads it in its loop while the callback may set it
         * elsewhere. The other fields are read only after done is seen.
         */
        volatile boolean done;

        @Override public void onSuccess(CCResult result, T obj) {
            succeeded = true;
            parsed = obj;
        }

        @Override public void onFailed(CCResult result) {
            failed = result;
        }

        @Override public void onFinally(CCResult result) {
            done = true;
        }

        void await() {
            // Allows up to 20 s for the real HTTP exchange. Idling the main looper lets callbacks
            // posted to it run.
            long end = System.currentTimeMillis() + 20_000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Fails with a clear message rather than leaving the checks to read empty fields.
            assertTrue("no answer reached the callback", done);
        }
    }
}
