/*
 * Robolectric tests open the friend search through the CC "message" component, type words and
 * press the keyboard's search, then check the listed rows, the follow button's words and the
 * params the Backend rule recorded for each request. Replies come from the served resource folder
 * or from JSON written with reply just before the request it answers, so each later search or page
 * gets the reply most recently written for that method. Replies land on the main looper, so every
 * check after an action waits in Backend.await, and rows are laid out with Screens.layout before
 * they are looked up by position.
 */
package com.draterio.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.message.contact.ui.SearchFriendActivity;
import com.draterio.app.message.testsupport.Backend;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Friends: searching users by name or number (message/gotoSearchFriendAvg) and following one.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * A new rule runs for each test, so replies written by one test never reach another.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void searchFindsUsersAndFollowsOne() throws Exception {
        backend.serve("message/friends");
        SearchFriendActivity search = searchPage();
        search(search, "小红");

        RecyclerView rows = search.findViewById(R.id.rv);
        // The served folder's reply is expected to list two users; the count only changes once
        // that reply has run on the main looper.
        Backend.await("the users found", () -> rows.getAdapter().getItemCount() == 2);
        // Measures and lays out the window at 1080x1920 so the layout manager has views at
        // positions 0 and 1 to return.
        Screens.layout(search.getWindow().getDecorView());
        View first = rows.getLayoutManager().findViewByPosition(0);
        View second = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("小红", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("关注", ((TextView) first.findViewById(R.id.action_attention)).getText().toString());
        assertEquals("已关注", ((TextView) second.findViewById(R.id.action_attention)).getText().toString());
        // get(0) is the first searchUser request; its params carry the typed words as
        // search_condition.
        assertEquals("小红", new JSONObject(backend.params(SEARCH_USER).get(0))
                .getString("search_condition"));

        first.findViewById(R.id.action_attention).performClick();
        // Lays out again on each pass because the row is rebound after the follow reply and may be
        // a new view.
        Backend.await("the follow", () -> {
            Screens.layout(search.getWindow().getDecorView());
            View row = rows.getLayoutManager().findViewByPosition(0);
            return "已关注".equals(((TextView) row.findViewById(R.id.action_attention)).getText().toString());
        });
        JSONObject follow = new JSONObject(backend.params("xdl.app.usrConcern.add").get(0));
        // 9102 is the first row's user code as the served reply gives it.
        assertEquals("9102", follow.getString("concerned_users_code"));
        // The first row showed 关注, so a click must add a follow, never cancel one.
        assertTrue(backend.params("xdl.app.usrConcern.cancel").isEmpty());
    }

    @Test
    public void clearingTheSearchTakesTheClearWordAway() {
        SearchFriendActivity search = searchPage();
        View window = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.search_input)).setText("小红");
        // 清除 only appears once the box holds words.
        Backend.await("清除", () -> Screens.shows(window, "清除"));

        Screens.tap(window, "清除");
        assertEquals("", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
        Backend.await("清除 to go with its button", () -> !Screens.shows(window, "清除"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void aSearchAfterAShortOnePagesOnAndOneThatFindsNoneListsNoOne() {
        backend.serve("message/friends");
        SearchFriendActivity search = searchPage();
        search(search, "小红");
        RecyclerView rows = search.findViewById(R.id.rv);
        Backend.await("the two users found, all there are", () -> rows.getAdapter().getItemCount() == 2);

        // the next search finds twelve: page 1's ten, then a finger drags the list up to page 2's two
        backend.reply(SEARCH_USER, users(1, 10, false));
        search(search, "小");
        Backend.await("page 1's ten users", () -> rows.getAdapter().getItemCount() == 10);
        // Replaces the reply before the drag, so page 2 answers with users 11 and 12 (codes 9211
        // and 9212).
        backend.reply(SEARCH_USER, users(11, 2, true));
        Backend.await("page 2's users under page 1's", () -> {
            // Drags from y 1700 to 500 at mid-width, pulling the list up; repeated on each pass
            // until page 2 has been asked for and added.
            Screens.drag(rows, 540, 1700, 500);
            return rows.getAdapter().getItemCount() == 12;
        });

        // a search that finds no one takes the last search's users away
        backend.reply(SEARCH_USER, users(1, 0, true));
        search(search, "小黑");
        Backend.await("没有找到搜索内容~", () -> Screens.shows(search.getWindow().getDecorView(), "没有找到搜索内容~"));
        assertEquals("users left under 没有找到搜索内容~", 0, rows.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void aNextPageAsksForTheSearchedWordsAndAnEmptyLastPageKeepsTheUsers() throws Exception {
        SearchFriendActivity search = searchPage();
        RecyclerView rows = search.findViewById(R.id.rv);
        backend.reply(SEARCH_USER, users(1, 10, false));
        search(search, "小");
        Backend.await("page 1's ten users", () -> rows.getAdapter().getItemCount() == 10);

        // the words are changed but not searched, then a finger drags the list up to a last page
        // that has no one left
        ((EditText) search.findViewById(R.id.search_input)).setText("小黑");
        // The next page's reply has no users and ends the list.
        backend.reply(SEARCH_USER, users(11, 0, true));
        Backend.await("the end of the list", () -> {
            Screens.drag(rows, 540, 1700, 500);
            return Screens.shows(search.getWindow().getDecorView(), "没有更多数据了");
        });
        // Request 1 is the page-2 request; it still carries 小, the words last searched, not the
        // box's new words.
        assertEquals("小", new JSONObject(backend.params(SEARCH_USER).get(1)).getString("search_condition"));
        assertEquals("page 1's users", 10, rows.getAdapter().getItemCount());
    }

    private static final String SEARCH_USER = "com.xdl.cn.appservice.AppUsrConcernService.searchUser";

    /** The friend search as member 小明 opens it. */
    private static SearchFriendActivity searchPage() {
        // The login state outlives a test, so each test sets it.
        Members.loggedIn(9101, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("message").setContext(host).setActionName("gotoSearchFriendAvg").build().callAsync();
        return Screens.started(host, SearchFriendActivity.class);
    }

    /** Types the words into the search box and presses the keyboard's search. */
    private static void search(SearchFriendActivity page, String words) {
        EditText input = page.findViewById(R.id.search_input);
        input.setText(words);
        // Sends the keyboard's search action, as pressing search on the keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A page of the users 小from on (count of them), as the user search answers it. */
    private static String users(int from, int count, boolean lastPage) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // For from 11 and count 2 the loop runs i = 11 and 12; only the first item has no
            // leading comma.
            list.append(i == from ? "" : ",").append("{\"user_code\":\"").append(9200 + i)
                    .append("\",\"user_nick_name\":\"小").append(i).append("\",\"is_follow\":\"0\"}");
        }
        // lastPage goes in as a bare JSON true or false.
        return "{\"code\":0,\"message\":\"ok\",\"data\":{\"last_page\":" + lastPage + ",\"list\":[" + list + "]}}";
    }
}
