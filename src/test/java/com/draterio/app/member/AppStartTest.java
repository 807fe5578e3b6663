/*
 * Walks a fresh install from the launcher to the main screen against a backend that setUp starts
 * and tearDown stops. Each screen is built by hand from the intent its predecessor started, which
 * awaitStarted returns: splash, then the labels screen, then MainActivity. The test clicks agree
 * on the splash and skip on the labels screen, then checks the tab bar and the home tab's
 * fragment. The home tab's text is awaited because it arrives from the backend.
 */
package com.draterio.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.draterio.app.home.fragment.HmFragment;
import com.draterio.app.member.activity.AppNewUserLabelActivity;
import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.member.activity.SplashActivity;
import com.draterio.app.member.utils.FirstEnterUtil;
import com.draterio.app.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.ShopBackend;

/**
 * The program's start on a fresh install: the launcher asks for the user agreement, the new user
 * passes the interest labels by, and the main screen shows its tab bar with the home tab's page
 * from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Shared by setUp and tearDown, so each test runs against its own backend.
     */
    private ShopBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = MemberTestSupport.startBackend("start");
        // a fresh install: nothing accepted, the first enter still ahead
        FirstEnterUtil.getInstance().setIsFirst(RuntimeEnvironment.getApplication(), "true");
    }

    @After
    public void tearDown() throws Exception {
        MemberTestSupport.stopBackend(backend);
    }

    @Test
    public void launcherLeadsToTheMainScreenWithItsTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MemberApplication);
        // setup() drives the splash to resumed, so its agreement dialog is already in the window.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Looked up from the window's decor view so the search covers the whole window.
        View agree = splash.get().getWindow().getDecorView().findViewById(R.id.action_dismiss);
        agree.performClick();
        // The click must both store the acceptance in shared preferences and set isInitSdk on the
        // application.
        assertTrue(SharedPreferenceUtil.getBooleanValueFromSP(splash.get(), MemberApplication.SP_APP_ENTER,
                MemberApplication.KEY_AGREEMENT_ACCEPTED, false));
        assertTrue(((MemberApplication) splash.get().getApplication()).isInitSdk);

        // no splash ad: the new user goes to the interest labels, and passes them by
        Intent labels = MemberTestSupport.awaitStarted(splash.get());
        assertEquals(AppNewUserLabelActivity.class.getName(), labels.getComponent().getClassName());
        // Robolectric does not launch a started activity by itself, so the labels screen is built
        // from the captured intent.
        ActivityController<AppNewUserLabelActivity> labelScreen =
                Robolectric.buildActivity(AppNewUserLabelActivity.class, labels).setup();
        labelScreen.get().findViewById(R.id.jump_out).performClick();

        Intent main = MemberTestSupport.awaitStarted(labelScreen.get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The labels screen marks the main screen's intent as a first enter.
        assertTrue(main.getBooleanExtra("isFirstEnter", false));
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = mainScreen.get();

        // The tab bar is taken as the parent of ll_show, and its texts are read in layout order.
        List<String> tabBar = MemberTestSupport.texts((View) activity.findViewById(R.id.ll_show).getParent());
        assertEquals(List.of("集市", "商城", "会员", "社区", "我的"), tabBar);
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("show");
        assertTrue(home instanceof HmFragment);
        MemberTestSupport.await("the home page's floor", () ->
                MemberTestSupport.texts(home.getView()).contains("领券中心"));
        assertTrue(activity.findViewById(R.id.tv_show).isSelected());
        // The main screen is torn down here, before tearDown stops the backend.
        mainScreen.pause().stop().destroy();
    }
}
