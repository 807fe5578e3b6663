/*
 * Checks the mall tab with more than five categories, on replies from the mall_tab_many folder.
 * The test gets the tab's fragment through CC and hosts it in a plain activity, then taps the
 * show-all button and waits for the popup listing the categories. Once the fast-tap window has
 * passed, it picks Hall 6 and waits for that category's aisles to replace the first category's.
 */
package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.onlinemall.home.pop.ShowNewAllTypePopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;

/**
 * The mall tab's category rules: with more than five categories a "show all" button lists them
 * all, and picking one there switches the tab to its subcategories.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTabRulesTest {

    @Rule public MallBackend backend = new MallBackend("onlinemall/mall_tab_many");

    @Test
    public void allCategoriesPopupSwitchesToThePickedCategory() {
        // The component hands the fragment back under the result key "fragment"; commitNow adds it
        // at once, so its view exists on the next line.
        Fragment fragment = (Fragment) CC.obtainBuilder("OnlineMallComponent").setActionName("getSortFragment")
                .build().call().getDataItem("fragment");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View decor = activity.getWindow().getDecorView();
        MallBackend.await("the first category", () -> Screens.texts(decor).contains("Aisle 1-a"));

        View showAll = fragment.requireView().findViewById(R.id.iv_show_all);
        assertEquals(View.VISIBLE, showAll.getVisibility());
        showAll.performClick();
        MallBackend.await("the popup", () -> Screens.find(decor, ShowNewAllTypePopup.class) != null
                && Screens.findText(Screens.find(decor, ShowNewAllTypePopup.class), "Hall 6") != null);
        View hall6 = Screens.findText(Screens.find(decor, ShowNewAllTypePopup.class), "Hall 6");
        // FastClickUtil would drop a tap within 500 ms of the last one it counted, so the clock is
        // run on until the tap counts.
        MallBackend.awaitTapCounts();
        ((View) hall6.getParent()).performClick();

        // Aisle 6-b is awaited, and then Aisle 6-a must be there too and Aisle 1-a gone, so the
        // list has been switched to Hall 6 rather than added to.
        MallBackend.await("the picked category's aisles", () -> Screens.texts(fragment.requireView()).contains("Aisle 6-b"));
        assertTrue(Screens.texts(fragment.requireView()).contains("Aisle 6-a"));
        assertFalse(Screens.texts(fragment.requireView()).contains("Aisle 1-a"));
    }
}
