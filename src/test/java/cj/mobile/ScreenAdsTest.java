/*
 * Shows a mine-works tab in a bare FragmentActivity while the backend names an ad id for its
 * template, then waits until the ad SDK's server receives an sdk/ad request carrying that id as
 * advId. The Backend rule answers the app's own API, AdServer answers the ad SDK, and resetSdk
 * before and after keeps SDK state from crossing tests.
 */
package cj.mobile;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.mine.tab.works.MineWorksFragment;
import com.draterio.app.mine.testsupport.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ads the screens show: the backend names the ad position of a screen and the screen asks the
 * ad SDK's server for that position.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdsTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        AdSdkTests.resetSdk();
    }

    @After
    public void tearDown() {
        AdSdkTests.resetSdk();
    }

    @Test
    public void mineWorksTabAsksForTheBannerTheBackendNames() throws Exception {
        backend.reply("xdl.basicdata.bdShopTmplInstance.getTmplInstanceDetailsV3",
                "{\"code\":0,\"third_ad_num_id_android\":\"ad-mine-1\"}");
        try (AdServer server = new AdServer()) {
            server.reply("sdk/ad", "plan_splash.json");
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MineWorksFragment works = MineWorksFragment.newInstance("{\"type\":\"0\",\"usrOtherNumId\":\"10001\"}");
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, works).commitNow();

            // Matches on the "sdk/ad " request prefix plus the JSON fragment, so any other request
            // the server gets is ignored; the test passes on the first match.
            AdSdkTests.waitFor(() -> server.requests.stream()
                    .anyMatch(r -> r.startsWith("sdk/ad ") && r.contains("\"advId\":\"ad-mine-1\"")));
        }
    }
}
