package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cj.mobile.utils.Common;

import com.draterio.app.member.MemberApplication;
import com.draterio.app.member.activity.ExplodingScreenActivity;
import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The ad SDK at the app's start: the splash ad as SplashActivity hands it on
 * (ExplodingScreenActivity with the ad id), and the SDK's start on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartAdsTest {

    @Before
    public void setUp() {
        AdSdkTests.resetSdk();
    }

    @After
    public void tearDown() {
        AdSdkTests.resetSdk();
    }

    /** The ad server's plan names networks that have no ad: the splash ends, the app goes on. */
    @Test
    public void splashWithNoAdGoesOnToTheMainScreen() throws Exception {
        try (AdServer server = new AdServer()) {
            server.reply("sdk/ad", "plan_splash.json");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), ExplodingScreenActivity.class)
                    .putExtra("thirdAdNumId", "ad-7");

            ActivityController<ExplodingScreenActivity> splash =
                    Robolectric.buildActivity(ExplodingScreenActivity.class, start).setup();
            AdSdkTests.waitFor(() -> splash.get().isFinishing());

            assertTrue(server.received("sdk/ad"));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** The main screen starts the SDK 3 s after it opens, with the networks the server names. */
    @Test
    public void mainScreenStartsTheAdSdkThreeSecondsAfterItOpens() throws Exception {
        try (AdServer server = new AdServer()) {
            server.reply("sdk/init", "init_csj.json");
            SharedPreferenceUtil.setBooleanDataIntoSP(RuntimeEnvironment.getApplication(), MemberApplication.SP_APP_ENTER, MemberApplication.KEY_AGREEMENT_ACCEPTED, true); // the user agreement accepted, as before any main screen
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertFalse(server.received("sdk/init"));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AdSdkTests.waitFor(() -> Common.isLoadCSJ);
            assertTrue(server.received("sdk/init"));
        }
    }
}
