/*
 * Opens the goods poster in two ways: directly through the CC gotoGoodsShare action, and from the
 * goods page's share sheet. It checks what the poster shows, the QR request it sends, and the
 * toast after saving. Both tests serve the goodsshare fixtures. In the second the poster's price,
 * 199, comes from the goods page's data, while the first passes 299 itself.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.goodsdetails.activity.GoodsDetailsActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // The goods go in as a JSON string under param, and the poster shows its title and price.
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoGoodsShare")
                .addParam("param", "{\"goodsId\":\"S100\",\"is_limit\":\"0\",\"title\":\"限定高达模型\","
                        + "\"price\":\"299\",\"mtkPrice\":\"0\",\"itemNumId\":\"I100\"}")
                .build().callAsync();

        Backend.await("the poster", () -> Screens.shows(root, "限定高达模型"));
        assertTrue(Screens.shows(root, "299"));
        assertTrue(Screens.shows(root, "小绿"));
        String qr = "com.xdl.cn.service.StoreQrWebService.createDistributQrCode";
        Backend.await("the QR code request", () -> !backend.params(qr).isEmpty());
        // qr_code joins the goods id S100 and the logged-in member 9010 as s=S100&u=9010.
        assertEquals("s=S100&u=9010", new JSONObject(backend.params(qr).get(0)).getString("qr_code"));
    }

    @Test
    public void posterIsSavedFromTheGoodsPagesShareSheet() {
        backend.serve("recommend/goodsshare");
        Members.loggedIn(9011, "小橙");
        // Both storage permissions are granted before the page starts, since this test ends by
        // saving the poster to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CC.obtainBuilder("GoodsComponent").setContext(host).setActionName("goodsInfo")
                .addParam("params", "{\"styleNumId\":1201}").build().callAsync();
        GoodsDetailsActivity page = Screens.started(host, GoodsDetailsActivity.class);
        View root = page.getWindow().getDecorView();
        Backend.await("the goods", () -> Screens.shows(root, "星舰模型"));

        Screens.tap(root, "分享");
        // the sheet, among the dialogs shown (the page may show another, a loading one, after it)
        Backend.await("the share sheet", () -> shareSheet() != null);
        Dialog sheet = shareSheet();
        // 保存图片 in the sheet opens the poster in the page's own window, where iv_qr is then looked
        // up. The second 保存图片 tap below is the poster's own save.
        Screens.tap(sheet.getWindow().getDecorView(), "保存图片");
        Backend.await("the poster's QR code", () -> root.findViewById(R.id.iv_qr) != null
                && ((ImageView) root.findViewById(R.id.iv_qr)).getDrawable() != null);
        Screens.tap(root, "保存图片");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // the saved picture is drawn from this area: it holds the goods' title and price
        View poster = root.findViewById(R.id.ll_bitmap_layout);
        // The texts under the poster area go into the assertion message, so a failure shows what
        // was drawn.
        String drawn = Screens.texts(poster).toString();
        assertTrue(drawn, Screens.shows(poster, "星舰模型") && Screens.shows(poster, "199"));
    }

    private static Dialog shareSheet() {
        // getShownDialogs also lists dialogs that have since closed, so each one is checked for
        // isShowing and for 保存图片; the first match is the sheet.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Screens.shows(dialog.getWindow().getDecorView(), "保存图片")) {
                return dialog;
            }
        }
        return null;
    }
}
