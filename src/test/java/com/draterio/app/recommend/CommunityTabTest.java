package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The community tab, got the way the main screen's tab bar gets it (showComponent/getShowFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void tabShowsTheServersTabsAndTheRecommendedPosts() {
        backend.serve("recommend/community");
        Members.loggedIn(9001, "小明");
        CCResult result = CC.obtainBuilder("showComponent").setActionName("getShowFragment").build().call();
        Fragment fragment = result.getDataItem("fragment");
        assertNotNull(fragment);

        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = host.getWindow().getDecorView();

        // the tab names are the server's community labels, 推荐 is the page shown first
        Backend.await("the server's tabs", () -> Screens.shows(root, "广场"));
        Backend.await("the recommended posts", () -> Screens.shows(root, "周末去海边看日落"));
        org.junit.Assert.assertTrue(Screens.shows(root, "新买的手办到了"));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) root.findViewById(
                com.draterio.app.recommend.R.id.vp)).getCurrentItem());
    }
}
