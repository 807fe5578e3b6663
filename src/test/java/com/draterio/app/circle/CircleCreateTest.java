/*
 * Robolectric tests that drive the "my circles" list and the create-circle form against the
 * Backend rule and check what the app sends. The Backend rule holds canned server answers and
 * records each call's parameters by method name. The first test goes from the empty list into the
 * form, picks a head picture through the album sheet and a faked picker result, and waits for the
 * Uploads rule to record the stored file. It then submits and compares the addCircleInfo
 * parameters with the form and that upload path. The second test queues one list page per pull-up
 * and drags the list to load them, using the static helpers pullUp and awaitOnClock, which
 * CircleManagerTest also calls.
 */
package com.draterio.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.circle.circlemanager.ui.AllMyCircleActivity;
import com.draterio.app.circle.circlemanager.ui.CreateCircleActivity;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Uploads;
import com.draterio.app.recommend.utils.UserActionUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Creating a circle from "my circles" (circleComponent/allMyCircleManager, the mine page's circle
 * tool): with no circle yet the page offers to create one; the head picture picked from the album
 * goes to the picture store and the new circle to the server with its address.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleCreateTest {

    /**
     * Read back through params(method), which gives each recorded call's parameters as a JSON
     * string in call order.
     */
    @Rule public Backend backend = new Backend();
    /**
     * JUnit deletes this folder after each test, so the picked picture file does not outlive the
     * test.
     */
    @Rule public TemporaryFolder files = new TemporaryFolder();

    /** The picture store (OSS, path-style: /bucket/key). */
    @Rule public Uploads uploads = new Uploads();

    /**
     * The same method name keys both the queued replies and the recorded parameters of the list
     * query.
     */
    private static final String MY_CIRCLES = "com.xdl.cn.appservice.AppCirCleService.queryCircleListByCode";

    @Test
    public void createsACircleWithTheHeadPictureFromTheAlbum() throws Exception {
        // The "circle/create" answers are loaded before any screen opens, so the first list query
        // already has an answer.
        backend.serve("circle/create");
        AllMyCircleActivity mine = openMyCircles();
        TextView create = mine.findViewById(R.id.tv_new_create);
        // The list loads asynchronously, so the test polls until the create entry's text shows the
        // list came back empty.
        Backend.await("the empty list", () -> "创建圈子".contentEquals(create.getText()));
        tap(mine.findViewById(R.id.rll_create_circle));

        CreateCircleActivity form = Screens.started(mine, CreateCircleActivity.class);
        ((EditText) form.findViewById(R.id.et_cl_name)).setText("盲盒交换站");
        ((EditText) form.findViewById(R.id.et_cl_intro)).setText("换到心仪的款");
        // The counter shows the name's length over its limit: "盲盒交换站" has 5 characters, so with a
        // limit of 15 it reads "5/15".
        assertEquals("5/15", ((TextView) form.findViewById(R.id.tv_cl_name_count)).getText().toString());

        // the head picture: album, picked picture, upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage permissions are granted just above, before this tap opens the album or
        // camera sheet.
        tap(form.findViewById(R.id.ll_pic_positive));
        View sheet = sheet(form);
        tap(sheet.findViewById(R.id.tv_picture));
        // The album choice starts the picker for a result, and Robolectric hands back that intent
        // so the reply can be matched to it.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        // Passing the same intent to receiveResult lets Robolectric find the request code the page
        // used, and the picked data is the file Uri of the 8x8 PNG.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The picker area is hidden once the picture is in place, which the test treats as the end
        // of the upload.
        Backend.await("the uploaded head picture",
                () -> form.findViewById(R.id.ll_pic_positive).getVisibility() == View.GONE);
        assertEquals(1, uploads.paths().size());
        // Path-style keys put the bucket first, so the single upload has to sit under bucket
        // "draterio-img", folder "img/".
        assertTrue(uploads.paths().get(0), uploads.paths().get(0).startsWith("/draterio-img/img/"));

        tap(form.findViewById(R.id.tv_submit));
        Backend.await("the created circle", form::isFinishing);
        JSONObject sent = new JSONObject(backend.params("com.xdl.cn.appservice.AppCirCleService.addCircleInfo").get(0));
        assertEquals("盲盒交换站", sent.getString("circle_name"));
        assertEquals("换到心仪的款", sent.getString("circle_description"));
        assertEquals("7601", sent.getString("circle_master_account"));
        // endsWith is used because the sent URL has the store's host in front of the recorded
        // path.
        assertTrue(sent.getString("circle_head_picture_url"), sent.getString("circle_head_picture_url")
                .endsWith(uploads.paths().get(0)));
        assertEquals("1", sent.getString("circle_status"));
    }

    /**
     * At xxhdpi (3x), 360x640 dp becomes 1080x1920 pixels, the window that pullUp's drag
     * coordinates are meant for.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void myCirclesLoadPageAfterPageAsTheListIsPulledUp() throws Exception {
        backend.serve("circle/create");
        // This reply is queued before the page opens, so the first query gets page 1 with 10 rows.
        backend.reply(MY_CIRCLES, circlesPage(1, false));
        AllMyCircleActivity mine = openMyCircles();
        RecyclerView list = mine.findViewById(R.id.rv);
        Backend.await("the first circles", () -> list.getAdapter().getItemCount() == 10);

        // a page that is not the last: the footer closes and the list can be pulled up again
        backend.reply(MY_CIRCLES, circlesPage(2, false));
        // With page 2 queued, the pull-up sends the second list query.
        pullUp(list);
        // A translationY of 0 means the footer has closed and the list is back in place, so it can
        // be pulled again.
        awaitOnClock("the second page, the footer closed", () -> list.getAdapter().getItemCount() == 20
                && list.getTranslationY() == 0);
        backend.reply(MY_CIRCLES, circlesPage(3, true));
        pullUp(list);
        awaitOnClock("the third page", () -> list.getAdapter().getItemCount() == 30);
        // Index 2 is the third recorded query, and page_num counts from 1, so it must ask for page
        // 3.
        assertEquals(3, new JSONObject(backend.params(MY_CIRCLES).get(2)).getInt("page_num"));
    }

    /** The member opens "my circles" from the mine page. */
    private AllMyCircleActivity openMyCircles() {
        // Member 7601 is the account that later has to appear as circle_master_account.
        Members.loggedIn(7601, "小明");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // A bare host activity opens the screen through the same UserActionUtils call the mine
        // page uses.
        UserActionUtils.startAllMyCircle(host);
        return Screens.started(host, AllMyCircleActivity.class);
    }

    /** A finger drags the list to its end, then once more: a pull up there. */
    static void pullUp(RecyclerView list) {
        View root = list.getRootView();
        // Dragging stops once the list can no longer scroll down, or after 20 drags so the loop
        // cannot run forever.
        for (int drag = 0; drag < 20 && list.canScrollVertically(1); drag++) {
            com.draterio.app.recommend.testsupport.Screens.drag(root, 540, 1500, 700);
        }
        // One more drag once the list is at its end is the pull-up that asks for the next page.
        com.draterio.app.recommend.testsupport.Screens.drag(root, 540, 1500, 700);
    }

    /** Runs the clock on (the list's moves and the footer's run on it) until the condition holds. */
    static void awaitOnClock(String what, BooleanSupplier condition) {
        Backend.await(what, () -> {
            // The main looper's clock only moves when told to, so each poll moves it 100 ms and
            // runs the scroll and footer work due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Ten of the member's circles, page n of the list. */
    private static String circlesPage(int page, boolean last) {
        StringBuilder rows = new StringBuilder();
        // Rows are numbered 10n-9 to 10n, so page 2 gives C11 to C20 and three pages add up to 30
        // items.
        for (int i = page * 10 - 9; i <= page * 10; i++) {
            // A comma goes before every row except the first, which keeps the JSON array valid.
            rows.append(rows.length() > 0 ? "," : "").append("{\"circle_code\":\"C").append(i)
                    .append("\",\"circle_name\":\"圈子 ").append(i).append("\",\"circle_num\":\"3\"}");
        }
        // The envelope matches the server's shape: code 0, then data carrying page_num, last_page
        // and the rows.
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"page_num\":" + page + ",\"last_page\":" + last
                + ",\"list\":[" + rows + "]}}";
    }

    /** The album or camera sheet the page shows. */
    private static View sheet(AppCompatActivity page) {
        // Idling first lets a pending fragment transaction run, so the sheet's fragment and view
        // exist before the search.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Only a DialogFragment with a view counts, and the first one found is returned as the
            // sheet.
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no picture sheet");
    }

    private File picture() throws Exception {
        File file = files.newFile("head.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with one opaque colour and written losslessly as PNG, giving a real
        // image file for the picker result.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A tap after the double-tap guards' pause. */
    private static void tap(View view) {
        assertNotNull(view);
        // Moving the clock two seconds forward puts every tap outside any repeat-click window
        // since the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        // Idling after the click runs whatever the click posted, such as starting a page or
        // showing a dialog.
        ShadowLooper.idleMainLooper();
    }
}
