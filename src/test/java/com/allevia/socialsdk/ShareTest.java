/*
 * Drives the share panel through LwJumpUtil.startShareDialog, then calls ShareManager.share and
 * LoginManager.login directly, checking the status or error code each reports before any platform
 * SDK is reached. Panel tests open a ShareBottomDialog with a fixed title, detail, image and link,
 * click its views and read the Gson-serialised LwShareResultInfo handed to the callback. Because
 * answers can arrive after background work, waitFor idles the main looper in a loop until an
 * AtomicReference is filled or five seconds pass.
 */
package com.allevia.socialsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.R;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.LwShareResultInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.allevia.socialsdk.dialog.ShareBottomDialog;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.LoginManager;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.LoginResult;
import com.allevia.socialsdk.model.ShareObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sharing through the share panel (CC sociasdk.openShareDialog, as LwJumpUtil opens it) and the
 * rules of ShareManager and LoginManager the callers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    /**
     * Idling runs whatever has been posted to the main looper; the short sleep gives another
     * thread time to post before the next pass.
     */
    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails here with a plain message rather than letting the caller hit a null result.
        assertNotNull("no answer in 5 s", ref.get());
    }

    private Dialog openPanel(AtomicReference<CCResult> answer) {
        // Plain parameters: no goods or delivery options set.
        return openPanel(answer, new LwShareParamInfo());
    }

    private Dialog openPanel(AtomicReference<CCResult> answer, LwShareParamInfo param) {
        param.mTitle = "春季上新";
        param.mDetail = "全场八折";
        param.mImagePath = "https://img.example/a.jpg";
        param.mTargetUrl = "https://h5.example/goods?id=7";
        LwJumpUtil.startShareDialog(activity, param, (cc, result) -> answer.set(result));
        // Idled once so the dialog exists before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareBottomDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static LwShareResultInfo info(CCResult result) {
        assertTrue(result.isSuccess());
        // Every outcome, including failure and cancel, comes back as a successful result whose
        // "data" item is the LwShareResultInfo JSON string, so isSuccess is asserted before
        // decoding.
        return new Gson().fromJson((String) result.getDataItem("data"), LwShareResultInfo.class);
    }

    @Test
    public void weChatChosenInThePanelWithoutWeChatFailsWithItsMessage() throws Exception {
        AtomicReference<CCResult> answer = new AtomicReference<>();
        Dialog dialog = openPanel(answer);
        assertEquals("分享到", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.ll_wx).performClick();
        waitFor(answer);

        assertFalse(dialog.isShowing());
        LwShareResultInfo info = info(answer.get());
        assertEquals("Fail", info.mStatus);
        // 51 is the same target that shareAndWait reports as CODE_NOT_INSTALL in
        // shareRulesBeforeThePlatformIsReached.
        assertEquals(51, info.tag);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingThePanelAnswersCancel() throws Exception {
        AtomicReference<CCResult> answer = new AtomicReference<>();
        Dialog dialog = openPanel(answer);

        dialog.findViewById(R.id.ll_close).performClick();
        waitFor(answer);

        assertFalse(dialog.isShowing());
        assertEquals("Cancel", info(answer.get()).mStatus);
    }

    @Test
    public void goodsPanelWantsADeliveryWayBeforeSharing() throws Exception {
        LwShareParamInfo goods = new LwShareParamInfo();
        goods.share_type = true;
        goods.isGoodsShare = true;
        AtomicReference<CCResult> answer = new AtomicReference<>();
        Dialog dialog = openPanel(answer, goods);

        // Even after iv_online is tapped, choosing ll_wx is refused with the delivery toast: the
        // panel stays open and no answer is sent.
        dialog.findViewById(R.id.iv_online).performClick();
        dialog.findViewById(R.id.ll_wx).performClick();
        // Idled instead of waitFor, since no answer is expected and waitFor would fail after five
        // seconds.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择物流方式", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(null, answer.get());
    }

    /**
     * Shares obj to target and returns the SocialError given to onFailure; prepareThrows makes
     * onPrepareInBackground throw so the background-preparation error is reported, otherwise it
     * returns null and share goes on.
     */
    private SocialError shareAndWait(int target, ShareObj obj, boolean prepareThrows) throws Exception {
        AtomicReference<SocialError> failure = new AtomicReference<>();
        ShareManager.share(activity, target, obj, new OnShareListener() {
            @Override
            public void onStart(int shareTarget, ShareObj obj) {
            }

            @Override
            public ShareObj onPrepareInBackground(int shareTarget, ShareObj obj) throws Exception {
                if (prepareThrows) {
                    throw new IllegalStateException("poster");
                }
                return null;
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(SocialError e) {
                failure.set(e);
            }

            @Override
            public void onCancel() {
            }
        });
        // Only onFailure fills the reference, so a share that succeeded or was cancelled would
        // time out here.
        waitFor(failure);
        return failure.get();
    }

    @Test
    public void shareRulesBeforeThePlatformIsReached() throws Exception {
        // a client that is missing fails at once with the code the screens test for
        assertEquals(SocialError.CODE_NOT_INSTALL, shareAndWait(51, ShareObj.buildWebObj("t", "s", "", "https://x"), false).getErrorCode());
        // 99 is a target share does not handle, giving CODE_NOT_SUPPORT.
        assertEquals(SocialError.CODE_NOT_SUPPORT, shareAndWait(99, ShareObj.buildWebObj("t", "s", "", "https://x"), false).getErrorCode());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing this package lets target 49 pass the installed check, so the cases below fail
        // on their content instead.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        // a poster that was never written: the callers drop errors saying "文件不存在" silently
        SocialError missing = shareAndWait(49, ShareObj.buildImageObj("/no/such/poster.jpg"), false);
        assertEquals(SocialError.CODE_FILE_NOT_FOUND, missing.getErrorCode());
        assertTrue(missing.getErrorMsg().contains("文件不存在"));
        // An empty link makes the web object invalid: CODE_PARAM_ERROR.
        assertEquals(SocialError.CODE_PARAM_ERROR, shareAndWait(49, ShareObj.buildWebObj("t", "s", "", ""), false).getErrorCode());
        // The same valid object as the last case, but the background step throws:
        // CODE_PREPARE_BG_ERROR.
        assertEquals(SocialError.CODE_PREPARE_BG_ERROR, shareAndWait(49, ShareObj.buildWebObj("t", "s", "", "https://x"), true).getErrorCode());
        // a complete share reaches QQ, whose SDK is not in the build
        assertEquals("QQ未接入", shareAndWait(49, ShareObj.buildWebObj("t", "s", "", "https://x"), false).getErrorMsg());
    }

    @Test
    public void weChatLoginWithoutWeChatFailsAsNotInstalled() {
        AtomicReference<SocialError> failure = new AtomicReference<>();
        // failure is read right after login returns, without waiting, so target 34's failure must
        // be delivered before login returns.
        LoginManager.login(activity, 34, new OnLoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(SocialError e) {
                failure.set(e);
            }
        });
        assertEquals(102, failure.get().getErrorCode());
    }
}
