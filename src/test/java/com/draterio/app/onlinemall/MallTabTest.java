package com.draterio.app.onlinemall;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The mall tab (商城) as the main screen gets it: CC OnlineMallComponent/getSortFragment, the
 * fragment added to the screen, categories and the first category's goods from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {

    @Rule public MallBackend backend = new MallBackend("onlinemall/mall_tab");

    @Test
    public void mallTabShowsTheCategoriesAndTheGoodsOfTheFirstOne() {
        CCResult result = CC.obtainBuilder("OnlineMallComponent")
                .setActionName("getSortFragment")
                .addParam("isFirstEnter", true)
                .build().call();
        Fragment fragment = (Fragment) result.getDataItem("fragment");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "online").commitNow();
        View root = fragment.requireView();

        MallBackend.await("the goods of the first category", () -> Screens.texts(root).contains("Jasmine tea 1L"));

        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("Drinks", "Snacks", "Tea", "Coffee", "Green tea 500ml")));
        TextView search = root.findViewById(R.id.tv_search);
        // the hint comes in a reply of its own, which may be handed on after the goods
        MallBackend.await("the search hint oolong", () -> "oolong".equals(String.valueOf(search.getHint())));
    }
}
