/*
 * Drives the circle pages under Robolectric. Each test gives Backend its replies, logs a member in
 * through Members, and opens the page from a plain host activity through a CC showComponent
 * action. It then waits with Backend.await until the expected words show. Assertions read what the
 * page asked the gateway for through backend.params, parsing the first recorded request's
 * parameters as JSON. The discover test also clicks a row's join button, while the circle-home
 * tests start from circleQ1's loaded page before dragging or tapping.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.recommend.activity.CircleHomeActivity;
import com.draterio.app.recommend.activity.CircleListActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The circle list (showComponent/gotoCircleList): the discover page lists the circles of the
 * server's first label, and joining one turns its button into "go browse".
 */
@RunWith(RobolectricTestRunner.class)
public class CircleListTest {

    /**
     * JUnit makes a new test instance, and so a new Backend, for each test, so the folders served
     * and replies set do not carry over between tests.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void discoverListsTheCirclesAndJoinsOne() throws Exception {
        // Served before the action is called, so the replies are in place for the requests the
        // page makes as it opens.
        backend.serve("recommend/circles");
        Members.loggedIn(9002, "小红");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // callAsync returns at once; Screens.started then picks up the CircleListActivity that the
        // action started from the host.
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoCircleList").build().callAsync();
        CircleListActivity page = Screens.started(host, CircleListActivity.class);
        View root = page.getWindow().getDecorView();

        // The list fills after the reply arrives, so only the first check waits; the other words
        // belong to the same reply and are asserted directly.
        Backend.await("the circles", () -> Screens.shows(root, "盲盒交换站"));
        assertTrue(Screens.shows(root, "手办改造社"));
        assertTrue(Screens.shows(root, "256人已加入"));
        assertTrue(Screens.shows(root, "潮玩"));
        // The discover request must name label T1, the server's first label, showing the page
        // asked for that label's circles.
        assertEquals("T1", new JSONObject(backend.params("xdl.app.content.circle.listDiscover").get(0))
                .getString("label_id"));

        RecyclerView circles = page.findViewById(R.id.rv_circle);
        // Lays the window out so the layout manager has bound a row at position 0; without it
        // findViewByPosition can return null.
        Screens.layout(root);
        View first = circles.getLayoutManager().findViewByPosition(0);
        TextView join = first.findViewById(R.id.add);
        assertEquals("+加入", join.getText().toString());
        // The label turns to 去逛逛 only once the join reply is handled, so the check fetches row 0
        // anew each time instead of reusing first, as the list may rebind that row.
        join.performClick();
        Backend.await("the join", () -> "去逛逛".equals(
                ((TextView) circles.getLayoutManager().findViewByPosition(0).findViewById(R.id.add)).getText().toString()));
        // The join request names Q1, the code of the first circle in the list.
        assertEquals("Q1", new JSONObject(backend.params("xdl.app.content.circle.join").get(0)).getString("circle_code"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void circlePageShowsItsPostsUnderItsHeader() throws Exception {
        // circleQ1 returns only after the circle's name and its first post show, so the
        // listContent request has already been recorded.
        CircleHomeActivity page = circleQ1();
        View root = page.getWindow().getDecorView();
        assertEquals("Q1", new JSONObject(backend.params("xdl.app.content.circle.listContent").get(0))
                .getString("circle_code"));

        // a finger drags the header up: it goes, and the posts under it are seen whole
        Screens.drag(root, 540, 1000, 100);
        Backend.await("the posts seen", () -> Screens.seenWhole(root, "给旧手办换了新涂装")
                && Screens.seenWhole(root, "改造用的工具清单"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
    public void circlePageKeepsBackAndItsNameOnTopOnceItsHeaderIsDraggedAway() throws Exception {
        CircleHomeActivity page = circleQ1();
        View root = page.getWindow().getDecorView();

        // a finger drags the header up until it is gone: 返回 and the circle's name stay on top
        View title = Screens.titleOnceHeaderDraggedAway(page);
        assertTrue("the circle's name seen on top", Screens.seenWhole(title, "手办改造社"));
        Screens.tap(root, "返回");
        assertTrue(page.isFinishing());
    }

    @Test
    public void circlePageShowsACircleWhoseOwnerIsNotGiven() throws Exception {
        backend.serve("recommend/circlehome");
        // Replaces the circle detail with one that has no owner data; the page must still show the
        // circle's name and a post.
        backend.reply("xdl.app.content.circle.detail", "{\"code\":0,\"message\":\"ok\",\"data\":{\"circle_code\":\"Q1\","
                + "\"circle_name\":\"手办改造社\",\"circle_description\":\"一起改造手办\",\"circle_head_url\":\"{{base}}/files/a.png\",\"is_add_circle\":\"0\",\"is_show_goods\":\"0\"}}");
        Members.loggedIn(9002, "小红");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoCircleHome")
                .addParam("circleCode", "Q1").build().callAsync();
        CircleHomeActivity page = Screens.started(host, CircleHomeActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the circle and its posts", () -> Screens.shows(root, "手办改造社")
                && Screens.shows(root, "给旧手办换了新涂装"));
    }

    /** 小红 opens the circle Q1 (手办改造社), and it shows with its posts. */
    private CircleHomeActivity circleQ1() {
        backend.serve("recommend/circlehome");
        Members.loggedIn(9002, "小红");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoCircleHome")
                .addParam("circleCode", "Q1").build().callAsync();
        CircleHomeActivity page = Screens.started(host, CircleHomeActivity.class);
        View root = page.getWindow().getDecorView();
        // Waits for both the name and a post, so callers start from a page whose header and list
        // have both loaded.
        Backend.await("the circle and its posts", () -> Screens.shows(root, "手办改造社")
                && Screens.shows(root, "给旧手办换了新涂装"));
        return page;
    }
}
