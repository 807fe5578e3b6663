/*
 * Robolectric tests that open each content page from an Intent with its extras and serve its
 * requests from AdServer reply files. Each test checks what the page shows and what it sends.
 * setUp resets the SDK statics and points the SDK at a dead port, so pages tested without a server
 * meet refused connections. For pages that handle replies on the network thread, the server is
 * held, then released. The test waits off the main looper for the handler message, then idles the
 * looper to show that the change lands only then.
 */
package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cj.mobile.content.ContentCommon;
import cj.mobile.content.game.CJGameActivity;
import cj.mobile.content.history.CJHistoryDayActivity;
import cj.mobile.content.history.HistoryBean;
import cj.mobile.content.horoscope.CJHoroscopeDetailsActivity;
import cj.mobile.content.mbti.CJMBTIActivity;
import cj.mobile.content.mbti.CJMBTIResultFragment;
import cj.mobile.content.news.CJNewsActivity;
import cj.mobile.content.news.NewsDetailsActivity;
import cj.mobile.content.news.NewsTypeFragment;
import cj.mobile.content.shortvideo.ShortVideoFragment;
import cj.mobile.content.videoContent.CJVideoContentActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The SDK's content pages, each opened the way its intent describes, showing what the server answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CJContentPagesTest {

    @Before
    public void setUp() {
        AdSdkTests.resetSdk();
        AdServer.pointAtNothing();
    }

    @After
    public void tearDown() {
        AdSdkTests.resetSdk();
    }

    /**
     * An explicit intent for the page class on the test application; callers add the extras.
     */
    private static Intent intent(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page);
    }

    @Test
    public void newsPageListsTheServersArticlesAndOpensOne() throws Exception {
        try (AdServer server = new AdServer().reply("content/news", "news_top.json")) {
            CJNewsActivity page = Robolectric.buildActivity(CJNewsActivity.class,
                    intent(CJNewsActivity.class).putExtra("title", "资讯").putExtra("downTime", 30)).setup().get();
            // The first tab's fragment is looked up by its tag "0".
            NewsTypeFragment top = (NewsTypeFragment) page.getSupportFragmentManager().findFragmentByTag("0");

            // Waits for at least two articles, so the second can be clicked below.
            AdSdkTests.waitFor(() -> top.data.size() >= 2);

            // The list is expected to hold 10 items once the tab's articles are in.
            assertEquals(10, page.rv.getAdapter().getItemCount());
            assertEquals("第一条新闻", top.data.get(0).getTitle());
            assertTrue(server.received("content/news"));
            page.newsItemListener.itemClick(top.data.get(1));
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(NewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("http://127.0.0.1/n2", opened.getStringExtra("url"));
            // downTime 30 reaches the details page as downTimeNow 30000, so the seconds are
            // multiplied by 1000 on the way.
            assertEquals(30000, opened.getIntExtra("downTimeNow", 0));
        }
    }

    @Test
    public void newsRewardCountsDownOnlyWhileTheUserScrolls() {
        final int[] rewards = new int[1];
        // Content pages report rewards through the static ContentCommon.rewardListener, which
        // resetSdk clears in tearDown.
        ContentCommon.rewardListener = new RewardCounter(rewards);
        CJNewsActivity page = Robolectric.buildActivity(CJNewsActivity.class,
                intent(CJNewsActivity.class).putExtra("downTime", 1).putExtra("readCount", 0)).setup().get();

        // Three seconds without a scroll give no reward, and the reward label stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, rewards[0]);
        assertEquals(View.VISIBLE, page.tvReward.getVisibility());

        // One scroll lets the 1 s countdown run: after 3 s exactly one reward has fired and the
        // label is gone.
        page.newsItemListener.onScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, rewards[0]);
        assertEquals(View.GONE, page.tvReward.getVisibility());
    }

    @Test
    public void historyPageGroupsTheDaysEventsByDate() throws Exception {
        // hold comes first, so the page is fully set up before its answer arrives.
        try (AdServer server = new AdServer().hold().reply("content/history", "history.json")) {
            CJHistoryDayActivity page = Robolectric.buildActivity(CJHistoryDayActivity.class,
                    intent(CJHistoryDayActivity.class)).setup().get();

            // The reply is grouped on the network thread; the list changes only on the main thread.
            server.release();
            // hasMessages(1) turns true once the network thread has posted the grouped reply.
            // Polling without idling keeps that message queued.
            AdSdkTests.awaitOffMain(() -> page.handler.hasMessages(1));
            // Still empty, because the adapter changes only when the main looper handles that
            // message.
            assertEquals(0, page.adapter.getCount());
            shadowOf(Looper.getMainLooper()).idle();

            // Two date groups: the first holds 2 events and the second 1, so the reply's three
            // events are split by date.
            assertEquals(2, page.adapter.getCount());
            HistoryBean first = (HistoryBean) page.adapter.getItem(0);
            assertEquals("1937年12月13日", first.getDate());
            assertEquals(2, first.getList().size());
            assertEquals(1, ((HistoryBean) page.adapter.getItem(1)).getList().size());
        }
    }

    @Test
    public void horoscopeDetailsShowTheServersReading() throws Exception {
        try (AdServer server = new AdServer().reply("content/horoscope", "horoscope.json")) {
            CJHoroscopeDetailsActivity page = Robolectric.buildActivity(CJHoroscopeDetailsActivity.class,
                    intent(CJHoroscopeDetailsActivity.class).putExtra("name", "白羊座")).setup().get();

            // A filled summary shows that the reply has been applied.
            AdSdkTests.waitFor(() -> page.tv_summary.getText().length() > 0);

            assertEquals("今天适合开始新计划。", page.tv_summary.getText().toString());
            assertEquals("7", page.tv_number.getText().toString());
            assertEquals("白羊座", page.tv_name.getText().toString());
        }
    }

    @Test
    public void mbtiTestAsksTheServersQuestionsAndShowsItsResult() throws Exception {
        try (AdServer server = new AdServer().reply("content/mbti", "mbti_questions.json")
                .reply("content/mbti/result", "mbti_result.json")) {
            CJMBTIActivity page = Robolectric.buildActivity(CJMBTIActivity.class,
                    intent(CJMBTIActivity.class).putExtra("rewardInterval", 100)).setup().get();
            // One question fragment per question in the reply. The wait also requires the first to
            // be attached before its views are touched.
            AdSdkTests.waitFor(() -> page.fragments.size() == 2 && page.fragments.get(0).isAdded());

            // The header shows index/total before the question, here 1/2.
            assertEquals("1/2. 周末你更愿意", page.fragments.get(0).tvQuestion.getText().toString());
            page.fragments.get(0).rbOptionA.setChecked(true);
            // After the last question, Next leads to the result fragment checked below.
            page.fragments.get(0).tvNext.performClick();
            AdSdkTests.waitFor(() -> page.fragments.get(1).isAdded());
            page.fragments.get(1).rbOptionB.setChecked(true);
            page.fragments.get(1).tvNext.performClick();
            CJMBTIResultFragment result = page.resultFragment;
            AdSdkTests.waitFor(() -> result.isAdded() && result.tvType.getText().length() > 0);

            // The chosen answers join in order with commas: A on the first question gave qa1 and B
            // on the second gave qb2.
            assertEquals("qa1,qb2", page.option);
            assertEquals("ENTJ", result.tvType.getText().toString());
            // The same string must be sent in the content/mbti/result request body.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("content/mbti/result ") && r.contains("qa1,qb2")));
        }
    }

    @Test
    public void mbtiTestFallsBackToItsOwnQuestionsWhenTheServersListIsEmpty() throws Exception {
        try (AdServer server = new AdServer().reply("content/mbti", "mbti_empty.json")) {
            CJMBTIActivity page = Robolectric.buildActivity(CJMBTIActivity.class,
                    intent(CJMBTIActivity.class)).setup().get();
            // An empty list from the server falls back to 12 built-in questions, so the header
            // reads 1/12.
            AdSdkTests.waitFor(() -> page.fragments.size() == 12 && page.fragments.get(0).isAdded());

            assertEquals("1/12. 按照程序表做事", page.fragments.get(0).tvQuestion.getText().toString());
        }
    }

    @Test
    public void mbtiTestAsksItsQuestionsAgainWhenThePageIsRecreated() throws Exception {
        try (AdServer server = new AdServer().reply("content/mbti", "mbti_questions.json")) {
            ActivityController<CJMBTIActivity> controller = Robolectric.buildActivity(CJMBTIActivity.class,
                    intent(CJMBTIActivity.class)).setup();
            AdSdkTests.waitFor(() -> controller.get().fragments.size() == 2 && controller.get().fragments.get(0).isAdded());

            // recreate destroys and rebuilds the activity; the new instance must ask for its
            // questions again.
            controller.recreate();
            CJMBTIActivity page = controller.get();
            AdSdkTests.waitFor(() -> page.fragments.size() == 2 && page.fragments.get(0).isAdded());

            assertEquals("1/2. 周末你更愿意", page.fragments.get(0).tvQuestion.getText().toString());
            // Exactly one fragment in the manager: the rebuilt page must not stack a restored
            // fragment next to a new one.
            assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void shortVideoPageAddsTheServersPageOnTheMainThread() throws Exception {
        try (AdServer server = new AdServer().hold().reply("content/shortvideo", "shortvideo.json")) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // setActivity and setPosId return the fragment, so the calls chain before the add.
            ShortVideoFragment page = new ShortVideoFragment().setActivity(host).setPosId("video-pos-1");
            // commitNow adds the fragment at once, and its first request waits on the held server.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

            server.release();
            AdSdkTests.awaitOffMain(() -> page.handler.hasMessages(1));
            assertEquals(0, page.adapter.getItemCount());
            // The hold is renewed before idling, because showing page 1 asks for the next page,
            // which must not answer during the assertions.
            server.hold(); // the next page, asked for once this one shows, waits
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(2, page.adapter.getItemCount());
            // The second item of page 1 has id v2.
            assertEquals("v2", page.data.get(1).getId());
        }
    }

    @Test
    public void shortVideoPageSwipedWhileItsNextPageLoadsStillWaitsForThatPage() throws Exception {
        try (AdServer server = new AdServer().hold().reply("content/shortvideo", "shortvideo.json")) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ShortVideoFragment page = new ShortVideoFragment().setActivity(host).setPosId("video-pos-1");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            server.release();
            AdSdkTests.awaitOffMain(() -> page.handler.hasMessages(1));
            server.hold(); // page 2, asked for once page 1 shows, waits
            // Two requests so far: page 1 and the held page 2.
            AdSdkTests.waitFor(() -> page.adapter.getItemCount() == 2 && server.requests.size() == 2);

            // a finger swipes up to the second video while page 2 is still on its way
            View list = page.recyclerView;
            // Drags down the centre from 7/8 to 1/8 of the height in ten 20 ms moves. A list 800
            // px tall goes from 700 to 100, 60 px per step.
            int x = list.getWidth() / 2;
            int from = list.getHeight() * 7 / 8;
            int to = list.getHeight() / 8;
            long now = android.os.SystemClock.uptimeMillis();
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20,
                        android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10f, 0));
            }
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, x, to, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // The list settles on the second video, while page stays at 2, the page still awaited.
            assertEquals(1, page.currentPosition);
            assertEquals(2, page.page);
        }
    }

    @Test
    public void videoContentPageClosesWhenNoContentNetworkServesIt() {
        CJVideoContentActivity page = Robolectric.buildActivity(CJVideoContentActivity.class,
                intent(CJVideoContentActivity.class).putExtra("videoContentId", "content-pos-1")).setup().get();

        // With no content network serving the id, the page finishes itself; otherwise waitFor
        // fails after 10 s.
        AdSdkTests.waitFor(page::isFinishing);
    }

    @Test
    public void gamePageOpensTheGameOfItsType() {
        CJGameActivity page = Robolectric.buildActivity(CJGameActivity.class,
                intent(CJGameActivity.class).putExtra("url", "http://127.0.0.1/games").putExtra("type", "puzzle")).setup().get();

        assertEquals("http://127.0.0.1/games/puzzle", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Counts the content page's rewards. */
    private static final class RewardCounter implements cj.mobile.listener.CJRewardListener {
        /**
         * A one-element array shared with the test, which reads the count this listener
         * increments.
         */
        private final int[] count;

        RewardCounter(int[] count) {
            this.count = count;
        }

        @Override
        public void onReward(String sign) {
            // Only onReward counts; every other callback does nothing.
            count[0]++;
        }

        @Override
        public void onLoad() {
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
        public void onClick() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onError(String code, String msg) {
        }
    }
}
