package com.draterio.app.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.home.fragment.HmFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.ShopBackend;

/**
 * The home tab (集市, tab "show"): the main screen gets it from homeComponent/getHomeFragment, and
 * the page shows the floors of the template the backend names, down to the waterfall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HomeTestSupport.TALL_SCREEN)
public class HomeFeedTest {

    private ShopBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = HomeTestSupport.startBackend("feed");
    }

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.stopBackend(backend);
    }

    @Test
    public void homeTabShowsTheTemplateFloors() {
        CCResult result = CC.obtainBuilder("homeComponent")
                .setActionName("getHomeFragment")
                .addParam("isFirstEnter", true)
                .build()
                .call();
        Fragment fragment = result.getDataItem("fragment");
        assertTrue(fragment instanceof HmFragment);

        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        HomeTestSupport.await("the goods of the hot floor", () ->
                HomeTestSupport.texts(list).contains("轻便运动鞋"));
        List<String> texts = HomeTestSupport.texts(list);
        assertTrue(texts.contains("新品上架"));
        assertTrue(texts.contains("领券中心"));
        assertTrue(texts.contains("热销好物"));
        assertTrue(texts.contains("纯棉短袖T恤"));

        // The waterfall floor: its tab, then the entries of its list (goods, content, ad).
        View waterfall = list.findViewById(R.id.viewpage);
        HomeTestSupport.await("the waterfall's entries", () ->
                HomeTestSupport.texts(waterfall).containsAll(List.of("周末去哪儿玩", "轻便运动鞋", "潮人")));
        assertTrue(HomeTestSupport.texts(list.findViewById(R.id.scroll_tab)).contains("推荐"));
        List<String> entries = HomeTestSupport.texts(waterfall);
        assertTrue(entries.contains("轻便运动鞋"));
        assertTrue(entries.contains("潮人"));
        screen.pause().stop().destroy();
    }
}
