/*
 * Walks an image post from the photo editor through the publish screen to the insertContent
 * request, using served fixtures, a scripted goods search and the Uploads rule. The publish screen
 * starts the main screen with a community action. The test then builds the community tab itself
 * through CC and attaches it to a bare activity, where the kept post is uploaded and published.
 * The second test blocks the editor's page save with a file at the cover folder path, and checks
 * that the editor stays open with an error toast.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aliyun.svideo.base.MediaInfo;
import com.aliyun.svideo.base.activity.PhotoEditorActivity;
import com.aliyun.svideo.base.activity.PhotoPublishActivity;
import com.billy.cc.core.component.CC;
import com.draterio.app.onlinemall.home.activity.OnlineSortHomeActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;
import com.draterio.app.recommend.testsupport.Uploads;
import com.draterio.app.util.SdcardUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Publishing an image post: the editor gets the picked pictures the way the album picker hands
 * them on (MediaInfo list "picList"; the picker itself reads the device album), goes on to the
 * publish screen, where a circle, a topic and a goods of the mall are linked, and the post saved
 * there is uploaded and published by the community tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule public Backend backend = new Backend();
    @Rule public Uploads uploads = new Uploads();
    @Rule public TemporaryFolder album = new TemporaryFolder();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void imagePostIsEditedPublishedAndUploaded() throws Exception {
        backend.serve("recommend/community", "recommend/publish", "onlinemall/mall_tab");
        // This is the one goods the mall's search returns, and its style_num_id 501 is what
        // goods_code must carry at the end.
        backend.reply("xdl.app.goods.style.search", "{\"code\":0,\"search_count\":\"1\",\"end\":1,\"lists\":[{\"style_num_id\":501,"
                + "\"default_item_num_id\":5011,\"title\":\"Green tea 500ml\",\"image_default_id\":\"{{base}}/files/a.png\",\"price\":3.5}]}");
        Members.loggedIn(9008, "小白");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);

        MediaInfo picked = new MediaInfo();
        picked.filePath = picture("p1.png");
        picked.type = MediaInfo.TYPE_PICTURE;
        picked.mimeType = "image/png";
        picked.videoWeight = 300;
        picked.videoHight = 400;
        ArrayList<MediaInfo> picList = new ArrayList<>();
        picList.add(picked);
        Intent toEditor = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        toEditor.putParcelableArrayListExtra("picList", picList);
        toEditor.putExtra("shootingParam", new com.aliyun.svideo.base.Entity.EnterParmaBean()); // as the picker hands it on, no circle given
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, toEditor).setup().get();
        Screens.layout(editor.getWindow().getDecorView());

        // tv_next saves the edited pages and starts the publish screen. The second test covers a
        // save that fails at this step.
        editor.findViewById(R.id.tv_next).performClick();
        PhotoPublishActivity publish = Screens.started(editor, PhotoPublishActivity.class);
        ((EditText) publish.findViewById(R.id.publish_desc)).setText("我的新手办");
        android.view.View page = publish.getWindow().getDecorView();

        // no goods linked: neither a goods picture nor its 删除 shows
        assertFalse("a goods picture shown with no goods linked", publish.findViewById(R.id.img_goods).isShown());
        assertFalse("the goods' 删除 shown with no goods linked", publish.findViewById(R.id.iv_delete_goods).isShown());
        // 参与话题 is offered only once a circle is chosen; then a topic of that circle is picked
        assertFalse("参与话题 shown before a circle is chosen", Screens.shows(page, "参与话题"));
        Screens.tap(page, "选择圈子");
        Backend.await("the circles", () -> Screens.shows(page, "手办圈"));
        Screens.tap(page, "手办圈");
        // Both must hold: choosing the circle shows 参与话题 and sends a topic request by that
        // circle's code.
        Backend.await("the circle chosen, its topics asked for", () -> Screens.shows(page, "参与话题")
                && !backend.params("com.xdl.cn.appservice.AppTopicService.queryTopicDetailByCircleCode").isEmpty());
        Screens.tap(page, "参与话题");
        Backend.await("the topics", () -> Screens.shows(page, "晒出新手办"));
        Screens.tap(page, "晒出新手办");
        Backend.await("the topic picked", () -> ((android.widget.TextView) publish.findViewById(R.id.tv_contain_topic))
                .getText().toString().equals("晒出新手办") && publish.findViewById(R.id.tv_contain_topic).isShown());
        // 关联商品 opens the mall, where the member picks a goods: its picture shows beside its 删除
        Screens.tap(page, "关联商品");
        // The mall is started from the application context, not from publish, so it is looked up
        // among the app's started activities.
        android.app.Activity mall = Screens.startedFromApp(OnlineSortHomeActivity.class);
        Backend.await("the goods", () -> Screens.shows(mall.getWindow().getDecorView(), "Green tea 500ml"));
        Screens.tap(mall.getWindow().getDecorView(), "Green tea 500ml");
        ImageView goods = publish.findViewById(R.id.img_goods);
        // The goods picture loads asynchronously, so the await waits for a BitmapDrawable on
        // img_goods together with iv_delete_goods shown.
        Backend.await("the goods picture", () -> goods.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && publish.findViewById(R.id.iv_delete_goods).isShown());
        com.draterio.app.mine.testsupport.Screens.tapShown(publish.findViewById(R.id.publish_tv));

        // the post is kept to be uploaded and the main screen's community tab opens
        Backend.await("the main screen", () -> shadowOf(publish).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(publish).getNextStartedActivity();
        assertEquals("com.draterio.app.member.activity.MainActivity", toMain.getComponent().getClassName());
        // param is a JSON string, and its action names the tab the main screen opens.
        assertEquals("community", new JSONObject(toMain.getStringExtra("param")).getString("action"));

        // call runs the component synchronously and returns the community tab under the fragment
        // key.
        Fragment tab = CC.obtainBuilder("showComponent").setActionName("getShowFragment").build().call()
                .getDataItem("fragment");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow attaches the tab at once, so it starts on this host and picks up the kept post
        // without waiting for a pending transaction.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        String insert = "com.xdl.cn.appservice.AppContentService.insertContent";
        Backend.await("the post published", () -> !backend.params(insert).isEmpty());
        // Exactly one file was uploaded, and it was not empty.
        assertEquals(1, uploads.paths().size());
        assertTrue(uploads.sizes().get(0) > 0);
        JSONObject sent = new JSONObject(backend.params(insert).get(0));
        assertEquals("我的新手办", sent.getString("content"));
        assertEquals("2", sent.getString("resource_type"));
        // The post's first image URL holds the uploaded file's path, which ties the published post
        // to that upload.
        assertTrue(sent.getJSONArray("content_imgs").getString(0).contains(uploads.paths().get(0)));
        // Q1 and H1 are the circle and topic the served fixtures give for the picks made above.
        assertEquals("Q1", sent.getString("circle_code"));
        assertEquals("H1", sent.getJSONArray("app_topic_content_vo").getJSONObject(0).getString("topic_code"));
        assertEquals("501", sent.getString("goods_code"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pageThatCannotBeSavedKeepsTheEditorOpen() throws Exception {
        // the cover folder the pages are saved to cannot be made: a file has its name
        File cover = new File(SdcardUtils.getCoverImgPath(org.robolectric.RuntimeEnvironment.getApplication().getPackageName()));
        // Deleted first because createNewFile returns false when the path already exists, which
        // would fail the assert.
        cover.delete();
        assertTrue(cover.createNewFile());
        MediaInfo picked = new MediaInfo();
        picked.filePath = picture("p1.png");
        picked.type = MediaInfo.TYPE_PICTURE;
        picked.videoWeight = 300;
        picked.videoHight = 400;
        Intent toEditor = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        // Unlike the first test, this picture has no mimeType and the editor gets no
        // shootingParam.
        toEditor.putParcelableArrayListExtra("picList", new ArrayList<>(java.util.Collections.singletonList(picked)));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, toEditor).setup().get();
        Screens.layout(editor.getWindow().getDecorView());

        editor.findViewById(R.id.tv_next).performClick();

        Backend.await("the failed save told", () -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so the publish screen never opens without the saved page.
        assertNull("the publish screen opened without the page", shadowOf(editor).peekNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    private String picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A 300 by 400 PNG to match the videoWeight and videoHight set by the caller. The compress
        // quality does not affect PNG output.
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        File file = new File(album.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
