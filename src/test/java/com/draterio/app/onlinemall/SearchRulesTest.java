package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.draterio.app.onlinemall.home.activity.OnlineSortHomeActivity;
import com.draterio.app.onlinemall.search.OnlineSearchActivity;
import com.draterio.app.onlinemall.searchgood.MallSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The search page's rules: searched keywords are kept as history until cleared, a keyword the
 * backend maps to a page opens that page instead of the results, and hot words past two lines
 * open and close with the arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    private OnlineSearchActivity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineSearchActivity.class);
        return Robolectric.buildActivity(OnlineSearchActivity.class, intent).setup().get();
    }

    private Intent search(OnlineSearchActivity page, String keyword) {
        EditText box = page.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MallBackend.await("the page the keyword leads to", () -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return Shadows.shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void searchedKeywordIsKeptAsHistoryUntilCleared() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/search");
        backend.before();
        try {
            assertEquals(MallSearchActivity.class.getName(), search(openSearch(), "teapot").getComponent().getClassName());

            OnlineSearchActivity again = openSearch();
            View history = again.findViewById(R.id.ll_history_data);
            assertEquals(View.VISIBLE, history.getVisibility());
            assertTrue(Screens.texts(history).toString(), Screens.texts(history).contains("teapot"));

            again.findViewById(R.id.im_history).performClick();
            assertEquals(View.GONE, history.getVisibility());
            assertFalse(Screens.texts(openSearch().getWindow().getDecorView()).contains("teapot"));
        } finally {
            backend.after();
        }
    }

    @Test
    public void keywordMappedToAPageOpensThatPage() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/search_jump");
        backend.before();
        try {
            Intent opened = search(openSearch(), "mall");

            assertEquals(OnlineSortHomeActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            backend.after();
        }
    }

    /** With the backend out of reach the page check fails; the keyword is searched all the same. */
    @Test
    public void keywordWhosePageCheckFailsIsSearched() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/no_replies");
        backend.before();
        backend.shutDown();
        try {
            Intent opened = search(openSearch(), "teapot");

            assertEquals(MallSearchActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            backend.after();
        }
    }

    /** A keyword whose goods search fails gets the results page's empty state, with the hot words. */
    @Test
    public void keywordWhoseGoodsSearchFailsShowsTheEmptyState() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/search_hot_words");
        backend.before();
        try {
            Intent results = search(openSearch(), "teapot");
            MallSearchActivity page = Robolectric.buildActivity(MallSearchActivity.class, results).setup().get();
            View empty = page.findViewById(R.id.view_empty);

            MallBackend.await("the empty state with the hot words", () -> Screens.texts(empty).contains("有机苹果"));
        } finally {
            backend.after();
        }
    }

    /** Of 14 hot words, collapsed ones stop at the second line with the arrow (the flow's last child) on it; it opens all 14, closes them and opens them again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void hotWordsPastTwoLinesOpenAndCloseWithTheArrow() throws Throwable {
        MallBackend backend = new MallBackend("onlinemall/search_hot_words");
        backend.before();
        try {
            ViewGroup words = openSearch().findViewById(R.id.hot_flowlayout);
            MallBackend.await("two lines and the arrow", () -> twoLines(words));
            com.draterio.app.mine.testsupport.Screens.tapShown(words.getChildAt(words.getChildCount() - 1));
            MallBackend.await("all hot words", () -> shownWords(words) == 14);
            com.draterio.app.mine.testsupport.Screens.tapShown(words.getChildAt(words.getChildCount() - 1));
            MallBackend.await("two lines and the arrow again", () -> twoLines(words));
            com.draterio.app.mine.testsupport.Screens.tapShown(words.getChildAt(words.getChildCount() - 1));
            MallBackend.await("all hot words again", () -> shownWords(words) == 14);
        } finally {
            backend.after();
        }
    }

    /** Some of the words, all on the first two lines (by top), and the arrow on the second. */
    private static boolean twoLines(ViewGroup words) {
        java.util.TreeSet<Integer> lines = new java.util.TreeSet<>();
        for (int i = 0; i < words.getChildCount(); i++) {
            if (words.getChildAt(i).getWidth() > 0) lines.add(words.getChildAt(i).getTop());
        }
        int shown = shownWords(words);
        return shown > 0 && shown < 14 && lines.size() == 2 && words.getChildAt(words.getChildCount() - 1).getTop() == lines.last();
    }

    /** The words laid out with a size, when the arrow after them is too. */
    private static int shownWords(ViewGroup words) {
        int shown = 0;
        for (int i = 0; i < words.getChildCount(); i++) {
            View word = words.getChildAt(i);
            shown += !(word instanceof ImageView) && word.getWidth() > 0 ? 1 : 0;
        }
        View arrow = words.getChildAt(words.getChildCount() - 1);
        return arrow instanceof ImageView && arrow.getWidth() > 0 ? shown : -1;
    }
}
