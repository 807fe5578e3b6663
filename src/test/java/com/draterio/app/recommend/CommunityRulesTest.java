/*
 * Checks how post, comment, like and publish actions, and the circle home, behave on refusals,
 * missing input or error replies. Each test sets the gateway's replies through Backend (a served
 * folder, a single replaced reply, or none), sets the member through Members, and opens a page
 * from a host activity through LwJumpUtil, a CC action or a direct intent. It then performs one
 * action. Each test asserts what is shown (page text, latest toast, counters) and what was never
 * asked of the gateway, by checking that backend.params for that method stays empty. Private
 * helpers open a post detail, find the comment box fragment, check whether an activity was
 * started, and write a picture into the temporary album.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aliyun.svideo.base.MediaInfo;
import com.aliyun.svideo.base.activity.PhotoEditorActivity;
import com.aliyun.svideo.base.activity.PhotoPublishActivity;
import com.aliyun.svideo.base.activity.VideoPublishActivity;
import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.recommend.activity.CircleHomeActivity;
import com.draterio.app.recommend.activity.ContentImageDetailActivity;
import com.draterio.app.recommend.activity.SingleVideoActivity;
import com.draterio.app.recommend.fragment.BottomWriteCommentFragment;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The rules the post jobs rest on: a removed post, a comment the text check refuses, a like by a
 * logged-out reader, a post with no words, a second like on a full-screen video (it takes the like
 * back), a video post whose file is gone, and the circle home on the gateway's error reply.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {

    /**
     * A new Backend for each test, so replies set by one test do not leak into another.
     */
    @Rule public Backend backend = new Backend();
    /**
     * A per-test temporary folder: picture() writes the picked image into it, and the video test
     * points at a file in it that is never created.
     */
    @Rule public TemporaryFolder album = new TemporaryFolder();

    /**
     * Starts the image-text detail for a content code from a fresh host and returns the detail
     * page it started; replies and the member must be set before calling.
     */
    private ContentImageDetailActivity openPost(String code) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LwJumpUtil.startImageTextDetail(host, code);
        return Screens.started(host, ContentImageDetailActivity.class);
    }

    @Test
    public void removedPostShowsTheEmptyPage() throws Exception {
        // Code 40000404 with null data; the page is expected to fall back to its empty state
        // rather than fail on the missing data.
        backend.reply("xdl.app.content.detail", "{\"code\":40000404,\"message\":\"内容已删除\",\"data\":null}");
        Members.loggedIn(9011, "小棕");
        ContentImageDetailActivity page = openPost("C404");
        View root = page.getWindow().getDecorView();

        Backend.await("the empty page", () -> Screens.shows(root, "空空如也~"));
        // The detail request still carried the code the page was opened with, C404.
        assertEquals("C404", new org.json.JSONObject(backend.params("xdl.app.content.detail").get(0))
                .getString("content_code"));
    }

    @Test
    public void commentTheTextCheckRefusesIsNotSent() throws Exception {
        backend.serve("recommend/detail");
        // The text check answers code 1 with errcode 87014; the page is expected to refuse the
        // comment with a toast and never send it.
        backend.reply("xdl.app.contentSafe.checkText", "{\"code\":1,\"message\":\"risky\",\"data\":{\"errcode\":\"87014\"}}");
        Members.loggedIn(9012, "小粉");
        ContentImageDetailActivity page = openPost("C200");
        View root = page.getWindow().getDecorView();
        Backend.await("the post", () -> Screens.shows(root, "手办开箱全记录"));

        // Opening the comment box adds a BottomWriteCommentFragment; its view exists only after
        // the fragment creates it, so the wait checks the fragment and its view.
        page.findViewById(R.id.tv_comment).performClick();
        Backend.await("the comment box", () -> writeBox(page) != null && writeBox(page).getView() != null);
        View box = writeBox(page).getView();
        ((TextView) box.findViewById(R.id.edit_comment)).setText("不当言论");
        box.findViewById(R.id.image_btn_comment_send).performClick();

        // The refusal shows only as a toast, so the latest toast text is what the test waits on.
        Backend.await("the refusal", () -> "评论内容存在违规内容".equals(ShadowToast.getTextOfLatestToast()));
        // No comment.add request was made, and the count still reads 1, unchanged by the refused
        // comment.
        assertTrue(backend.params("xdl.app.content.comment.add").isEmpty());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void likeByALoggedOutReaderAsksToLogIn() {
        backend.serve("recommend/detail");
        Members.loggedOut();
        ContentImageDetailActivity page = openPost("C200");
        View root = page.getWindow().getDecorView();
        Backend.await("the post", () -> Screens.shows(root, "手办开箱全记录"));

        page.findViewById(R.id.like_action).performClick();
        // started looks at both the page and the application, since the login page may be started
        // from either.
        Backend.await("the login page", () -> started(page, LoginOperateActivity.class));
        // No like was saved, and the liked count still reads 7, so nothing changed while logged
        // out.
        assertTrue(backend.params("xdl.app.content.activityLike.save").isEmpty());
        assertEquals("7", ((TextView) page.findViewById(R.id.tv_liked_count)).getText().toString());
    }

    @Test
    public void postWithoutWordsIsNotPublished() throws Exception {
        backend.serve("recommend/publish");
        Members.loggedIn(9013, "小金");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // One picture, 300 by 400, the same size as the bitmap picture() writes; videoWeight and
        // videoHight carry that width and height.
        MediaInfo picked = new MediaInfo();
        picked.filePath = picture();
        picked.type = MediaInfo.TYPE_PICTURE;
        picked.videoWeight = 300;
        picked.videoHight = 400;
        ArrayList<MediaInfo> picList = new ArrayList<>();
        picList.add(picked);
        Intent toEditor = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        toEditor.putParcelableArrayListExtra("picList", picList);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, toEditor).setup().get();
        // Laid out so the editor's views have a size before tv_next is clicked.
        Screens.layout(editor.getWindow().getDecorView());
        editor.findViewById(R.id.tv_next).performClick();
        PhotoPublishActivity publish = Screens.started(editor, PhotoPublishActivity.class);

        ((EditText) publish.findViewById(R.id.publish_desc)).setText("");
        // With the description emptied, publishing is expected to stop at the toast.
        Screens.tap(publish.findViewById(R.id.publish_tv));

        assertEquals("请添加描述哦！", ShadowToast.getTextOfLatestToast());
        // Neither a next page nor a text check request: the empty description is refused before
        // the gateway is asked anything.
        assertNull(shadowOf(publish).peekNextStartedActivity());
        assertTrue(backend.params("xdl.app.contentSafe.checkText").isEmpty());
    }

    @Test
    public void likingALikedVideoTakesTheLikeBack() throws Exception {
        // The detail reply is replaced by a video post with is_like 1 and 21 likes, so the heart's
        // tap is one on an already liked post.
        backend.serve("recommend/video", "recommend/videolike");
        backend.reply("xdl.app.content.detail", "{\"code\":0,\"message\":\"ok\",\"data\":{\"content_code\":\"C501\","
                + "\"content\":\"又一条开箱\",\"resource_type\":\"1\",\"type\":\"0\",\"likes\":\"21\",\"comments\":\"0\","
                + "\"is_like\":\"1\",\"user_info\":{\"user_code\":\"U8\",\"user_nick_name\":\"拍客阿杰\"}}}");
        Members.loggedIn(9014, "小银");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LwJumpUtil.openCommunityContent(host, "C501");
        SingleVideoActivity page = Screens.started(host, SingleVideoActivity.class);
        View root = page.getWindow().getDecorView();
        Backend.await("the video post", () -> Screens.shows(root, "又一条开箱"));
        // The list's first child is the post's row, which holds the heart and the like count.
        View post = ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv)).getChildAt(0);

        post.findViewById(R.id.heart_action).performClick();

        TextView likes = post.findViewById(R.id.tv_liked);
        // 21 becomes 20, so the tap took the existing like back instead of adding one; exactly one
        // like save request is made for it.
        Backend.await("the like taken back", () -> "20".equals(likes.getText().toString()));
        assertEquals(1, backend.params("xdl.app.content.activityLike.save").size());
    }

    @Test
    public void videoWhoseFileIsGoneIsNotPublished() {
        backend.serve("recommend/publish");
        Members.loggedIn(9015, "小铜");
        Intent toPublish = new Intent(RuntimeEnvironment.getApplication(), VideoPublishActivity.class);
        // gone.mp4 is named in the temporary album but never written, so the video file does not
        // exist.
        toPublish.putExtra("videoPath", new File(album.getRoot(), "gone.mp4").getPath());
        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class, toPublish).setup().get();
        ((EditText) publish.findViewById(R.id.et_video_desc)).setText("新品开箱");

        publish.findViewById(R.id.tv_video_publish).performClick();

        // The missing file is reported by toast before any page is started or any text check is
        // asked for.
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(publish).peekNextStartedActivity());
        assertTrue(backend.params("xdl.app.contentSafe.checkText").isEmpty());
    }

    @Test
    public void circleHomeSurvivesTheGatewaysErrorReply() throws Exception {
        // no reply files: the gateway answers each of the page's requests with its error reply
        Members.loggedIn(9015, "小紫");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // circle_index is another action name that opens the same CircleHomeActivity, here for
        // circle Q9.
        CC.obtainBuilder("showComponent").setContext(host).setActionName("circle_index")
                .addParam("circleCode", "Q9").build().callAsync();
        CircleHomeActivity page = Screens.started(host, CircleHomeActivity.class);

        // the hot comments' reply has been handled: their barrage is put away
        Backend.await("the hot comments' reply", () ->
                page.findViewById(R.id.barrage_container).getVisibility() == View.GONE);
        // The page is still open after every request got the error reply.
        assertFalse(page.isFinishing());
        // The summary request still named Q9, though its reply was the error.
        assertEquals("Q9", new org.json.JSONObject(backend.params("xdl.app.content.circle.listContentSummary").get(0))
                .getString("circle_code"));
    }

    /**
     * Scans the support fragment manager's fragments and returns the first
     * BottomWriteCommentFragment, or null while the comment box has not been added.
     */
    private static BottomWriteCommentFragment writeBox(AppCompatActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomWriteCommentFragment) {
                return (BottomWriteCommentFragment) fragment;
            }
        }
        return null;
    }

    /** Whether an activity of this type was started from the page or from the application. */
    private static boolean started(Activity page, Class<?> type) {
        // peekNextStartedActivity looks without consuming the intent; the page is checked first,
        // then the application, and only the next started intent of each is looked at.
        for (Intent intent : new Intent[]{shadowOf(page).peekNextStartedActivity(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()}) {
            // Intents with no component set are skipped rather than matched.
            if (intent != null && intent.getComponent() != null
                    && type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private String picture() throws Exception {
        // A 300 by 400 ARGB_8888 bitmap, the size the MediaInfo in the publish test declares.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        File file = new File(album.getRoot(), "p.png");
        // try-with-resources closes the stream, so the PNG is fully written before its path is
        // returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
