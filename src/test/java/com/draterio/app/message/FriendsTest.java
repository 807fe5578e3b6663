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

/**
 * Friends: searching users by name or number (message/gotoSearchFriendAvg) and following one.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void searchFindsUsersAndFollowsOne() throws Exception {
        backend.serve("message/friends");
        Members.loggedIn(9101, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("message").setContext(host).setActionName("gotoSearchFriendAvg").build().callAsync();
        SearchFriendActivity search = Screens.started(host, SearchFriendActivity.class);
        EditText input = search.findViewById(R.id.search_input);
        input.setText("小红");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView rows = search.findViewById(R.id.rv);
        Backend.await("the users found", () -> rows.getAdapter().getItemCount() == 2);
        Screens.layout(search.getWindow().getDecorView());
        View first = rows.getLayoutManager().findViewByPosition(0);
        View second = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("小红", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("关注", ((TextView) first.findViewById(R.id.action_attention)).getText().toString());
        assertEquals("已关注", ((TextView) second.findViewById(R.id.action_attention)).getText().toString());
        assertEquals("小红", new JSONObject(backend.params("com.xdl.cn.appservice.AppUsrConcernService.searchUser").get(0))
                .getString("search_condition"));

        first.findViewById(R.id.action_attention).performClick();
        Backend.await("the follow", () -> {
            Screens.layout(search.getWindow().getDecorView());
            View row = rows.getLayoutManager().findViewByPosition(0);
            return "已关注".equals(((TextView) row.findViewById(R.id.action_attention)).getText().toString());
        });
        JSONObject follow = new JSONObject(backend.params("xdl.app.usrConcern.add").get(0));
        assertEquals("9102", follow.getString("concerned_users_code"));
        assertTrue(backend.params("xdl.app.usrConcern.cancel").isEmpty());
    }

    @Test
    public void clearingTheSearchTakesTheClearWordAway() {
        Members.loggedIn(9101, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("message").setContext(host).setActionName("gotoSearchFriendAvg").build().callAsync();
        SearchFriendActivity search = Screens.started(host, SearchFriendActivity.class);
        View window = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.search_input)).setText("小红");
        Backend.await("清除", () -> Screens.shows(window, "清除"));

        Screens.tap(window, "清除");
        assertEquals("", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
        Backend.await("清除 to go with its button", () -> !Screens.shows(window, "清除"));
    }
}
