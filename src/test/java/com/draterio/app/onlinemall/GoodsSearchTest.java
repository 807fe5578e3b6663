/*
 * Goods search as a search box starts it with an empty keyword. The first test waits on the search
 * page for the hot words and the ranking, types "tea" to get suggestions, sends the keyboard's
 * search action and follows the intent to the results page, where it waits for the goods, the word
 * and the categories. The second test opens the search page directly, reaches a results page that
 * shows a seckill countdown, destroys that page and checks that no task is left queued on the main
 * looper.
 */
package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.search.OnlineSearchActivity;
import com.draterio.app.onlinemall.searchgood.MallSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Goods search as the search boxes open it (CC OnlineMallComponent/OnSearchView): hot words and
 * the ranking, keyword suggestions while typing, and the goods found for the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {

    /**
     * Replies come from src/test/resources/onlinemall/search; the rule starts every test from
     * Fresh state.
     */
    @Rule public MallBackend backend = new MallBackend("onlinemall/search");

    @Test
    public void searchShowsHotWordsSuggestsAndFindsTheGoods() {
        Application app = RuntimeEnvironment.getApplication();
        LwJumpUtil.startSearchView(app, "");
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineSearchActivity.class.getName(), started.getComponent().getClassName());

        OnlineSearchActivity search = Robolectric.buildActivity(OnlineSearchActivity.class, started).setup().get();
        View page = search.getWindow().getDecorView();
        // The await makes sure the replies have been shown, so the plain assertion that follows
        // cannot fail just because they were late.
        MallBackend.await("hot words and ranking", () -> Screens.texts(page).containsAll(List.of("tea set", "Copper kettle")));
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).containsAll(List.of("green tea", "热销榜")));

        EditText box = search.findViewById(R.id.et_search);
        // Setting the text stands in for typing; the suggestions that follow are awaited below.
        box.setText("tea");
        MallBackend.await("suggestions", () -> Screens.texts(page).containsAll(List.of("tea cup", "tea pot")));

        // IME_ACTION_SEARCH is what the keyboard's search key sends, and it leads the page to
        // start the results page.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MallBackend.await("the results page", () -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        Intent results = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(MallSearchActivity.class.getName(), results.getComponent().getClassName());

        // The intent that was caught carries the keyword, so the results page built from it
        // searches for "tea".
        MallSearchActivity found = Robolectric.buildActivity(MallSearchActivity.class, results).setup().get();
        View list = found.getWindow().getDecorView();
        MallBackend.await("the goods found", () -> Screens.texts(list).containsAll(List.of("Bone china tea cup", "Glass tea cup")));
        MallBackend.await("the word and the categories", () -> Screens.texts(list).containsAll(List.of("tea", "Cups")));
    }

    @Test
    public void aClosedResultsPageLeavesNoSeckillCountdownRunning() {
        // the search folder's promotion tags hold a running seckill for Bone china tea cup
        OnlineSearchActivity search = Robolectric.buildActivity(OnlineSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineSearchActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("tea");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MallBackend.await("the results page", () -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        ActivityController<MallSearchActivity> results =
                Robolectric.buildActivity(MallSearchActivity.class, Shadows.shadowOf(search).getNextStartedActivity()).setup();
        View list = results.get().getWindow().getDecorView();
        // The countdown's text starts with 距结束 once its timer has started, so the page now has
        // something that keeps running.
        MallBackend.await("the seckill countdown", () -> Screens.texts(list).stream().anyMatch(text -> text.startsWith("距结束")));

        // Destroying the page the way the system does must also stop its countdown.
        results.pause().stop().destroy();
        // Running the clock on 3 s lets every delayed task that was already queued run; a
        // countdown that kept posting itself would still leave a next task.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Robolectric reports Duration.ZERO here when the main looper has nothing scheduled.
        assertEquals("nothing left to run", Duration.ZERO, Shadows.shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
