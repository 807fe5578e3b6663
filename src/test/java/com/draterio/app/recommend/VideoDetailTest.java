package com.draterio.app.recommend;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.activity.SingleVideoActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A video post opened by a link to it (link type 5): its detail says resource type 1, so the
 * full-screen video page opens and shows the post (the player itself is a stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void videoPostOpensFullScreenWithItsData() {
        backend.serve("recommend/video");
        Members.loggedIn(9007, "小蓝");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LwJumpUtil.openCommunityContent(host, "C500");
        SingleVideoActivity page = Screens.started(host, SingleVideoActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the video post", () -> Screens.shows(root, "拍客阿杰"));
        assertTrue(Screens.shows(root, "21"));
    }
}
