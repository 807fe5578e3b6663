package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.member.MemberApplication;
import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.member.utils.AppViewUtils;
import com.draterio.app.recommend.activity.ReTagSelectListActivity;
import com.draterio.app.recommend.fragment.ShowFragment;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;
import com.draterio.app.util.ContextUtil;
import com.draterio.app.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The interest tags a new user is asked for the first time the main screen's 社区 tab is tapped
 * (showComponent/gotoTagList): the server's tags show, the chosen ones are saved (or the page is
 * skipped) and the community tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    @Rule public Backend backend = new Backend();

    private ActivityController<MainActivity> main;
    private ReTagSelectListActivity page;
    private View root;

    @Before
    public void newUserTapsTheCommunityTab() {
        backend.serve("member/start", "recommend/community", "recommend/tags");
        Members.loggedIn(9009, "小灰");
        // the tab sound (raw/main_btn_sound) the tabs play: Robolectric's player needs to know it
        Application app = RuntimeEnvironment.getApplication();
        // the home tab (shown first) keeps its page in the app's preferences through ContextUtil
        ContextUtil.application = app;
        ContextUtil.context = app;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + com.draterio.app.member.R.raw.main_btn_sound), new ShadowMediaPlayer.MediaInfo(200, 0));
        SharedPreferenceUtil.setBooleanDataIntoSP(app, MemberApplication.SP_APP_ENTER, MemberApplication.KEY_AGREEMENT_ACCEPTED, true); // the user agreement accepted, as before any main screen
        AppViewUtils.openMainView(app, false);
        Intent start = shadowOf(app).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, start).setup();

        Screens.tap(main.get().findViewById(com.draterio.app.member.R.id.ll_community));
        page = Screens.started(main.get(), ReTagSelectListActivity.class);
        root = page.getWindow().getDecorView();
        Backend.await("the tags", () -> Screens.shows(root, "盲盒") && Screens.shows(root, "高达"));
    }

    @After
    public void leaveTheMainScreen() {
        // not destroyed: the community tab's AttentionFragment calls requireView() in onDetach
        main.pause().stop();
    }

    @Test
    public void chosenTagsAreSavedAndTheCommunityTabOpens() throws Exception {
        RecyclerView tags = page.findViewById(R.id.recyclerView);
        Screens.tap(tags.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_select));
        Screens.tap(tags.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_select));
        Screens.tap(root, "确定");

        Backend.await("the community tab", () -> shown("community") instanceof ShowFragment);
        assertEquals("[\"L1\",\"L2\"]", new JSONObject(backend.params("xdl.app.content.interestLabel.save").get(0))
                .getJSONArray("label_ids").toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void skippingOpensTheCommunityTab() {
        Screens.tap(root, "跳过");

        Backend.await("the community tab", () -> shown("community") instanceof ShowFragment);
        assertTrue(page.isFinishing());
    }

    private Fragment shown(String tag) {
        Fragment fragment = main.get().getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isHidden() ? fragment : null;
    }
}
