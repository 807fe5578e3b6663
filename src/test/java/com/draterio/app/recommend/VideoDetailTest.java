/*
 * Drives the video detail page end to end against a file-backed backend: each test serves reply
 * folders, logs a member in, opens content C500 from a bare host activity and picks up the
 * SingleVideoActivity that call started. Every wait goes through Backend.await, which idles the
 * main looper every 10 ms until the condition holds or 15 seconds pass. The tests then read the
 * first row of the rv list and the request params the backend recorded for each method.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.activity.SingleVideoActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A video post opened by a link to it (link type 5): its detail says resource type 1, so the
 * full-screen video page opens and shows the post (the player itself is a stand-in); liking it
 * there sends the like and counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    /**
     * As a rule, it starts a fresh backend and data folder before each test and points the
     * draterio.gateway property at it, then stops it and clears the property after.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void videoPostOpensFullScreenWithItsData() throws Exception {
        backend.serve("recommend/video");
        Members.loggedIn(9007, "小蓝");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LwJumpUtil.openCommunityContent(host, "C500");
        // Fails unless the host started exactly this activity type; the page comes back set up and
        // laid out at 1080x1920.
        SingleVideoActivity page = Screens.started(host, SingleVideoActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the video post", () -> Screens.shows(root, "拍客阿杰"));
        Backend.await("the post's words", () -> Screens.shows(root, "开箱视频来了"));
        // Row 0 of the list is the post; the awaits above make sure it has been bound before it is
        // read.
        View post = ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("21", ((TextView) post.findViewById(R.id.tv_liked)).getText().toString());
        assertEquals("4", ((TextView) post.findViewById(R.id.tv_comment)).getText().toString());
        // get(1) is the second detail request, oldest first, so this fails if the app sent fewer
        // than two.
        assertEquals("C500", new JSONObject(backend.params("xdl.app.content.detail").get(1)).getString("content_code"));
    }

    @Test
    public void aVideoPostWithNoTopicShowsJustItsWords() {
        backend.serve("recommend/video");
        Members.loggedIn(9007, "小蓝");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LwJumpUtil.openCommunityContent(host, "C500");
        SingleVideoActivity page = Screens.started(host, SingleVideoActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the post's words", () -> Screens.shows(root, "开箱视频来了"));
        assertEquals("开箱视频来了", ((TextView) page.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void likingTheVideoSendsTheLikeAndShowsIt() throws Exception {
        // The like replies are copied after the video ones, so a reply file that both folders hold
        // comes from recommend/videolike.
        backend.serve("recommend/video", "recommend/videolike");
        Members.loggedIn(9007, "小蓝");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LwJumpUtil.openCommunityContent(host, "C500");
        SingleVideoActivity page = Screens.started(host, SingleVideoActivity.class);
        View root = page.getWindow().getDecorView();
        Backend.await("the video post", () -> Screens.shows(root, "开箱视频来了"));
        View post = ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv)).getChildAt(0);

        post.findViewById(R.id.heart_action).performClick();

        TextView likes = post.findViewById(R.id.tv_liked);
        // The count goes from the served 21 to 22 once the like reply is handled on the main
        // looper.
        Backend.await("the like shown", () -> "22".equals(likes.getText().toString()));
        JSONObject sent = new JSONObject(backend.params("xdl.app.content.activityLike.save").get(0));
        assertEquals("C500", sent.getString("code"));
        assertEquals(1, sent.getInt("activity_type"));
    }
}
