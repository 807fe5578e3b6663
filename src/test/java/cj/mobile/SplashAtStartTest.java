package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draterio.app.member.activity.ExplodingScreenActivity;
import com.draterio.app.member.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash ad at the start, as SplashActivity hands it on (ExplodingScreenActivity with the
 * ad id): the ad server's plan names networks that have no ad, so the splash ends and the app goes
 * on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAtStartTest {

    @Before
    public void setUp() {
        AdSdkTests.resetSdk();
    }

    @After
    public void tearDown() {
        AdSdkTests.resetSdk();
    }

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
}
