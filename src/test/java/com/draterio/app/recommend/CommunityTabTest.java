package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The community tab, got the way the main screen's tab bar gets it (showComponent/getShowFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void tabShowsTheServersTabsAndTheRecommendedPosts() {
        backend.serve("recommend/community");
        Members.loggedIn(9001, "小明");
        CCResult result = CC.obtainBuilder("showComponent").setActionName("getShowFragment").build().call();
        Fragment fragment = result.getDataItem("fragment");
        assertNotNull(fragment);

        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = host.getWindow().getDecorView();

        // the tab names are the server's community labels, 推荐 is the page shown first
        Backend.await("the server's tabs", () -> Screens.shows(root, "广场"));
        Backend.await("the recommended posts", () -> Screens.shows(root, "周末去海边看日落"));
        org.junit.Assert.assertTrue(Screens.shows(root, "新买的手办到了"));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) root.findViewById(
                com.draterio.app.recommend.R.id.vp)).getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void withItsAdsTheFeedScrollsToAPostThatCanBeRead() {
        View root = communityWithAds();
        Backend.await("the ads and the feed", () -> onScreen(root, "周末去海边看日落") != null
                && root.findViewById(com.draterio.app.recommend.R.id.rl_ad_banner).isShown()
                && root.findViewById(com.draterio.app.recommend.R.id.iv_bottom).isShown());
        // each channel's page asks for its posts: the replies asked for so far are in before the finger drags
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        // a finger drags the feed up from its first post, then the third post's card is seen whole
        View list = onScreen(root, "周末去海边看日落");
        while (!(list instanceof androidx.recyclerview.widget.RecyclerView)) {
            list = (View) list.getParent();
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        for (int drag = 0; drag < 2; drag++) {
            list.getGlobalVisibleRect(seen);
            Screens.drag(root, seen.centerX(), seen.bottom - 1, seen.bottom - 1 - 960);
        }
        View card = onScreen(root, "楼下新开的咖啡店");
        while (card != null && card.getParent() != list) {
            card = (View) card.getParent();
        }
        assertTrue("the third post's card is seen whole, " + seen, card != null && card.getGlobalVisibleRect(seen)
                && seen.height() == card.getHeight() && seen.bottom <= 1920);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void withItsAdsTheChannelEditorOpensWhole() {
        View root = communityWithAds();
        Backend.await("the ads", () -> onScreen(root, "周末去海边看日落") != null
                && root.findViewById(com.draterio.app.recommend.R.id.iv_bottom).isShown());

        // 全部频道 drops the editor from the page's top: its channels and 编辑频道 are seen whole
        Screens.tap(root, "全部频道");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Screens.layout(root);
        View channels = root.findViewById(com.draterio.app.recommend.R.id.userGridView);
        View edit = root.findViewById(com.draterio.app.recommend.R.id.tv_editor);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("the channels are seen whole", channels.getHeight() > 0 && channels.getGlobalVisibleRect(seen)
                && seen.height() == channels.getHeight());
        assertTrue("编辑频道 is seen whole", Screens.shows(edit, "编辑频道") && edit.getGlobalVisibleRect(seen)
                && seen.height() == edit.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void withItsAdsTurningChannelsAreEditedSavedAndPickedOnAReopening() {
        View root = communityWithAds("recommend/channels");
        Backend.await("the ads and the channels", () -> onScreen(root, "周末去海边看日落") != null
                && root.findViewById(com.draterio.app.recommend.R.id.rl_ad_banner).isShown() && Screens.shows(root, "桌游"));
        com.youth.banner.Banner<?, ?> banner = root.findViewById(com.draterio.app.recommend.R.id.banner);
        androidx.viewpager.widget.ViewPager pages = ((View) root.findViewById(com.draterio.app.recommend.R.id.ad_bar)
                .getParent()).findViewById(com.draterio.app.recommend.R.id.vp);

        // on 桌游's page: two channels added, the banner turning a page, 桌游 taken out, then saved
        Screens.tap(root, "桌游");
        awaitOnClock("桌游's page", () -> pages.getCurrentItem() == 3);
        Screens.tap(root, "全部频道");
        View others = root.findViewById(com.draterio.app.recommend.R.id.otherGridView);
        Screens.tap(root, "露营");
        awaitOnClock("露营 moved", () -> !Screens.shows(others, "露营"));
        Screens.tap(root, "拼装模型");
        awaitOnClock("拼装模型 moved", () -> !Screens.shows(others, "拼装模型"));
        int page = banner.getCurrentItem();
        awaitOnClock("the banner's turn", () -> banner.getCurrentItem() != page);
        Screens.tap(root, "编辑频道");
        Screens.tap(root, "桌游");
        View mine = root.findViewById(com.draterio.app.recommend.R.id.userGridView);
        awaitOnClock("桌游 taken out", () -> !Screens.shows(mine, "桌游") && Screens.shows(others, "桌游"));
        backend.reply("xdl.app.content.recommend", "{\"code\":0,\"message\":\"ok\",\"data\":{\"first_page\":true,"
                + "\"last_page\":true,\"page_num\":1,\"page_size\":10,\"pages\":1,\"total\":1,\"list\":[{\"content_code\":"
                + "\"C300\",\"content\":\"营地的清晨\",\"resource_type\":\"2\",\"type\":\"0\",\"likes\":\"1\",\"comments\":"
                + "\"0\",\"shares\":\"0\",\"browse_count\":\"10\",\"user_info\":{\"user_code\":\"U7\",\"user_nick_name\":"
                + "\"用户7\"},\"resources\":[{\"resource_url\":\"{{base}}/files/a.png\"}]}]}}");
        Screens.tap(root, "完成编辑");
        Backend.await("the save", () -> !backend.params("xdl.app.content.interestLabel.save").isEmpty());
        assertTrue(backend.params("xdl.app.content.interestLabel.save").get(0).contains("[\"T9\",\"T11\",\"T12\"]"));

        // 露营 now stands where 桌游 stood: the page shown asks for 露营's posts and shows them, and the
        // pages beside it are made anew too (the stand-in now answers every feed with these posts)
        Backend.await("露营's posts on the page shown", () -> onScreen(root, "营地的清晨") != null);
        assertEquals(3, pages.getCurrentItem());
        assertTrue(backend.params("xdl.app.content.recommend").stream().anyMatch(p -> p.contains("\"interest_label_id\":\"T11\"")));
        Backend.await("the posts of the pages beside it", () -> postsOn(pages) == 3);

        // opened a second time, a tap on 拼装模型 shows its page (the channels are saved again, the pages made anew)
        Screens.tap(root, "全部频道");
        Screens.tap(root, "拼装模型");
        awaitOnClock("拼装模型 picked", () -> pages.getCurrentItem() == 4);
        Backend.await("the second save and the pages' posts", () -> backend.params("xdl.app.content.interestLabel.save").size() == 2
                && postsOn(pages) == 2);
        awaitOnClock("拼装模型's page", () -> onScreen(root, "营地的清晨") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFollowedFeedIsPulledAgainAndAgain() {
        backend.serve("recommend/community", "recommend/attention");
        Members.loggedIn(9001, "小明");
        Fragment tab = CC.obtainBuilder("showComponent").setActionName("getShowFragment").build().call()
                .getDataItem("fragment");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.getWindow().getDecorView();
        View tabs = root.findViewById(com.draterio.app.recommend.R.id.magic_indicator);
        Backend.await("the server's tabs", () -> Screens.shows(tabs, "关注"));
        Screens.tap(tabs, "关注");
        Backend.await("the followed posts", () -> onClock(root, () -> onScreen(root, "潮玩阿杰") != null));
        View found = onScreen(root, "潮玩阿杰");
        while (!(found instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        View list = found;
        String feed = "xdl.app.content.usrConcern.listContent";
        // the replies the page asked for so far (the other channels' posts with the feed) are in before the first pull
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        // a finger pulls the feed down twice: each pull asks for the feed, and its header goes once the posts are in
        for (int pull = 1; pull <= 2; pull++) {
            Backend.await("the feed at rest before pull " + pull, () -> onClock(root, () -> atRest(list)));
            int asked = backend.params(feed).size();
            android.graphics.Rect seen = new android.graphics.Rect();
            list.getGlobalVisibleRect(seen);
            Screens.drag(root, seen.centerX(), seen.top + 1, seen.top + 1 + 900);
            Backend.await("pull " + pull + "'s feed request", () -> backend.params(feed).size() > asked);
            Backend.await("pull " + pull + "'s refresh ends", () -> onClock(root, () -> atRest(list)));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPullOfTheRecommendedPostsThatCannotReachTheServerEnds() {
        backend.serve("recommend/community");
        Members.loggedIn(9001, "小明");
        Fragment tab = CC.obtainBuilder("showComponent").setActionName("getShowFragment").build().call()
                .getDataItem("fragment");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.getWindow().getDecorView();
        Backend.await("the recommended posts", () -> onClock(root, () -> onScreen(root, "周末去海边看日落") != null));
        View found = onScreen(root, "周末去海边看日落");
        while (!(found instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        View list = found;
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        Backend.await("the feed at rest", () -> onClock(root, () -> atRest(list)));

        // the network is gone, and a finger pulls the feed down: the pull ends once its request fails
        System.setProperty("draterio.gateway", "http://127.0.0.1:1");
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        Screens.drag(root, seen.centerX(), seen.top + 1, seen.top + 1 + 900);
        Backend.await("the pull ends", () -> onClock(root, () -> atRest(list)));
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTopCommentTheMemberLikedIsUnlikedInTheFollowedFeed() {
        View root = followedFeed();
        Backend.await("the top comment", () -> onClock(root, () -> onScreen(root, "已经下单了") != null));
        View comment = (View) onScreen(root, "已经下单了").getParent();
        android.widget.TextView count = comment.findViewById(com.draterio.app.recommend.R.id.tv_comment_likes);
        assertEquals("3", count.getText().toString());

        comment.findViewById(com.draterio.app.recommend.R.id.ll_recomment_like).performClick();

        Backend.await("the like taken back", () -> "2".equals(count.getText().toString()));
        assertTrue(backend.params("xdl.app.content.activityLike.save").get(0).contains("\"code\":\"M2\""));
    }

    @Test
    @Config(qualifiers = "de-rDE-w360dp-h640dp-xxhdpi") // a phone set to German writes 2,5 for 2.5
    public void aFollowedPostsGoodsShowsItsPriceOnAGermanPhone() {
        View root = followedFeed();
        Backend.await("the goods and its price", () -> onClock(root, () -> onScreen(root, "机甲模型") != null
                && onScreen(root, "¥299") != null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tappingAFollowedPostsTopicOpensTheTopic() {
        View root = followedFeed();
        Backend.await("the followed post", () -> onClock(root, () -> onScreen(root, "潮玩阿杰") != null));
        View row = onScreen(root, "潮玩阿杰");
        while (row.findViewById(com.draterio.app.recommend.R.id.tv_content) == null) {
            row = (View) row.getParent();
        }
        android.widget.TextView content = row.findViewById(com.draterio.app.recommend.R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();

        // the finger lands on the post's "#晒新品# "
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(content);

        android.content.Intent opened = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        assertEquals(com.draterio.app.recommend.activity.TopicHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("P3", opened.getStringExtra("topicCode"));
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
    }

    /** The community tab's 关注 page, opened by a member whose followed post has goods and a liked top comment. */
    private View followedFeed() {
        backend.serve("recommend/community", "recommend/attention", "recommend/followedgoods");
        Members.loggedIn(9001, "小明");
        Fragment tab = CC.obtainBuilder("showComponent").setActionName("getShowFragment").build().call()
                .getDataItem("fragment");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.getWindow().getDecorView();
        View tabs = root.findViewById(com.draterio.app.recommend.R.id.magic_indicator);
        Backend.await("the server's tabs", () -> Screens.shows(tabs, "关注"));
        Screens.tap(tabs, "关注");
        return root;
    }

    /** Whether the feed's refresh header is put away. */
    private static boolean atRest(View list) {
        return list.getTranslationY() == 0 && !Screens.shows((View) list.getParent(), "正在刷新");
    }

    /**
     * Runs the clock on a moment and draws the window (a pager's page turn moves on as it is drawn),
     * then checks the condition.
     */
    private boolean onClock(View root, java.util.function.BooleanSupplier condition) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Screens.layout(root);
        frame = frame != null ? frame : new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920,
                android.graphics.Bitmap.Config.ARGB_8888));
        root.draw(frame);
        return condition.getAsBoolean();
    }

    private android.graphics.Canvas frame;

    /** How many of the pager's pages show the post 营地的清晨. */
    private static long postsOn(View pages) {
        return Screens.texts(pages).stream().filter("营地的清晨"::equals).count();
    }

    /** The community tab, as the main screen shows it, with the server's two ads (and these reply folders). */
    private View communityWithAds(String... more) {
        backend.serve("recommend/community", "recommend/feedads").serve(more);
        Members.loggedIn(9001, "小明");
        Fragment fragment = CC.obtainBuilder("showComponent").setActionName("getShowFragment").build().call()
                .getDataItem("fragment");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = host.getWindow().getDecorView();
        return root;
    }

    /** Runs the clock on until the condition holds (the editor's moves and the banner's turns run). */
    private static void awaitOnClock(String what, java.util.function.BooleanSupplier condition) {
        for (int step = 0; step < 100 && !condition.getAsBoolean(); step++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The shown TextView with these words on the page in view (the pagers keep their other pages beside it). */
    private static View onScreen(View view, String words) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || at[0] < 0 || at[0] >= 1080) {
            return null;
        }
        if (view instanceof android.widget.TextView && words.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((android.view.ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
