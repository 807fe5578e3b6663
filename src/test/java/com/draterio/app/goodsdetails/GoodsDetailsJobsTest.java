package com.draterio.app.goodsdetails;

import static com.draterio.app.goodsdetails.GoodsScreens.shows;
import static com.draterio.app.goodsdetails.GoodsScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.goodsdetails.activity.GoodsDetailsActivity;
import com.draterio.app.goodsdetails.praise.GoodsPraiseActivity;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The goods details jobs, opened the way the app's goods cards open them: a CC call to
 * "GoodsComponent".
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsJobsTest {

    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        GoodsScreens.animationsOff();
    }

    @Test
    public void detailsShowTheGoodsWithItsSpecsPicturesAndBarrage() {
        backend.serve("goodsdetails/details");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("GoodsComponent").setContext(host).setActionName("goodsInfo")
                .addParam("params", "{\"styleNumId\":1001}").build().callAsync();
        GoodsDetailsActivity page = started(host, GoodsDetailsActivity.class).get();

        RecyclerView floors = page.findViewById(R.id.rv_goods_view);
        Backend.await("the goods title", () -> shows(floors, "星空限定版手办"));
        assertTrue(shows(floors, "199"));
        RecyclerView specs = floors.findViewById(R.id.rv_style);
        Backend.await("the spec pictures", () -> specs.getAdapter() != null && specs.getAdapter().getItemCount() == 2);
        WebView pictures = floors.findViewById(R.id.webView);
        Backend.await("the picture description", () -> shadowOf(pictures).getLastLoadData() != null);
        assertTrue(shadowOf(pictures).getLastLoadData().data.contains("/files/detail1.png"));
        // the barrage flies in over the banner, one item each 100 ms
        ViewGroup barrageBox = floors.findViewById(R.id.barrage_container);
        Backend.await("the barrage", () -> barrageBox.getChildCount() > 0);
        List<String> flown = GoodsScreens.textsAddedTo((ViewGroup) barrageBox.getChildAt(0));
        GoodsScreens.layout(page.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(flown.toString(), flown.contains("张**刚刚下单了") && flown.contains("李**收藏了这件商品"));
    }

    @Test
    public void aPickedSpecGoesIntoTheCartFromAListsCartButton() {
        backend.serve("goodsdetails/cart");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("GoodsComponent").setContext(host).setActionName("cartAndBuy")
                .addParam("styleNumId", "1001").addParam("itemNumId", "2001").addParam("title", "星空限定版手办")
                .build().call();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetView = sheet.getWindow().getDecorView();
        Backend.await("the picked spec", () -> shows(sheetView, "已选：星空蓝"));
        assertTrue(shows(sheetView, "199"));

        sheetView.findViewById(R.id.ll_add_shop).performClick();
        Backend.await("the cart's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReviewsPageShowsTheReviewsOfTheGoods() {
        backend.serve("goodsdetails/praise");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // as the goods details review title (GoodsPraiseCombine) opens it: the style id as "param"
        GoodsUtils.openGoodsPraise(host, "1001");
        GoodsPraiseActivity page = started(host, GoodsPraiseActivity.class).get();

        RecyclerView reviews = page.findViewById(R.id.rv_praise_view);
        Backend.await("the reviews", () -> shows(reviews, "做工精细，很喜欢"));
        assertTrue(shows(reviews, "小王"));
        assertTrue(shows(reviews, "包装有点压坏了"));
        assertTrue(shows(reviews, "匿名"));
        assertTrue(backend.params("order.new.goods.traderate.find").get(0).contains("1001"));
    }
}
