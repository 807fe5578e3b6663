/*
 * Opens group-buying screens through CC components. The order list tab opens in
 * OrderCenterComponent, the recommendation and detail pages in SpellGroupComponent, and a single
 * group order in confirmOrder. openGroupOrder chooses a direct open or a login-first route from
 * MemberInfoUtil.isLogin. Each group-order method returns early when the order id is null or
 * empty, so nothing is launched for such ids.
 */
package com.draterio.app.lib.widget.util;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

public class LwSpellGroupUtil {

    public static void openSpellGroupOrder(Context context, String pos) {
        // A null or empty tab position falls back to "0", so the order list always receives a pos
        // value.
        if (TextUtils.isEmpty(pos)) {
            pos = "0";
        }
        CC.obtainBuilder("OrderCenterComponent")
                .setContext(context)
                .setActionName("orderGroup")
                .addParam("pos", pos)
                .build()
                .callAsync();
    }

    /**
     * 拼团首页推荐
     */
    public static void openSpellRecommend(Context context) {
        CC.obtainBuilder("SpellGroupComponent")
                .setContext(context)
                .setActionName("spellGroup")
                .build()
                .callAsync();
    }

    /**
     * 拼团详情
     */
    public static void openSpellDetail(Context context, String gBuyId) {
        // gBuyId is forwarded unchecked, so unlike the order methods an empty id still opens the
        // detail screen.
        CC.obtainBuilder("SpellGroupComponent")
                .setContext(context)
                .setActionName("spellDetail")
                .addParam("gBuyId", gBuyId)
                .build()
                .callAsync();
    }

    /**
     * 跳转至拼团订单列表详情
     */
    public static void openGroupOrder(Context context, String groupOrderId) {
        // Both callees repeat this check, so each one also rejects empty ids when called directly.
        if (TextUtils.isEmpty(groupOrderId)) {
            return;
        }
        if (!MemberInfoUtil.isLogin()) {
            openGroupOrderAvyLogin(context, groupOrderId);
        } else
            openGroupOrderAvy(context, groupOrderId);
    }


    public static void openGroupOrderAvyLogin(Context context, String groupOrderId) {
        if (TextUtils.isEmpty(groupOrderId)) {
            return;
        }
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // Only a successful login opens the order; any other result does nothing.
                        if (result.isSuccess()) {
                            openGroupOrderAvy(context, groupOrderId);
                        }
                    }
                });
    }

    public static void openGroupOrderAvy(Context context, String groupOrderId) {
        if (TextUtils.isEmpty(groupOrderId)) {
            return;
        }
        // The order id is passed as the plain string under param, not wrapped in a JSON object.
        CC.obtainBuilder("confirmOrder")
                .setActionName("CfGroupOrderAvy")
                .setContext(context)
                .addParam("param", groupOrderId)
                .build()
                .callAsync();
    }
}
