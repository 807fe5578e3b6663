package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

/**
 * The search page's rules: searched keywords are kept as history until cleared, and a keyword the
 * backend maps to a page opens that page instead of the results.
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
}
