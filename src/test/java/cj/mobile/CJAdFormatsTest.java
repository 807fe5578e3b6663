/*
 * Robolectric tests that load each ad format against no server, a refusing server, or a plan whose
 * networks give no ad. Each test checks that the listener's onError fires and that nothing loads.
 * setUp resets the SDK's static state, points the SDK at a dead port and builds a plain Activity.
 * startSdk initialises the SDK against an AdServer for the tests that need it. The listeners write
 * into the shared error and loaded fields. AdSdkTests.waitFor pumps the main looper until error is
 * set, so the assertions run after the callback. The last test drives the download-confirm dialog
 * with the back key.
 */
package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cj.mobile.adex.GDTDownloadListener;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdWaterfall;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad formats the screens show (splash at the start, banner, native express, reward video,
 * interstitial): with no server, a refusal, or networks that have no ad, each ends in its
 * listener's error callback, so the screen goes on without the ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CJAdFormatsTest {
    /**
     * Host for the ad views and dialogs, rebuilt for each test.
     */
    private Activity activity;
    /**
     * Set by each onError and null until then; the waits poll it.
     */
    private String error;
    /**
     * Set only by onLoad callbacks; every test asserts it stays false.
     */
    private boolean loaded;

    @Before
    public void setUp() {
        AdSdkTests.resetSdk();
        // Tests that start no AdServer fail at connect time, which yields the network error code.
        AdServer.pointAtNothing();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        error = null;
        loaded = false;
    }

    @After
    public void tearDown() {
        AdSdkTests.resetSdk();
    }

    private void startSdk(AdServer server, String initReply) throws Exception {
        // The reply must be registered before init, or sdk/init would answer 404.
        server.reply("sdk/init", initReply);
        final boolean[] done = new boolean[1];
        CJMobileAd.init(activity.getApplication(), "app-key-1", new CJInitListener() {
            @Override
            public void initSuccess() {
                done[0] = true;
            }

            @Override
            public void initFailed(String errorMsg) {
                // Throwing fails the test, because a failed init would make the ad results
                // meaningless.
                throw new AssertionError(errorMsg);
            }
        });
        // Pumps the main looper until initSuccess has run.
        AdSdkTests.waitFor(() -> done[0]);
    }

    private CJSplashListener splashListener() {
        return new CJSplashListener() {
            @Override
            public void onLoad() {
                loaded = true;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onShowError(String msg) {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(String code, String msg) {
                // Joins code and message with a colon so one assertion checks both.
                error = code + ":" + msg;
            }
        };
    }

    @Test
    public void splashWithNoServerEndsInOnError() {
        CJSplash splash = new CJSplash();
        splash.loadAd(activity, "splash-pos-1", 1080, 1920, splashListener());

        // With no server the connection is refused, and the SDK reports ERROR_NETWORK.
        AdSdkTests.waitFor(() -> error != null);

        assertEquals(AdWaterfall.ERROR_NETWORK + ":网络获取失败", error);
        assertFalse(loaded);
        // A failed load leaves the splash with nothing to show.
        assertFalse(splash.isValid());
    }

    @Test
    public void splashPlanPassesOverNetworksAndEndsInNoFill() throws Exception {
        try (AdServer server = new AdServer()) {
            startSdk(server, "init_csj.json");
            server.reply("sdk/ad", "plan_splash.json");
            CJSplash splash = new CJSplash();
            FrameLayout container = new FrameLayout(activity);

            // jd was not started, so the plan goes on to csj, whose network has no ad.
            splash.loadAd(activity, "splash-pos-1", 1080, 1920, splashListener());
            AdSdkTests.waitFor(() -> error != null);
            // showAd after a no-fill must add nothing; the container is checked below.
            splash.showAd(activity, container);

            assertEquals(AdWaterfall.ERROR_NO_FILL + ":无广告填充", error);
            assertFalse(loaded);
            assertEquals(0, container.getChildCount());
            // The ad request body must carry the position id as advId.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("sdk/ad ") && r.contains("\"advId\":\"splash-pos-1\"")));
        }
    }

    @Test
    public void bannerRefusedByTheServerEndsInOnErrorWithItsMessage() throws Exception {
        // No init here: the ad request itself is answered with plan_refused.json. The expected
        // code 0 and message come from that reply.
        try (AdServer server = new AdServer().reply("sdk/ad", "plan_refused.json")) {
            CJBanner banner = new CJBanner();
            FrameLayout container = new FrameLayout(activity);
            banner.loadAd(activity, "banner-pos-1", 1020, 300, new CJBannerListener() {
                @Override
                public void onLoad() {
                    loaded = true;
                    // showAd runs only on a load, so the empty container confirms that the refusal
                    // put no view in it.
                    banner.showAd(container);
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onClick() {
                }

                @Override
                public void onClose() {
                }

                @Override
                public void onError(String code, String msg) {
                    error = code + ":" + msg;
                }
            });

            AdSdkTests.waitFor(() -> error != null);

            assertEquals("0:广告位已关闭", error);
            assertFalse(loaded);
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void nativeExpressWithNoServerEndsInOnError() {
        final View[] view = new View[1];
        new CJNativeExpress().loadAd(activity, 1020, 0, "native-pos-1", new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View v) {
                view[0] = v;
            }

            @Override
            public void onShow(View v) {
            }

            @Override
            public void onClick(View v) {
            }

            @Override
            public void onClose(View v) {
            }

            @Override
            public void onError(String code, String msg) {
                // Only the code is kept; this test does not check the message.
                error = code;
            }
        });

        AdSdkTests.waitFor(() -> error != null);

        assertEquals(AdWaterfall.ERROR_NETWORK, error);
        assertNull(view[0]);
    }

    @Test
    public void rewardVideoThroughTheStandInNetworkEndsInNoFillAndNoReward() throws Exception {
        try (AdServer server = new AdServer()) {
            startSdk(server, "init_sig.json");
            // Besides initSuccess, the test waits until isInitSuccessSIG is 1 before loading the
            // reward plan.
            AdSdkTests.waitFor(() -> cj.mobile.utils.Common.isInitSuccessSIG == 1);
            server.reply("sdk/ad", "plan_reward.json");
            final boolean[] rewarded = new boolean[1];
            CJRewardVideo rewardVideo = new CJRewardVideo();
            rewardVideo.setMainActivity(activity).setIsPreLoad(false).setListener(new CJRewardListener() {
                @Override
                public void onLoad() {
                    loaded = true;
                    rewardVideo.showAd(activity);
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoEnd() {
                }

                @Override
                public void onReward(String sign) {
                    rewarded[0] = true;
                }

                @Override
                public void onClick() {
                }

                @Override
                public void onClose() {
                }

                @Override
                public void onError(String code, String msg) {
                    error = code;
                }
            });

            rewardVideo.loadAd("reward-pos-1");
            // isLoading is true straight after loadAd, before any answer. It must be false again
            // once the error arrives.
            assertTrue(rewardVideo.isLoading());
            AdSdkTests.waitFor(() -> error != null);

            assertEquals(AdWaterfall.ERROR_NO_FILL, error);
            assertFalse(loaded);
            // No reward may fire, because no ad was shown.
            assertFalse(rewarded[0]);
            assertFalse(rewardVideo.isLoading());
            assertFalse(rewardVideo.isValid());
        }
    }

    @Test
    public void interstitialWithNoServerEndsInOnError() {
        new CJInterstitial().loadAd(activity, "insert-pos-1", new CJInterstitialListener() {
            @Override
            public void onLoad() {
                loaded = true;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(String code, String msg) {
                error = code;
            }
        });

        AdSdkTests.waitFor(() -> error != null);

        assertEquals(AdWaterfall.ERROR_NETWORK, error);
        assertFalse(loaded);
    }

    @Test
    public void backOnTheDownloadDialogCancelsTheDownload() {
        final String[] answer = new String[1];
        // Calls the static download-confirm listener directly; the callback records which answer
        // the dialog gives.
        GDTDownloadListener.listener.onDownloadConfirm(activity, 0, "http://127.0.0.1/app.apk", new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                answer[0] = "confirm";
            }

            @Override
            public void onCancel() {
                answer[0] = "cancel";
            }
        });

        // Back on the dialog, followed by an idle so the callback runs, must count as cancel and
        // close the dialog.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("cancel", answer[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
