/*
 * Robolectric tests of the vote topic screens. The first test opens the topic editor for T9
 * against the "circle/vote" answers, waits for the topic to load and checks what it shows. It then
 * saves the topic and checks the saveTopic parameters, including the order and fields of the two
 * options. The second test opens the add-option page, picks a picture and saves, with the security
 * token query answered with an error. It expects that error's message as a toast and the page to
 * stay open. The sheet, picture and tap helpers work like those in CircleCreateTest, except that
 * this tap does not check for null.
 */
package com.draterio.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.draterio.app.circle.topic.option.VoteOptionsActivity;
import com.draterio.app.circle.topic.vote.TopicVoteAvy;
import com.draterio.app.circle.util.CircleDlgUtil;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.recommend.utils.UserActionUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A circle owner manages a vote topic from the topic's page (circleComponent/VoteTopic): the
 * editor shows the topic with its options and saves it back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleVoteTopicTest {

    @Rule public Backend backend = new Backend();
    /**
     * JUnit deletes this folder after each test, taking the option picture with it.
     */
    @Rule public TemporaryFolder files = new TemporaryFolder();

    @Test
    public void voteTopicEditorShowsTheTopicAndSavesIt() throws Exception {
        backend.serve("circle/vote");
        Members.loggedIn(7601, "小明");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);

        // T9 has to come back as the topic_code of the getTopicVote query.
        UserActionUtils.startVoteTopic(host, "T9");
        TopicVoteAvy editor = Screens.started(host, TopicVoteAvy.class);
        View root = editor.getWindow().getDecorView();
        // The topic loads asynchronously, so the test waits for an option name before checking the
        // rest of the page at once.
        Backend.await("the topic", () -> Screens.shows(root, "盲盒娃娃"));
        assertTrue(Screens.shows(root, "最想改造的手办"));
        assertTrue(Screens.shows(root, "手办改造社"));
        assertTrue(Screens.shows(root, "机甲"));
        // The cost shown here, 5 points, reappears as expend_integral "5" in the saved second
        // option.
        assertTrue(Screens.shows(root, "投票消耗积分 5积分"));
        assertEquals("T9", new JSONObject(backend.params(
                "com.xdl.cn.appservice.AppTopicVoteService.getTopicVote").get(0)).getString("topic_code"));

        // These three steps do the same as tap: move the clock forward, click, then idle the
        // looper.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        editor.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();

        // The editor finishes only after the save call is answered.
        Backend.await("the saved topic", editor::isFinishing);
        JSONObject saved = new JSONObject(backend.params("com.xdl.cn.appservice.AppTopicVoteService.saveTopic").get(0));
        assertEquals("T9", saved.getString("topic_code"));
        assertEquals("最想改造的手办", saved.getString("topic_title"));
        assertEquals("C100", saved.getString("circle_code"));
        assertEquals("1", saved.getString("topic_type"));
        // Times are sent as date-time strings down to the second: start at midnight, end at
        // 23:59:59.
        assertEquals("2099-01-01 00:00:00", saved.getString("activity_begin_time"));
        assertEquals("2099-02-01 23:59:59", saved.getString("activity_end_time"));
        JSONArray options = saved.getJSONArray("topic_votes");
        assertEquals(2, options.length());
        // Options are sent in order: 机甲 first with vote_sort 1, then 盲盒娃娃.
        assertEquals("机甲", options.getJSONObject(0).getString("vote_name"));
        assertEquals(1, options.getJSONObject(0).getInt("vote_sort"));
        assertEquals("盲盒娃娃", options.getJSONObject(1).getString("vote_name"));
        assertEquals("5", options.getJSONObject(1).getString("expend_integral"));
    }

    @Test
    public void voteOptionWhosePictureFailsToUploadStaysOpenAndSaysSo() throws Exception {
        Members.loggedIn(7601, "小明");
        // The security token query is answered with code 1 and message "no token", so the picture
        // upload cannot start and the page should show that message.
        backend.reply("com.xdl.cn.service.AliImgService.getSecurityToken", "{\"code\":1,\"message\":\"no token\"}");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);

        // 添加投票选项 of the topic editors
        CircleDlgUtil.addTopicVoteOption(host, info -> { });
        // The add-option call opens VoteOptionsActivity from the host, with a callback that does
        // nothing.
        VoteOptionsActivity option = Screens.started(host, VoteOptionsActivity.class);
        ((EditText) option.findViewById(R.id.ed_top_depict)).setText("机甲");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permissions are granted just above, before the photo area opens the album or camera
        // sheet.
        tap(option.findViewById(R.id.ll_photo_pic));
        tap(sheet(option).findViewById(R.id.tv_picture));
        Intent picker = shadowOf(option).getNextStartedActivityForResult().intent;
        // The result carries the file Uri of the PNG that picture() writes, matched to the picker
        // intent that Robolectric recorded.
        shadowOf(option).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        // Saving is where the upload is attempted and the token query is sent.
        tap(option.findViewById(R.id.tv_save));
        // The test waits for any toast and then compares its text with the server's message.
        Backend.await("the upload's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no token", ShadowToast.getTextOfLatestToast());
        // After the failed upload the page stays open, so nothing is saved.
        assertFalse(option.isFinishing());
    }

    /** The album or camera sheet the page shows. */
    private static View sheet(AppCompatActivity page) {
        // Idling first lets a pending fragment transaction run, so the sheet exists before the
        // search.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no picture sheet");
    }

    private File picture() throws Exception {
        // The 8x8 bitmap is written as a lossless PNG to give the picker result a real image file.
        File file = files.newFile("option.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A tap after the double-tap guards' pause. */
    private static void tap(View view) {
        // Moving the clock two seconds forward puts each tap outside any repeat-click window, and
        // idling afterwards runs the posted work.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
