package com.draterio.app.setting;

import static com.draterio.app.mine.testsupport.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.setting.ui.activity.NotificationSettingActivity;
import com.draterio.app.setting.ui.activity.SettingActivity;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Settings, opened the way the mine page opens them (settingComponent/gotoSettingActivity):
 * logging out asks first, then forgets the member and closes settings; the notification switches
 * show the server's state and save a change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void loggingOutForgetsTheMemberAndClosesSettings() {
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("settingComponent").setContext(host).setActionName("gotoSettingActivity").build().callAsync();
        SettingActivity settings = opened(host, SettingActivity.class).get();

        settings.findViewById(R.id.btn_login_out).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "是否确认退出登录"));
        tapText(ask.getWindow().getDecorView(), "确定");

        // the steps run one after another, the member's logout 300 ms after the member info is gone
        Backend.await("settings to close", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return settings.isFinishing();
        });
        assertFalse(MemberInfoUtil.isLogin());
    }

    @Test
    public void notificationSwitchesFollowTheServerAndSaveAChange() throws Exception {
        backend.serve("setting/notice");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("settingComponent").setContext(host).setActionName("gotoSettingActivity").build().callAsync();
        SettingActivity settings = opened(host, SettingActivity.class).get();

        settings.findViewById(R.id.notification_setting).performClick();
        NotificationSettingActivity notices = opened(settings, NotificationSettingActivity.class).get();
        Switch fans = notices.findViewById(R.id.fans_switch);
        Switch likes = notices.findViewById(R.id.like_switch);
        Switch comments = notices.findViewById(R.id.comment_switch);
        Backend.await("the server's switches", () -> fans.isChecked());
        assertTrue(comments.isChecked());
        assertFalse(likes.isChecked());

        likes.performClick();
        Backend.await("the change to be saved", () -> !backend.params("xdl.app.system.notice.setNotice").isEmpty());
        JSONObject saved = new JSONObject(backend.params("xdl.app.system.notice.setNotice").get(0));
        assertEquals(3, saved.getInt("notice_id"));
        assertEquals(1, saved.getInt("is_open"));
    }

    private static boolean shows(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean tapText(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(words)) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }
}
