/*
 * Shows the home fragment against the "search" reply folder and waits for the default word in the
 * search bar. It then follows the bar's tap to the search screen, and the search action to the
 * results screen. Each started Intent is built into an activity with Robolectric, and the test
 * checks that the hint carried over and that the first goods search sent the word.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.draterio.app.onlinemall.search.OnlineSearchActivity;
import com.draterio.app.onlinemall.searchgood.MallSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.ShopBackend;

/**
 * The home tab's search bar: it shows the backend's default word, opens the goods search with it,
 * and a search with the box left empty finds the goods for that word.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    private ShopBackend backend;

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.stopBackend(backend);
    }

    @Test
    public void searchBarOpensTheSearchWithTheDefaultWordAndFindsItsGoods() throws Exception {
        backend = HomeTestSupport.startBackend("search");
        Fragment home = CC.obtainBuilder("homeComponent").setActionName("getHomeFragment")
                .addParam("isFirstEnter", true).build().call().getDataItem("fragment");
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(home);
        TextView word = home.getView().findViewById(R.id.tv_search_key);
        // The default word comes by its own request, so the test waits for it rather than reading
        // it right after the fragment is shown.
        HomeTestSupport.await("the default word", () -> "保温杯".equals(word.getText().toString()));

        home.getView().findViewById(R.id.fr_home_search).performClick();
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the Intent it finds; the wait ends on the first started
        // activity seen.
        HomeTestSupport.await("the search screen", () -> (started[0] = shadowOf(screen.get()).getNextStartedActivity()) != null);
        assertEquals(OnlineSearchActivity.class.getName(), started[0].getComponent().getClassName());
        OnlineSearchActivity search = Robolectric.buildActivity(OnlineSearchActivity.class, started[0]).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        assertEquals("保温杯", box.getHint().toString());

        // The box is left empty, so the search must fall back to the hint word for the results
        // below.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeTestSupport.await("the results page", () -> (started[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(MallSearchActivity.class.getName(), started[0].getComponent().getClassName());
        MallSearchActivity found = Robolectric.buildActivity(MallSearchActivity.class, started[0]).setup().get();
        View list = found.getWindow().getDecorView();
        HomeTestSupport.await("the goods found", () -> HomeTestSupport.texts(list).containsAll(List.of("不锈钢保温杯", "陶瓷保温杯")));
        // get(0) is the first goods search sent, which has to carry the default word.
        assertTrue(backend.params("xdl.app.goods.style.search").get(0).contains("保温杯"));
        screen.pause().stop().destroy();
    }
}
