package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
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

/**
 * The community search, opened the way the community tab's search button opens it: typing
 * suggests users, a searched word lists the matching posts (first tab) and users (users tab).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void searchFindsPostsAndUsers() throws Exception {
        backend.serve("recommend/search");
        Members.loggedIn(9006, "小黄");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        UserActionUtils.startHistoryContentAvy(host, null);
        RmSearchContentAvy page = Screens.started(host, RmSearchContentAvy.class);
        View root = page.getWindow().getDecorView();

        EditText search = page.findViewById(R.id.et_search);
        search.performClick();
        search.setText("手办");
        // typing suggests matching users; pressing search lists the results
        Backend.await("the suggestions", () -> Screens.shows(root, "手办达人"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Backend.await("the posts found", () -> Screens.shows(root, "限定手办排队记"));
        assertEquals("手办", new JSONObject(backend.params("xdl.app.content.search").get(0)).getString("keyword"));

        ViewPager tabs = root.findViewById(R.id.vp);
        tabs.setCurrentItem(4);
        Backend.await("the users found", () -> Screens.shows(root, "手办达人"));
        assertEquals("手办", new JSONObject(backend.params("com.xdl.cn.appservice.AppContentService.searchUserInfo")
                .get(backend.params("com.xdl.cn.appservice.AppContentService.searchUserInfo").size() - 1))
                .getString("user_name"));
    }

    @Test
    public void changeAsksForTheFirstHotPageAgainWhenItFailed() throws Exception {
        backend.serve("recommend/search");
        String hot = "xdl.app.content.search.count.rank";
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

        backend.reply("com.xdl.cn.appservice.AppContentService.searchByLikeWords", "{\"code\":0,\"data\":{\"user\":"
                + "[{\"code\":\"U8\",\"name\":\"\",\"numb\":5,\"concern\":false}]}}");
        search.setText("手办盒");
        Backend.await("the new suggestion", () -> Screens.shows(root, "粉丝：5"));
        assertFalse("the earlier user's name 手办达人 kept", Screens.shows(root, "手办达人"));
    }
}
