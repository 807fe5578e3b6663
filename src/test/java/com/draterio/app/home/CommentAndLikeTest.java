/*
 * Runs the featured page against the "discuss" backend scenario as member 1001: setUp starts the
 * backend and logs in before each test, and tearDown logs out and then stops it. The test first
 * waits for the comment list and the like total, which arrive as separate answers. Before each tap
 * it replaces the answer that the tap makes the page request again, so the refreshed screen can be
 * checked against known data. The reply box lives in a dialog fragment, so replyBox polls the
 * activity's fragments until one of them shows it.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.draterio.app.home.activity.HmFeaturedActivity;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.ShopBackend;

/**
 * Comments and likes on a home activity (a featured page whose template takes comments): the page
 * lists the comments and the likes; a logged-in member likes it and writes a comment, and the page
 * shows what the backend then answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HomeTestSupport.TALL_SCREEN)
public class CommentAndLikeTest {

    /**
     * Started in setUp with the "discuss" scenario and stopped in tearDown, so each test gets its
     * own backend.
     */
    private ShopBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = HomeTestSupport.startBackend("discuss");
        // Member code 1001 is the same as the user_code of the comment "我也来参加" in the list answer
        // given later.
        HomeTestSupport.logIn(1001, "token-1001");
    }

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.logOut();
        HomeTestSupport.stopBackend(backend);
    }

    @Test
    public void memberLikesAndCommentsOnTheActivity() throws Exception {
        // The page is built straight from an intent rather than through the component call, with
        // the activity code in the "param" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmFeaturedActivity.class).putExtra("param", "810001");
        ActivityController<HmFeaturedActivity> page = Robolectric.buildActivity(HmFeaturedActivity.class, intent).setup();
        View root = page.get().findViewById(R.id.content);
        HomeTestSupport.await("the comments", () -> HomeTestSupport.texts(root).contains("这个活动太棒了"));
        assertTrue(HomeTestSupport.texts(root).contains("共1条评论"));
        TextView likes = root.findViewById(R.id.tv_number);
        HomeTestSupport.await("the like total", () -> "3".equals(likes.getText().toString())); // a reply of its own

        // Like: the backend counts it, the page asks for the total again.
        HomeTestSupport.reply("com.xdl.cn.appservice.AppContentActivityService.getLikesByCode",
                "{\"code\":0,\"data\":{\"likes\":\"4\",\"is_like\":true}}");
        // The reply above must be registered before this click, because the like makes the page
        // ask for the total again.
        root.findViewById(R.id.fl_like).performClick();
        HomeTestSupport.await("the new like total", () -> "4".equals(likes.getText().toString()));

        // Comment: written in the reply box, checked, posted; the list is asked for again.
        HomeTestSupport.reply("com.xdl.cn.appservice.AppActivityCommentService.listActivityComment",
                "{\"code\":0,\"data\":{\"total\":2,\"page_num\":1,\"pages\":1,\"list\":["
                        + "{\"comment_code\":\"c2\",\"comment_content\":\"我也来参加\",\"likes\":\"0\",\"user_info\":{\"user_nick_name\":\"我\",\"user_code\":\"1001\"}},"
                        + "{\"comment_code\":\"c1\",\"comment_content\":\"这个活动太棒了\",\"likes\":\"2\",\"user_info\":{\"user_nick_name\":\"小潮\",\"user_code\":\"900\"}}]}}");
        // This tap opens the reply dialog, whose view exists only after the click; that is why
        // replyBox waits for it.
        root.findViewById(R.id.fr_search).performClick();
        EditText box = replyBox(page.get());
        box.setText("我也来参加");
        // Sends through the editor action, as the keyboard's send key would, rather than through a
        // button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        HomeTestSupport.await("the new comment", () -> HomeTestSupport.texts(root).contains("我也来参加"));
        // The header count follows the total of 2 in the replaced list answer.
        assertTrue(HomeTestSupport.texts(root).contains("共2条评论"));
    }

    private static EditText replyBox(AppCompatActivity activity) {
        // Polls until findReplyBox sees the box, then looks it up once more to return it.
        HomeTestSupport.await("the reply box", () -> findReplyBox(activity) != null);
        return findReplyBox(activity);
    }

    private static EditText findReplyBox(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only dialog fragments whose view has been created are searched. The first one that
            // holds an et_reply view wins, and null means no such view exists yet.
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                EditText box = fragment.getView().findViewById(R.id.et_reply);
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }
}
