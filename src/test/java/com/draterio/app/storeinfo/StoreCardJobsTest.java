package com.draterio.app.storeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.goodsdetails.GoodsScreens;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.storeinfo.ui.activity.CardMemberCenterActivity;
import com.draterio.app.storeinfo.ui.activity.PlusCardExchangeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The store cards' jobs, opened the way the app opens them: a CC call to "storeInfoComponent".
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCardJobsTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void aPlusCardCodeIsRedeemed() {
        backend.serve("storeinfo/plus");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("storeInfoComponent").setContext(host).setActionName("plusCardExchangeAvy")
                .addParam("code", "PLUS-2026").build().call();
        PlusCardExchangeActivity page = GoodsScreens.started(host, PlusCardExchangeActivity.class).get();
        EditText input = page.findViewById(R.id.et_input);
        assertEquals("PLUS-2026", input.getText().toString());

        page.findViewById(R.id.tv_activation).performClick();
        Backend.await("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCardCentreShowsTheMembersCard() {
        Members.loggedIn("t77", "{\"usr_num_id\":77,\"vip_type_num_id\":3}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        LwJumpUtil.openCardInfoView(host);
        CardMemberCenterActivity page = GoodsScreens.started(host, CardMemberCenterActivity.class).get();

        assertTrue(GoodsScreens.shows(page.getWindow().getDecorView(), "买乐星级卡"));
        assertTrue(GoodsScreens.shows(page.getWindow().getDecorView(), "1元2积分"));
    }
}
