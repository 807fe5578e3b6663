/*
 * Drives the community search screen in Robolectric against scripted server replies. Each test
 * logs a member in, starts the search page from a bare host activity and types a word into
 * et_search, then checks the page's views and the JSON parameters recorded for each named server
 * call. Results are awaited rather than read at once, because replies reach the page after the
 * action that asked for them. One test flings the post list until a second page is requested. One
 * makes the hot-word request fail and then taps 换一换. One swaps the suggestion reply between two
 * typed words.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.recommend.search.RmSearchContentAvy;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;
import com.draterio.app.recommend.utils.UserActionUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The community search, opened the way the community tab's search button opens it: typing
 * suggests users, a searched word lists the matching posts (first tab) and users (users tab).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Declared as a JUnit rule, so each test gets a fresh instance, and the replies and recorded
     * requests of one test do not carry into the next.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void searchFindsPostsAndUsers() throws Exception {
        // The recommend/search set of replies is loaded before the page starts, because the page
        // asks for its hot words as soon as it is created.
        backend.serve("recommend/search");
        Members.loggedIn(9006, "小黄");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        UserActionUtils.startHistoryContentAvy(host, null);
        // startHistoryContentAvy is handed the host, and Screens.started then yields the search
        // activity started from it.
        RmSearchContentAvy page = Screens.started(host, RmSearchContentAvy.class);
        View root = page.getWindow().getDecorView();

        EditText search = page.findViewById(R.id.et_search);
        // The box is clicked before text is set, so the page handles it as a user would in
        // focusing it.
        search.performClick();
        search.setText("手办");
        // typing suggests matching users; pressing search lists the results
        Backend.await("the suggestions", () -> Screens.shows(root, "手办达人"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Backend.await("the posts found", () -> Screens.shows(root, "限定手办排队记"));
        // The first recorded content.search request is the one sent by the search action, and its
        // keyword must equal the typed word.
        assertEquals("手办", new JSONObject(backend.params("xdl.app.content.search").get(0)).getString("keyword"));

        ViewPager tabs = root.findViewById(R.id.vp);
        // In this page's pager, the users tab sits at index 4.
        tabs.setCurrentItem(4);
        Backend.await("the users found", () -> Screens.shows(root, "手办达人"));
        // The last entry in the list is read, so only the most recent user search is checked,
        // however many were sent before it.
        assertEquals("手办", new JSONObject(backend.params("com.xdl.cn.appservice.AppContentService.searchUserInfo")
                .get(backend.params("com.xdl.cn.appservice.AppContentService.searchUserInfo").size() - 1))
                .getString("user_name"));
    }

    @Test
    public void postsFoundLoadTheirNextPageWhileTheServerHasMore() throws Exception {
        backend.serve("recommend/search");
        StringBuilder posts = new StringBuilder();
        // Builds ten post records for a page of size 10, joined by commas with none before the
        // first. For example, i = 3 adds content_code C403 and text 手办排队记3.
        for (int i = 1; i <= 10; i++) {
            posts.append(i == 1 ? "" : ",").append("{\"data_type\":\"content\",\"content_code\":\"C40").append(i)
                    .append("\",\"content\":\"手办排队记").append(i).append("\",\"resource_type\":\"2\",\"type\":\"0\","
                    + "\"likes\":\"2\",\"comments\":\"0\",\"shares\":\"0\",\"browse_count\":\"5\","
                    + "\"user_info\":{\"user_code\":\"U6\",\"user_nick_name\":\"排队王\"}}");
        }
        // the server has more pages of posts
        backend.reply("xdl.app.content.search", "{\"code\":0,\"message\":\"ok\",\"data\":{\"paging_available\":true,"
                + "\"page_num\":1,\"page_size\":10,\"records\":[" + posts + "]}}");
        Members.loggedIn(9006, "小黄");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        UserActionUtils.startHistoryContentAvy(host, null);
        RmSearchContentAvy page = Screens.started(host, RmSearchContentAvy.class);
        View root = page.getWindow().getDecorView();
        EditText search = page.findViewById(R.id.et_search);
        search.performClick();
        search.setText("手办");
        Backend.await("the suggestions", () -> Screens.shows(root, "手办达人"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await("the posts found", () -> Screens.shows(root, "手办排队记1"));

        // the list is flung up to its end: the next page is asked for
        RecyclerView found = listShowing(root, "手办排队记1");
        // Makes at most five flings and stops as soon as a second search request is recorded. Each
        // fling moves 10,000 px down the list, and the main looper then runs for two simulated
        // seconds so the smooth scroll can finish.
        for (int fling = 0; fling < 5 && backend.params("xdl.app.content.search").size() < 2; fling++) {
            found.smoothScrollBy(0, 10_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The request may be sent after the last fling returns, so its arrival is awaited rather
        // than checked at once.
        Backend.await("the next page asked", () -> backend.params("xdl.app.content.search").size() == 2);
        // Index 1 is the second request, which must ask for page 2 because the first reply set
        // paging_available.
        assertEquals(2, new JSONObject(backend.params("xdl.app.content.search").get(1)).getInt("page_num"));
    }

    @Test
    public void changeAsksForTheFirstHotPageAgainWhenItFailed() throws Exception {
        backend.serve("recommend/search");
        String hot = "xdl.app.content.search.count.rank";
        // Every hot-word request from here on gets code 1, so the first load fails.
        backend.reply(hot, "{\"code\":1,\"message\":\"busy\"}");
        Members.loggedIn(9006, "小黄");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        UserActionUtils.startHistoryContentAvy(host, null);
        View root = Screens.started(host, RmSearchContentAvy.class).getWindow().getDecorView();
        Backend.await("the hot words asked", () -> backend.params(hot).size() == 1);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        // the hot words failed: 换一换 asks for their first page again
        Screens.tap(root, "换一换");
        Backend.await("the hot words asked again", () -> backend.params(hot).size() == 2);
        assertEquals(1, new JSONObject(backend.params(hot).get(1)).getInt("page_num"));
    }

    @Test
    public void aSuggestedUserWithNoNameKeepsNoEarlierName() throws Exception {
        backend.serve("recommend/search");
        Members.loggedIn(9006, "小黄");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        UserActionUtils.startHistoryContentAvy(host, null);
        RmSearchContentAvy page = Screens.started(host, RmSearchContentAvy.class);
        View root = page.getWindow().getDecorView();
        EditText search = page.findViewById(R.id.et_search);
        search.performClick();
        search.setText("手办");
        Backend.await("the suggestions", () -> Screens.shows(root, "手办达人"));

        // The next suggestion reply holds a user with an empty name and numb 5. It is set after
        // the first suggestions appeared, so it answers only the second word typed.
        backend.reply("com.xdl.cn.appservice.AppContentService.searchByLikeWords", "{\"code\":0,\"data\":{\"user\":"
                + "[{\"code\":\"U8\",\"name\":\"\",\"numb\":5,\"concern\":false}]}}");
        search.setText("手办盒");
        Backend.await("the new suggestion", () -> Screens.shows(root, "粉丝：5"));
        // 粉丝：5 shows that the new row has been drawn. The old row's name must then be gone, not
        // left in a reused view.
        assertFalse("the earlier user's name 手办达人 kept", Screens.shows(root, "手办达人"));
    }

    /** The list on the page whose rows show the words. */
    private static RecyclerView listShowing(View root, String words) {
        // Checked before the children, so the outermost shown RecyclerView whose views show the
        // words is returned.
        if (root instanceof RecyclerView && root.isShown() && Screens.shows(root, words)) {
            return (RecyclerView) root;
        }
        // A RecyclerView that failed the check is still a ViewGroup, so its children are searched
        // as well.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView list = listShowing(((ViewGroup) root).getChildAt(i), words);
                if (list != null) {
                    return list;
                }
            }
        }
        // Null when no shown list anywhere under root shows the words.
        return null;
    }
}
