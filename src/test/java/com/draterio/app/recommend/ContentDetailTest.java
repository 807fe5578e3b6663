/*
 * Drives the image detail page of post C200 under Robolectric against the Backend rule's served
 * and scripted replies. Before each test openThePost logs a member in, opens the post through the
 * link jump on a bare host activity, and waits for the post's title, leaving page and root on that
 * page. Tests then tap views and check both the screen and the JSON bodies Backend records per
 * request name. The static finders walk fragments or the view tree and return null until their
 * sheet or popup exists, so each is polled through Backend.await.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.activity.ContentImageDetailActivity;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.fragment.BottomWriteCommentFragment;
import com.draterio.app.recommend.fragment.RmFoldActionFgt;
import com.draterio.app.recommend.fragment.RmFoldDiscussFgt;
import com.draterio.app.recommend.popup.ContentBottomSharePopup;
import com.draterio.app.recommend.popup.ContentRDPopup;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;
import com.draterio.app.recommend.utils.UserActionUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * An image post opened the way a link to it opens it (LwJumpUtil.openCommunityContent, link type 5:
 * the post's detail decides between the image page and the video page), and what a reader does on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailTest {

    @Rule public Backend backend = new Backend();

    private ContentImageDetailActivity page;
    private View root;

    @Before
    public void openThePost() {
        backend.serve("recommend/detail");
        openAs(9003, "小青");
    }

    /**
     * The member is logged in before the jump, so the page is built for that member. The final
     * await returns only once the fixture's title is shown, so no test sees a half-loaded page. A
     * second call replaces page and root, so later finds look at the newer page.
     */
    private void openAs(int member, String name) {
        Members.loggedIn(member, name);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LwJumpUtil.openCommunityContent(host, "C200");
        page = Screens.started(host, ContentImageDetailActivity.class);
        root = page.getWindow().getDecorView();
        Backend.await("the post", () -> Screens.shows(root, "手办开箱全记录"));
    }

    @Test
    public void imageDetailShowsThePostFromTheBackend() throws Exception {
        assertTrue(Screens.shows(root, "小鹿"));
        assertEquals("7", text(R.id.tv_liked_count));
        // Index 1 is the page's own detail request. The first one went out while the jump was
        // choosing between the image page and the video page.
        assertEquals("C200", new JSONObject(backend.params("xdl.app.content.detail").get(1)).getString("content_code"));
    }

    @Test
    public void commentsAreListedAndAnewOneIsSent() throws Exception {
        Backend.await("the comments", () -> Screens.shows(root, "做工真细致"));

        page.findViewById(R.id.tv_comment).performClick();
        // The tv_comment tap adds the write box as a fragment, and its view appears later, so both
        // are awaited before the box is used.
        Backend.await("the comment box", () -> writeBox() != null && writeBox().getView() != null);
        View box = writeBox().getView();
        ((TextView) box.findViewById(R.id.edit_comment)).setText("求链接");
        box.findViewById(R.id.image_btn_comment_send).performClick();

        Backend.await("the comment sent", () -> !backend.params("xdl.app.content.comment.add").isEmpty());
        JSONObject sent = new JSONObject(backend.params("xdl.app.content.comment.add").get(0));
        assertEquals("求链接", sent.getString("comment_content"));
        assertEquals("C200", sent.getString("content_code"));
        // Awaited rather than asserted, because the count changes only after the send's reply
        // arrives.
        Backend.await("the comment count", () -> "2".equals(text(R.id.tv_comment_count)));
    }

    @Test
    public void likeSendsTheRequestAndCountsIt() throws Exception {
        page.findViewById(R.id.like_action).performClick();
        // The fixture shows 7 likes, and one tap on like_action must raise the count to 8 once the
        // like is saved.
        Backend.await("the like", () -> "8".equals(text(R.id.tv_liked_count)));
        JSONObject sent = new JSONObject(backend.params("xdl.app.content.activityLike.save").get(0));
        assertEquals("C200", sent.getString("code"));
    }

    @Test
    public void shareOpensTheShareSheetAndRecordsTheShare() throws Exception {
        page.findViewById(R.id.share_action).performClick();
        Backend.await("the share sheet", () -> sharePopup(root) != null);
        Screens.tap(sharePopup(root), "微信好友");
        // This is checked right after the tap with no await, so the count is raised on screen
        // before the share record is sent; that record is awaited next.
        assertEquals("2", text(R.id.tv_share_count));
        Backend.await("the share record", () ->
                !backend.params("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare").isEmpty());
        assertEquals("C200", new JSONObject(backend.params(
                "com.xdl.cn.appservice.AppContentActivityService.saveActivityShare").get(0)).getString("code"));
    }

    @Test
    public void aReaderIsOfferedReportAndTheAuthorDelete() {
        Screens.tap(page.findViewById(R.id.iv_owner_action));
        Backend.await("the reader's actions", () -> popup(root, ContentRDPopup.class) != null);
        View actions = popup(root, ContentRDPopup.class);
        // Member 9003 is not the post's author, so 举报 must be offered and 删除 must not.
        assertTrue(Screens.shows(actions, "举报"));
        assertFalse(Screens.shows(actions, "删除"));
        Screens.tap(actions, "举报");
        // Tapping 举报 starts an activity whose extras carry a URL. Every extra is scanned because
        // the test relies only on the report path naming C200, not on the key.
        Bundle report = Shadows.shadowOf(page).getNextStartedActivity().getExtras();
        assertTrue(report.keySet().stream().anyMatch(key -> String.valueOf(report.get(key)).contains("report?reportCode=C200")));

        // the post's author (its release code) opens it
        openAs(9011, "小鹿");
        Screens.tap(page.findViewById(R.id.iv_owner_action));
        Backend.await("the author's actions", () -> popup(root, ContentRDPopup.class) != null);
        View own = popup(root, ContentRDPopup.class);
        assertTrue(Screens.shows(own, "删除"));
        assertFalse(Screens.shows(own, "举报"));
    }

    @Test
    public void aFoldedCommentsActionSheetTheSystemRecreatesCloses() {
        // Scripts the folded list with a single folded comment M9 on C200, so the sheet has
        // exactly one entry to show and act on.
        backend.reply("com.xdl.cn.appservice.AppContentCommentService.listFoldedComments", "{\"code\":0,\"message\":\"ok\","
                + "\"data\":{\"first_page\":true,\"last_page\":true,\"page_num\":1,\"page_size\":10,\"pages\":1,\"total\":1,"
                + "\"list\":[{\"comment_code\":\"M9\",\"comment_content\":\"刷屏的广告\",\"content_code\":\"C200\",\"likes\":\"0\","
                + "\"is_like\":\"0\",\"is_fold\":\"1\",\"create_time\":\"2024-05-01 10:00:00\","
                + "\"user_info\":{\"user_code\":\"U4\",\"user_nick_name\":\"路人甲\"}}]}}");
        // the comment sheet's "1条评论被折叠" opens the folded comments on its own fragments
        ActivityController<AppCompatActivity> sheetHost = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The sheet is opened on its own bare host, so its fragments live in that host's fragment
        // manager, which is where foldedComments and foldActions look.
        UserActionUtils.bottomFoldCommentList(sheetHost.get().getSupportFragmentManager(), "C200", null, new UserInfo(), null);
        Backend.await("the folded comment", () -> foldedComments(sheetHost.get()) != null
                && Screens.shows(foldedComments(sheetHost.get()).getDialog().getWindow().getDecorView(), "刷屏的广告"));
        // iv_fold opens the comment's action sheet as a child fragment of the folded comments
        // sheet. Its dialog is awaited too, because the fragment exists before its dialog does.
        foldedComments(sheetHost.get()).getDialog().getWindow().getDecorView().findViewById(R.id.iv_fold).performClick();
        Backend.await("the comment's actions", () -> foldActions(sheetHost.get()) != null
                && foldActions(sheetHost.get()).getDialog() != null);

        // the phone is turned: the sheets are made anew by the system
        sheetHost.recreate();

        // After recreate, foldActions returns null both when the action sheet is not restored as a
        // child and when the folded comments sheet itself is gone.
        Backend.await("the actions to close", () -> foldActions(sheetHost.get()) == null);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
    }

    /** The folded comments sheet the host shows, while it is there. */
    private static RmFoldDiscussFgt foldedComments(AppCompatActivity host) {
        // Only the host's top-level fragments are searched, and the first match wins; the result
        // is null before the sheet is added or after it is removed.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RmFoldDiscussFgt) {
                return (RmFoldDiscussFgt) fragment;
            }
        }
        return null;
    }

    /** The action sheet of a folded comment, while it is there. */
    private static RmFoldActionFgt foldActions(AppCompatActivity host) {
        RmFoldDiscussFgt sheet = foldedComments(host);
        // A missing sheet becomes an empty list, so the loop runs zero times and the method
        // returns null instead of throwing.
        for (Fragment fragment : sheet == null ? java.util.Collections.<Fragment>emptyList()
                : sheet.getChildFragmentManager().getFragments()) {
            if (fragment instanceof RmFoldActionFgt) {
                return (RmFoldActionFgt) fragment;
            }
        }
        return null;
    }

    private String text(int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private BottomWriteCommentFragment writeBox() {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomWriteCommentFragment) {
                return (BottomWriteCommentFragment) fragment;
            }
        }
        return null;
    }

    private static View sharePopup(View view) {
        return popup(view, ContentBottomSharePopup.class);
    }

    /**
     * Searches depth-first in child order and returns the first view of the class. The start view
     * itself counts, and a view that is not a group ends that branch.
     */
    private static View popup(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = popup(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
