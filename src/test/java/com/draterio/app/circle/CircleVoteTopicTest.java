package com.draterio.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.circle.topic.vote.TopicVoteAvy;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.recommend.utils.UserActionUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A circle owner manages a vote topic from the topic's page (circleComponent/VoteTopic): the
 * editor shows the topic with its options and saves it back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleVoteTopicTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void voteTopicEditorShowsTheTopicAndSavesIt() throws Exception {
        backend.serve("circle/vote");
        Members.loggedIn(7601, "小明");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);

        UserActionUtils.startVoteTopic(host, "T9");
        TopicVoteAvy editor = Screens.started(host, TopicVoteAvy.class);
        View root = editor.getWindow().getDecorView();
        Backend.await("the topic", () -> Screens.shows(root, "盲盒娃娃"));
        assertTrue(Screens.shows(root, "最想改造的手办"));
        assertTrue(Screens.shows(root, "手办改造社"));
        assertTrue(Screens.shows(root, "机甲"));
        assertTrue(Screens.shows(root, "投票消耗积分 5积分"));
        assertEquals("T9", new JSONObject(backend.params(
                "com.xdl.cn.appservice.AppTopicVoteService.getTopicVote").get(0)).getString("topic_code"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        editor.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();

        Backend.await("the saved topic", editor::isFinishing);
        JSONObject saved = new JSONObject(backend.params("com.xdl.cn.appservice.AppTopicVoteService.saveTopic").get(0));
        assertEquals("T9", saved.getString("topic_code"));
        assertEquals("最想改造的手办", saved.getString("topic_title"));
        assertEquals("C100", saved.getString("circle_code"));
        assertEquals("1", saved.getString("topic_type"));
        assertEquals("2099-01-01 00:00:00", saved.getString("activity_begin_time"));
        assertEquals("2099-02-01 23:59:59", saved.getString("activity_end_time"));
        JSONArray options = saved.getJSONArray("topic_votes");
        assertEquals(2, options.length());
        assertEquals("机甲", options.getJSONObject(0).getString("vote_name"));
        assertEquals(1, options.getJSONObject(0).getInt("vote_sort"));
        assertEquals("盲盒娃娃", options.getJSONObject(1).getString("vote_name"));
        assertEquals("5", options.getJSONObject(1).getString("expend_integral"));
    }
}
