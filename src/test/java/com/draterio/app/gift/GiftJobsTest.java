package com.draterio.app.gift;

import android.app.Application;

import com.billy.cc.core.component.CC;
import com.draterio.app.gift.activity.GiftHomeActivity;
import com.draterio.app.gift.activity.GiftListActivity;
import com.draterio.app.gift.activity.GiftManagerActivity;
import com.draterio.app.giftcard.testsupport.Backend;
import com.draterio.app.giftcard.testsupport.Members;
import com.draterio.app.giftcard.testsupport.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gifting jobs as the app starts them: CC giftComponent/giftHomeActivity opens the gift centre,
 * whose buttons lead to the gift reminders and the gift list; each screen shows what the backend
 * stand-in answered.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        Members.loggedIn();
        backend.serve("gift/home");
    }

    private GiftHomeActivity openGiftCentre() {
        CC.obtainBuilder("giftComponent").setContext(app).setActionName("giftHomeActivity").build().call();
        return Screens.started(app, GiftHomeActivity.class).get();
    }

    @Test
    public void giftCentreShowsTheGiftTypesAndTheirGoods() {
        GiftHomeActivity home = openGiftCentre();

        Screens.awaitShows(home, "鲜花");
        Screens.awaitShows(home, "永生花礼盒");
    }

    @Test
    public void giftManagerListsTheFriendsReminders() {
        GiftHomeActivity home = openGiftCentre();

        home.findViewById(R.id.card_gift_manager).performClick();
        GiftManagerActivity manager = Screens.opened(home, GiftManagerActivity.class).get();
        Screens.awaitShows(manager, "小雨 朋友 生日");
    }

    @Test
    public void giftListShowsTheGiftsOthersSent() {
        GiftHomeActivity home = openGiftCentre();

        home.findViewById(R.id.card_gift_list).performClick();
        GiftListActivity list = Screens.opened(home, GiftListActivity.class).get();
        Screens.awaitShows(list, "香薰蜡烛");
        Screens.awaitShows(list, "20积分+¥59");
    }
}
