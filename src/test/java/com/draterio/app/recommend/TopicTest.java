/*
 * Opens topic, circle, vote and topic-search pages through the CC component call showComponent
 * from a bare host activity, against scripted server replies and a logged-in member. Waits on each
 * page for the server's data to appear, then drives it with taps, drags and typed text. Asserts on
 * the views and on the JSON parameters recorded for each named server call. gotoTopicHome builds
 * the call that most tests use. topicPageWithItsPostsSeen prepares the topic page that the paging
 * and header tests share. Several tests override a single reply after serving a set, to set up
 * empty counts, failures or long titles.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.recommend.activity.CircleHomeActivity;
import com.draterio.app.recommend.activity.TopicHomeActivity;
import com.draterio.app.recommend.activity.TopicSearchActivity;
import com.draterio.app.recommend.activity.VoteTopicActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Topics as the app opens them (showComponent/gotoTopicHome): a discussion topic shows its page
 * and posts, a vote topic (topicType 1) shows its options and takes a vote; the topic search
 * (showComponent/gotoTopicSearchActivity) takes a topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * A JUnit rule, so each test starts with no recorded requests and only the replies it serves
     * itself.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Sends gotoTopicHome with an empty title and showCircle false. The topicType string picks the
     * page: "0" leads to TopicHomeActivity and "1" to VoteTopicActivity in these tests. The call
     * is asynchronous, so the host is returned for Screens.started to find the activity it
     * launched.
     */
    private AppCompatActivity gotoTopicHome(String topicCode, String topicType) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoTopicHome")
                .addParam("topicCode", topicCode).addParam("topicTitle", "")
                .addParam("showCircle", false).addParam("topicType", topicType)
                .build().callAsync();
        return host;
    }

    /** Topic T9 with two pages of posts, opened by a member, its first post seen whole. */
    private TopicHomeActivity topicPageWithItsPostsSeen() throws Exception {
        // The topicpages set is added to the plain topic replies, so the post list has a second
        // page for the paging tests.
        backend.serve("recommend/topic", "recommend/topicpages");
        Members.loggedIn(9004, "小紫");
        TopicHomeActivity page = Screens.started(gotoTopicHome("T9", "0"), TopicHomeActivity.class);
        View root = page.getWindow().getDecorView();
        // Waits until the first post is seen whole, not just present, so later drags start from a
        // laid-out list.
        Backend.await("the topic's posts seen", () -> Screens.seenWhole(root, "旧手办换新颜"));
        return page;
    }

    @Test
    public void topicPageShowsTheTopicAndItsPosts() throws Exception {
        backend.serve("recommend/topic");
        Members.loggedIn(9004, "小紫");
        TopicHomeActivity page = Screens.started(gotoTopicHome("T9", "0"), TopicHomeActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the topic", () -> Screens.shows(root, "#我的改造作品"));
        assertTrue(Screens.shows(root, "晒出你改过的手办"));
        Backend.await("the topic's posts", () -> Screens.shows(root, "旧手办换新颜"));
        // The first listContent request must name the opened topic, T9.
        assertEquals("T9", new JSONObject(backend.params("xdl.app.content.topic.listContent").get(0))
                .getString("topic_code"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void topicPageShowsItsPostsAndAsksForTheNextPage() throws Exception {
        View root = topicPageWithItsPostsSeen().getWindow().getDecorView();
        String posts = "xdl.app.content.topic.listContent";

        // a finger drags the posts up until it pulls past the last one: page 2 is asked
        for (int drag = 0; drag < 4 && backend.params(posts).size() < 2; drag++) {
            Screens.drag(root, 540, 1800, 800);
        }
        Backend.await("page 2 asked", () -> backend.params(posts).size() == 2);
        // Index 1 is the second request, which must ask for page 2.
        assertEquals(2, new JSONObject(backend.params(posts).get(1)).getInt("page_num"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void topicPageKeepsItsPostsAndAsksAgainForAPageThatFailed() throws Exception {
        View root = topicPageWithItsPostsSeen().getWindow().getDecorView();
        String posts = "xdl.app.content.topic.listContent";
        // Set after the first page is shown, so only the page requests that follow get code 1.
        backend.reply(posts, "{\"code\":1,\"message\":\"busy\"}");

        // a finger drags the posts up until page 2 is asked, and the server fails it
        for (int drag = 0; drag < 4 && backend.params(posts).size() < 2; drag++) {
            Screens.drag(root, 540, 1800, 800);
        }
        Backend.await("page 2 asked", () -> backend.params(posts).size() == 2);
        // The failed reply must have been handled before checking that the empty-page text did not
        // replace the posts already shown.
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        assertFalse("the empty page shown over the posts", Screens.shows(root, "空空如也~"));

        // the next pull past the last post asks for page 2 again, not page 3
        Backend.await("page 2 asked again", () -> {
            Screens.drag(root, 540, 1800, 800);
            return backend.params(posts).size() >= 3;
        });
        // Index 2 is the third request. It must still ask for page 2, because the failed page was
        // never counted as loaded.
        assertEquals(2, new JSONObject(backend.params(posts).get(2)).getInt("page_num"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void topicPageKeepsBackAndItsTitleOnTopOnceItsHeaderIsDraggedAway() throws Exception {
        TopicHomeActivity page = topicPageWithItsPostsSeen();
        View root = page.getWindow().getDecorView();
        Backend.await("the topic", () -> Screens.shows(root, "#我的改造作品"));

        // a finger drags the header up until it is gone: 返回 and the topic's title stay on top
        View title = Screens.titleOnceHeaderDraggedAway(page);
        // seenWhole on the returned title view requires the full title to be visible, not clipped
        // behind the collapsing header.
        assertTrue("the topic's title seen on top", Screens.seenWhole(title, "#我的改造作品"));
        Screens.tap(root, "返回");
        // Tapping 返回 must finish the topic page, not just collapse the header.
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the long title is measured as on a phone
    public void topicCircleAndVotePagesShowAVisitorNoSettingAndTheTopicsLongTitleOnOneLineBesideShare() throws Exception {
        // The title is long enough that it must be measured and kept to one line, which the native
        // graphics mode above makes possible.
        String title = "我的改造作品：旧手办换新颜的全过程记录";
        backend.serve("recommend/topic", "recommend/circlehome", "recommend/vote");
        // Overrides the detail reply so that T9 carries the long title, with is_add_topic 0.
        backend.reply("xdl.app.content.topic.detail", "{\"code\":0,\"message\":\"ok\",\"data\":{\"topic_code\":\"T9\","
                + "\"topic_type\":\"0\",\"topic_title\":\"" + title + "\",\"content_count\":\"12\",\"partake_count\":5,\"is_add_topic\":0}}");
        Members.loggedIn(9004, "小紫");
        TopicHomeActivity topic = Screens.started(gotoTopicHome("T9", "0"), TopicHomeActivity.class);
        View root = topic.getWindow().getDecorView();
        TextView top = topic.findViewById(R.id.top_title);
        // The bar shows the title with a leading #, and the first post is awaited too, so the
        // layout has settled before it is measured.
        Backend.await("the topic's title on top", () -> ("#" + title).equals(top.getText().toString()) && Screens.shows(root, "旧手办换新颜"));

        // the bar's title: one line, between 返回 and 分享; 设置 is the master's only
        Rect back = new Rect();
        Rect words = new Rect();
        Rect share = new Rect();
        // Global visible rectangles put all three views in the same window coordinates, so their
        // edges can be compared directly.
        topic.findViewById(R.id.action_back).getGlobalVisibleRect(back);
        top.getGlobalVisibleRect(words);
        topic.findViewById(R.id.group).getGlobalVisibleRect(share);
        assertEquals("the title's lines", 1, top.getLineCount());
        // The title may touch but must not overlap either neighbour: its left edge must be at or
        // past the back button's right edge, and its right edge at or before the share group's
        // left edge.
        assertTrue("the title " + words + " between 返回 " + back + " and 分享 " + share,
                words.left >= back.right && words.right <= share.left);
        // Member 9004 opens each page as a visitor, so the settings entry must not be seen whole
        // on the topic, circle or vote page.
        assertFalse("设置 seen by a visitor of the topic", Screens.seenWhole(root, "设置"));

        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoCircleHome")
                .addParam("circleCode", "Q1").build().callAsync();
        CircleHomeActivity circle = Screens.started(host, CircleHomeActivity.class);
        Backend.await("the circle", () -> Screens.shows(circle.getWindow().getDecorView(), "手办改造社"));
        assertFalse("设置 seen by a visitor of the circle", Screens.seenWhole(circle.getWindow().getDecorView(), "设置"));

        // A fresh host is created inside gotoTopicHome, so the vote page is opened independently
        // of the topic and circle pages.
        VoteTopicActivity vote = Screens.started(gotoTopicHome("V9", "1"), VoteTopicActivity.class);
        Backend.await("the vote", () -> Screens.shows(vote.getWindow().getDecorView(), "【投票】红蓝配色哪个好"));
        assertFalse("设置 seen by a visitor of the vote topic", Screens.seenWhole(vote.getWindow().getDecorView(), "设置"));
    }

    @Test
    public void voteTopicTakesAVote() throws Exception {
        backend.serve("recommend/vote");
        Members.loggedIn(9005, "小橙");
        VoteTopicActivity page = Screens.started(gotoTopicHome("V9", "1"), VoteTopicActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the vote", () -> Screens.shows(root, "【投票】红蓝配色哪个好"));
        assertTrue(Screens.shows(root, "红色"));
        assertTrue(Screens.shows(root, "蓝色"));

        page.findViewById(R.id.fl_vote_left).performClick();
        Backend.await("the vote sent", () -> !backend.params("com.xdl.cn.appservice.AppTopicVoteService.insertUserVote").isEmpty());
        JSONObject sent = new JSONObject(backend.params("com.xdl.cn.appservice.AppTopicVoteService.insertUserVote").get(0));
        assertEquals("V9", sent.getString("topic_code"));
        assertEquals("VO1", sent.getString("vote_code"));
        // the counts show once the member has voted
        Backend.await("the counts", () -> Screens.shows(root, "33人"));
    }

    @Test
    public void aVoteOptionWithNoCountYetShowsNoneAmongTheShares() throws Exception {
        backend.serve("recommend/vote");
        // A third option, 绿色, is given an empty vote_count. The other two counts, 32 and 18, add
        // up to the total vote_count of 50.
        backend.reply("com.xdl.cn.appservice.AppTopicVoteService.getTopicVote", "{\"code\":0,\"message\":\"ok\",\"data\":{"
                + "\"topic_code\":\"V9\",\"topic_type\":\"1\",\"topic_title\":\"红蓝绿配色哪个好\",\"vote_count\":\"50\",\"is_vote\":\"1\","
                + "\"is_show_percentage\":\"1\",\"show_percentage_begin_time\":\"2000-01-01 00:00:00\",\"show_percentage_end_time\":\"2099-01-01 00:00:00\","
                + "\"topic_vote_dtl\":[{\"vote_code\":\"VO1\",\"vote_name\":\"红色\",\"vote_count\":\"32\",\"is_vote\":\"1\"},"
                + "{\"vote_code\":\"VO2\",\"vote_name\":\"蓝色\",\"vote_count\":\"18\",\"is_vote\":\"0\"},"
                + "{\"vote_code\":\"VO3\",\"vote_name\":\"绿色\",\"vote_count\":\"\",\"is_vote\":\"0\"}]}}");
        Members.loggedIn(9005, "小橙");
        VoteTopicActivity page = Screens.started(gotoTopicHome("V9", "1"), VoteTopicActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the options and their shares", () -> Screens.shows(root, "绿色") && Screens.shows(root, "32人"));
        // The empty count must be shown as 0人, found among all texts on the page.
        assertTrue(Screens.texts(root).contains("0人"));
    }

    @Test
    public void aCommentThatCannotReachTheServerOnAVoteTopicIsToldAsFailed() {
        backend.serve("recommend/vote");
        Members.loggedIn(9005, "小橙");
        VoteTopicActivity page = Screens.started(gotoTopicHome("V9", "1"), VoteTopicActivity.class);
        View root = page.getWindow().getDecorView();
        Backend.await("the vote", () -> Screens.shows(root, "【投票】红蓝配色哪个好"));

        page.findViewById(R.id.tv_comment).performClick();
        // The comment box appears only after the click, so it is awaited before text is set.
        Backend.await("the comment box", () -> root.findViewById(R.id.edit_comment) != null);
        ((TextView) root.findViewById(R.id.edit_comment)).setText("红色更耐看");
        // Set only after the vote page and comment box have loaded, so only the send that follows
        // faces the unreachable gateway.
        System.setProperty("draterio.gateway", "http://127.0.0.1:1"); // the network is gone
        root.findViewById(R.id.image_btn_comment_send).performClick();

        // The outcome is read from the latest toast, which must say 评论失败.
        Backend.await("the failure told", () -> "评论失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCommentWithNoLikesYetOnAVoteTopicTakesALike() throws Exception {
        backend.serve("recommend/vote");
        // The single comment, c1, has an empty likes value and is_like "false". The next reply
        // makes the like save succeed.
        backend.reply("com.xdl.cn.appservice.AppActivityCommentService.listActivityComment", "{\"code\":0,\"data\":{\"total\":1,\"page_num\":1,\"pages\":1,\"list\":["
                + "{\"comment_code\":\"c1\",\"comment_content\":\"红色更耐看\",\"likes\":\"\",\"is_like\":\"false\",\"user_code\":\"900\","
                + "\"user_info\":{\"user_nick_name\":\"小潮\",\"user_code\":\"900\"}}]}}");
        backend.reply("xdl.app.content.activityLike.save", "{\"code\":0,\"message\":\"ok\",\"data\":1}");
        Members.loggedIn(9005, "小橙");
        VoteTopicActivity page = Screens.started(gotoTopicHome("V9", "1"), VoteTopicActivity.class);
        View root = page.getWindow().getDecorView();
        Backend.await("the comment", () -> Screens.shows(root, "红色更耐看") && page.findViewById(R.id.iv_like) != null);

        View like = page.findViewById(R.id.iv_like);
        // The count is looked up two levels above the like icon, so the count belonging to that
        // same comment row is found.
        TextView count = ((View) like.getParent().getParent()).findViewById(R.id.tv_like_count);
        like.performClick();
        Backend.await("the like sent", () -> !backend.params("xdl.app.content.activityLike.save").isEmpty());
        // The like request must carry the comment's code, c1, under the key code.
        assertEquals("c1", new JSONObject(backend.params("xdl.app.content.activityLike.save").get(0)).getString("code"));
        // The count must go from empty to 1 once the like has been saved.
        Backend.await("the like counted", () -> "1".equals(count.getText().toString()));
    }

    @Test
    public void topicSearchOpenedWithNoTopicsJoinedTakesAHotTopic() throws Exception {
        // Only hotTopics is replied to, with one topic and no others served, so the page has a
        // single hot topic to offer.
        backend.reply("com.xdl.cn.appservice.AppTopicService.hotTopics", "{\"code\":0,\"message\":\"ok\",\"data\":{\"list\":["
                + "{\"topic_code\":\"T9\",\"topic_title\":\"我的改造作品\",\"isnew\":false}]}}");
        Members.loggedIn(9004, "小紫");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoTopicSearchActivity").build().callAsync();
        TopicSearchActivity page = Screens.started(host, TopicSearchActivity.class);
        View root = page.getWindow().getDecorView();
        Backend.await("the hot topic", () -> Screens.shows(root, "#我的改造作品"));

        Screens.tap(root, "#我的改造作品");
        // Tapping a topic takes it and closes the search page.
        assertTrue("the topic taken", page.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void topicSearchAsksForTheNextPageOfALongerWordAfterTheShorterWordsTopicsEnded() throws Exception {
        // Every topic search request in this test goes to indistinctTopics. Its recorded
        // parameters are counted to tell apart the first page and the next page of each word.
        String search = "com.xdl.cn.appservice.AppTopicService.indistinctTopics";
        backend.reply(search, "{\"code\":0,\"message\":\"ok\",\"data\":{\"list\":["
                + "{\"topic_code\":\"T1\",\"topic_title\":\"手工达人\"}]}}");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoTopicSearchActivity").build().callAsync();
        TopicSearchActivity page = Screens.started(host, TopicSearchActivity.class);
        View root = page.getWindow().getDecorView();
        TextView box = page.findViewById(R.id.et_search);
        // 手 finds one topic, and its next page none more: its topics end
        box.setText("手");
        // Two requests are required for 手: its first page and the next page it asks for. Only
        // after both does the list of 手 end.
        Backend.await("the topics of 手 and their next page", () -> Screens.shows(root, "#手工达人") && backend.params(search).size() == 2);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        StringBuilder ten = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // Ten topics, H1 to H10 titled 手办改造1 to 手办改造10, make a full page, so 手办 can ask for
            // another.
            ten.append(i == 1 ? "" : ",").append("{\"topic_code\":\"H").append(i).append("\",\"topic_title\":\"手办改造").append(i).append("\"}");
        }
        backend.reply(search, "{\"code\":0,\"message\":\"ok\",\"data\":{\"list\":[" + ten + "]}}");
        box.setText("手办");
        Backend.await("the topics of 手办", () -> Screens.shows(root, "#手办改造1"));

        // a finger drags the ten topics of 手办 up to their end: their next page is asked
        Backend.await("page 2 of 手办 asked", () -> {
            // Requests 1 and 2 belong to 手 and request 3 to the first page of 手办. Dragging goes on
            // until a fourth request, page 2 of 手办, is recorded.
            Screens.drag(root, 540, 1800, 800);
            return backend.params(search).size() == 4;
        });
        JSONObject sent = new JSONObject(backend.params(search).get(3));
        assertEquals("手办", sent.getString("topic_title"));
        // page_num is sent as the string "2" here, unlike the numbers the other pages send.
        assertEquals("2", sent.getString("page_num"));
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
    }
}
