package com.draterio.app.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.fan.activity.FanTypeActivity;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.utils.MineViewUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A member's fans, opened the way the mine page's fans count opens them (fanComponent/openFanType
 * on the fans tab): each fan with the follow button their follow state gives.
 */
@RunWith(RobolectricTestRunner.class)
public class FanListTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void fansTabShowsTheFansWithTheirFollowButtons() throws Exception {
        backend.serve("fan/list");
        Members.loggedIn(7601, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        MineViewUtil.openFanTypeAvy(host, "7601", "1");
        FanTypeActivity page = Screens.started(host, FanTypeActivity.class);
        View root = page.getWindow().getDecorView();

        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        Backend.await("the fans", () -> Screens.shows(root, "阿福"));
        assertTrue(Screens.shows(root, "回关"));
        assertTrue(Screens.shows(root, "138****5678"));
        assertTrue(Screens.shows(root, "互相关注"));
        JSONObject asked = new JSONObject(backend.params(
                "com.xdl.cn.appservice.AppIndexRankService.findNewFanListInfo").get(0));
        assertEquals("7601", asked.getString("usr_num_id"));
        assertEquals("7601", asked.getString("login_code"));
    }
}
