package com.draterio.app.login;

import static com.draterio.app.mine.testsupport.Screens.closeFinished;
import static com.draterio.app.mine.testsupport.Screens.find;
import static com.draterio.app.mine.testsupport.Screens.lastToast;
import static com.draterio.app.mine.testsupport.Screens.opened;
import static com.draterio.app.mine.testsupport.Screens.openedIntent;
import static com.draterio.app.mine.testsupport.Screens.passCaptcha;
import static com.draterio.app.mine.testsupport.Screens.tap;
import static com.draterio.app.mine.testsupport.Screens.tapShown;
import static com.draterio.app.mine.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.login.fragment.HomePageLoginFragment;
import com.draterio.app.login.pop.OneLoginAutoPopup;
import com.draterio.app.login.presenter.LoginHomePagePresenter;
import com.draterio.app.login.utils.LoginNetUtil;
import com.draterio.app.member.MemberApplication;
import com.draterio.app.member.activity.AppNewUserLabelActivity;
import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.member.activity.SplashActivity;
import com.draterio.app.member.utils.FirstEnterUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.netease.nis.quicklogin.QuickLogin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Logging in the way every screen that needs a member asks for it: CC loginComponent
 * actionLoginForResult. One-tap login is not available (its stand-in says so), so the SMS login
 * page opens. What a guest brought along (an inviter's link, the first start's labels) is sent
 * once they log in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Rule public Backend backend = new Backend();

    private final AtomicReference<CCResult> answer = new AtomicReference<>();
    private FragmentActivity host;

    @Before
    public void loggedOut() {
        Members.loggedOut();
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void loginWithAnSmsCode() throws Exception {
        backend.serve("login/sms", "login/member");
        ActivityController<LoginOperateActivity> screen = logInWithAnSmsCode(host);

        assertLoggedInAs("小明", screen);
        assertEquals("13800000001", MemberInfoUtil.getMemberMobile());
    }

    /**
     * Invite links the system opens: on a fresh install the agreement comes first and the inviter is
     * bound once the guest logs in; a link into the running app binds its inviter at once.
     */
    @Test
    public void inviteLinksBindTheirInvitersAfterTheAgreementAndInTheRunningApp() throws Exception {
        backend.serve("login/sms", "login/member", "member/invite");
        FirstEnterUtil.getInstance().setIsFirst(RuntimeEnvironment.getApplication(), "true");
        ActivityController<MainActivity> linked = Robolectric.buildActivity(MainActivity.class, inviteLink("6006", "91")).create();
        ActivityController<SplashActivity> splash = opened(linked.get(), SplashActivity.class);
        assertTrue(linked.get().isFinishing());
        linked.destroy();
        assertFalse(((MemberApplication) RuntimeEnvironment.getApplication()).isInitSdk);
        tapShown(splash.get().getWindow().getDecorView().findViewById(R.id.action_dismiss)); // 同意
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the launcher's wait for an ad
        ActivityController<AppNewUserLabelActivity> labels = opened(splash.get(), AppNewUserLabelActivity.class);
        closeFinished(splash);
        tap(labels.get().findViewById(R.id.jump_out));
        ActivityController<MainActivity> main = opened(labels.get(), MainActivity.class);
        closeFinished(labels);

        closeFinished(logInWithAnSmsCode(main.get()));
        assertBound(0, "6006", "91");
        main.newIntent(inviteLink("7007", "92"));
        assertBound(1, "7007", "92");
        main.pause().stop().destroy();
    }

    /** A klcw://home invite link as the package manager resolves it. */
    private static Intent inviteLink(String inviter, String task) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("klcw://home?usr_num_id=" + inviter + "&tid=" + task))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(1, found.size());
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        return link.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    private void assertBound(int request, String inviter, String task) throws Exception {
        Backend.await("bind request " + request, () -> backend.params("xdl.app.appTask.bindInvite").size() > request);
        JSONObject bind = new JSONObject(backend.params("xdl.app.appTask.bindInvite").get(request));
        assertEquals(inviter, bind.getString("inviter_num_id"));
        assertEquals(task, bind.getString("task_id"));
        assertEquals("10001", bind.getString("usr_num_id"));
    }

    /** The interest labels a guest picks at the first start are sent for the member once they log in. */
    @Test
    public void guestsLabelsAreSentAtLogin() throws Exception {
        backend.serve("login/sms", "login/member", "member/labels", "login/labels");
        FirstEnterUtil.getInstance().setIsFirst(RuntimeEnvironment.getApplication(), "true");
        ActivityController<AppNewUserLabelActivity> labels = Robolectric.buildActivity(AppNewUserLabelActivity.class).setup();
        RecyclerView list = labels.get().findViewById(R.id.recyclerView);
        Backend.await("the labels", () -> list.findViewHolderForAdapterPosition(2) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        tap(labels.get().findViewById(R.id.ll_next));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700)); // the screen's loading picture
        assertEquals(MainActivity.class.getName(), openedIntent(labels.get()).getComponent().getClassName());
        closeFinished(labels);

        closeFinished(logInWithAnSmsCode(host));
        Backend.await("the labels sent", () -> !backend.params("com.xdl.cn.appservice.AppLabelConnectService.insertLabelsConnect").isEmpty());
        JSONObject sent = new JSONObject(backend.params("com.xdl.cn.appservice.AppLabelConnectService.insertLabelsConnect").get(0));
        assertEquals("[\"L01\",\"L03\"]", sent.getJSONArray("label_codes").toString());
        assertEquals("10001", sent.getString("creater"));
    }

    /** Logs in on the SMS page the screen asks for, the code sent after the captcha. */
    private ActivityController<LoginOperateActivity> logInWithAnSmsCode(Activity from) throws Exception {
        ActivityController<LoginOperateActivity> screen = askToLogIn(from);
        LoginOperateActivity login = screen.get();

        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000001");
        tap(login.findViewById(R.id.bl_sms_code_tv));
        passCaptcha(login);
        Backend.await("the code to be sent", () -> text(login, R.id.bl_sms_code_tv).endsWith("秒后重发"));

        ((EditText) login.findViewById(R.id.ed_code)).setText("12345");
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        tap(login.findViewById(R.id.bt_login));
        return screen;
    }

    @Test
    public void loginWithAPasswordAfterAgreeingInThePopup() throws Exception {
        backend.serve("login/password", "login/member");
        ActivityController<LoginOperateActivity> screen = askToLogIn();
        LoginOperateActivity login = screen.get();

        tap(login.findViewById(R.id.tv_right)); // 账号登录
        assertEquals("忘记密码", text(login, R.id.tv_right));
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_content)).setText("secret123");
        tap(login.findViewById(R.id.bt_login)); // the agreement box is not ticked: the popup asks first

        Backend.await("the agreement popup", () -> find(login, OneLoginAutoPopup.class) != null);
        OneLoginAutoPopup consent = find(login, OneLoginAutoPopup.class);
        assertTrue(text(consent, R.id.tv_prv).startsWith("已阅读并同意《用户协议》"));
        assertEquals("不同意", text(consent, R.id.tv_cancel));
        assertEquals("同意并继续", text(consent, R.id.tv_agree));
        tap(consent.findViewById(R.id.tv_agree));
        assertTrue(((CheckBox) login.findViewById(R.id.cb_login)).isChecked());
        passCaptcha(login);

        assertLoggedInAs("小明", screen);
    }

    @Test
    public void resettingThePasswordThenLoggingInWithIt() throws Exception {
        backend.serve("login/reset", "login/password", "login/member");
        ActivityController<LoginOperateActivity> screen = askToLogIn();
        LoginOperateActivity login = screen.get();
        tap(login.findViewById(R.id.tv_right)); // 账号登录
        tap(login.findViewById(R.id.tv_right)); // 忘记密码
        View reset = page(login, "RetrievePwd");
        assertEquals("找回密码", text(reset, R.id.tv_title));

        ((EditText) reset.findViewById(R.id.ed_phone)).setText("13800000001");
        tap(reset.findViewById(R.id.bl_sms_code_tv));
        passCaptcha(login);
        Backend.await("the code to be sent", () -> text(reset, R.id.bl_sms_code_tv).endsWith("秒后重发"));
        assertEquals("forgot", new JSONObject(backend.params("gb.member.new.sms.verify.code.newget").get(0))
                .getString("verify_code_type"));
        ((EditText) reset.findViewById(R.id.ed_code)).setText("12345");
        ((EditText) reset.findViewById(R.id.et_content)).setText("newpass1");
        assertEquals("重置密码", text(reset, R.id.tv_submit));
        tap(reset.findViewById(R.id.bt_reset_pwd));

        Backend.await("the reset", () -> !backend.params("gb.member.new.login.password.setting").isEmpty());
        JSONObject sent = new JSONObject(backend.params("gb.member.new.login.password.setting").get(0));
        assertEquals("13800000001", sent.getString("mobile"));
        assertEquals("sms-token-2", sent.getString("sms_verify_token"));
        assertEquals("12345", sent.getString("sms_verify_code"));
        assertEquals("newpass1", sent.getString("password"));

        // the new password logs in on the account page the reset leads to
        Backend.await("the account page", () -> page(login, "LoginAccount") != null && page(login, "LoginAccount").isShown());
        assertEquals("密码设置成功", lastToast());
        View account = page(login, "LoginAccount");
        ((EditText) account.findViewById(R.id.ed_account)).setText("13800000001");
        ((EditText) account.findViewById(R.id.et_content)).setText("newpass1");
        assertEquals("登录", text(account, R.id.tv_submit));
        closeCaptchaPage(login); // as the page does once it has its answer
        tap(account.findViewById(R.id.bt_login));
        passCaptcha(login);

        assertLoggedInAs("小明", screen);
        JSONObject loggedIn = new JSONObject(backend.params("gb.member.new.password.newlogin").get(0));
        assertEquals("13800000001", loggedIn.getString("account"));
        assertEquals("newpass1", loggedIn.getString("password"));
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        ActivityController<LoginOperateActivity> screen = askToLogIn();
        LoginOperateActivity login = screen.get();
        // one-tap login is not available here, so the page opened is the SMS page of a phone without it
        assertTrue(login.getIntent().getBooleanExtra("isNoCardHome", false));

        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        tap(login.findViewById(R.id.login_weixin));

        assertEquals("未安装微信", lastToast()); // no WeChat app on this phone
        assertFalse(login.isFinishing());
        assertNull(answer.get());
        assertFalse(MemberInfoUtil.isLogin());
    }

    /** Turning the phone while the login page is open answers nothing yet; backing out then answers once. */
    @Test
    public void turningThePhoneKeepsTheLoginCallOpenUntilTheUserBacksOut() {
        ActivityController<LoginOperateActivity> screen = askToLogIn();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer.get());

        screen.get().onBackPressed();
        closeFinished(screen);
        Backend.await("the login answer", () -> answer.get() != null);
        assertFalse(answer.get().isSuccess());
        Backend.awaitReplies();
    }

    /** Member info with an error code is shown as the error, not taken as a login. */
    @Test
    public void memberInfoWithAnErrorCodeIsShownAndNotTakenAsALogin() {
        backend.reply("gb.member.new.basic.info.get", "{\"code\":-1,\"message\":\"会员不存在\"}");
        ActivityController<LoginOperateActivity> screen = Robolectric.buildActivity(LoginOperateActivity.class).setup();
        HomePageLoginFragment page = (HomePageLoginFragment) screen.get().getSupportFragmentManager().findFragmentByTag("LoginHomePage");
        new LoginHomePagePresenter(screen.get().getApplicationContext(), page).queryMemberInfo("wx-token", 34); // as a WeChat login does

        Backend.await("the error", () -> "会员不存在".equals(lastToast()));
        Backend.awaitReplies();
        assertFalse(screen.get().isFinishing());
        assertTrue(backend.params("xdl.cexport.md.dsEmployee.info").isEmpty());
    }

    /** The same for the one-tap page's member query: the caller gets an error and no member is saved. */
    @Test
    public void oneTapMemberInfoWithAnErrorCodeAnswersAnError() {
        backend.reply("gb.member.new.basic.info.get", "{\"code\":-1,\"message\":\"会员不存在\"}");
        ActivityController<LoginOperateActivity> screen = askToLogIn();
        LoginNetUtil.queryMemberInfo(host, screen.get().getIntent().getStringExtra("CALL_ID"), "one-tap-token"); // as the one-tap page does

        Backend.await("the login answer", () -> answer.get() != null);
        assertFalse(answer.get().isSuccess());
        assertNull(MemberInfoUtil.getMemberInfo(host));
        Backend.awaitReplies();
    }

    /** Saving the profile (no "fresh") keeps the employee fields the member had, each in its place. */
    @Test
    public void savingTheProfileKeepsTheEmployeesOrganization() {
        Members.loggedIn("token-10001", "{\"usr_num_id\":10001,\"nick_name\":\"小明\",\"employee_id\":\"E01\",\"status\":\"1\","
                + "\"employee_type\":\"2\",\"organization\":\"鄞州万达店\",\"organization_id\":\"O01\",\"shop_code\":\"S01\"}");
        CC.obtainBuilder("loginComponent").setActionName("saveMemberInfo")
                .addParam("data", "{\"usr_num_id\":10001,\"nick_name\":\"小明同学\"}").build().call();

        assertEquals("小明同学", MemberInfoUtil.getMemberNickName());
        assertEquals("2", MemberInfoUtil.getEmployeeType());
        assertEquals("鄞州万达店", MemberInfoUtil.getOrganization());
    }

    /** Where one-tap login is offered, its page carries the app's row whole: 微信, QQ, 账号登录, 其他手机号登录. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void oneTapLoginPageShowsTheOtherWaysToLogIn() {
        QuickLogin.offerNextForTest();
        askToLogIn(); // the one-tap itself fails here once its page's look is built: the SMS page opens
        ViewGroup row = (ViewGroup) QuickLogin.getInstance().getUnifyUiConfig().getCustomViews().get(0);
        RelativeLayout page = new RelativeLayout(host); // the one-tap page lays the row out with the app's params
        page.addView(row);
        DisplayMetrics screen = host.getResources().getDisplayMetrics();
        page.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, screen.widthPixels, screen.heightPixels);
        for (String word : List.of("微信", "QQ", "账号登录", "其他手机号登录")) {
            View shown = com.draterio.app.onlinemall.Screens.findText(row, word);
            View inRow = shown.getParent() == row ? shown : (View) shown.getParent();
            assertTrue(word, shown.getWidth() > 0 && inRow.getBottom() <= row.getHeight() && inRow.getRight() <= row.getWidth());
        }
    }

    /** Asks to log in as the app does; the quick-login stand-in sends it to the SMS page. */
    private ActivityController<LoginOperateActivity> askToLogIn() {
        return askToLogIn(host);
    }

    private ActivityController<LoginOperateActivity> askToLogIn(Activity from) {
        CC.obtainBuilder("loginComponent").setContext(from).setActionName("actionLoginForResult").build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        ActivityController<LoginOperateActivity> login = opened(from, LoginOperateActivity.class);
        assertNotNull(login.get().findViewById(R.id.ed_phone));
        return login;
    }

    /** What the captcha page (LoginVerifyPopup) does when it is done: asks the app to close it. */
    private static void closeCaptchaPage(LoginOperateActivity login) throws Exception {
        Object page = shadowOf(find(login, WebView.class)).getJavascriptInterface("loginInterface");
        page.getClass().getMethod("closeWebView").invoke(page);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // its closing animation
        assertNull(find(login, WebView.class));
    }

    /** The view of the login page (a fragment of the login screen) with this tag. */
    private static View page(LoginOperateActivity login, String tag) {
        androidx.fragment.app.Fragment page = login.getSupportFragmentManager().findFragmentByTag(tag);
        return page == null ? null : page.getView();
    }

    private void assertLoggedInAs(String nickName, ActivityController<LoginOperateActivity> login) throws Exception {
        closeFinished(login);
        Backend.await("the login answer", () -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
        assertEquals(nickName, new JSONObject((String) answer.get().getDataItem("data")).getString("nick_name"));
        assertTrue(MemberInfoUtil.isLogin());
        assertEquals("10001", MemberInfoUtil.getMemberUsrNumId());
        assertFalse(MemberInfoUtil.getMemberToken().isEmpty());
    }
}
