package com.draterio.app.storeinfo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.storeinfo.pop.CardCouponTipPopup;
import com.draterio.app.storeinfo.ui.activity.CardMemberCenterActivity;
import com.draterio.app.storeinfo.ui.activity.GoodsStoreInfoActivity;
import com.draterio.app.storeinfo.ui.activity.JiujiuEquityCardActivity;
import com.draterio.app.storeinfo.ui.activity.PlusCardExchangeActivity;
import com.draterio.app.storeinfo.ui.activity.StoreInfoActivity;
import com.draterio.app.storeinfo.ui.activity.StoreListSelectActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店模块的跳转: opens the store screens with what the CC call carried, and keeps the store screens
 * that are open, so that picking a store (or leaving the search) closes them all at once.
 *
 * <p>A caller that asks for a result ("result" true) gets it from the screen, under the call id
 * passed as the "callId" extra; any other call is answered as soon as the screen is opened.
 */
public class JumpUtils {

    private static final List<Activity> sActivities = new ArrayList<>();

    /** 门店列表 (门店中心 / 选择门店) */
    public static void toStoreInfoActivity(CC cc) {
        Intent intent = new Intent(cc.getContext(), StoreInfoActivity.class);
        putString(intent, cc, "selectStore");
        putString(intent, cc, "isOnline");
        putString(intent, cc, "exchangeId");
        start(cc, intent);
    }

    /** 商品可售门店 / 订单自提门店 */
    public static void toGoodStoreInfoActivity(CC cc) {
        Intent intent = new Intent(cc.getContext(), GoodsStoreInfoActivity.class);
        putString(intent, cc, "selectStore");
        putString(intent, cc, "isOrder");
        putString(intent, cc, "itemIds");
        start(cc, intent);
    }

    /** 选择门店 (附近门店 / 按收货地址) */
    public static void toStoreSelectActivity(CC cc) {
        Intent intent = new Intent(cc.getContext(), StoreListSelectActivity.class);
        putString(intent, cc, "selectStore");
        putString(intent, cc, "item_num_id");
        putString(intent, cc, "shop_type");
        start(cc, intent);
    }

    /** 玖玖权益卡 */
    public static void toEquityCardActivity(CC cc) {
        Intent intent = new Intent(cc.getContext(), JiujiuEquityCardActivity.class);
        putString(intent, cc, "param");
        putString(intent, cc, "position");
        putString(intent, cc, "family");
        start(cc, intent);
    }

    /** 玖玖权益卡 */
    public static void toEquityCardActivity(Context context) {
        startActivity(context, new Intent(context, JiujiuEquityCardActivity.class));
    }

    /** 卡中心 */
    public static void toCardMemberCenterActivity(Context context) {
        startActivity(context, new Intent(context, CardMemberCenterActivity.class));
    }

    /** plus 激活码兑换 */
    public static void toPlusCardActivity(CC cc) {
        Intent intent = new Intent(cc.getContext(), PlusCardExchangeActivity.class);
        putString(intent, cc, "code");
        startActivity(cc.getContext(), intent);
    }

    /**
     * 开通玩+卡的提示弹框: the tip (empty: the popup's own text) and a button to the equity card.
     */
    public static void openCardPop(Context context, String tip) {
        new XPopup.Builder(context)
                .asCustom(new CardCouponTipPopup(context, tip))
                .show();
    }

    /** VIP 抽奖, on the given activity plate */
    public static void openVipLotteryAvy(Context context, String activityPlate) {
        CC.obtainBuilder("raffleComponent")
                .setContext(context)
                .setActionName("openVipLottery")
                .addParam("activityPlate", activityPlate)
                .build()
                .callAsync();
    }

    /** 拨打门店电话 (the dialler, with the number filled in) */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(context, intent);
    }

    public static void addActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /** Closes every store screen that is open. */
    public static void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(sActivities);
        sActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static void putString(Intent intent, CC cc, String key) {
        Object value = cc.getParamItem(key);
        if (value != null) {
            intent.putExtra(key, String.valueOf(value));
        }
    }

    private static void start(CC cc, Intent intent) {
        Boolean result = cc.getParamItem("result");
        boolean wantsResult = result != null && result;
        if (wantsResult) {
            intent.putExtra("callId", cc.getCallId());
        }
        startActivity(cc.getContext(), intent);
        if (!wantsResult) {
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
