/*
 * Drives the mobile, password and account-cancellation screens under Robolectric against the
 * Backend rule's canned replies, with a member logged in before each test. Each test judges the
 * screen by its toasts, button text, the request parameters Backend recorded, and whether the
 * activity is finishing. Tests that depend on a server answer poll with Backend.await until the
 * expected toast or label appears. The mobile-number test needs no reply at all, because its
 * checks stop the tap before any request is made.
 */
package com.draterio.app.setting;

import static com.draterio.app.mine.testsupport.Screens.lastToast;
import static com.draterio.app.mine.testsupport.Screens.passCaptcha;
import static com.draterio.app.mine.testsupport.Screens.tap;
import static com.draterio.app.mine.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.setting.ui.activity.ModifyMobileActivity;
import com.draterio.app.setting.ui.activity.ModifyPasswordActivity;
import com.draterio.app.setting.ui.activity.StLogoutAccountAvy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the account safety screens rest on: the mobile code waits for a well-formed number,
 * the password is only sent after a code was sent and only closes on the server's yes, and a
 * refused cancellation keeps the member.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {

    /**
     * A new rule for each test; reply overrides the canned answer for one method name, and params
     * lists what that method was sent.
     */
    @Rule public Backend backend = new Backend();

    @Before
    public void loggedIn() {
        // Every test starts logged in, so the cancellation test can show the member is still
        // logged in after a refused logout.
        Members.loggedIn(10001, "小明", "13800000001");
    }

    @Test
    public void theMobileCodeWaitsForAWellFormedNumber() {
        // Each pair is an input and the toast it must get: an empty number, ten digits, and eleven
        // digits not starting with 1, so both the empty check and the format check are hit.
        String[][] cases = {{"", "手机号码不能为空"}, {"1380000000", "手机号码格式不正确"}, {"23800000001", "手机号码格式不正确"}};
        for (String[] numberAndWords : cases) {
            // A fresh activity per case, so no countdown or field state from one case carries into
            // the next.
            ModifyMobileActivity page = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
            ((EditText) page.findViewById(R.id.edt_mobile)).setText(numberAndWords[0]);
            // Counting toasts before the tap proves this tap made exactly one new toast, rather
            // than an earlier toast still being the latest.
            int toasts = ShadowToast.shownToastCount();
            tap(page.findViewById(R.id.bl_sms_code_tv));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(numberAndWords[1], lastToast());
            // The first argument is the assertion message, so a failure names the number that
            // broke; the unchanged label shows no countdown started.
            assertEquals(numberAndWords[0], "获取验证码", text(page, R.id.bl_sms_code_tv)); // no countdown
        }
    }

    @Test
    public void thePasswordIsOnlySentAfterACodeWasSent() throws Exception {
        ModifyPasswordActivity form = passwordForm();
        fill(form, "12345", "abc123");
        // No code has been requested yet, so even a filled-in code is refused with the code
        // prompt.
        tap(form.findViewById(R.id.action_modify));
        assertEquals("请输入正确验证码", lastToast());

        // The code request is answered with code 1, so the form must still treat the code as never
        // sent.
        backend.reply("gb.member.new.sms.verify.code.newget",
                "{\"code\":1,\"message\":\"发送过于频繁\",\"verify_result\":false}");
        tap(form.findViewById(R.id.bl_sms_code_tv));
        // passCaptcha completes the captcha step between the tap and the code request.
        passCaptcha(form);
        Backend.await("the refusal", () -> "发送过于频繁".equals(lastToast()));
        tap(form.findViewById(R.id.action_modify));
        assertEquals("请输入正确验证码", lastToast());
        // No request reached the password-setting method, so the refused send left submission
        // blocked.
        assertTrue(backend.params("gb.member.new.login.password.setting").isEmpty());
    }

    @Test
    public void aRefusedPasswordKeepsTheFormOpen() throws Exception {
        // serve loads the canned password-screen replies; the reply below then overrides only the
        // password-setting answer with a refusal.
        backend.serve("setting/password");
        backend.reply("gb.member.new.login.password.setting",
                "{\"code\":1,\"message\":\"验证码错误\",\"full_message\":\"\",\"data\":0}");
        ModifyPasswordActivity form = passwordForm();
        tap(form.findViewById(R.id.bl_sms_code_tv));
        passCaptcha(form);
        // The countdown appearing shows the code request succeeded, which is what lets the later
        // submission reach the server.
        Backend.await("the code's countdown", () -> text(form, R.id.bl_sms_code_tv).matches("\\d+s重新获取")); // its seconds run with the frames drawn meanwhile

        fill(form, "54321", "abc123");
        tap(form.findViewById(R.id.action_modify));
        Backend.await("the refusal", () -> "验证码错误".equals(lastToast()));
        // On a code 1 answer the form stays open; only a successful answer should close it.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aRefusedCancellationKeepsTheMember() {
        backend.reply("com.xdl.cn.service.MemberManageService.logout", "{\"code\":1,\"message\":\"您还有未完成的订单\"}");
        StLogoutAccountAvy page = Robolectric.setupActivity(StLogoutAccountAvy.class);

        // This tap only opens a confirmation dialog; in this flow, tapping its bt_negative button
        // is what sends the logout request.
        tap(page.findViewById(R.id.tv_proceed_logout));
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.bt_negative));

        Backend.await("the refusal", () -> "您还有未完成的订单".equals(lastToast()));
        // The local login survives, so a refused cancellation must not clear member data.
        assertTrue(MemberInfoUtil.isLogin());
        assertFalse(page.isFinishing());
    }

    /** The password form as account safety opens it (by SMS code). */
    private static ModifyPasswordActivity passwordForm() {
        // The type extra has to be on the Intent before setup, because the activity reads it while
        // it is being created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
    }

    /**
     * Sets the code and password fields only; submitting is left to the caller's tap.
     */
    private static void fill(ModifyPasswordActivity form, String code, String password) {
        ((EditText) form.findViewById(R.id.edt_verification)).setText(code);
        ((EditText) form.findViewById(R.id.edt_password)).setText(password);
    }
}
