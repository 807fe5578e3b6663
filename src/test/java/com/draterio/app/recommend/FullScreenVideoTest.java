/*
 * Opens the full-screen video page the two ways other parts of the app do: the CC showComponent
 * action and UserActionUtils.goFullVideoListWithPosition. It then checks what the RecyclerView rv
 * shows and the page numbers the page asks for. Each test serves or scripts the list replies on
 * the Backend rule and reads the JSON bodies recorded per request name. video and videoPage build
 * the scripted replies.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.recommend.activity.FullScreenVideoActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;
import com.draterio.app.recommend.utils.UserActionUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

/**
 * A video of a user's works opened full screen, the way the mine part's works tab asks the
 * community (showComponent getFullVideoList, query type "mine"): the page loads that user's
 * videos and shows them. A video of the latest list opened at its place (goFullVideoListWithPosition,
 * query type "recommend") pages back to the videos before it.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void worksVideoOpensFullScreenWithTheUsersVideos() throws Exception {
        backend.serve("recommend/fullscreen");
        Members.loggedIn(9011, "拍客小美");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // callAsync returns at once, and the started page is picked up from host on the next step.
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
        // The first laid-out child of the list is the shown post, and its like count comes from
        // the served fixture.
        View post = ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("7", ((TextView) post.findViewById(R.id.tv_liked)).getText().toString());
        JSONObject sent = new JSONObject(backend.params("xdl.app.content.listUser").get(0));
        // queryCode goes out as the listUser user_code, and the first request asks for page 1.
        assertEquals("9011", sent.getString("user_code"));
        assertEquals(1, sent.getInt("page_num"));
    }

    @Test
    public void worksVideoTenthOfItsPageOpensAtThatVideo() throws Exception {
        // Nine older videos fill indexes 0 to 8, and the opened C610 comes tenth, at index 9,
        // matching video_position 10. The page holds 10 videos with last_page true, so no further
        // page is asked for.
        String[] page1 = new String[10];
        for (int i = 0; i < 9; i++) {
            page1[i] = video("C60" + i, "较早的视频" + i);
        }
        page1[9] = video("C610", "第十条视频");
        backend.reply("xdl.app.content.listUser", videoPage(true, page1));
        Members.loggedIn(9011, "拍客小美");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("showComponent").setContext(host).setActionName("getFullVideoList")
                .addParam("contentCode", "C610").addParam("enterTypeAction", 4)
                .addParam("queryType", "mine").addParam("queryCode", "9011")
                .addParam("video_position", 10)
                .build()
                .callAsync();
        FullScreenVideoActivity page = Screens.started(host, FullScreenVideoActivity.class);
        RecyclerView list = page.findViewById(R.id.rv);
        Backend.await("page 1", () -> list.getAdapter().getItemCount() == 10);

        // Lays the window out so the list has its children; before that, shows cannot find the
        // tenth video's text.
        Screens.layout(page.getWindow().getDecorView());
        assertTrue("the tenth video shown", Screens.shows(list, "第十条视频"));
    }

    private static String video(String code, String words) {
        return "{\"content_code\":\"" + code + "\",\"content\":\"" + words + "\",\"resource_type\":\"1\",\"type\":\"0\","
                + "\"likes\":\"7\",\"comments\":\"1\",\"shares\":\"0\",\"is_like\":\"0\",\"is_follow\":\"0\","
                + "\"user_info\":{\"user_code\":\"9011\",\"user_nick_name\":\"拍客小美\"},"
                + "\"get_play_info_response_dto\":{\"play_info_list_dto\":[{\"play_url\":\"{{base}}/files/v.mp4\"}]}}";
    }

    /**
     * last_page is written as a bare JSON boolean. With no videos passed, the list comes out
     * empty.
     */
    private static String videoPage(boolean lastPage, String... videos) {
        return "{\"code\":0,\"message\":\"ok\",\"data\":{\"last_page\":" + lastPage + ",\"list\":[" + String.join(",", videos) + "]}}";
    }

    @Test
    public void latestVideoBothFirstAndLastAsksForTheNextPageAndThePageBeforeIt() throws Exception {
        String videos = "xdl.app.content.video.recommend.list";
        // last_page false on page 3 leaves the page free to ask for a following page.
        backend.reply(videos, videoPage(false, video("C621", "第三页的视频")));
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        UserActionUtils.goFullVideoListWithPosition(host, "C621", null, Constans.QUERY_TYPE_RECOMMEND,
                Constans.FS_ENTER_TYPE_NOTHING, 21, null, "latest");
        FullScreenVideoActivity page = Screens.started(host, FullScreenVideoActivity.class);
        View root = page.getWindow().getDecorView();
        Backend.await("page 3", () -> Screens.shows(root, "第三页的视频"));

        // a finger pulls the one video shown down: as the last one it asks for page 4 below, as
        // the first one for page 2 above (not page 3 again)
        backend.reply(videos, videoPage(true, video("C631", "另一页的视频")));
        // Both requests this drag causes get the last_page true reply set just before it, each
        // adding one video, so the list grows from 1 item to 3.
        Screens.drag(root, 540, 600, 1400);
        RecyclerView list = page.findViewById(R.id.rv);
        Backend.await("both pages put in", () -> list.getAdapter().getItemCount() == 3);
        Set<Integer> asked = new TreeSet<>();
        // Entry 0 is the page 3 request, and entries 1 and 2 are the two the drag made, in either
        // order. The TreeSet sorts them, so the string is [2, 4] whichever came first.
        for (String sent : backend.params(videos).subList(1, 3)) {
            asked.add(new JSONObject(sent).getInt("page_num"));
        }
        assertEquals("[2, 4]", asked.toString());
    }
}
