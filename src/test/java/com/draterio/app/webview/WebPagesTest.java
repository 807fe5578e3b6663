package com.draterio.app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.web.bljsbridge.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The web pages as the app opens them: a link or a jump hands the url to CC "WebComponent", which
 * opens the page; the page loads the url it was given and answers the page's bridge calls.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Every assert compares urls against this string; a game link adds its own query to it.
     */
    private static final String PAGE = "http://127.0.0.1:8090/files/box.html";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The token token-10001 is the one the box link must carry to the app's own host.
        SpMemberInfo.getInstance().setAccessToken(app, "token-10001");
        // Saves member 10001 through the login component; the bridge's fetchUserInfo answer must
        // contain that number.
        CC.obtainBuilder("loginComponent").setActionName("saveMemberInfo")
                .addParam("data", "{\"usr_num_id\":10001,\"nick_name\":\"小林\"}")
                .addParam("fresh", true).build().call();
    }

    /** The activity the app started last, started as the app started it. */
    private <T extends Activity> T startedActivity(Class<T> type) {
        // The jump or CC call may start the page from a posted task, so the looper is idled before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page was opened", intent);
        // Fails when the app started a different page class than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the page has loaded its url before the
        // asserts.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void h5PageOpensTheUrlWithItsTitleAndAnswersThePage() throws Exception {
        LwJumpUtil.startWebViewTitle(app, PAGE, "盲盒活动");

        WithoutWebActivity page = startedActivity(WithoutWebActivity.class);
        BridgeWebView web = page.findViewById(R.id.we_web);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("盲盒活动", ((TextView) page.findViewById(R.id.tv_txt)).getText().toString());

        // the page asks for the member through the bridge: bljsbridge.call(name, params, callback)
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_OBJECT);
        // The bridge method is looked up by its three String parameters on the object's runtime
        // class; setAccessible lets reflection invoke it whatever that class's access.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // Arguments are the handler name, a JSON params string, and the name of the page's
        // callback function, which the answer script calls.
        call.invoke(bridge, "AppContext#fetchUserInfo", "{}", "onMember");
        // The answer is posted to the main looper, so it is idled before the last evaluated script
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The script calls onMember with a JSON object whose status is success and which carries
        // the member number.
        assertTrue(answer, answer.contains("onMember({\"status\":\"success\""));
        assertTrue(answer, answer.contains("10001"));
    }

    @Test
    public void pageWithNoTitleHidesTheTitleBar() {
        LwJumpUtil.startWebView(app, PAGE, "box");

        WithoutWebActivity page = startedActivity(WithoutWebActivity.class);
        assertEquals(PAGE, shadowOf((BridgeWebView) page.findViewById(R.id.we_web)).getLastLoadedUrl());
        // With no title given, the whole title container is GONE, not just its text.
        assertEquals(View.GONE, page.findViewById(R.id.title_container).getVisibility());
    }

    @Test
    public void pageParamsWithoutAUrlStillOpenThePageWithItsTitle() {
        // Params with a title but no url still open WithoutWebActivity and show the title.
        CC.obtainBuilder("WebComponent").setActionName("startWeb").setContext(app)
                .addParam("param", "{\"title\":\"盲盒活动\"}").build().callAsync();

        WithoutWebActivity page = startedActivity(WithoutWebActivity.class);
        assertEquals("盲盒活动", ((TextView) page.findViewById(R.id.tv_txt)).getText().toString());
    }

    @Test
    public void normalWebOpensThePlainPageAtTheUrl() {
        LwJumpUtil.startNormalWebView(app, PAGE + "?access_token=token-10001");

        MineWebviewActivity page = startedActivity(MineWebviewActivity.class);
        // The plain page loads the url unchanged, query and token included.
        assertEquals(PAGE + "?access_token=token-10001",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void gameLinkOpensTheGamePageAtItsUrl() {
        LwJumpUtil.startLinkType(app, "120", PAGE + "?game=pig");

        WebGameActivity game = startedActivity(WebGameActivity.class);
        String loaded = shadowOf((BridgeWebView) game.findViewById(R.id.we_web)).getLastLoadedUrl();
        // The game page loads the given url with a "t" parameter added after the link's own query.
        assertTrue(loaded, loaded.startsWith(PAGE + "?game=pig&t="));
    }

    @Test
    public void boxLinkTakesTheMembersTokenOnlyToTheAppsOwnHost() {
        // link type 104 (banners, pushes) opens the box page at its link with the member's token
        LwJumpUtil.startLinkType(app, "104", "http://other.example/box");
        // A link to another host may load nothing (null) or load something else, but never that
        // host's url.
        String elsewhere = shadowOf((BridgeWebView) startedActivity(WithoutWebActivity.class)
                .findViewById(R.id.we_web)).getLastLoadedUrl();
        assertTrue(elsewhere, elsewhere == null || !elsewhere.contains("other.example"));

        // A link on the app's own H5 host is loaded with a params query that carries the member's
        // token.
        LwJumpUtil.startLinkType(app, "104", NetworkConfig.getH5Url() + "box");
        String own = shadowOf((BridgeWebView) startedActivity(WithoutWebActivity.class)
                .findViewById(R.id.we_web)).getLastLoadedUrl();
        assertTrue(own, own.startsWith(NetworkConfig.getH5Url() + "box?params=") && own.contains("token-10001"));
    }

    @Test
    public void gameSchemeLinkPassesItsQueryToTheGamePage() {
        // One query with a single pair and one with two, so the whole query string is passed on,
        // not just its first pair.
        for (String query : new String[] {"invite=7", "invite=8&level=3"}) {
            // the system finds the activity for the link, as a browser or another app hands it on
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("klcw://game?" + query))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            // MATCH_DEFAULT_ONLY with the BROWSABLE category resolves the link as a browser would
            // when handing it on.
            ResolveInfo found = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull("no activity takes klcw://game", found);
            assertEquals(WebGameSchemeActivity.class.getName(), found.activityInfo.name);
            // setClassName makes the link explicit for the found activity; that activity then
            // starts WebGameActivity, which startedActivity picks up.
            Robolectric.buildActivity(WebGameSchemeActivity.class, link.setClassName(app, found.activityInfo.name)).setup();

            WebGameActivity game = startedActivity(WebGameActivity.class);
            String loaded = shadowOf((BridgeWebView) game.findViewById(R.id.we_web)).getLastLoadedUrl();
            // The game page loads index.html with the link's query followed by the added "t"
            // parameter.
            assertTrue(loaded, loaded.contains("index.html?" + query + "&t="));
        }
    }
}
