package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.recommend.activity.FullScreenVideoActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A video of a user's works opened full screen, the way the mine part's works tab asks the
 * community (showComponent getFullVideoList, query type "mine"): the page loads that user's
 * videos and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void worksVideoOpensFullScreenWithTheUsersVideos() throws Exception {
        backend.serve("recommend/fullscreen");
        Members.loggedIn(9011, "拍客小美");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("showComponent")
                .setContext(host)
                .setActionName("getFullVideoList")
                .addParam("contentCode", "C610")
                .addParam("enterTypeAction", 4)
                .addParam("queryType", "mine")
                .addParam("queryCode", "9011")
                .addParam("video_position", 1)
                .build()
                .callAsync();
        FullScreenVideoActivity page = Screens.started(host, FullScreenVideoActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the user's video", () -> Screens.shows(root, "我的第一条视频"));
        View post = ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("7", ((TextView) post.findViewById(R.id.tv_liked)).getText().toString());
        JSONObject sent = new JSONObject(backend.params("xdl.app.content.listUser").get(0));
        assertEquals("9011", sent.getString("user_code"));
        assertEquals(1, sent.getInt("page_num"));
    }
}
