/*
 * Runs the goods details jobs end to end under Robolectric, each opened the way the app opens it:
 * a CC call to "GoodsComponent", a view link or a plain intent. Each test first sets the backend's
 * replies and, where a job needs one, logs a member in. It then waits on the main looper until the
 * screen shows the expected text, and checks both the screen and the params the page sent. Shared
 * state lives in the HomeLocationShopEntity singleton, which setUp resets, and in PreLoader's
 * worker pool, which awaitLoaders drains so that no load outlives its test. openDetails and
 * openCartSheet give the later steps a page already showing the goods, or a spec sheet with its
 * spec picked.
 */
package com.draterio.app.goodsdetails;

import static com.draterio.app.goodsdetails.GoodsScreens.shows;
import static com.draterio.app.goodsdetails.GoodsScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.draterio.app.address.activity.HourAddressSelectActivity;
import com.draterio.app.goodsdetails.activity.GoodsDetailsActivity;
import com.draterio.app.goodsdetails.bean.GoodSubscribeEntity;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.dataloader.GoodsStoreSubscribeLoader;
import com.draterio.app.goodsdetails.popup.GoodInActivityPop;
import com.draterio.app.goodsdetails.praise.GoodsPraiseActivity;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The goods details jobs, opened the way the app's goods cards open them: a CC call to
 * "GoodsComponent".
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsJobsTest {

    /**
     * One backend per test. Each test sets its replies with serve or reply before it opens a page,
     * so the page's first requests already find them.
     */
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // The singleton outlives a test, so every test starts from shop flag 0, buy type 0 and no
        // sub unit. Tests that need another state overwrite these fields after setUp.
        GoodsScreens.animationsOff();
        // the shop the member buys in (a page opened from a link switches it to the cloud shop)
        HomeLocationShopEntity.getInstance().shop_flag = 0;
        HomeLocationShopEntity.getInstance().buyType = 0;
        HomeLocationShopEntity.getInstance().sub_unit_num_id = "";
    }

    @Test
    public void detailsShowTheGoodsWithItsSpecsPicturesAndBarrage() {
        // Only the details replies are served, so the page shows everything here without a member
        // logged in.
        backend.serve("goodsdetails/details");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // callAsync returns before the activity starts. started then waits for the activity the
        // host launched and builds it from the intent the app sent.
        CC.obtainBuilder("GoodsComponent").setContext(host).setActionName("goodsInfo")
                .addParam("params", "{\"styleNumId\":1001}").build().callAsync();
        GoodsDetailsActivity page = started(host, GoodsDetailsActivity.class).get();

        RecyclerView floors = page.findViewById(R.id.rv_goods_view);
        Backend.await("the goods title", () -> shows(floors, "星空限定版手办"));
        // Checked once the title is in, with no wait of its own.
        assertTrue(shows(floors, "199"));
        // looked up anew each time: a floor rebound with the replies may stand in a new row, or be out for a moment;
        // the list is laid out each time, as a reply that comes after the title's is bound only then
        Backend.await("the spec pictures", () -> {
            GoodsScreens.layout(floors);
            RecyclerView specs = floors.findViewById(R.id.rv_style);
            // The served style has two spec pictures, so the spec list is ready when its adapter
            // holds exactly 2 items.
            return specs != null && specs.getAdapter() != null && specs.getAdapter().getItemCount() == 2;
        });
        WebView pictures = floors.findViewById(R.id.webView);
        Backend.await("the picture description", () -> {
            GoodsScreens.layout(floors);
            // The description is ready once the web view has been handed data at all; the floor is
            // laid out on each try so that a late reply gets bound.
            return shadowOf(pictures).getLastLoadData() != null;
        });
        // The loaded data is Base64 text. It is decoded as UTF-8 and must reference the detail
        // picture's path.
        assertTrue(new String(java.util.Base64.getDecoder().decode(shadowOf(pictures).getLastLoadData().data),
                java.nio.charset.StandardCharsets.UTF_8).contains("/files/detail1.png"));
        // the barrage flies in over the banner, one item each 100 ms
        ViewGroup barrageBox = floors.findViewById(R.id.barrage_container);
        Backend.await("the barrage", () -> barrageBox.getChildCount() > 0);
        // The first barrage row's texts. The list grows as items fly in, so it is read only after
        // the looper has run below.
        List<String> flown = GoodsScreens.textsAddedTo((ViewGroup) barrageBox.getChildAt(0));
        GoodsScreens.layout(page.getWindow().getDecorView());
        // At one item each 100 ms, 300 ms of looper time lets about three items in, which is
        // enough for both expected texts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(flown.toString(), flown.contains("张**刚刚下单了") && flown.contains("李**收藏了这件商品"));
    }

    @Test
    public void aPickedSpecGoesIntoTheCartFromAListsCartButton() {
        // The sheet comes from a list's cart button, not from the details page, and already has
        // its spec picked.
        Dialog sheet = openCartSheet();
        View sheetView = sheet.getWindow().getDecorView();
        assertTrue(shows(sheetView, "199"));

        sheetView.findViewById(R.id.ll_add_shop).performClick();
        // Waits for any toast at all, then checks that it is the success text. A wrong toast
        // therefore fails on the text, not on a time-out.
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
        // The first review request must carry the style id that was passed in.
        assertTrue(backend.params("order.new.goods.traderate.find").get(0).contains("1001"));
    }

    @Test
    public void theGoodsIsFavouritedFromItsPage() {
        backend.serve("goodsdetails/details", "goodsdetails/collect");
        // Favouriting needs a member, so one is logged in before the page opens.
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        GoodsDetailsActivity page = openDetails();

        page.findViewById(R.id.ll_collect).performClick();
        Backend.await("the collect answer", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The label flips to the collected state only after the success toast.
        assertEquals("已收藏", ((TextView) page.findViewById(R.id.tv_collect)).getText().toString());
        assertTrue(backend.params("xdl.goods.goodsCollect.save").get(0).contains("1001"));
    }

    @Test
    public void aSoldOutGoodsGetsARestockAlert() {
        backend.serve("goodsdetails/details", "goodsdetails/soldout");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        GoodsDetailsActivity page = openDetails();
        TextView alert = page.findViewById(R.id.ll_no_goods);
        // no stock here: the page asks whether an alert is set already (not yet) before it offers one
        Backend.await("the alert state", () -> !backend.params("xdl.substance.app.restockRemin.get").isEmpty());
        // A one-element array lets the anonymous listener below set a flag the waiting lambda can
        // read.
        boolean[] answered = new boolean[1];
        // Listens on the page's own loader id, in the subscribe-state group. The flag therefore
        // rises only once that state has reached the page.
        PreLoader.listenData(preLoadKey(page), new GroupedDataListener<GoodSubscribeEntity>() {
            @Override
            public void onDataArrived(GoodSubscribeEntity state) {
                answered[0] = true; // after the page's own listener, which shows the state
            }

            @Override
            public String keyInGroup() {
                return GoodsStoreSubscribeLoader.GOODS_STORE_SUB_DATA;
            }
        });
        // Checking the label before this point could read it before the page has applied the "not
        // yet set" state.
        Backend.await("the alert state's answer", () -> answered[0]);
        assertEquals("到货提醒", alert.getText().toString());

        alert.performClick();
        Backend.await("the alert answer", () -> "设置提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已设置提醒", alert.getText().toString());
        // The alert request names the goods by its title.
        assertTrue(backend.params("xdl.substance.app.restockRemin.add").get(0).contains("星空限定版手办"));
    }

    @Test
    public void aCouponOfTheGoodsIsReceived() {
        backend.serve("goodsdetails/details", "goodsdetails/coupons");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        GoodsDetailsActivity page = openDetails();
        RecyclerView floors = page.findViewById(R.id.rv_goods_view);
        Backend.await("the coupon row", () -> shows(floors, "满100减20"));

        floors.findViewById(R.id.rl_get_coupons).performClick();
        // The coupon sheet is a dialog fragment under the "CouponBottomFragment" tag. Its dialog
        // exists only once the fragment has been shown, hence the null check in the next wait.
        Backend.await("the coupon sheet", () -> page.getSupportFragmentManager().findFragmentByTag("CouponBottomFragment") != null);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CouponBottomFragment");
        Backend.await("the coupon list", () -> sheet.getDialog() != null && shows(sheet.getDialog().getWindow().getDecorView(), "满100元可用"));
        View receive = sheet.getDialog().findViewById(R.id.tv_receive);
        receive.performClick();
        // A received coupon hides its receive button, and the used mark shows in its place.
        Backend.await("the coupon received", () -> receive.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.iv_coupon_used).getVisibility());
        // 501 is the voucher id in the served coupons.
        assertTrue(backend.params("xdl.raffle.web.appVoucher.receive").get(0).contains("501"));
    }

    @Test
    public void aSharedGoodsLinkBindsTheMemberToTheSharer() {
        backend.serve("goodsdetails/details", "goodsdetails/share");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");

        // a shared goods link, as the system hands it to the page
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("draterio://goods?id=1001&usr_num_id=E9&item_num_id=2001"))
                .setClass(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        // The link's id is the style. Its usr_num_id and item_num_id are what the binding below
        // sends on.
        Robolectric.buildActivity(GoodsDetailsActivity.class, link).setup();

        Backend.await("the binding", () -> !backend.params(
                "cn.exdl.order.service.EmployeeConsumerRelationService.addEmployeeConsumerRelations").isEmpty());
        String sent = backend.params("cn.exdl.order.service.EmployeeConsumerRelationService.addEmployeeConsumerRelations").get(0);
        // The link's usr_num_id goes out as share_user_id, and both values are sent as JSON
        // strings.
        assertTrue(sent, sent.contains("\"share_user_id\":\"E9\"") && sent.contains("\"item_num_id\":\"2001\""));
    }

    @Test
    public void buyingNowFromThePageOpensTheOrderSheet() {
        backend.serve("goodsdetails/details", "confirmorder/checkout", "confirmorder/buynow", "goodsdetails/buy");
        // The discount reply is held until release below, so the sheet can be closed while that
        // request is still open.
        backend.hold("xdl.app.cart.settle.amount"); // the discount reply comes late, as on a slow network
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        GoodsDetailsActivity page = openDetails();
        // The buy bar appears only once the details are in; clicking before that would do nothing.
        Backend.await("the buy button", () -> page.findViewById(R.id.ll_buy).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.rl_buy).performClick();
        Backend.await("the buy-now request", () -> !backend.params("gb.mall.order.order.now.buy").isEmpty());
        // Buy-now sends the goods' item id, 2001, as a string.
        assertTrue(backend.params("gb.mall.order.order.now.buy").get(0).contains("\"item_num_id\":\"2001\""));
        Backend.await("the order sheet", () -> page.getSupportFragmentManager().findFragmentByTag("ConfirmOrderBottomFragment") != null);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ConfirmOrderBottomFragment");
        // the order's own amount (the discount reply, goodsdetails/buy: 17.9, is still on its way)
        Backend.await("the order's price", () -> sheet.getDialog() != null && shows(sheet.getDialog().getWindow().getDecorView(), "立即支付¥19.9"));
        // Waits until the discount request has been sent, so that its reply is truly pending when
        // the sheet closes.
        Backend.await("the discount request", () -> !backend.params("xdl.app.cart.settle.amount").isEmpty());
        // the member closes the sheet before the discount reply (it stops listening for the app's events then)
        sheet.getDialog().findViewById(R.id.iv_close).performClick();
        Backend.await("the sheet closed", () -> page.getSupportFragmentManager().findFragmentByTag("ConfirmOrderBottomFragment") == null);
        // The late discount reply now reaches a page whose sheet is gone. The test passes as long
        // as handling that reply throws nothing.
        backend.release("xdl.app.cart.settle.amount");
        // Lets the loaders finish with that reply before the test ends.
        awaitLoaders();
    }

    @Test
    public void aStyleWithALongPropIdShowsItsParams() {
        // the style's one param carries a prop id of 34 digits, as the server sends it
        backend.serve("goodsdetails/details", "goodsdetails/props");
        GoodsDetailsActivity page = openDetails();

        RecyclerView floors = page.findViewById(R.id.rv_goods_view);
        // Seeing the row shows that the page still builds its params with the 34-digit prop id.
        Backend.await("the params row", () -> shows(floors, "参数规格"));
    }

    @Test
    public void theBuyTypeSheetShowsTheFreeDeliveryAmountWithAFractionalShopDistance() {
        backend.serve("goodsdetails/details");
        // A fractional shop distance of 12.234 and a free delivery amount of 39, served in place
        // of the usual reply.
        backend.reply("xdl.order.shop.reach.config.query",
                "{\"code\":0,\"message\":\"获取成功\",\"data\":{\"id\":4,\"shop_distance\":12.234,\"free_freight_amount\":39,\"freight\":6}}");
        GoodsDetailsActivity page = openDetails();
        RecyclerView floors = page.findViewById(R.id.rv_goods_view);
        // Lays the floors out so that the buy type row is bound before it is clicked.
        GoodsScreens.layout(floors);

        floors.findViewById(R.id.rl_buy_change).performClick();
        Backend.await("the buy type sheet", () -> page.getSupportFragmentManager().findFragmentByTag("BuyTypeChangeFragment") != null);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BuyTypeChangeFragment");
        // The amount 39 is shown as "39.0", as a decimal number prints.
        Backend.await("the free delivery amount", () -> sheet.getDialog() != null
                && "满39.0元免配送费".equals(((TextView) sheet.getDialog().findViewById(R.id.hour_distance)).getText().toString()));
    }

    @Test
    public void theGoodsPagesListSheetsMadeAnewAfterThePhoneTurnedClose() {
        backend.serve("goodsdetails/details", "goodsdetails/coupons", "goodsdetails/sales");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("GoodsComponent").setContext(host).setActionName("goodsInfo")
                .addParam("params", "{\"styleNumId\":1001}").build().callAsync();
        ActivityController<GoodsDetailsActivity> page = started(host, GoodsDetailsActivity.class);
        RecyclerView floors = page.get().findViewById(R.id.rv_goods_view);
        Backend.await("the coupon and sales rows", () -> shows(floors, "满100减20") && shows(floors, "满99减10"));
        // the coupon, sales and in-activity coupon sheets, all shown under the coupon sheet's tag
        floors.findViewById(R.id.rl_get_coupons).performClick();
        floors.findViewById(R.id.go_sales).performClick();
        // The in-activity coupon sheet is shown directly, with an empty coupon list and a blank
        // style.
        new GoodInActivityPop().showFragment(0, page.get().getSupportFragmentManager(), new ArrayList<>(), new GoodsStyleBean());
        // All three sheets share one tag, so they are counted rather than looked up.
        Backend.await("the three sheets", () -> page.get().getSupportFragmentManager().getFragments().stream()
                .filter(sheet -> "CouponBottomFragment".equals(sheet.getTag())).count() == 3);

        // the phone turns: the page is made anew, and with it the sheets (without the lists the page gave them)
        page.recreate();
        // Runs the recreated page's pending fragment work before checking which sheets came back.
        ShadowLooper.idleMainLooper();
        // No sheet survives the turn.
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("CouponBottomFragment"));
        // the page made anew loads again: its replies are in before the backend stops
        RecyclerView again = page.get().findViewById(R.id.rv_goods_view);
        Backend.await("the page made anew", () -> shows(again, "满100减20"));
        awaitLoaders();
        // The recreated page's loads and replies are drained here, so none of them run after the
        // backend is gone.
        Backend.awaitReplies();
    }

    @Test
    public void anInstantDeliveryAddressWithNoNearbyStoreIsTakenForTheGoods() {
        // address/hour: the member's addresses, as the picker lists them, with no nearby stores
        backend.serve("goodsdetails/details", "address/hour");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        HomeLocationShopEntity.getInstance().buyType = 3; // instant delivery, no address picked yet
        HomeLocationShopEntity.getInstance().addressId = "";
        GoodsDetailsActivity page = openDetails();
        TextView pickAddress = page.findViewById(R.id.bottom_show_info);
        // With no address picked for instant delivery, the bottom bar asks the member to choose
        // one.
        Backend.await("the address prompt", () -> "请选择收货地址".equals(pickAddress.getText().toString()));

        pickAddress.performClick();
        HourAddressSelectActivity picker = Screens.opened(page, HourAddressSelectActivity.class).get();
        RecyclerView rows = picker.findViewById(R.id.rv_view);
        // Waits until the served list has all 3 rows before laying it out and tapping.
        Backend.await("the addresses", () -> rows.getAdapter().getItemCount() == 3);
        Screens.layout(rows);
        // Row 1 is the address with id 501, as the next wait shows.
        Screens.tap(rows.getLayoutManager().findViewByPosition(1));
        Backend.await("the picked address", () -> "501".equals(HomeLocationShopEntity.getInstance().addressId));
        // Picking a row also copies its full address text into the singleton.
        assertEquals("浙江省宁波市鄞州区天童南路1号", HomeLocationShopEntity.getInstance().address);
        awaitLoaders();
        Backend.awaitReplies();
    }

    /** Runs the main looper until the data loaders (PreLoader) load nothing more and what they loaded is handed on. */
    private static void awaitLoaders() {
        java.util.concurrent.ThreadPoolExecutor workers;
        try {
            java.lang.reflect.Field field = PreLoader.class.getDeclaredField("WORKERS");
            field.setAccessible(true);
            workers = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Backend.await("the loaders", () -> workers.getActiveCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** The id of the page's data loaders (PreLoader), which the page keeps to itself. */
    private static int preLoadKey(GoodsDetailsActivity page) {
        try {
            java.lang.reflect.Field key = GoodsDetailsActivity.class.getDeclaredField("mKey");
            key.setAccessible(true);
            return key.getInt(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The goods page of style 1001, opened as the goods cards open it, with its goods shown. */
    static GoodsDetailsActivity openDetails() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("GoodsComponent").setContext(host).setActionName("goodsInfo")
                .addParam("params", "{\"styleNumId\":1001}").build().callAsync();
        GoodsDetailsActivity page = started(host, GoodsDetailsActivity.class).get();
        RecyclerView floors = page.findViewById(R.id.rv_goods_view);
        Backend.await("the goods title", () -> shows(floors, "星空限定版手办"));
        return page;
    }

    @Test
    public void aGoodsPageOpenedWithoutParamsShowsTheGoods() {
        backend.serve("goodsdetails/details");
        // A plain intent with no extras and no CC params.
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        GoodsDetailsActivity page = Robolectric.buildActivity(GoodsDetailsActivity.class, plain).setup().get();

        RecyclerView floors = page.findViewById(R.id.rv_goods_view);
        Backend.await("the goods title", () -> shows(floors, "星空限定版手办"));
        // Loads are drained before the price check, so no loader still runs when the test ends.
        awaitLoaders();
        assertTrue(shows(floors, "199"));
    }

    @Test
    public void aClearedQuantityLeavesTheSpecSheetOpenAndTheCartAlone() {
        Dialog sheet = openCartSheet();
        View sheetView = sheet.getWindow().getDecorView();

        ((TextView) sheetView.findViewById(R.id.tv_number)).setText("");
        sheetView.findViewById(R.id.ll_add).performClick();
        sheetView.findViewById(R.id.ll_add_shop).performClick();
        // Waits out any reply before the checks, so that a cart request still in flight would show
        // up.
        Backend.awaitReplies();
        assertTrue(sheet.isShowing());
        // The emptied quantity sends nothing to the cart, and the sheet stays open.
        assertTrue(backend.params("xdl.app.cart.add").isEmpty());
    }

    /** The spec sheet as a list's cart button opens it, with its spec picked. */
    private Dialog openCartSheet() {
        backend.serve("goodsdetails/cart");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("GoodsComponent").setContext(host).setActionName("cartAndBuy")
                .addParam("styleNumId", "1001").addParam("itemNumId", "2001").addParam("title", "星空限定版手办")
                .build().call();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetView = sheet.getWindow().getDecorView();
        Backend.await("the picked spec", () -> shows(sheetView, "已选：星空蓝"));
        return sheet;
    }
}
