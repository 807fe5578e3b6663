/*
 * Exercises the circle owner application form under Robolectric. Before each test, the canned
 * reply is served, a member is logged in, and the form is opened through UserActionUtils. The
 * submit button is checked to start out disabled, and the name and first circle are filled in.
 * Each test then fills the phone number and taps submit. Requests are read back as JSON from the
 * backend's recorded parameters for METHOD, and messages are read through ShadowToast. ID pictures
 * go through a faked album result and the Uploads rule.
 */
package com.draterio.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.draterio.app.circle.attest.AttestActivity;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.onlinemall.MallBackend;
import com.draterio.app.recommend.testsupport.Uploads;
import com.draterio.app.recommend.utils.UserActionUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Applying to be a circle owner (circleComponent/attestInfo, as the community's "apply for circle
 * owner" popup opens it): the real-name form goes to the server once it is filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleAttestTest {

    /**
     * The first recorded parameter set for this method is the form the page submitted.
     */
    private static final String METHOD = "com.xdl.cn.appservice.AppRealCertificationService.insertRealAuthentication";

    @Rule public Backend backend = new Backend();
    @Rule public TemporaryFolder files = new TemporaryFolder();
    /** The picture store (OSS, path-style: /bucket/key). */
    @Rule public Uploads uploads = new Uploads();

    /**
     * Both fields are set by openForm before every test; submit is the title bar's right-hand text
     * view.
     */
    private AttestActivity form;
    private TextView submit;

    @Before
    public void openForm() {
        backend.serve("circle/attest");
        Members.loggedIn(7601, "小明");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        UserActionUtils.startAttestInfo(host);
        form = Screens.started(host, AttestActivity.class);
        submit = form.findViewById(R.id.tv_right);
        assertEquals("提交", submit.getText().toString());
        // Submit stays disabled until the required fields are filled; the phone is left empty here
        // so each test can see it become enabled.
        assertFalse(submit.isEnabled());
        fill(R.id.ed_name, "王小明");
        fill(R.id.ed_circle_name_one, "手办改造社");
        fill(R.id.ed_circle_introduce_one, "分享改造心得");
    }

    @Test
    public void filledFormIsSentAndThePageCloses() throws Exception {
        fill(R.id.ed_phone, "13812345678");
        // Filling the phone completes the required fields, so the button becomes enabled.
        assertTrue(submit.isEnabled());
        tap(submit);

        // The page finishing is the sign that the server accepted the application; the await polls
        // until it happens.
        Backend.await("the application", form::isFinishing);
        JSONObject sent = new JSONObject(backend.params(METHOD).get(0));
        assertEquals("7601", sent.getString("user_code"));
        assertEquals("王小明", sent.getString("user_real_name"));
        assertEquals("13812345678", sent.getString("mobile"));
        assertEquals("手办改造社", sent.getString("circle_name1"));
        assertEquals("分享改造心得", sent.getString("circle_desc1"));
        // the second circle was left empty
        assertFalse(sent.has("circle_name2"));
    }

    @Test
    public void formRulesBeforeItIsSent() throws Exception {
        // a second circle needs both its name and its introduction
        fill(R.id.ed_phone, "13812345678");
        fill(R.id.ed_circle_name_two, "盲盒交换站");
        // With only one field of the second pair filled, the button is disabled again.
        assertFalse(submit.isEnabled());
        fill(R.id.ed_circle_introduce_two, "换到心仪的款");
        assertTrue(submit.isEnabled());

        // a number that is not a mobile number stays on the page
        fill(R.id.ed_phone, "2345678");
        tap(submit);
        // The bad number is caught on the page itself: a toast appears and no METHOD call is
        // recorded.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.params(METHOD).isEmpty());

        // a refusal shows the server's words and keeps the page
        backend.reply(METHOD, "{\"code\":1,\"message\":\"已提交过申请\"}");
        // The refusal reply is registered before this submit, so this request gets it.
        fill(R.id.ed_phone, "13812345678");
        tap(submit);
        Backend.await("the refusal", () -> "已提交过申请".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // get(0) is this refused submit, because the invalid number earlier sent nothing; it
        // carries the second circle's introduction.
        assertEquals("换到心仪的款", new JSONObject(backend.params(METHOD).get(0)).getString("circle_desc2"));
    }

    @Test
    public void theProofNumberGoesWithTheApplication() throws Exception {
        fill(R.id.ed_phone, "13812345678");
        fill(R.id.ed_proof_num, "110101199003071234");
        tap(submit);

        Backend.await("the application", form::isFinishing);
        assertEquals("110101199003071234", new JSONObject(backend.params(METHOD).get(0)).getString("identification_number"));
    }

    @Test
    public void theIdPicturesFromTheAlbumGoWithTheApplication() throws Exception {
        backend.serve("circle/create"); // its picture store token
        fill(R.id.ed_phone, "13812345678");
        // Storage permissions are granted beforehand, for the album step each slot goes through
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The front and back slots are handled in turn: tap the slot, choose the album entry on
        // the sheet, then answer the picker it started with an 8x8 PNG file.
        for (int slot : new int[] {R.id.ll_positive, R.id.ll_negative}) {
            tap(form.findViewById(slot));
            tap(sheet().findViewById(R.id.tv_picture));
            Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        }
        tap(submit);

        Backend.await("the application", form::isFinishing);
        // Both pictures reached the store. Their paths, in upload order, must be the endings of
        // the front and back certificate fields.
        assertEquals(2, uploads.paths().size());
        JSONObject sent = new JSONObject(backend.params(METHOD).get(0));
        assertTrue(sent.optString("front_certificate"), sent.optString("front_certificate").endsWith(uploads.paths().get(0)));
        assertTrue(sent.optString("back_certificate"), sent.optString("back_certificate").endsWith(uploads.paths().get(1)));
    }

    /** The album or camera sheet the form shows. */
    private View sheet() {
        // Idling first lets the dialog fragment be committed and its view created before the
        // fragments are searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no picture sheet");
    }

    /**
     * The file is created in the TemporaryFolder rule, so it is removed with that folder after the
     * test.
     */
    private File picture() throws Exception {
        File file = files.newFile();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void fill(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * A tap the submit button's two guards count: one reads the wall clock, the other keeps the
     * last tap time process-wide (an earlier test's tap can still be "recent").
     */
    private static void tap(View view) throws InterruptedException {
        // Both guards are cleared before the click; the idle after it runs whatever the click
        // posted to the main looper.
        assertNotNull(view);
        com.draterio.app.mine.testsupport.Screens.forgetLastTap(view);
        MallBackend.awaitTapCounts();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
