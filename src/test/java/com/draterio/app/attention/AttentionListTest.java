/*
 * Drives the following list under Robolectric in a fixed order: a canned reply is served and a
 * member is logged in, then the list is opened through MineViewUtil from a bare host activity. The
 * test then checks the user names and follow-state labels, the user_code the list request carried,
 * and that the back row closes the page.
 */
package com.draterio.app.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.attention.activity.AttentionTypeActivity;
import com.draterio.app.message.testsupport.Backend;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.mine.utils.MineViewUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The member's following list, opened the way the mine page's follow count opens it
 * (attentionComponent/openAttentionType): the followed users with their follow state.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionListTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void followingListShowsTheFollowedUsers() throws Exception {
        backend.serve("attention/list");
        Members.loggedIn(7601, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // The member code passed here is the one used for the login, and the request parameters
        // are later checked for it.
        MineViewUtil.openAttentionTypeAvy(host, "7601", "0");
        AttentionTypeActivity page = Screens.started(host, AttentionTypeActivity.class);
        View root = page.getWindow().getDecorView();

        // Only the first name is polled for, because the list arrives asynchronously; the checks
        // after it expect that same reply to have filled the rest of the list.
        Backend.await("the followed users", () -> Screens.shows(root, "潮玩阿杰"));
        assertTrue(Screens.shows(root, "小鹿"));
        assertTrue(Screens.shows(root, "已关注"));
        assertTrue(Screens.shows(root, "互相关注"));
        // The first recorded call to the list service is parsed as JSON, which shows that the list
        // was requested for this member's code.
        JSONObject asked = new JSONObject(backend.params(
                "com.xdl.cn.appservice.AppUsrConcernService.getUserConcernLists").get(0));
        assertEquals("7601", asked.getString("user_code"));

        // Tapping the title bar's back row must finish the activity, not just hide the list.
        Screens.tap(page.findViewById(R.id.ll_back));
        assertTrue(page.isFinishing());
    }
}
