package com.draterio.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.message.fragment.MsgMainAvy;
import com.draterio.app.message.testsupport.Backend;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre, opened the way the home page's bell opens it (message/gotoMessageActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void centreShowsTheUnreadCountsOfEachTabAndTheNotices() {
        backend.serve("message/centre");
        Members.loggedIn(9001, "小明");
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("message").setContext(home).setActionName("gotoMessageActivity").build().callAsync();
        MsgMainAvy centre = Screens.started(home, MsgMainAvy.class);

        View root = centre.getWindow().getDecorView();
        Backend.await("the unread counts", () -> tabs(root).contains("粉丝 2"));
        // 通知 counts type 5, 评论 types 3 and 4 together; the chat tab has no unread message
        assertEquals(List.of("通知 4", "聊天", "粉丝 2", "点赞 3", "评论与@ 2"), tabs(root));
        // the notices page is shown first, with the notice the server sent
        Backend.await("the notice", () -> Screens.shows(root, "您的订单已发货"));
        assertTrue(Screens.shows(root, "发货通知"));
    }

    /** Each tab's words: its name and its badge. */
    private static List<String> tabs(View root) {
        List<BadgePagerTitleView> badges = new ArrayList<>();
        find(root, badges);
        List<String> tabs = new ArrayList<>();
        for (BadgePagerTitleView badge : badges) {
            tabs.add(String.join(" ", Screens.texts(badge)));
        }
        return tabs;
    }

    private static void find(View view, List<BadgePagerTitleView> found) {
        if (view instanceof BadgePagerTitleView) {
            found.add((BadgePagerTitleView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
