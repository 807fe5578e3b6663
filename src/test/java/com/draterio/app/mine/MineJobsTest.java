package com.draterio.app.mine;

import static com.draterio.app.mine.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine jobs, opened the way the app opens them: the 'mine' tab asks mineComponent for its
 * page, other parts ask it for personal pages, the member code and profile editing.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Rule public Backend backend = new Backend();

    private FragmentActivity host;

    @Before
    public void loggedIn() {
        Members.loggedIn(10001, "小明", "13800000001");
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void theMineTabShowsTheMember() {
        backend.serve("mine/tab");
        // as the main screen's tab bar gets the page of its fifth tab
        CCResult result = CC.obtainBuilder("mineComponent").setActionName("getMineFragment")
                .addParam("isFirstEnter", false).build().call();
        assertTrue(result.isSuccess());
        Fragment page = result.getDataItem("fragment");
        assertNotNull(page);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        Backend.await("the member's name", () -> "小明".equals(text(host, R.id.tv_my_name)));
        assertEquals("ID:000010001", text(host, R.id.tv_my_id)); // padded to nine digits
        Backend.await("the counts", () -> "56".equals(text(host, R.id.tv_praise)));
        assertEquals("12", text(host, R.id.tv_attention));
        assertEquals("34", text(host, R.id.tv_fans));
        Backend.await("the points", () -> "120".equals(text(host, R.id.tv_integral)));
    }
}
