package com.draterio.app.recommend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aliyun.svideo.base.activity.VideoPublishActivity;
import com.billy.cc.core.component.CC;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

/**
 * Publishing a video post: the publish screen gets the picked video the way the album picker
 * hands it on ("videoPath"; the picker reads the device album) and takes its first picture as
 * the cover (the device decoder is given that picture); the post kept there is uploaded by the
 * community tab to the upload stand-in (vod-uploads) and published with the upload's video id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishTest {

    @Rule public Backend backend = new Backend();
    @Rule public TemporaryFolder album = new TemporaryFolder();

    @Test
    public void videoPostIsUploadedAndPublished() throws Exception {
        backend.serve("recommend/community", "recommend/publish", "recommend/videopublish");
        Members.loggedIn(9010, "小紫");
        byte[] clip = new byte[3000];
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) i;
        }
        File video = album.newFile("clip.mp4");
        Files.write(video.toPath(), clip);
        Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 160, 90));
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame);

        Intent toPublish = new Intent(RuntimeEnvironment.getApplication(), VideoPublishActivity.class);
        toPublish.putExtra("videoPath", video.getPath());
        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class, toPublish).setup().get();
        Screens.layout(publish.getWindow().getDecorView());
        ((EditText) publish.findViewById(R.id.et_video_desc)).setText("新品开箱");
        publish.findViewById(R.id.tv_video_publish).performClick();

        // the post is kept to be uploaded and the main screen's community tab opens
        Backend.await("the main screen", () -> shadowOf(publish).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(publish).getNextStartedActivity();
        assertEquals("com.draterio.app.member.activity.MainActivity", toMain.getComponent().getClassName());
        Fragment tab = CC.obtainBuilder("showComponent").setActionName("getShowFragment").build().call()
                .getDataItem("fragment");
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        String insert = "com.xdl.cn.appservice.AppContentService.insertContent";
        Backend.await("the post published", () -> !backend.params(insert).isEmpty());
        JSONObject sent = new JSONObject(backend.params(insert).get(0));
        assertEquals("新品开箱", sent.getString("content"));
        assertEquals("1", sent.getString("resource_type"));
        File stored = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "vod-uploads"),
                sent.getString("resource_code"));
        assertArrayEquals(clip, Files.readAllBytes(new File(stored, "video.mp4").toPath()));
        assertTrue(new File(stored, "cover.jpg").length() > 0);
    }
}
