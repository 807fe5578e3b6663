package com.draterio.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.billy.cc.core.component.CC;
import com.draterio.app.group.activity.GroupHomeActivity;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.member.MemberApplication;
import com.draterio.app.member.activity.MfrMessageActivity;
import com.draterio.app.webview.WebGameActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A push clicked in the phone maker's notification bar opens MfrMessageActivity with the message;
 * the message's targetUrl/targetValue is a link the app opens, then the screen closes. A push
 * clicked in the push SDK's own notification goes to the click handler the app registered with
 * the SDK at its start, which opens the message's link the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickOpensLinkTest {

    @Test
    public void clickedPushOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        SpMemberInfo.getInstance().setAccessToken(app, "token-10001");
        CC.obtainBuilder("loginComponent").setActionName("saveMemberInfo")
                .addParam("data", "{\"usr_num_id\":10001,\"nick_name\":\"小林\"}")
                .addParam("fresh", true).build().call();
        String game = "http://127.0.0.1:8090/files/game.html?level=2";
        Intent click = new Intent(app, MfrMessageActivity.class).putExtra("body",
                "{\"msg_id\":\"m-1\",\"display_type\":\"notification\","
                        + "\"body\":{\"title\":\"豚豚崽上新\",\"text\":\"来玩\",\"after_open\":\"go_app\"},"
                        + "\"extra\":{\"targetUrl\":\"120\",\"targetValue\":\"" + game + "\"}}");

        ActivityController<MfrMessageActivity> message = Robolectric.buildActivity(MfrMessageActivity.class, click).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(message.get().isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(WebGameActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").startsWith(game + "&t="));
    }

    @Test
    public void pushClickedThroughThePushSdkOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpMemberInfo.getInstance().setAccessToken(app, "token-10001");
        CC.obtainBuilder("loginComponent").setActionName("saveMemberInfo")
                .addParam("data", "{\"usr_num_id\":10001,\"nick_name\":\"小林\"}")
                .addParam("fresh", true).build().call();
        // the start once the agreement is accepted: each part's init hook, the push SDK's among them
        ((MemberApplication) app).initSdk();

        for (String activity : new String[] {"GB2026", "GB2027"}) {
            UMessage push = new UMessage(new JSONObject("{\"msg_id\":\"m-" + activity + "\",\"display_type\":\"notification\","
                    + "\"body\":{\"title\":\"拼团上新\",\"text\":\"来拼团\",\"after_open\":\"go_app\"},"
                    + "\"extra\":{\"targetUrl\":\"114\",\"targetValue\":\"" + activity + "\"}}"));
            push.clickOrDismiss = true; // clicked, not swiped away
            // what the SDK does with a clicked notification
            PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, push);
            shadowOf(Looper.getMainLooper()).idle();

            Intent opened = shadowOf(app).getNextStartedActivity();
            while (opened != null && (opened.getComponent() == null || !GroupHomeActivity.class.getName().equals(opened.getComponent().getClassName()))) {
                opened = shadowOf(app).getNextStartedActivity(); // the app's launcher screen the SDK opens first
            }
            assertNotNull("the group-buy page was not opened", opened);
            assertEquals(activity, opened.getStringExtra("activityCode"));
        }
    }
}
