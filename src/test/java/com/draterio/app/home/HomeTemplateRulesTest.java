package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.ShopBackend;

/**
 * How the home tab copes when the template cannot be had: the template of the last good load is
 * kept and shown, and with nothing kept the page says it has no content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HomeTestSupport.TALL_SCREEN)
public class HomeTemplateRulesTest {

    private ShopBackend backend;

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.stopBackend(backend);
    }

    private static Fragment homeTab() {
        return CC.obtainBuilder("homeComponent").setActionName("getHomeFragment")
                .addParam("isFirstEnter", true).build().call().getDataItem("fragment");
    }

    @Test
    public void withNoTemplateAndNoneKeptThePageShowsItIsEmpty() throws Exception {
        backend = HomeTestSupport.startBackend("down");
        Fragment home = homeTab();
        HomeTestSupport.show(home);
        View error = home.getView().findViewById(R.id.vi_error);
        HomeTestSupport.await("the empty page", () -> error.getVisibility() == View.VISIBLE);
        assertTrue(HomeTestSupport.texts(error).contains("暂无内容"));
        assertEquals(View.GONE, home.getView().findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void theLastGoodTemplateIsShownWhenTheBackendFails() throws Exception {
        backend = HomeTestSupport.startBackend("feed");
        Fragment first = homeTab();
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(first);
        HomeTestSupport.await("the template's floors", () ->
                HomeTestSupport.texts(first.getView()).contains("新品上架"));
        screen.pause().stop().destroy();
        HomeTestSupport.stopBackend(backend);

        // The template list now fails: the page falls back to the template it kept.
        backend = HomeTestSupport.startBackend("down");
        Fragment again = homeTab();
        HomeTestSupport.show(again);
        HomeTestSupport.await("the kept floors", () ->
                HomeTestSupport.texts(again.getView()).contains("新品上架"));
        assertEquals(View.GONE, again.getView().findViewById(R.id.vi_error).getVisibility());
        // the default search word comes with its own request, which still answers
        TextView searchKey = again.getView().findViewById(R.id.tv_search_key);
        HomeTestSupport.await("the default search word", () -> "运动鞋".equals(searchKey.getText().toString()));
    }
}
