/*
 * Gets the member-centre fragment from homeComponent with a template id, shows it against the
 * "member" reply folder, and checks the card pager, the benefit grid and the title bar. The second
 * test uses the backend's hold and release on the benefits method to decide when each of its two
 * requests is answered. This lets the shown card change between the two answers.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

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
 * The member centre (会员, tab "raffle"): the main screen gets it from
 * homeComponent/homeFeaturedInfoBox with the member page's template id; it shows the member cards
 * and their benefits above the template's floors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HomeTestSupport.TALL_SCREEN)
public class MemberCentreTest {

    /**
     * This is started before and stopped after each test. The second test also uses it to hold and
     * release replies.
     */
    private ShopBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = HomeTestSupport.startBackend("member");
    }

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.stopBackend(backend);
    }

    @Test
    public void memberTabShowsCardsBenefitsAndFloors() {
        CCResult result = CC.obtainBuilder("homeComponent")
                .setActionName("homeFeaturedInfoBox")
                .addParam("tmplNumId", "722051000010003")
                .build()
                .call();
        Fragment fragment = result.getDataItem("fragment");

        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        View page = fragment.getView();
        RecyclerView list = page.findViewById(R.id.recycler);
        // Benefits and floors come from separate requests, so each has its own wait.
        HomeTestSupport.await("the benefits of the member cards", () ->
                HomeTestSupport.texts(list).contains("生日礼包"));
        HomeTestSupport.await("the template's floor", () ->
                HomeTestSupport.texts(list).contains("会员专享"));

        ViewPager cards = list.findViewById(R.id.vp_member);
        // The member reply yields two cards, and the second test treats the second one as the paid
        // card.
        assertEquals(2, cards.getAdapter().getCount());
        List<String> texts = HomeTestSupport.texts(list);
        assertFalse("a benefit with status 0 is not offered", texts.contains("停用的权益"));
        // The tab's title bar names the template and has nothing to go back to.
        assertEquals("会员中心", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_back).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void aPaidCardChosenBeforeTheBenefitsArriveListsOnlyItsOwnBenefits() {
        String benefits = "xdl.app.member.benefit.listAll";
        // While held, benefits requests get no answer until release is called.
        backend.hold(benefits);
        Fragment fragment = CC.obtainBuilder("homeComponent").setActionName("homeFeaturedInfoBox")
                .addParam("tmplNumId", "722051000010003").build().call().getDataItem("fragment");
        ActivityController<AppCompatActivity> screen = HomeTestSupport.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        HomeTestSupport.await("the member cards", () -> list.findViewById(R.id.vp_member) != null
                && ((ViewPager) list.findViewById(R.id.vp_member)).getAdapter().getCount() == 2);
        ViewPager cards = list.findViewById(R.id.vp_member);
        // The paid card is chosen before any benefits have been answered.
        cards.setCurrentItem(1);
        HomeTestSupport.await("the paid card", () -> cards.getCurrentItem() == 1);
        // findContainingItemView gives the list item that holds the pager, and the benefit grid is
        // looked up inside that item.
        RecyclerView grid = list.findContainingItemView(cards).findViewById(R.id.rv);

        // the type-1 benefits arrive while the paid card is shown; the type-2 ones are held
        backend.release(benefits);
        // Holding again right after the release lets the first answer through while the next
        // request stays waiting.
        backend.hold(benefits);
        // Two recorded requests mean the type-1 answer has come back and the type-2 request has
        // been sent.
        HomeTestSupport.await("the type-2 benefits asked for", () -> backend.params(benefits).size() == 2);
        assertEquals("no type-1 benefit on the paid card", 0, grid.getAdapter().getItemCount());
        backend.release(benefits);
        HomeTestSupport.await("the type-2 benefits", () -> grid.getAdapter().getItemCount() > 0);
        // Exactly one benefit comes from the type-2 reply for the paid card.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Destroying the activity ends the fragment before tearDown stops the backend.
        screen.pause().stop().destroy();
    }
}
