/*
 * Runs CJMobileAd.init under Robolectric against a local AdServer and checks what the listener
 * reports, which flags in Common and which values in CJMobileAd the server's reply leaves behind.
 * Each test starts from AdSdkTests.resetSdk with AdServer pointed at nothing, so a test that wants
 * a reply opens its own AdServer in try-with-resources. The last two tests pin down what is stored
 * between inits: a successful reply is reused once the server is gone, a refusal is not.
 */
package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cj.mobile.listener.CJInitListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starting the ad SDK (MainActivity's initAdSdkDelay): CJMobileAd.init against the ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CJMobileAdTest {
    private Application app;
    /**
     * One-slot holder the anonymous listener writes into; a final array lets the callback change
     * it, and null means no answer has come yet.
     */
    private final String[] outcome = new String[1];
    private final CJInitListener listener = new CJInitListener() {
        @Override
        public void initSuccess() {
            outcome[0] = "success";
        }

        @Override
        public void initFailed(String errorMsg) {
            // The "failed:" prefix lets assertions tell the two callbacks apart with startsWith or
            // equals.
            outcome[0] = "failed:" + errorMsg;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdSdkTests.resetSdk();
        // A test that opens no server therefore sees init fail, as initWithNoServerReportsFailure
        // expects.
        AdServer.pointAtNothing();
    }

    @After
    public void tearDown() {
        AdSdkTests.resetSdk();
    }

    private void initAndWait() {
        // Cleared first so the wait below ends on this call's answer, not an earlier one;
        // storedAnswerStartsTheSdkWhenTheServerIsDown calls this twice.
        outcome[0] = null;
        // The same consent and personalisation settings are made before every init, so each test
        // starts the SDK alike.
        CJMobileAd.privacyCompliance(app, true);
        CJMobileAd.isCanUseAppList(false);
        CJMobileAd.offPersonal(false);
        CJMobileAd.init(app, "app-key-1", listener);
        AdSdkTests.waitFor(() -> outcome[0] != null);
    }

    @Test
    public void initWithNoServerReportsFailure() {
        initAndWait();

        assertTrue(outcome[0], outcome[0].startsWith("failed:初始化失败"));
        // A failed init leaves initState at 2 and no network flag set.
        assertEquals(2, Common.initState);
        assertFalse(Common.isLoadCSJ);
    }

    @Test
    public void initStartsTheNetworksTheServerNames() throws Exception {
        try (AdServer server = new AdServer().reply("sdk/init", "init_networks.json")) {
            initAndWait();

            assertEquals("success", outcome[0]);
            assertTrue(server.received("sdk/init"));
            // "csj-2" counts as csj, and its value "gm" switches it to GroMore.
            assertTrue(Common.isGroMore);
            assertTrue(Common.isLoadGM);
            assertFalse(Common.isLoadCSJ);
            // The network's start can finish after success is reported, so the flag is waited for
            // rather than read at once.
            AdSdkTests.waitFor(() -> Common.isInitSuccessCSJ == 1);
            // sig is started with its key and token, kept per app key.
            assertEquals("sig-app-1", SPUtils.getString(app, "init-sig-app-key-1"));
            AdSdkTests.waitFor(() -> Common.isInitSuccessSIG == 1);
            // "jun" carries the two numbers; a qx value without two parts, and a network whose
            // SDK is not bundled (hw), start nothing.
            assertEquals(120, CJMobileAd.time);
            assertEquals(5, CJMobileAd.percent);
            assertFalse(Common.isLoadQX);
            assertFalse(Common.isLoadHW);
        }
    }

    @Test
    public void storedAnswerStartsTheSdkWhenTheServerIsDown() throws Exception {
        try (AdServer server = new AdServer().reply("sdk/init", "init_csj.json")) {
            initAndWait();
            assertEquals("success", outcome[0]);
        }
        // The test expects the reply stored by the first init to outlive resetSdk; with the server
        // closed, the second init can only succeed from it.
        AdSdkTests.resetSdk();

        initAndWait();

        assertEquals("success", outcome[0]);
        assertTrue(Common.isLoadCSJ);
    }

    @Test
    public void serverRefusalReachesInitFailedWithItsMessage() throws Exception {
        try (AdServer server = new AdServer().reply("sdk/init", "init_refused.json")) {
            initAndWait();

            assertEquals("failed:appKey不存在", outcome[0]);
            assertEquals(2, Common.initState);
        }
    }

    @Test
    public void refusalIsNotKeptSoALaterInitAsksTheServerAgain() throws Exception {
        try (AdServer server = new AdServer().reply("sdk/init", "init_refused.json")) {
            initAndWait();
            assertEquals("failed:appKey不存在", outcome[0]);
        }

        // The received check proves the second init went to the server instead of reusing the
        // refused answer.
        try (AdServer server = new AdServer().reply("sdk/init", "init_csj.json")) {
            initAndWait();

            assertEquals("success", outcome[0]);
            assertTrue(server.received("sdk/init"));
            assertTrue(Common.isLoadCSJ);
        }
    }
}
