/*
 * Runs the app shell's start-up jobs under Robolectric. Most tests start their own local
 * ShopBackend from a named reply folder (splash, update, invite, labels); the backend-switch test
 * starts none. Tests that reach the main screen build it through openMain, which records the
 * controller so tearDown can pause, stop and destroy it. tearDown then logs out and stops the
 * backend; stopBackend skips a null backend. Checks wait on the main looper with
 * MemberTestSupport.await, then look at the intents an activity started, the views it shows, or
 * the request bodies the backend recorded for a method.
 */
package com.draterio.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.member.activity.AppNewUserLabelActivity;
import com.draterio.app.member.activity.ExplodingScreenActivity;
import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.member.activity.SplashActivity;
import com.draterio.app.member.utils.FirstEnterUtil;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.recommend.popup.MandatoryUpdatePopup;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.global.FromWebSaveInviteIdData;
import com.tencent.qcloud.im.pop.GroupDetailBottomFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.ShopBackend;

/**
 * The app shell's jobs from the start: the splash ad, the version check, an inviter bound from a
 * link, a group joined from a copied invite, the backend switch, and a new user's interest labels.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Stays null in backendPickedInTheSwitchIsKeptAtTheNextStart, which starts no backend.
     */
    private ShopBackend backend;
    /**
     * Wildcard so it can hold any screen; only openMain sets it, so the splash, ad and labels
     * screens built directly are not torn down here.
     */
    private ActivityController<?> screen;

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A returning user: the agreement accepted, the labels behind. */
    private void returningUser() {
        // Both flags are set before any activity is built, so screens see a returning user from
        // their first lifecycle call.
        SharedPreferenceUtil.setBooleanDataIntoSP(app(), MemberApplication.SP_APP_ENTER,
                MemberApplication.KEY_AGREEMENT_ACCEPTED, true);
        // The first-start flag is kept as the string "false", the same value
        // newUserPicksInterestLabels expects after labels are sent.
        FirstEnterUtil.getInstance().setIsFirst(app(), "false");
    }

    private ActivityController<MainActivity> openMain(Intent intent) {
        // setup() runs the whole start of the lifecycle, so the screen's start-up requests go out
        // before openMain returns or soon after.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        screen = main;
        return main;
    }

    @After
    public void tearDown() throws Exception {
        // Null when the test never opened the main screen through openMain.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        Members.loggedOut();
        MemberTestSupport.stopBackend(backend);
    }

    @Test
    public void splashShowsTheOwnAdAndItsTapOpensTheMainScreenAndTheLink() throws Exception {
        backend = MemberTestSupport.startBackend("splash");
        returningUser();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash reads the ad from the splash reply folder and starts the ad screen, passing
        // the ad as JSON in the mAdData extra.
        Intent ad = MemberTestSupport.awaitStarted(splash.get());
        assertEquals(ExplodingScreenActivity.class.getName(), ad.getComponent().getClassName());
        // The picture path shows the ad is the one from this test's own reply folder.
        assertTrue(ad.getStringExtra("mAdData").contains("/files/b.png"));

        // Built from the intent the splash started, so the ad screen receives the same mAdData.
        ActivityController<ExplodingScreenActivity> adScreen = Robolectric.buildActivity(ExplodingScreenActivity.class, ad).setup();
        assertEquals(View.VISIBLE, adScreen.get().findViewById(R.id.rl_my_ad).getVisibility());
        adScreen.get().findViewById(R.id.image).performClick();
        // the main screen, and over it the ad's link (a web page)
        Intent first = MemberTestSupport.awaitStarted(adScreen.get());
        // The tap starts two activities, and the test does not rely on their order. Both are
        // collected, and whichever is not MainActivity is taken as the link.
        Intent second = MemberTestSupport.awaitStarted(adScreen.get());
        Intent link = first.getComponent().getClassName().equals(MainActivity.class.getName()) ? second : first;
        Intent main = link == first ? second : first;
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The link screen's params extra is JSON whose url must end with the ad's sale page.
        assertTrue(new JSONObject(link.getStringExtra("params")).getString("url").endsWith("/files/sale.html"));
        assertTrue(adScreen.get().isFinishing());
    }

    @Test
    public void splashAdWithoutPicturesGoesStraightToTheMainScreen() throws Exception {
        backend = MemberTestSupport.startBackend("splash");
        returningUser();
        // An ad whose pictures array is empty: with nothing to show, the screen starts
        // MainActivity without any tap and finishes itself.
        Intent ad = new Intent(app(), ExplodingScreenActivity.class).putExtra("mAdData", "{\"pictures\":[]}");
        ActivityController<ExplodingScreenActivity> adScreen = Robolectric.buildActivity(ExplodingScreenActivity.class, ad).setup();
        Intent main = MemberTestSupport.awaitStarted(adScreen.get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(adScreen.get().isFinishing());
    }

    @Test
    public void versionCheckOffersTheNewVersion() throws Exception {
        backend = MemberTestSupport.startBackend("update");
        returningUser();
        MainActivity main = openMain(new Intent(app(), MainActivity.class)).get();
        // The update popup is looked for among the direct children of the window's decor view.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        MandatoryUpdatePopup[] popup = new MandatoryUpdatePopup[1];
        // Both conditions must hold: the popup is attached and its title view can be found.
        MemberTestSupport.await("the forced update popup", () -> (popup[0] = child(decor, MandatoryUpdatePopup.class)) != null
                && popup[0].findViewById(R.id.update_title) != null);
        // The title and content text come from the update reply folder.
        assertEquals("发现新版本 3.60.0", ((TextView) popup[0].findViewById(R.id.update_title)).getText().toString());
        assertEquals("会员页焕新", ((TextView) popup[0].findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Scans one level only, not the whole tree; returns the first child of the type, or null when
     * there is none.
     */
    private static <V extends View> V child(ViewGroup parent, Class<V> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void linkBindsTheInviterOfTheLoggedInMember() throws Exception {
        backend = MemberTestSupport.startBackend("invite");
        returningUser();
        Members.loggedIn(7001, "小明", "13800000000");
        // A VIEW link aimed at MainActivity with the inviter id 5005 and task id 88 in its query.
        // The bind request must carry them as inviter_num_id and task_id, together with the
        // logged-in member's id 7001.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("draterio://main?usr_num_id=5005&tid=88"));
        link.setClass(app(), MainActivity.class);
        openMain(link);
        MemberTestSupport.await("the bind request", () -> !backend.params("xdl.app.appTask.bindInvite").isEmpty());
        // params returns the recorded request bodies for that method in arrival order; the first
        // is taken.
        JSONObject bind = new JSONObject(backend.params("xdl.app.appTask.bindInvite").get(0));
        assertEquals("5005", bind.getString("inviter_num_id"));
        assertEquals("88", bind.getString("task_id"));
        assertEquals("7001", bind.getString("usr_num_id"));
    }

    @Test
    public void copiedGroupInviteOpensTheGroupToJoin() throws Exception {
        backend = MemberTestSupport.startBackend("invite");
        returningUser();
        Members.loggedIn(7001, "小明", "13800000000");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Put on the clipboard before the main screen is built, so the invite is there when the
        // screen opens.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "快来酷乐潮玩一起玩 群ID@TGS#123:/#5005:)#"));
        MainActivity main = openMain(new Intent(app(), MainActivity.class)).get();
        View decor = main.getWindow().getDecorView();
        // The popup is found through the decor view by its confirm button, which also shows it has
        // been inflated.
        MemberTestSupport.await("the group invite popup", () -> decor.findViewById(R.id.tv_confirm) != null);
        // the invite is taken once
        assertFalse(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("群ID"));
        decor.findViewById(R.id.tv_confirm).performClick();
        // Confirming adds a GroupDetailBottomFragment to the main screen's fragment manager;
        // waiting covers the time it takes to be added.
        MemberTestSupport.await("the group to join", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GroupDetailBottomFragment));
    }

    @Test
    public void backendPickedInTheSwitchIsKeptAtTheNextStart() {
        // Expects prd as the backend type before any switch; the check at the end shows the choice
        // outlives a restart.
        assertEquals("prd", NetworkConfig.getNetworkEnvType());
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The switch is opened through the CC member component with a plain FragmentActivity as
        // host, so no app screen is involved.
        CC.obtainBuilder("member").setContext(host).setActionName("settingNetWork").build().callAsync();
        RecyclerView envs = awaitDialogView(host).findViewById(R.id.rv);
        // Five backends are listed; waiting for that count makes sure the adapter is filled before
        // the list is laid out.
        MemberTestSupport.await("the backends", () -> envs.getAdapter() != null && envs.getAdapter().getItemCount() == 5);
        // A RecyclerView under test makes item views only once it is measured and laid out; a
        // 1080-wide layout gives positions 0 and 1 views to read and click.
        envs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        envs.layout(0, 0, 1080, envs.getMeasuredHeight());
        // The backend in use is marked 当前 after its name, here the production one at position 0.
        assertEquals("正式(当前)", ((TextView) envs.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name)).getText().toString());

        // Position 1, labelled 测试, switches the type to sit.
        envs.getLayoutManager().findViewByPosition(1).performClick(); // 测试
        MemberTestSupport.await("the switch", () -> "sit".equals(NetworkConfig.getNetworkEnvType()));

        // Calling the application's onCreate again stands for the next start: the type must still
        // be sit, not back to prd.
        app().onCreate(); // the next start
        assertEquals("sit", NetworkConfig.getNetworkEnvType());
    }

    /** The view of the dialog (a DialogFragment) the activity shows. */
    private static View awaitDialogView(FragmentActivity activity) {
        // Keeps the view of the last DialogFragment that has one; the view only exists once the
        // dialog is created, so waiting for it covers the CC call's delay.
        View[] shown = new View[1];
        MemberTestSupport.await("the dialog", () -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) {
                    shown[0] = f.getView();
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void newUserPicksInterestLabels() throws Exception {
        backend = MemberTestSupport.startBackend("labels");
        Members.loggedIn(7001, "小明", "13800000000");
        // The first-start flag set to "true" makes this a new user; it must read "false" once
        // labels are sent.
        FirstEnterUtil.getInstance().setIsFirst(app(), "true");
        ActivityController<AppNewUserLabelActivity> labels = Robolectric.buildActivity(AppNewUserLabelActivity.class).setup();
        RecyclerView list = labels.get().findViewById(R.id.recyclerView);
        MemberTestSupport.await("the labels", () -> MemberTestSupport.texts(list).contains("户外运动"));
        // The labels arrive in the reply's order; texts reads only visible TextViews, so the list
        // yields just the three names.
        assertEquals(List.of("潮玩手办", "户外运动", "美食探店"), MemberTestSupport.texts(list));

        // Position 1 is 户外运动, and the request must then carry its code L02.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        labels.get().findViewById(R.id.ll_next).performClick();
        Intent main = MemberTestSupport.awaitStarted(labels.get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The recorded body holds the chosen codes as a JSON array under label_codes.
        JSONObject sent = new JSONObject(backend.params("com.xdl.cn.appservice.AppLabelConnectService.insertPersonalLabelConnect").get(0));
        assertEquals("[\"L02\"]", sent.getJSONArray("label_codes").toString());
        assertEquals("false", FirstEnterUtil.getInstance().getIsFirst(app()));
        // what the other parts read back through CC member/userLabelAction
        CCResult kept = CC.obtainBuilder("member").setActionName("userLabelAction").build().call();
        // The chosen code is also kept locally, as other parts see it through the CC call.
        assertTrue(kept.<String>getDataItem("data").contains("L02"));
    }
}
