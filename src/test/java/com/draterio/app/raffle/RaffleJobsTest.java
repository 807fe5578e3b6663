/*
 * Opens each raffle screen under Robolectric and checks what it shows. A bare FragmentActivity
 * host starts the screen through a raffleComponent call or an LwJumpUtil helper, and started()
 * turns the Intent the host recorded into a running activity. The screen is then filled from the
 * Backend rule's replies. The assertions read on-screen text through texts(), which walks only
 * VISIBLE views, so lists are first measured by layout(), the whole window or a drawn frame.
 * Paging tests drag with a finger until Backend.params records the expected request, then wait on
 * the adapter's count. The one test that changes the default locale restores it in a finally
 * block.
 */
package com.draterio.app.raffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.member.MemberApplication;
import com.draterio.app.member.MemberTestSupport;
import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.raffle.fragment.fgt.avy.RfIpAvy;
import com.draterio.app.raffle.fragment.fgt.avy.RfVipAvy;
import com.draterio.app.raffle.fragment.fgt.vip.RfVipLtyFgt;
import com.draterio.app.raffle.home.RaffleHomeActivity;
import com.draterio.app.raffle.store.RaffleStoreActivity;
import com.draterio.app.raffle.ui.activity.FreePanicBuyActivity;
import com.draterio.app.raffle.ui.activity.MemberWelfareBuyActivity;
import com.draterio.app.raffle.ui.activity.RaffleCalendarActivity;
import com.draterio.app.raffle.ui.fragment.FreePanicBuyJoinedFragment;
import com.draterio.app.util.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The raffle jobs, each opened the way the app opens it (a raffleComponent call or the jump
 * helper the app's buttons use), against the backend stand-in's replies.
 */
@RunWith(RobolectricTestRunner.class)
public class RaffleJobsTest {

    /**
     * JUnit builds a new instance of the test class for each test method, so every test gets its
     * own Backend. serve, reply, forget and params go through this field; await and awaitReplies
     * are called statically.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void raffleHomeShowsTheIpZoneOfTheBackend() {
        // The replies are named before the screen opens, so the first requests the screen sends
        // already find them.
        backend.serve("raffle/home");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // The call goes through the CC component bus with the host as context. Robolectric records
        // started activities rather than launching them, so started() picks up the recorded Intent
        // and builds the screen.
        CC.obtainBuilder("raffleComponent").setContext(host).setActionName("raffleHomeActivity").build().call();
        RaffleHomeActivity home = started(host, RaffleHomeActivity.class).get();

        RecyclerView floors = home.findViewById(R.id.recycler);
        // The wait re-reads the floors' texts on every pass. The list read after it is the one the
        // assertions check.
        Backend.await("the IP zone", () -> texts(floors).contains("宇航猫IP抽奖"));
        List<String> texts = texts(floors);
        assertTrue(texts.contains("IP专区"));
        assertTrue(texts.contains("星际熊IP抽奖"));
        assertTrue(texts.contains("200"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void raffleHomeIpPageTwoFailedOnceIsAskedForAgain() {
        // The service method's full name is the key that reply, forget and params use on the
        // Backend.
        String ips = "com.xdl.cn.service.app.AppRaffleActivityService.selectActivityByType";
        backend.serve("raffle/home");
        // The reply has pages set to 2, so after page 1 the list has a second page to ask for when
        // it is dragged to its end.
        backend.reply(ips, ipPage(1, 2));
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("raffleComponent").setContext(host).setActionName("raffleHomeActivity").build().call();
        RaffleHomeActivity home = started(host, RaffleHomeActivity.class).get();
        RecyclerView floors = home.findViewById(R.id.recycler);
        Backend.await("the IP zone", () -> texts(floors).contains("宇航猫IP抽奖"));

        // the first ask for page 2 gets the gateway's error; the next drag asks for page 2 again and shows it
        backend.forget(ips);
        // The count is taken here so that each ask is counted from this point. If before is 1, ask
        // 1 waits for 2 recorded requests and ask 2 waits for 3.
        int before = backend.params(ips).size();
        View root = home.getWindow().getDecorView();
        Rect seen = new Rect();
        for (int asked = 1; asked <= 2; asked++) {
            // Only the second ask gets a page-2 reply; the first still meets the method that
            // forget left without one.
            if (asked == 2) backend.reply(ips, ipPage(2, 2));
            int wanted = before + asked;
            // a drag while the last ask is still on its way asks for nothing, so the finger drags until this ask is in
            Backend.await("ask " + asked + " for page 2", () -> {
                // The drag is skipped once the request is recorded, so the list is not dragged
                // past the ask being waited for.
                if (backend.params(ips).size() >= wanted) return true;
                floors.getGlobalVisibleRect(seen);
                // This drag runs from 100 px above the list's bottom to 100 px below its top, an
                // upward swipe toward the list's end. The name is fully qualified because the
                // imported Screens is the one that offers tapShown.
                com.draterio.app.recommend.testsupport.Screens.drag(root, seen.centerX(), seen.bottom - 100, seen.top + 100);
                return false;
            });
        }
        List<String> asks = backend.params(ips);
        // The last recorded request must carry page_num 2, which shows that the retry asked for
        // the same page again rather than another one.
        assertTrue(asks.toString(), asks.get(asks.size() - 1).contains("\"page_num\":2"));
        Backend.await("page 2 of the IP zone", () -> texts(floors).contains("第2页IP抽奖"));
    }

    /**
     * Builds one page of the IP zone holding a single activity: page 1 gets the name the tests
     * wait for first, and any other page gets the page-2 name. For example, ipPage(2, 2) gives
     * page_num 2, pages 2, code IP02 and the name 第2页IP抽奖.
     */
    private static String ipPage(int page, int pages) {
        String name = page == 1 ? "宇航猫IP抽奖" : "第2页IP抽奖";
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"page_num\":" + page + ",\"page_size\":10,\"pages\":" + pages
                + ",\"list\":[{\"raffle_activity_code\":\"IP0" + page + "\",\"exchange_point\":\"100\",\"activity_name\":\"" + name + "\",\"url\":\"\"}]}}";
    }

    @Test
    public void calendarListsTheMonthsActivitiesInDayOrder() {
        backend.serve("raffle/calendar");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        LwJumpUtil.startRaffleCalendar(host);
        RaffleCalendarActivity calendar = started(host, RaffleCalendarActivity.class).get();

        RecyclerView list = calendar.findViewById(R.id.rv_behave);
        // The count is read through the adapter, which already holds the items even before any row
        // is laid out.
        Backend.await("the month's activities", () -> list.getAdapter().getItemCount() == 2);
        // Without a measured size the RecyclerView binds no rows, and texts() would find nothing
        // in it.
        layout(list);
        // the reply has the 20th first; the list sorts by day, under a header per day
        List<String> texts = texts(list);
        // indexOf gives -1 for a missing text, so this order check would pass if the first name
        // were absent; the next line rules that case out.
        assertTrue(texts.toString(), texts.indexOf("劳动节福利抽奖") < texts.indexOf("520限定抽奖"));
        assertTrue(texts.indexOf("劳动节福利抽奖") >= 0);
    }

    @Test
    public void prizeLibraryShowsTheWonCodes() {
        backend.serve("raffle/store");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // the mine page's "prize library" tool and the H5 bridge open it this way
        LwJumpUtil.startPrizeStore(host);
        RaffleStoreActivity store = started(host, RaffleStoreActivity.class).get();

        RecyclerView codes = store.findViewById(R.id.rv_store);
        // Two items are expected: the reply's two codes, one still valid and one marked 已失效.
        Backend.await("the won codes", () -> codes.getAdapter().getItemCount() == 2);
        layout(codes);
        List<String> texts = texts(codes);
        assertTrue(texts.toString(), texts.contains("兑换码:RX8801"));
        assertTrue(texts.contains("兑换"));
        assertTrue(texts.contains("已失效"));
    }

    @Test
    public void freePanicBuyShowsTheRunningRaffles() {
        backend.serve("raffle/panic");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        LwJumpUtil.startFreePanicBuy(host);
        FreePanicBuyActivity panic = started(host, FreePanicBuyActivity.class).get();

        ViewPager pages = panic.findViewById(R.id.vp);
        // The page count is checked right after setup, without waiting on any reply.
        assertEquals(4, pages.getAdapter().getCount());
        // Layout runs inside each pass because rows added by a reply only become children after a
        // layout.
        Backend.await("the running raffles", () -> {
            layout(pages);
            return texts(pages).contains("限定太空熊");
        });
        List<String> texts = texts(pages);
        assertTrue(texts.toString(), texts.contains("¥199"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the long prize names wrap as on a phone
    public void joinedRafflesPageOnToPageTwo() throws Exception {
        String joined = "com.xdl.cn.service.app.AppPrizeRecordService.selectRaffleDrawByUserCode";
        RecyclerView rows = joinedRaffles();
        View root = rows.getRootView();

        // a finger drags the list up to its end and on: page 2 is asked for and shown below page 1
        backend.reply(joined, joinedPage(11, 2, true));
        Rect seen = new Rect();
        // The loop makes at most ten drags and stops as soon as any recorded request asks for
        // page_num 2. If none does, the count wait below never sees 12.
        for (int drag = 0; drag < 10 && backend.params(joined).stream().noneMatch(p -> p.contains("\"page_num\":2")); drag++) {
            rows.getGlobalVisibleRect(seen);
            com.draterio.app.recommend.testsupport.Screens.drag(root, seen.centerX(), seen.bottom - 100, seen.top + 100);
        }
        // The 10 rows of page 1 plus the 2 rows of page 2 make 12.
        Backend.await("page 2 of the joined raffles", () -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the long prize names wrap as on a phone
    public void joinedRafflesPageTwoFailedOnceIsAskedForAgain() throws Exception {
        String joined = "com.xdl.cn.service.app.AppPrizeRecordService.selectRaffleDrawByUserCode";
        RecyclerView rows = joinedRaffles();
        View root = rows.getRootView();

        // the first ask for page 2 gets the gateway's error; the next drag asks for page 2 again and shows it
        backend.forget(joined);
        // Counting from here, ask 1 waits for before + 1 recorded requests and ask 2 for before +
        // 2.
        int before = backend.params(joined).size();
        Rect seen = new Rect();
        for (int asked = 1; asked <= 2; asked++) {
            // Only the second ask is given the page-2 rows; the first meets the method left
            // without a reply.
            if (asked == 2) backend.reply(joined, joinedPage(11, 2, true));
            int wanted = before + asked;
            // a drag while the last ask is still on its way asks for nothing, so the finger drags until this ask is in
            Backend.await("ask " + asked + " for page 2", () -> {
                if (backend.params(joined).size() >= wanted) return true;
                rows.getGlobalVisibleRect(seen);
                com.draterio.app.recommend.testsupport.Screens.drag(root, seen.centerX(), seen.bottom - 100, seen.top + 100);
                return false;
            });
        }
        List<String> asks = backend.params(joined);
        assertTrue(asks.toString(), asks.get(asks.size() - 1).contains("\"page_num\":2"));
        // Twelve rows show that the retried page was appended after page 1 and not instead of it.
        Backend.await("page 2 of the joined raffles", () -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows and the header over them are drawn
    public void joinedRafflesPinnedHeaderHidesTheRowsPassingUnderIt() throws Exception {
        RecyclerView rows = joinedRaffles();
        View root = rows.getRootView();
        // The first child's top is read while the list is still at its start. The strip of that
        // height at the top of the list is where the header is pinned.
        int header = rows.getChildAt(0).getTop(); // 进行中, above the first row

        // a finger drags the list up twice: the pinned 进行中 looks the same over whatever rows pass under it
        Bitmap[] pinned = new Bitmap[2];
        int[] scrolled = new int[2];
        Rect seen = new Rect();
        for (int drag = 0; drag < 2; drag++) {
            rows.getGlobalVisibleRect(seen);
            // Each drag starts at the list's centre: the first moves up 150 px and the second 250
            // px, so the second offset should be larger than the first.
            com.draterio.app.recommend.testsupport.Screens.drag(root, seen.centerX(), seen.centerY(), seen.centerY() - 150 - 100 * drag);
            // The whole list, the pinned header included, is drawn into a bitmap the size of the
            // list.
            Bitmap drawn = Bitmap.createBitmap(rows.getWidth(), rows.getHeight(), Bitmap.Config.ARGB_8888);
            rows.draw(new Canvas(drawn));
            // Only the top strip, as tall as the header, is kept, and sameAs later compares those
            // strips pixel by pixel.
            pinned[drag] = Bitmap.createBitmap(drawn, 0, 0, rows.getWidth(), header);
            scrolled[drag] = rows.computeVerticalScrollOffset();
        }
        // Both drags must have scrolled, the second further than the first; otherwise equal strips
        // could only mean the list never moved.
        assertTrue("the list scrolled " + scrolled[0] + " then " + scrolled[1], 0 < scrolled[0] && scrolled[0] < scrolled[1]);
        assertTrue("the rows show through the pinned 进行中", pinned[0].sameAs(pinned[1]));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the long prize names wrap as on a phone
    public void joinedRafflesPulledDownToNoneShowNoOldRows() throws Exception {
        String joined = "com.xdl.cn.service.app.AppPrizeRecordService.selectRaffleDrawByUserCode";
        RecyclerView rows = joinedRaffles();
        View root = rows.getRootView();

        // the member's raffles are gone on the server; a finger pulls the list down to refresh it
        backend.reply(joined, "{\"code\":0,\"data\":{\"last_page\":true,\"page_num\":1,\"list\":[]}}");
        // The pull counts as done once a request beyond this count is recorded.
        int before = backend.params(joined).size();
        Rect seen = new Rect();
        // The drag runs from 100 px below the list's top to 100 px above its bottom, a downward
        // pull. It repeats until a new request is recorded or ten drags have passed.
        for (int drag = 0; drag < 10 && backend.params(joined).size() == before; drag++) {
            rows.getGlobalVisibleRect(seen);
            com.draterio.app.recommend.testsupport.Screens.drag(root, seen.centerX(), seen.top + 100, seen.bottom - 100);
        }
        // A count of 0 shows the ten old rows were dropped when the refresh returned an empty last
        // page.
        Backend.await("the list emptied", () -> rows.getAdapter().getItemCount() == 0);
    }

    /** A member opens 已参加 of the free raffles: page 1 of the joined raffles, past the screen. */
    private RecyclerView joinedRaffles() throws Exception {
        // The joined raffles belong to a member, so one is logged in before the page opens.
        Members.loggedIn(10001, "小明", "13800000001");
        String joined = "com.xdl.cn.service.app.AppPrizeRecordService.selectRaffleDrawByUserCode";
        backend.serve("raffle/panic");
        // joinedPage(1, 10, false) gives rows J01 to J10 on page 1 with last_page false, so the
        // list expects more pages after it.
        backend.reply(joined, joinedPage(1, 10, false));
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LwJumpUtil.startFreePanicBuy(host);
        FreePanicBuyActivity panic = started(host, FreePanicBuyActivity.class).get();
        View root = panic.getWindow().getDecorView();
        ViewPager pages = panic.findViewById(R.id.vp);
        Screens.tapShown(textView(root, "已参加"));
        // The frame is 1080x1920, the pixel size of the xxhdpi qualifiers the calling tests set.
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        Backend.await("the 已参加 page", () -> { // the page turn moves on as the window is drawn
            // Each pass moves the main looper on by 16 ms and draws once. The turn is done when
            // the scroll equals three page widths, which is index 3, the last of the four pages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(frame);
            return pages.getScrollX() == 3 * pages.getWidth();
        });
        // The joined fragment is picked by type from the activity's fragments. Optional.get throws
        // if none is there, which fails the test.
        RecyclerView rows = panic.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FreePanicBuyJoinedFragment).findFirst().get().requireView().findViewById(R.id.rv);
        Backend.await("page 1 of the joined raffles, past the screen", () -> {
            com.draterio.app.recommend.testsupport.Screens.layout(root);
            // canScrollVertically(1) confirms that rows reach past the screen, so the calling
            // tests can drag the list up to its end.
            return rows.getAdapter().getItemCount() == 10 && rows.canScrollVertically(1);
        });
        return rows;
    }

    /**
     * Builds count rows numbered from from, each with a prize name long enough to wrap on a phone.
     * page_num is from / 10 + 1, which fits pages of ten: from 1 gives page 1 and from 11 gives
     * page 2.
     */
    private static String joinedPage(int from, int count, boolean last) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes before every row except the first, found by the builder still being
            // empty. %02d pads the code, so row 1 becomes J01.
            rows.append(rows.length() == 0 ? "" : ",").append(String.format("{\"draw_code\":\"J%02d\",\"prize_name\":\"太空熊%d号限定盲盒全套十二只装含隐藏款宇航员主题收藏礼盒附赠亚克力展示架与防尘罩\","
                    + "\"prize_type\":\"1\",\"price\":\"199\",\"status\":\"0\",\"winner_status\":\"0\",\"url\":\"\"}", i, i));
        }
        // last is written as a bare JSON boolean, true or false.
        return "{\"code\":0,\"data\":{\"last_page\":" + last + ",\"page_num\":" + (from / 10 + 1) + ",\"list\":[" + rows + "]}}";
    }

    @Test
    public void memberWelfareBuyListsTheMembersGoods() {
        backend.serve("raffle/welfare");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        LwJumpUtil.startWelfareBuy(host);
        MemberWelfareBuyActivity welfare = started(host, MemberWelfareBuyActivity.class).get();

        RecyclerView goods = welfare.findViewById(R.id.rv);
        Backend.await("the welfare goods", () -> goods.getAdapter().getItemCount() == 2);
        layout(goods);
        List<String> texts = texts(goods);
        assertTrue(texts.toString(), texts.contains("会员专享星空杯"));
        assertTrue(texts.contains("会员专享帆布包"));
    }

    @Test
    public void memberWelfareBuyShowsThePricesOnAPhoneWithACommaDecimalSeparator() {
        // The default locale is saved so the finally block can put it back, and later tests in the
        // same JVM then do not run under German settings.
        Locale before = Locale.getDefault();
        // The locale is set before the screen opens, so any number formatting done while the rows
        // bind already uses a comma as the decimal separator.
        Locale.setDefault(Locale.GERMANY);
        try {
            backend.serve("raffle/welfare");
            FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

            LwJumpUtil.startWelfareBuy(host);
            MemberWelfareBuyActivity welfare = started(host, MemberWelfareBuyActivity.class).get();

            RecyclerView goods = welfare.findViewById(R.id.rv);
            Backend.await("the welfare goods", () -> goods.getAdapter().getItemCount() == 2);
            layout(goods);
            assertTrue(texts(goods).toString(), texts(goods).contains("¥ 29"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void vipLotteryShowsTheActivitiesPrizesAndRule() {
        backend.serve("raffle/vip");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        LwJumpUtil.openVipLotteryAvy(host);
        RfVipAvy vip = started(host, RfVipAvy.class).get();

        View page = vip.getWindow().getDecorView();
        // Each pass lays out the whole window so the lists in it bind their rows before the texts
        // are read. The prizes are then awaited on their own, after the activities.
        Backend.await("the VIP activities", () -> {
            layout(page);
            return texts(page).contains("数字合伙人抽奖");
        });
        Backend.await("the first activity's prizes", () -> {
            layout(page);
            return texts(page).contains("限定手办");
        });
        List<String> texts = texts(page);
        assertTrue(texts.contains("玩+卡专享抽奖"));
        assertTrue(texts.contains("50积分"));

        // the rule button shows the activity's rule as plain text (the closing </p> leaves line breaks after it)
        Screens.tapShown(vip.findViewById(R.id.tv_rule));
        // dialogTexts reads every DialogFragment the activity shows, so the check does not depend
        // on which dialog class holds the rule. trim strips the breaks around the text.
        Backend.await("the rule dialog", () -> dialogTexts(vip).stream().anyMatch(t -> t.trim().equals("每人每天可抽3次")));
    }

    @Test
    public void vipDrawWithNoPrizesOnTheBottleLeavesItForTheNextDraw() {
        // This form of loggedIn takes a token and raw user JSON with buy_grade_status 1, unlike
        // the id, name and phone form used elsewhere.
        Members.loggedIn("token-10001", "{\"usr_num_id\":10001,\"buy_grade_status\":\"1\"}");
        backend.serve("raffle/vip");
        // Both plates come back with an empty raffle_activity_prize_dtos list, so no prize is on
        // show when the bottle is tapped.
        backend.reply("com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate", "{\"code\":0,\"data\":["
                + "{\"raffle_activity_code\":\"V1\",\"activity_name\":\"玩+卡专享抽奖\",\"activity_plate\":\"1\",\"raffle_activity_prize_dtos\":[]},"
                + "{\"raffle_activity_code\":\"V2\",\"activity_name\":\"数字合伙人抽奖\",\"activity_plate\":\"2\",\"raffle_activity_prize_dtos\":[]}]}");
        String draw = "com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleActivityType";
        backend.reply(draw, "{\"code\":0,\"data\":{\"raffle_activity_code\":\"V1\",\"prize_code\":\"PZ1\",\"prize_name\":\"限定手办\",\"prize_type\":\"1\"}}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        LwJumpUtil.openVipLotteryAvy(host);
        RfVipAvy vip = started(host, RfVipAvy.class).get();
        View page = vip.getWindow().getDecorView();
        Backend.await("the VIP activities", () -> {
            layout(page);
            return texts(page).contains("玩+卡专享抽奖");
        });
        // The test waits for outstanding replies to finish, so the tap acts on a page whose
        // requests have settled.
        Backend.awaitReplies();

        Screens.tapShown(vip.findViewById(R.id.im_bottle));
        Backend.await("the first draw", () -> backend.params(draw).size() == 1);
        Backend.awaitReplies();
        Screens.tapShown(vip.findViewById(R.id.im_bottle));
        // A second recorded draw request shows the bottle still answers a tap after the first
        // draw.
        Backend.await("the second draw", () -> backend.params(draw).size() == 2);
    }

    @Test
    public void vipLotteryClosedDropsItsPreloadedData() throws Exception {
        backend.serve("raffle/vip");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        LwJumpUtil.openVipLotteryAvy(host);
        ActivityController<RfVipAvy> vip = started(host, RfVipAvy.class);
        View page = vip.get().getWindow().getDecorView();
        Backend.await("the VIP activities", () -> {
            layout(page);
            return texts(page).contains("数字合伙人抽奖");
        });
        Backend.awaitReplies();
        // the id of the lottery view's data loaders (PreLoader), which the page keeps to itself
        java.lang.reflect.Field key = RfVipLtyFgt.class.getDeclaredField("mKey");
        key.setAccessible(true);
        // The fragment is looked up by its class name used as its tag, and the int read from it is
        // the loader group's key.
        int loaders = key.getInt(vip.get().getSupportFragmentManager().findFragmentByTag(RfVipLtyFgt.class.getName()));
        assertNotNull(PreLoader.getDataLoaderByKeyInGroup(loaders, "RfVipTabLoad"));

        // The activity is paused, stopped and destroyed in that order. After destroy, the loader
        // under the same key and name must be gone.
        vip.pause().stop().destroy();
        assertNull(PreLoader.getDataLoaderByKeyInGroup(loaders, "RfVipTabLoad"));
    }

    @Test
    public void ipLotteryLinkShowsThePrizeGrid() {
        backend.serve("raffle/ip");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // link type 23 (banners, pushes) names the IP raffle's code
        LwJumpUtil.startLinkType(host, "23", "IP01");
        RfIpAvy ip = started(host, RfIpAvy.class).get();

        Backend.await("the prize grid", () -> {
            // The grid is looked up on every pass, since findViewById returns null until the view
            // holding it exists.
            View grid = ip.findViewById(R.id.luck_draw);
            return grid != null && texts(grid).contains("星际熊公仔");
        });
        // the chances left come in their own reply
        Backend.await("the chances left", () -> texts(ip.findViewById(R.id.fr_content)).contains("您还有3次抽奖机会"));
        List<String> texts = texts(ip.findViewById(R.id.fr_content));
        assertTrue(texts.contains("星际熊IP抽奖"));
        assertTrue(texts.contains("再来一次"));
    }

    @Test
    public void raffleCentreOpenedOfflineDropsItsErrorOnceReloadedOnline() {
        Members.loggedIn(10001, "小明", "13800000001");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The connection in use is kept in online so it can be put back below. With no active
        // network, the screen opens in its offline state.
        shadowOf(network).setActiveNetworkInfo(null);
        backend.serve("raffle/home");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // link type -9 (banners, the member page) opens the raffle centre for a member
        LwJumpUtil.startLinkType(host, "-9", "");
        RaffleMianActivity centre = started(host, RaffleMianActivity.class).get();
        View error = centre.findViewById(R.id.vi_error);
        // isShown is true only if the error view and all of its parents are visible and attached.
        Backend.await("the network error", error::isShown);

        // The connection is put back before the reload is tapped, so the reload goes online.
        shadowOf(network).setActiveNetworkInfo(online);
        Screens.tapShown(textView(error, "重新加载"));
        ViewPager grid = centre.findViewById(R.id.ultra_viewpager);
        // Three pages in the grid show the reload reached the backend, and the error must be
        // hidden once they are there.
        Backend.await("the IP pages", () -> grid.getAdapter().getCount() == 3);
        assertTrue("the error is gone above the grid", !error.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone
    public void prizeRecordOfTheRaffleCentreIsReachedOnAPhone() {
        Members.loggedIn(10001, "小明", "13800000001");
        backend.serve("raffle/home");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LwJumpUtil.startLinkType(host, "-9", "");
        RaffleMianActivity centre = started(host, RaffleMianActivity.class).get();
        ViewPager pages = centre.findViewById(R.id.ultra_viewpager);
        Backend.await("the IP pages", () -> pages.getAdapter().getCount() == 3);
        View page = centre.getWindow().getDecorView();
        Backend.await("中奖记录", () -> textView(page, "中奖记录") != null);

        // The record button is tapped through the whole window at the 720x1280 size, where it
        // would sit on the real screen, rather than by calling its click directly.
        tapThroughWindow(textView(page, "中奖记录"));
        Intent web = shadowOf(centre).getNextStartedActivity();
        // getNextStartedActivity returns null if nothing was started. The message prints the
        // Intent so a wrong target is visible on failure.
        assertTrue(String.valueOf(web), web != null && web.getExtras().toString().contains("lottery_prize_list"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone
    public void twoEggsAreSmashedOneAfterTheOtherInOneVisit() {
        Members.loggedIn(10001, "小明", "13800000001");
        backend.serve("raffle/egg");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LwJumpUtil.startLinkType(host, "-9", "");
        RaffleMianActivity centre = started(host, RaffleMianActivity.class).get();
        // tv_chance reading 3 shows the chances reply is in before any egg is tapped.
        Backend.await("the chances", () -> centre.findViewById(R.id.tv_chance) != null
                && "3".equals(((TextView) centre.findViewById(R.id.tv_chance)).getText().toString()));
        String draw = "com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleActivityType";

        Screens.tapShown(centre.findViewById(R.id.im_box_one));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the hammer swings, then the draw goes
        Backend.await("the first prize", () -> dialogWith(centre, "星际熊公仔") != null);
        // The first dialog is closed and only then is the draw reply changed, so the first egg
        // gets the served prize and the second gets 10积分.
        Screens.tapShown(textView(dialogWith(centre, "星际熊公仔"), "关闭"));
        backend.reply(draw, "{\"code\":0,\"data\":{\"raffle_activity_code\":\"EG01\",\"prize_name\":\"10积分\",\"prize_type\":\"1\"}}");
        Screens.tapShown(centre.findViewById(R.id.im_box_two));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await("the second prize", () -> dialogWith(centre, "10积分") != null);
        // Exactly two draw requests were recorded: one per egg, with none repeated.
        assertEquals(2, backend.params(draw).size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone
    public void anEggThatWinsNothingLeavesTheNextEggToSmash() {
        Members.loggedIn(10001, "小明", "13800000001");
        backend.serve("raffle/egg");
        String draw = "com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleActivityType";
        backend.reply(draw, "{\"code\":0,\"data\":{}}"); // a draw that names no activity
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LwJumpUtil.startLinkType(host, "-9", "");
        RaffleMianActivity centre = started(host, RaffleMianActivity.class).get();
        Backend.await("the chances", () -> centre.findViewById(R.id.tv_chance) != null
                && "3".equals(((TextView) centre.findViewById(R.id.tv_chance)).getText().toString()));

        Screens.tapShown(centre.findViewById(R.id.im_box_one));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await("the first draw", () -> backend.params(draw).size() == 1);
        Backend.awaitReplies();
        // The prize-naming reply is set only after the empty draw has settled, so a 10积分 dialog
        // can only come from the second egg.
        backend.reply(draw, "{\"code\":0,\"data\":{\"raffle_activity_code\":\"EG01\",\"prize_name\":\"10积分\",\"prize_type\":\"1\"}}");
        Screens.tapShown(centre.findViewById(R.id.im_box_two));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await("the second egg's prize", () -> dialogWith(centre, "10积分") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone
    public void ipDrawWithASquarePrizePictureClosesOnAPhone() {
        Members.loggedIn(10001, "小明", "13800000001");
        backend.serve("raffle/ip");
        backend.reply("com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleActivityType", "{\"code\":0,\"data\":{\"raffle_activity_code\":\"IP01\","
                + "\"prize_code\":\"Q1\",\"prize_name\":\"星际熊公仔\",\"prize_url\":\"{{base}}/files/square.png\",\"prize_type\":\"1\"}}"); // 300x300
        // a returning user's main screen, the IP raffle opened over it
        SharedPreferenceUtil.setBooleanDataIntoSP(RuntimeEnvironment.getApplication(), MemberApplication.SP_APP_ENTER,
                MemberApplication.KEY_AGREEMENT_ACCEPTED, true);
        // The main screen is built and set up first, so the raffle page is started from it and
        // sits above it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LwJumpUtil.startLinkType(main.get(), "23", "IP01");
        RfIpAvy ip = started(main.get(), RfIpAvy.class).get();
        Backend.await("the chances left", () -> texts(ip.findViewById(R.id.fr_content)).contains("您还有3次抽奖机会"));
        Backend.await("the prizes on the wheel", () -> texts(ip.findViewById(R.id.luck_draw)).contains("星际熊公仔"));

        Screens.tapShown(textView(ip.findViewById(R.id.luck_draw), "抽奖"));
        Backend.await("the prize", () -> { // the wheel turns with the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dialogWith(ip, "星际熊公仔") != null;
        });
        ImageView picture = dialogWith(ip, "星际熊公仔").findViewById(R.id.im_prize_pic);
        Backend.await("the prize picture", () -> picture.getDrawable() != null); // Glide clears the placeholder as it starts
        Screens.tapShown(textView(dialogWith(ip, "星际熊公仔"), "关闭"));
        // dialogWith returns null once the dialog's fragment has gone from the manager, which this
        // wait uses to see the close.
        Backend.await("the prize dialog to close", () -> dialogWith(ip, "星际熊公仔") == null);

        // a second draw's 去购物 takes the main screen (under the raffle page) to 商城
        Screens.tapShown(textView(ip.findViewById(R.id.luck_draw), "抽奖"));
        Backend.await("the second prize", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dialogWith(ip, "星际熊公仔") != null;
        });
        Screens.tapShown(textView(dialogWith(ip, "星际熊公仔"), "去购物"));
        // The routed Intent is read from the application rather than from the raffle page, and it
        // must name MainActivity.
        Intent routed = MemberTestSupport.awaitStarted(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        // newIntent hands the routed Intent to the main screen that already exists, through
        // onNewIntent, as a relaunch of it would.
        main.newIntent(routed);
        Backend.await("商城 selected", () -> main.get().findViewById(R.id.tv_shop).isSelected());
        Backend.awaitReplies();
        // The main screen is torn down only after its outstanding replies have finished.
        main.pause().stop().destroy();
    }

    /** The user scrolls the view onto the phone's screen and taps its middle with a finger. */
    private static void tapThroughWindow(View view) {
        View window = view.getRootView();
        DisplayMetrics phone = window.getResources().getDisplayMetrics();
        // The root is measured and laid out at the display's full pixel size, so the view's
        // position matches the phone the qualifiers set.
        window.measure(View.MeasureSpec.makeMeasureSpec(phone.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(phone.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, phone.widthPixels, phone.heightPixels);
        // With immediate set to true, the scrolling parents bring the view's whole rectangle onto
        // the screen without animating.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // These are centre coordinates in the window. For example, a 200x60 view at (100, 1300) is
        // tapped at (200, 1330).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " is on the phone's screen at " + y, y > 0 && y < phone.heightPixels);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a tap. Both go to the root, so
        // normal touch dispatch finds the target.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A View posts its click after ACTION_UP, so the main looper is idled to run it before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first TextView, Buttons included, whose whole text
     * equals the given string. Unlike collect, it does not check visibility. It returns null if no
     * view matches.
     */
    private static View textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the dialog (DialogFragment) the activity shows with this text. */
    private static View dialogWith(FragmentActivity activity, String text) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A dialog counts only once its view exists. A dismissed dialog whose fragment has
            // been removed is no longer listed.
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null && textView(f.getView(), text) != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The texts of the dialogs (DialogFragments) the activity shows. */
    public static List<String> dialogTexts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) {
                texts.addAll(texts(f.getView()));
            }
        }
        return texts;
    }

    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // peekNextStartedActivity only looks at the start, leaving it recorded for the next line
        // to take.
        Backend.await(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the start it returns, so a second call for the same host
        // reads the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible with
        // the recorded Intent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void layout(View view) {
        // The size is fixed at 1080 by 4000 px whatever the qualifiers are. The box is tall enough
        // for a list to bind more rows than one screen holds.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped along with all of its children, so visible text
        // under a hidden parent is never collected. Views scrolled out of sight are still
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
