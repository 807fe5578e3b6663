/*
 * Calls the app's H5 bridge functions the way a page's script does: through the JavaScript
 * interface object a BridgeWebView adds under JS_OBJECT. It reads the answer from the last
 * JavaScript the web view evaluated. setUp builds a fresh AppCompatActivity and BridgeWebView for
 * each test, and register must run before pageCalls so the function is known by name. pageCalls
 * invokes the interface's call method by reflection and idles the main looper. answer parses the
 * JSON passed to pageCallback, and waitForAnswer polls for up to five seconds when the answer
 * comes later.
 */
package com.draterio.app.member.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.R;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.function.IFunction;
import com.allevia.socialsdk.dialog.ShareBottomDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The H5 bridge functions as a web page reaches them: the page calls the bridge object the web
 * view exposes ("bljsbridge".call(name, params, callback)) and gets its callback run with the
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    private Activity activity;
    private BridgeWebView web;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        web = new BridgeWebView(activity);
    }

    private void register(IFunction function) {
        // The function is given the activity on attach and again at registration, the same one the
        // web view was built with.
        function.onActivityAttach(activity);
        function.registerFunction(web, activity);
    }

    /** What the page's script does: bljsbridge.call(name, params, "pageCallback"). */
    private void pageCalls(String name, String params) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_OBJECT);
        // Looked up by reflection with the page's three string arguments: function name, JSON
        // params and callback name.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, name, params, "pageCallback");
        // Runs work the function posted to the main looper, so an answer given straight away is
        // already evaluated when pageCalls returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer the page's callback got, or null when none yet. */
    private JSONObject answer() throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        if (js == null || !js.contains("pageCallback(")) {
            return null;
        }
        // Takes everything between pageCallback( and the last ")": for
        // pageCallback({"status":"success"}) it parses {"status":"success"}.
        return new JSONObject(js.substring(js.indexOf("pageCallback(") + "pageCallback(".length(), js.lastIndexOf(")")));
    }

    private JSONObject waitForAnswer() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        JSONObject answer;
        // Idles the looper each round, for answers that come back from later posted work; stops
        // after five seconds and lets the assertion fail.
        while ((answer = answer()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("the page got no answer", answer);
        return answer;
    }

    @Test
    public void pageSharesThroughTheSharePanel() throws Exception {
        register(new AppShareFunction());

        pageCalls(WebConstant.OPEN_SHARE_VIEW, "{\"message\":\"夏日盲盒\",\"desc\":\"限时开抢\","
                + "\"thumbImageUrl\":\"https://img.example/box.jpg\",\"webUrl\":\"https://h5.example/box?id=3\"}");

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof ShareBottomDialog);
        assertTrue(panel.isShowing());
        // Opening the panel gives no answer; the page hears back only after a share target is
        // tapped.
        assertNull(answer());

        panel.findViewById(R.id.ll_wx).performClick();
        JSONObject answer = waitForAnswer();
        // The WeChat share fails under Robolectric: the page gets status fail and message 失败, and
        // a toast tells the user WeChat is not installed.
        assertEquals("fail", answer.getString("status"));
        assertEquals("失败", answer.getJSONObject("data").getString("msg"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageDialsTheNumberItGives() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        register(new AppTellPhoneFunction());

        // The number is passed as a string under Tel_number.
        pageCalls(WebConstant.TELL_NUMBER_CALL, "{\"Tel_number\":\"4008001234\"}");

        Intent dial = shadowOf(activity).getNextStartedActivity();
        // Even with CALL_PHONE granted, the intent is ACTION_DIAL with a tel: URI, which opens the
        // dialer without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        assertEquals("success", answer().getString("status"));
    }

    @Test
    public void aCallThatFailsStillAnswersThePage() throws Exception {
        register(new AppTellPhoneFunction());

        // The number is given as a JSON number, not a string; the test only requires that the page
        // still gets some answer.
        pageCalls(WebConstant.TELL_NUMBER_CALL, "{\"Tel_number\":4008001234}"); // the number as a number
        assertNotNull("the page got no answer", answer());
    }

    @Test
    public void permissionRequestAnswersOnlyWhenTheyAreHeld() throws Exception {
        register(new AppWebviewRequestPermissionFunction());

        pageCalls(WebConstant.JUMP_PERMISSION_VIEW, "{}");
        // Without storage and camera permissions the function requests them and leaves the page
        // unanswered.
        assertNull(answer());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pageCalls(WebConstant.JUMP_PERMISSION_VIEW, "{}");
        // Once all three permissions are held, the same call answers success right away.
        assertEquals("success", answer().getString("status"));
    }

    @Test
    public void weChatPayWithoutWeChatTellsThePageItFailed() throws Exception {
        register(new AppWxPlayFunction());

        pageCalls(WebConstant.JUMP_WE_PAY_LIST, "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}");

        // All payment fields are given, yet the call still fails here; the page gets 支付失败 and the
        // same text is shown as a toast.
        JSONObject answer = waitForAnswer();
        assertEquals("支付失败", answer.getJSONObject("data").getString("msg"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSettingsOpenAndAnswerThePage() throws Exception {
        register(new AppNotifySettingFunction());

        pageCalls("ToolActions#turnOnPushSettings", "{}");

        // The function opens the system notification settings for the app, then answers success
        // with isOpen 1.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        JSONObject answer = waitForAnswer();
        assertEquals("success", answer.getString("status"));
        assertEquals(1, answer.getJSONObject("data").getInt("isOpen"));
    }
}
