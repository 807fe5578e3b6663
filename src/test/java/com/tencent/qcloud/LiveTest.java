package com.tencent.qcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.address.activity.AddressActivity;
import com.draterio.app.message.testsupport.Backend;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.tencentim.R;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.live.activity.LiveHomeActivity;
import com.tencent.qcloud.live.activity.LivePushCameraActivity;
import com.tencent.qcloud.live.pop.DrawPrizeBottomFragment;
import com.tencent.qcloud.live.pop.GoodsBottomListFragment;
import com.tencent.qcloud.live.pop.MoreBottomFragment;
import com.tencent.qcloud.live.pop.PrizeBottomListFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Live streams on the stand-ins (the IM for the room's group, the player and the pusher render
 * nothing): watching one from the live home, and hosting one.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void viewerOpensARoomFromTheLiveHomeAndWritesInIt() {
        backend.serve("qcloud/chat", "qcloud/live");
        LivePushCameraActivity room = enterTheRoom();
        View roomRoot = room.getWindow().getDecorView();
        Backend.await("the room", () -> Screens.shows(roomRoot, "潮玩主播"));
        // the host's pre-live controls (开始直播 starts a push a viewer has not got) stay hidden
        assertFalse("a viewer is shown 开始直播", Screens.shows(roomRoot, "开始直播"));
        assertEquals("观看 128", ((TextView) room.findViewById(R.id.tv_look_count)).getText().toString());
        // the viewer is in the room's group (the IM logged in with the server's user sig)
        Backend.await("the room's group", () -> ((TextView) room.findViewById(R.id.tv_like)).getText().toString()
                .equals("0 本场点赞"));

        ((EditText) room.findViewById(R.id.chat_message_input)).setText("主播好");
        room.findViewById(R.id.send_btn).performClick();
        RecyclerView chat = room.findViewById(R.id.recyclerView);
        Backend.await("the room's chat", () -> Screens.shows(chat, "主播好"));
        assertTrue("the chat list measures " + chat.getHeight(), chat.isShown() && chat.getHeight() > 0);
    }

    @Test
    public void viewerOpensTheRoomsGoods() throws Exception {
        backend.serve("qcloud/chat", "qcloud/live", "qcloud/goods");
        LivePushCameraActivity room = enterTheRoom();
        Backend.await("the room", () -> Screens.shows(room.getWindow().getDecorView(), "潮玩主播"));

        Screens.tap(room.findViewById(R.id.iv_cart));
        Backend.await("the goods sheet", () -> goodsSheet(room) != null);
        View sheet = goodsSheet(room).getDialog().getWindow().getDecorView();
        RecyclerView goods = sheet.findViewById(R.id.rv);
        Backend.await("the room's goods", () -> goods.getAdapter().getItemCount() == 2);
        assertTrue(shownAt(goods, 0, "限定款手办"));
        assertTrue(shownAt(goods, 1, "盲盒整盒"));
        assertEquals("R7401", new JSONObject(backend.params("xdl.app.live.product.list").get(0)).getString("room_no"));
    }

    @Test
    public void sayingSomethingDuringACommentRaffleIsNoLikeAndNoEntry() {
        backend.serve("qcloud/chat", "qcloud/live", "qcloud/raffle");
        LivePushCameraActivity room = enterTheRoom();
        Backend.await("the room's group", () -> ((TextView) room.findViewById(R.id.tv_like)).getText().toString()
                .equals("0 本场点赞"));

        Screens.tap(room.getWindow().getDecorView(), "说点什么...");
        assertTrue("no input after 说点什么", room.findViewById(R.id.rl_show_soft).isShown());
        // likes go out once the taps have paused for 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) room.findViewById(R.id.chat_message_input)).setText("主播好");
        Screens.tap(room.findViewById(R.id.send_btn));
        RecyclerView chat = room.findViewById(R.id.recyclerView);
        Backend.await("the room's chat", () -> Screens.shows(chat, "主播好"));
        assertFalse("a like was sent", Screens.shows(chat, "为主播点赞了"));
        assertNotEquals("参与成功  等待开奖", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerJoinsTheCommentRaffleFromItsEntry() {
        backend.serve("qcloud/chat", "qcloud/live", "qcloud/raffle");
        LivePushCameraActivity room = enterTheRoom();
        View roomRoot = room.getWindow().getDecorView();
        // the entry shows once its intro has played; a comment goes out once the viewer is in the room's group
        Backend.await("the raffle's entry", () -> room.findViewById(R.id.rl_prize).isShown());
        Backend.await("the room's group", () -> ((TextView) room.findViewById(R.id.tv_like)).getText().toString()
                .equals("0 本场点赞"));

        Screens.tap(roomRoot, "参与抽奖");
        Backend.await("the raffle sheet", () -> room.getSupportFragmentManager()
                .findFragmentByTag("DrawPrizeBottomFragment") != null);
        View sheet = ((DrawPrizeBottomFragment) room.getSupportFragmentManager()
                .findFragmentByTag("DrawPrizeBottomFragment")).getDialog().getWindow().getDecorView();
        Backend.await("the raffle's task", () -> Screens.shows(sheet, "一键发布评论"));
        Screens.tap(sheet, "一键发布评论");
        RecyclerView chat = room.findViewById(R.id.recyclerView);
        Backend.await("the raffle's comment", () -> Screens.shows(chat, "我要抽奖"));
        assertEquals("参与成功  等待开奖", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageOfTheRoomsGoodsThatFailedToLoadIsAskedForAgain() {
        backend.serve("qcloud/chat", "qcloud/live", "qcloud/goods");
        LivePushCameraActivity room = enterTheRoom();
        Backend.await("the room", () -> Screens.shows(room.getWindow().getDecorView(), "潮玩主播"));
        Screens.tap(room.findViewById(R.id.iv_cart));
        Backend.await("the goods sheet", () -> goodsSheet(room) != null);
        RecyclerView goods = goodsSheet(room).getDialog().getWindow().getDecorView().findViewById(R.id.rv);
        Backend.await("the room's goods", () -> goods.getAdapter().getItemCount() == 2);

        // the list is flung to its end while the network is down: page 2 fails
        String gateway = System.getProperty("draterio.gateway");
        System.setProperty("draterio.gateway", "http://127.0.0.1:1");
        flingToEnd(goods);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        System.setProperty("draterio.gateway", gateway);

        // flung there again, page 2 is asked for and its goods join the list
        backend.reply("xdl.app.live.product.list", "{\"code\":0,\"message\":\"ok\",\"data\":{\"page_num\":2,"
                + "\"paging_available\":false,\"records\":[{\"series\":\"S1\",\"room_no\":\"R7401\",\"style_num_id\":503,"
                + "\"item_num_id\":9503,\"item_name\":\"潮玩挂件\",\"item_pic\":\"\",\"available_quantity\":9,"
                + "\"introduce_status\":0,\"item_price\":\"39.00\",\"sort\":\"3\"}]}}");
        flingToEndUntil(goods, "page 2 asked for again", () -> pageRequests("xdl.app.live.product.list", 2) > 0);
        Backend.await("page 2's goods", () -> goods.getAdapter().getItemCount() == 3);
        assertTrue(shownAt(goods, 2, "潮玩挂件"));
    }

    @Test
    public void hostSeesTheNextPageOfTheRoomsOnlineUsers() {
        backend.serve("qcloud/chat", "qcloud/push");
        LivePushCameraActivity room = hostTheLive().get();
        backend.reply("xdl.app.live.user.list", onlineUsers(1, 10, true));
        Screens.tap(room.findViewById(R.id.tv_online_count));
        // the online users' sheet is shown under the goods sheet's tag
        Backend.await("the online users' sheet", () -> room.getSupportFragmentManager()
                .findFragmentByTag("GoodsBottomListFragment") != null);
        RecyclerView users = ((androidx.fragment.app.DialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag("GoodsBottomListFragment")).getDialog().getWindow().getDecorView().findViewById(R.id.rv);
        Backend.await("page 1's users", () -> users.getAdapter().getItemCount() == 10);

        // the server has more: flung to its end, the list asks for page 2 and shows its users
        backend.reply("xdl.app.live.user.list", onlineUsers(11, 2, false));
        flingToEndUntil(users, "page 2 asked for", () -> pageRequests("xdl.app.live.user.list", 2) > 0);
        Backend.await("page 2's users", () -> users.getAdapter().getItemCount() == 12);
        assertTrue(shownAt(users, 11, "观众12"));
    }

    @Test
    public void thePrizeListRowOfTheMoreSheetMadeAnewAfterThePhoneTurnedClosesIt() {
        backend.serve("qcloud/chat", "qcloud/push");
        ActivityController<LivePushCameraActivity> room = hostTheLive();
        Screens.tap(room.get().findViewById(R.id.iv_share));
        // the more sheet is shown under the goods sheet's tag
        Backend.await("the more sheet", () -> moreSheet(room.get()) != null);

        // the phone turns: the room is made anew, and with it the sheet (without what the room gave it)
        room.recreate();
        Backend.await("the sheet made anew", () -> moreSheet(room.get()) != null);
        Screens.tap(moreSheet(room.get()).getDialog().getWindow().getDecorView().findViewById(R.id.ll_prize_list));
        Backend.await("the sheet to close", () -> moreSheet(room.get()) == null);
    }

    @Test
    public void theRoomsGoodsLoadTheirNextPageAgainOnceTheRoomIsBack() {
        backend.serve("qcloud/chat", "qcloud/push", "qcloud/goods");
        ActivityController<LivePushCameraActivity> room = hostTheLive();
        Screens.tap(room.get().findViewById(R.id.iv_cart));
        Backend.await("the goods sheet", () -> goodsSheet(room.get()) != null);
        RecyclerView goods = goodsSheet(room.get()).getDialog().getWindow().getDecorView().findViewById(R.id.rv);
        Backend.await("the room's goods", () -> goods.getAdapter().getItemCount() == 2);
        // flung to its end, the list asks for page 2, which has no goods: that was the last page
        backend.reply("xdl.app.live.product.list", "{\"code\":0,\"message\":\"ok\",\"data\":{\"page_num\":2,"
                + "\"paging_available\":false,\"records\":[]}}");
        flingToEndUntil(goods, "page 2 asked for", () -> pageRequests("xdl.app.live.product.list", 2) > 0);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        // the host leaves the room a moment and comes back: the sheet starts again from page 1
        backend.serve("qcloud/goods");
        room.pause().stop().restart().start().resume();
        Backend.await("page 1 again", () -> pageRequests("xdl.app.live.product.list", 1) == 2);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        // page 2 has goods by now; flung to its end, the list asks for it again
        backend.reply("xdl.app.live.product.list", "{\"code\":0,\"message\":\"ok\",\"data\":{\"page_num\":2,"
                + "\"paging_available\":false,\"records\":[{\"series\":\"S1\",\"room_no\":\"R7401\",\"style_num_id\":503,"
                + "\"item_num_id\":9503,\"item_name\":\"潮玩挂件\",\"item_pic\":\"\",\"available_quantity\":9,"
                + "\"introduce_status\":0,\"item_price\":\"39.00\",\"sort\":\"3\"}]}}");
        flingToEndUntil(goods, "page 2 asked for again", () -> pageRequests("xdl.app.live.product.list", 2) > 1);
        Backend.await("page 2's goods", () -> goods.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRafflePageThatFailedToLoadIsAskedForAgain() throws Exception {
        backend.serve("qcloud/chat", "qcloud/live");
        backend.reply("xdl.app.live.raffle.list", "{\"code\":0,\"message\":\"ok\",\"data\":{\"pages\":2,\"records\":["
                + "{\"series\":\"S7401\",\"raffle_name\":\"限定手办抽奖\",\"room_no\":\"R7401\",\"status_val\":1,"
                + "\"raffle_type_val\":1,\"activity_duration\":\"10\",\"winner_number\":3}]}}");
        LivePushCameraActivity room = enterTheRoom();
        Backend.await("the room", () -> Screens.shows(room.getWindow().getDecorView(), "潮玩主播"));

        Screens.tap(room.findViewById(R.id.iv_share));
        Backend.await("the more sheet", () -> sheetOf(room, MoreBottomFragment.class) != null);
        Screens.tap(sheetOf(room, MoreBottomFragment.class), "中奖名单");
        Backend.await("the raffles", () -> sheetOf(room, PrizeBottomListFragment.class) != null
                && Screens.shows(sheetOf(room, PrizeBottomListFragment.class), "限定手办抽奖"));
        RecyclerView raffles = sheetOf(room, PrizeBottomListFragment.class).findViewById(R.id.rv);

        // a finger pulls the list up from its end while the network is down: the next page fails
        String gateway = System.getProperty("draterio.gateway");
        System.setProperty("draterio.gateway", "http://127.0.0.1:1");
        pullUp(raffles);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        System.setProperty("draterio.gateway", gateway);

        // pulled again (once the failure is in), the page that failed is asked for
        Backend.await("the next raffle page", () -> {
            if (backend.params("xdl.app.live.raffle.list").size() >= 2) return true;
            pullUp(raffles);
            return false;
        });
        assertEquals(2, new JSONObject(backend.params("xdl.app.live.raffle.list").get(1)).getInt("page_num"));
    }

    @Test
    public void aPrizeClaimAnsweredWhileTheRoomIsInTheBackgroundClosesItsForm() {
        backend.serve("qcloud/chat", "qcloud/push");
        ActivityController<LivePushCameraActivity> room = hostTheLive();
        openThePrizeForm(room.get(), "Mobile");

        // the phone number is sent; the host switches to another app before the answer comes
        backend.hold("xdl.app.live.user.raffle.receive");
        ((EditText) prizeForm(room.get()).findViewById(R.id.ed_phone)).setText("13800138000");
        Screens.tap(prizeForm(room.get()), "提交");
        room.pause().stop();
        backend.release("xdl.app.live.user.raffle.receive");
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        // back in the room, the claimed prize's form is gone
        room.restart().start().resume();
        Backend.await("the form to close", () -> prizeForm(room.get()) == null);
    }

    @Test
    public void aPrizeAddressChosenWhileTheAddressPageCoversTheRoomClosesTheForm() {
        backend.serve("qcloud/chat", "qcloud/push", "address/list");
        ActivityController<LivePushCameraActivity> room = hostTheLive();
        openThePrizeForm(room.get(), "Goods");

        // the address page opens over the room; the host picks an address for the prize there
        Screens.tap(prizeForm(room.get()), "填写地址");
        room.pause().stop();
        AddressActivity addresses = Screens.started(room.get(), AddressActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.rv_view);
        Backend.await("the addresses", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        Screens.layout(rows.getRootView());
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_item).performClick();
        View page = addresses.getWindow().getDecorView();
        Backend.await("the prize's address popup", () -> page.findViewById(R.id.tv_confirm) != null);
        page.findViewById(R.id.tv_confirm).performClick();
        Backend.await("the address page to close", addresses::isFinishing);
        com.draterio.app.mine.testsupport.Backend.awaitReplies();

        // back in the room, the claimed prize's form is gone
        room.restart().start().resume();
        Backend.await("the form to close", () -> prizeForm(room.get()) == null);
    }

    /** The host's raffle list (from the more sheet) with one won prize of that exchange type, its form opened. */
    private void openThePrizeForm(FragmentActivity room, String exchangeType) {
        backend.reply("xdl.app.live.raffle.list", "{\"code\":0,\"message\":\"ok\",\"data\":{\"pages\":1,\"records\":["
                + "{\"series\":\"S7402\",\"raffle_name\":\"限定手办抽奖\",\"room_no\":\"R7402\",\"status_val\":2,"
                + "\"is_join\":true,\"is_winner\":true,\"exchange_type\":\"" + exchangeType + "\",\"winner_number\":1}]}}");
        backend.reply("xdl.app.live.user.raffle.receive", "{\"code\":0,\"message\":\"ok\"}");
        Screens.tap(room.findViewById(R.id.iv_share));
        Backend.await("the more sheet", () -> moreSheet(room) != null);
        Screens.tap(moreSheet(room).getDialog().getWindow().getDecorView().findViewById(R.id.ll_prize_list));
        Backend.await("the won raffle", () -> sheetOf(room, PrizeBottomListFragment.class) != null
                && Screens.shows(sheetOf(room, PrizeBottomListFragment.class), "领取奖励"));
        Screens.tap(sheetOf(room, PrizeBottomListFragment.class), "领取奖励");
        Backend.await("the prize's form", () -> prizeForm(room) != null);
    }

    /** The window of the prize form (WinPrizeInfoDialog) the raffle list opened, while it is up. */
    private static View prizeForm(FragmentActivity room) {
        for (androidx.fragment.app.Fragment sheet : room.getSupportFragmentManager().getFragments()) {
            androidx.fragment.app.Fragment form = sheet.getChildFragmentManager().findFragmentByTag("WinPrizeInfoDialog");
            if (form != null && ((androidx.fragment.app.DialogFragment) form).getDialog() != null) {
                return ((androidx.fragment.app.DialogFragment) form).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    private static MoreBottomFragment moreSheet(FragmentActivity room) {
        androidx.fragment.app.Fragment sheet = room.getSupportFragmentManager().findFragmentByTag("GoodsBottomListFragment");
        return sheet instanceof MoreBottomFragment && ((MoreBottomFragment) sheet).getDialog() != null ? (MoreBottomFragment) sheet : null;
    }

    /** The list is flung up to its end and comes to rest there (a drag here would move the sheet around it). */
    private static void flingToEnd(RecyclerView list) {
        list.smoothScrollBy(0, 10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Flings the list to its end until the condition holds; a fling while a page is still on its way asks for none. */
    private static void flingToEndUntil(RecyclerView list, String what, java.util.function.BooleanSupplier condition) {
        Backend.await(what, () -> {
            if (condition.getAsBoolean()) return true;
            flingToEnd(list);
            return false;
        });
    }

    /** How many requests of the method asked for the page. */
    private long pageRequests(String method, int page) {
        return backend.params(method).stream().filter(p -> p.contains("\"page_num\":" + page)).count();
    }

    private static String onlineUsers(int from, int count, boolean more) {
        StringBuilder records = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            records.append(i == from ? "" : ",").append(String.format(
                    "{\"usr_num_id\":\"%d\",\"nick_name\":\"观众%d\",\"room_no\":\"R7402\",\"online_status\":\"1\"}", 8000 + i, i));
        }
        return "{\"code\":0,\"message\":\"ok\",\"data\":{\"paging_available\":" + more + ",\"records\":[" + records + "]}}";
    }

    /** A host's own room (its link), the live started from the preview and pushing; its controller turns the phone. */
    private ActivityController<LivePushCameraActivity> hostTheLive() {
        Members.loggedIn(7402, "主播小明");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("tencentIM").setContext(host).setActionName("goLiveDetailActivity")
                .addParam("roomNo", "R7402").build().callAsync();
        Backend.await("the room to be started", () -> shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<LivePushCameraActivity> controller = Robolectric.buildActivity(LivePushCameraActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        LivePushCameraActivity room = controller.get();
        Screens.layout(room.getWindow().getDecorView());
        View preview = room.findViewById(R.id.ll_pre_live);
        Backend.await("the preview", () -> preview.getVisibility() == View.VISIBLE);
        RecyclerView chat = room.findViewById(R.id.recyclerView);
        Backend.await("the room's group info", () -> chat.getAdapter() != null && chat.getAdapter().getItemCount() > 0);
        room.findViewById(R.id.tv_pre_live).performClick();
        Backend.await("the live", () -> room.findViewById(R.id.tv_online_count).isShown());
        return controller;
    }

    private static void pullUp(RecyclerView list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        Screens.drag(list, at[0] + list.getWidth() / 2, at[1] + list.getHeight() - 1, at[1] + 1);
    }

    /** The window of the room's bottom sheet of that type, once its dialog is up. */
    private static View sheetOf(FragmentActivity room, Class<? extends androidx.fragment.app.DialogFragment> type) {
        for (androidx.fragment.app.Fragment sheet : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(sheet) && ((androidx.fragment.app.DialogFragment) sheet).getDialog() != null) {
                return ((androidx.fragment.app.DialogFragment) sheet).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Whether the list's row at the position, scrolled to, shows the words. */
    private static boolean shownAt(RecyclerView list, int position, String words) {
        list.scrollToPosition(position);
        Screens.layout(list.getRootView());
        View row = list.getLayoutManager().findViewByPosition(position);
        return row != null && Screens.shows(row, words);
    }

    private static GoodsBottomListFragment goodsSheet(FragmentActivity room) {
        androidx.fragment.app.Fragment sheet = room.getSupportFragmentManager().findFragmentByTag("GoodsBottomListFragment");
        return sheet != null && ((GoodsBottomListFragment) sheet).getDialog() != null ? (GoodsBottomListFragment) sheet : null;
    }

    /** A viewer's way into the live room: the live home, then its first room. */
    private LivePushCameraActivity enterTheRoom() {
        Members.loggedIn(7401, "小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("tencentIM").setContext(host).setActionName("goLiveActivity").build().callAsync();
        LiveHomeActivity home = Screens.started(host, LiveHomeActivity.class);
        View homeRoot = home.getWindow().getDecorView();
        Backend.await("the rooms", () -> Screens.shows(homeRoot, "新品直播") && Screens.shows(homeRoot, "潮玩主播"));

        RecyclerView rooms = home.findViewById(R.id.rv_live);
        // the first row under the "live now" title, once the list has settled
        Backend.await("the room to open", () -> {
            Screens.layout(homeRoot);
            View row = rooms.getLayoutManager().findViewByPosition(1);
            if (row != null) {
                row.performClick();
            }
            return org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null;
        });
        return Screens.started(home, LivePushCameraActivity.class);
    }

    @Test
    public void hostStartsTheLiveFromItsPreview() throws Exception {
        backend.serve("qcloud/chat", "qcloud/push");
        Members.loggedIn(7402, "主播小明");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // the room's link (LwJumpUtil link 122)
        CC.obtainBuilder("tencentIM").setContext(host).setActionName("goLiveDetailActivity")
                .addParam("roomNo", "R7402").build().callAsync();
        LivePushCameraActivity room = Screens.started(host, LivePushCameraActivity.class);
        View preview = room.findViewById(R.id.ll_pre_live);
        Backend.await("the preview", () -> preview.getVisibility() == View.VISIBLE);

        // the room's group info has come (its welcome line is in the chat) before the host starts
        RecyclerView chat = room.findViewById(R.id.recyclerView);
        Backend.await("the room's group info", () -> chat.getAdapter() != null && chat.getAdapter().getItemCount() > 0);
        room.findViewById(R.id.tv_pre_live).performClick();
        Backend.await("the live", () -> !backend.params("xdl.app.live.start").isEmpty());
        assertEquals("R7402", new JSONObject(backend.params("xdl.app.live.start").get(0)).getString("room_no"));
        // once the push is connected the room's group tells the viewers the live is on
        Backend.await("the room's state", () -> "1".equals(liveStatus("live-R7402")));
    }

    private static String liveStatus(String groupId) {
        String[] status = new String[1];
        boolean[] done = new boolean[1];
        V2TIMManager.getGroupManager().getGroupsInfo(List.of(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                byte[] value = results.get(0).getGroupInfo().getCustomInfo().get("c_live_status");
                status[0] = value == null ? null : new String(value);
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                done[0] = true;
            }
        });
        Backend.await("the group info", () -> done[0]);
        return status[0];
    }
}
