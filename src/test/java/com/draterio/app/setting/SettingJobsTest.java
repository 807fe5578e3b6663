/*
 * Walks the settings screens as a logged-in member, starting each from the settingComponent call
 * or from a screen opened before it. It checks what they show, which requests they send and what
 * they do to the login state. A shared backend rule gives each test its replies, filled either
 * from resource folders with serve or per method with reply. A test reads back the params the app
 * sent for a method. The private helpers open settings and account safety, and find dialog texts
 * by walking the view tree.
 */
package com.draterio.app.setting;

import static com.draterio.app.mine.testsupport.Screens.closeFinished;
import static com.draterio.app.mine.testsupport.Screens.lastToast;
import static com.draterio.app.mine.testsupport.Screens.opened;
import static com.draterio.app.mine.testsupport.Screens.openedIntent;
import static com.draterio.app.mine.testsupport.Screens.passCaptcha;
import static com.draterio.app.mine.testsupport.Screens.tap;
import static com.draterio.app.mine.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.setting.ui.activity.AccountSafeActivity;
import com.draterio.app.setting.ui.activity.ModifyMobileActivity;
import com.draterio.app.setting.ui.activity.ModifyPasswordActivity;
import com.draterio.app.setting.ui.activity.NotificationSettingActivity;
import com.draterio.app.setting.ui.activity.SettingActivity;
import com.draterio.app.setting.ui.activity.StLogoutAccountAvy;
import com.draterio.app.setting.ui.activity.SwitchModifyPasswordActivity;
import com.draterio.app.setting.ui.activity.ThirdAccountActivity;
import com.draterio.app.webview.WithoutWebActivity;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Settings, opened the way the mine page opens them (settingComponent/gotoSettingActivity):
 * logging out asks first, then forgets the member and closes settings; the notification switches
 * show the server's state and save a change; account safety shows the member and leads to changing
 * the mobile and the password and to cancelling the account; feedback opens the feedback web page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Each test gets this rule anew; tests serve or write only the replies they need.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void loggingOutForgetsTheMemberAndClosesSettings() {
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The call is async, so the page is read back from the host it was started from rather
        // than from the call's result.
        CC.obtainBuilder("settingComponent").setContext(host).setActionName("gotoSettingActivity").build().callAsync();
        SettingActivity settings = opened(host, SettingActivity.class).get();

        settings.findViewById(R.id.btn_login_out).performClick();
        // Logging out opens a confirm dialog first; the latest dialog shown is that one.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "是否确认退出登录"));
        // tapText clicks the first view, in child order, whose whole text equals the words, so a
        // longer text that merely contains them is skipped.
        tapText(ask.getWindow().getDecorView(), "确定");

        // the steps run one after another, the member's logout 300 ms after the member info is gone
        Backend.await("settings to close", () -> {
            // Each poll moves the main looper's clock on by 100 ms, so steps posted with a delay
            // come due while waiting.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return settings.isFinishing();
        });
        // The member is reported logged out only after the delayed steps above have run.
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
        // The fans switch is on in the served state, so its turning on marks the server's answer
        // as applied; the other two are read after it.
        Backend.await("the server's switches", () -> fans.isChecked());
        assertTrue(comments.isChecked());
        assertFalse(likes.isChecked());

        // The like switch starts off, so one click turns it on and saves is_open 1.
        likes.performClick();
        Backend.await("the change to be saved", () -> !backend.params("xdl.app.system.notice.setNotice").isEmpty());
        JSONObject saved = new JSONObject(backend.params("xdl.app.system.notice.setNotice").get(0));
        // The like switch is sent as notice id 3.
        assertEquals(3, saved.getInt("notice_id"));
        assertEquals(1, saved.getInt("is_open"));
    }

    @Test
    public void accountSafetyShowsTheMembersMobileAndNumber() {
        Members.loggedIn(10001, "小明", "13800000001");
        AccountSafeActivity safety = accountSafety();

        // The mobile is filled in after the screen opens, hence the wait; the account number is
        // read after it.
        Backend.await("the member's mobile", () -> "13800000001".equals(text(safety, R.id.tv_mobile)));
        assertEquals("000010001", text(safety, R.id.tv_account)); // padded to nine digits
    }

    @Test
    public void changingTheMobileSendsTheCodeThenAsksForTheNewNumber() throws Exception {
        backend.serve("setting/mobile");
        Members.loggedIn(10001, "小明", "13800000001");
        AccountSafeActivity safety = accountSafety();
        tap(safety.findViewById(R.id.mobile_container));
        ModifyMobileActivity old = opened(safety, ModifyMobileActivity.class).get();
        assertEquals("更换绑定手机号", text(old, R.id.toolbar_title));

        assertEquals("获取验证码", text(old, R.id.bl_sms_code_tv));
        ((EditText) old.findViewById(R.id.edt_mobile)).setText("13800000001");
        tap(old.findViewById(R.id.bl_sms_code_tv));
        // The label already shows the countdown before the code request is awaited below.
        assertEquals("59s重新获取", text(old, R.id.bl_sms_code_tv)); // the code's countdown runs
        Backend.await("the code request", () -> !backend.params("gb.member.pos.verification.send").isEmpty());
        assertEquals("0", new JSONObject(backend.params("gb.member.pos.verification.send").get(0))
                .getString("verify_code_type")); // the old number's step

        tap(old.findViewById(R.id.action_next));
        // Next opens a second ModifyMobileActivity from the first, this time for the new number.
        ModifyMobileActivity next = opened(old, ModifyMobileActivity.class).get();
        assertEquals("输入新的手机号", text(next, R.id.toolbar_title));
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_new_mobile_hint).getVisibility());
    }

    @Test
    public void changingThePasswordWithAnSmsCodeSendsTheNewPassword() throws Exception {
        backend.serve("setting/password");
        Members.loggedIn(10001, "小明", "13800000001");
        AccountSafeActivity safety = accountSafety();
        tap(safety.findViewById(R.id.account_password));
        ActivityController<ModifyPasswordActivity> screen = opened(safety, ModifyPasswordActivity.class);
        ModifyPasswordActivity form = screen.get();
        // The member's mobile is masked: its first three and last four digits stay, and the four
        // in between become stars.
        assertEquals("138****0001", text(form, R.id.tv_user_mobile));

        tap(form.findViewById(R.id.bl_sms_code_tv));
        passCaptcha(form);
        Backend.await("the code's countdown", () -> text(form, R.id.bl_sms_code_tv).matches("\\d+s重新获取")); // its seconds run with the frames drawn meanwhile
        // The first code request is checked, for the member's own mobile.
        JSONObject asked = new JSONObject(backend.params("gb.member.new.sms.verify.code.newget").get(0));
        assertEquals("13800000001", asked.getString("mobile"));

        ((EditText) form.findViewById(R.id.edt_verification)).setText("12345");
        ((EditText) form.findViewById(R.id.edt_password)).setText("abc123");
        tap(form.findViewById(R.id.action_modify));

        closeFinished(screen);
        // The success toast is read only once the form has finished.
        assertEquals("密码设置成功", lastToast());
        JSONObject sent = new JSONObject(backend.params("gb.member.new.login.password.setting").get(0));
        assertEquals("13800000001", sent.getString("mobile"));
        assertEquals("sms-token-7", sent.getString("sms_verify_token"));
        assertEquals("12345", sent.getString("sms_verify_code"));
        assertEquals("abc123", sent.getString("password"));
        // The one password typed is sent as both the password and its confirmation.
        assertEquals("abc123", sent.getString("confirm_password"));
    }

    @Test
    public void changingThePasswordWithTheOldOneSendsTheMembersNumber() throws Exception {
        // Only the modify method gets a reply here, written straight into the data folder as
        // gb.member.new.login.password.modify.json.
        backend.reply("gb.member.new.login.password.modify", "{\"code\":0,\"message\":\"修改成功\"}");
        Members.loggedIn(10001, "小明", "13800000001");
        // the choice screen's 原密码修改
        SwitchModifyPasswordActivity choice = Robolectric.setupActivity(SwitchModifyPasswordActivity.class);
        // The choice screen is built directly instead of through account safety; its old-password
        // option opens the same form class.
        tap(choice.findViewById(R.id.password_modify));
        ActivityController<ModifyPasswordActivity> screen = opened(choice, ModifyPasswordActivity.class);
        ModifyPasswordActivity form = screen.get();

        ((EditText) form.findViewById(R.id.edt_old_password)).setText("old123");
        ((EditText) form.findViewById(R.id.edt_new_password)).setText("abc123");
        ((EditText) form.findViewById(R.id.edt_confirm_password)).setText("abc123");
        tap(form.findViewById(R.id.action_modify));

        closeFinished(screen);
        JSONObject sent = new JSONObject(backend.params("gb.member.new.login.password.modify").get(0));
        // The member number goes out as text, taken from the login above rather than from the
        // form.
        assertEquals("10001", sent.getString("usr_num_id"));
        assertEquals("old123", sent.getString("orig_password"));
    }

    @Test
    public void feedbackOpensTheFeedbackPage() throws Exception {
        Members.loggedIn(10001, "小明", "13800000001");
        SettingActivity settings = settings();

        tap(settings.findViewById(R.id.feedback));
        // Only the started intent is checked; the feedback page itself is never built.
        Intent page = openedIntent(settings);
        assertEquals(WithoutWebActivity.class.getName(), page.getComponent().getClassName());
        String url = new JSONObject(page.getStringExtra("params")).getString("url");
        // The page URL comes in the JSON params extra and has to begin with the app's H5 base
        // followed by feedback.
        assertTrue(url, url.startsWith(NetworkConfig.getH5Url() + "feedback"));
    }

    @Test
    public void cancellingTheAccountAsksThenForgetsTheMember() throws Exception {
        backend.serve("setting/logout");
        Members.loggedIn(10001, "小明", "13800000001");
        AccountSafeActivity safety = accountSafety();
        tap(safety.findViewById(R.id.rl_logout));
        StLogoutAccountAvy page = opened(safety, StLogoutAccountAvy.class).get();

        tap(page.findViewById(R.id.tv_proceed_logout));
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.bt_negative)); // 我要注销

        // The wait ends once the member is dropped; the toast and the request are checked after.
        Backend.await("the member to be forgotten", () -> !MemberInfoUtil.isLogin());
        assertEquals("注销成功", lastToast());
        JSONObject sent = new JSONObject(backend.params("com.xdl.cn.service.MemberManageService.logout").get(0));
        // Both the token and the user code come from member 10001, logged in above.
        assertEquals("token-10001", sent.getString("access_token"));
        assertEquals("10001", sent.getString("user_code"));
    }

    @Test
    public void unbindingTheLastAccountShowsItUnboundAgain() throws Exception {
        // The member starts with one binding of touch type 8, shown on the WeChat row.
        backend.reply("gb.member.new.member.memberTouchQuery", "{\"code\":0,\"list\":[{\"touch_type_num_id\":8,\"contact_no\":\"wx-7\"}]}");
        backend.reply("gb.member.contact.delete", "{\"code\":0,\"message\":\"success\"}");
        Members.loggedIn(10001, "小明", "13800000001");
        AccountSafeActivity safety = accountSafety();
        tap(safety.findViewById(R.id.third_account_bind));
        ThirdAccountActivity accounts = opened(safety, ThirdAccountActivity.class).get();
        Backend.await("the WeChat binding", () -> "已绑定".equals(text(accounts, R.id.wechat_nick)));

        // The query reply is swapped for an empty list before unbinding, so any query after that
        // finds no binding.
        backend.reply("gb.member.new.member.memberTouchQuery", "{\"code\":0,\"list\":[]}");
        tap(accounts.findViewById(R.id.wechat_bind));
        // The latest dialog is the unbinding confirmation; its button with these words confirms
        // it.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        Backend.await("the row to show unbound", () -> "未绑定".equals(text(accounts, R.id.wechat_nick)));
        // The delete carries the bound contact number under the key contac_no.
        assertEquals("wx-7", new JSONObject(backend.params("gb.member.contact.delete").get(0)).getString("contac_no"));
    }

    /** Settings, opened the way the mine page opens them. */
    private static SettingActivity settings() {
        // Builds a plain host activity and opens settings from it through the component, as the
        // first two tests do inline.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("settingComponent").setContext(host).setActionName("gotoSettingActivity").build().callAsync();
        return opened(host, SettingActivity.class).get();
    }

    /** Settings → 账号与安全. */
    private static AccountSafeActivity accountSafety() {
        SettingActivity settings = settings();
        // Account safety is reached by tapping its row in settings, so each test using it goes
        // through the settings page first.
        tap(settings.findViewById(R.id.account_and_safe));
        return opened(settings, AccountSafeActivity.class).get();
    }

    /**
     * Walks the tree depth first and matches any TextView whose text contains the words;
     * visibility is not checked, so hidden texts count too.
     */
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

    /**
     * Clicks with performClick, which runs the click listener without a touch. It returns whether
     * a view matched, so the search stops at the first.
     */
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
