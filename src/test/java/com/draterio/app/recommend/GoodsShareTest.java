package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The goods poster, asked for the way the goods page's share sheet asks for it
 * (showComponent/gotoGoodsShare with the goods as JSON): it shows the goods and the member and
 * fetches the member's goods QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsShareTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void goodsPosterShowsTheGoodsAndFetchesTheMembersQrCode() throws Exception {
        backend.serve("recommend/goodsshare");
        Members.loggedIn(9010, "小绿");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        View root = host.getWindow().getDecorView();
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoGoodsShare")
                .addParam("param", "{\"goodsId\":\"S100\",\"is_limit\":\"0\",\"title\":\"限定高达模型\","
                        + "\"price\":\"299\",\"mtkPrice\":\"0\",\"itemNumId\":\"I100\"}")
                .build().callAsync();

        Backend.await("the poster", () -> Screens.shows(root, "限定高达模型"));
        assertTrue(Screens.shows(root, "299"));
        assertTrue(Screens.shows(root, "小绿"));
        String qr = "com.xdl.cn.service.StoreQrWebService.createDistributQrCode";
        Backend.await("the QR code request", () -> !backend.params(qr).isEmpty());
        assertEquals("s=S100&u=9010", new JSONObject(backend.params(qr).get(0)).getString("qr_code"));
    }
}
