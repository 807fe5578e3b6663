/*
 * Holds stateless helpers for the blind-box order screens. They map order status codes to Chinese
 * labels, copy text to the clipboard with a toast, and total item counts and prices across a list
 * of BoxOrderInfo. They also read the remaining box count and fetch a Fragment from another
 * component through a CC call. The static MD_FORMAT formatter is shared, and since
 * SimpleDateFormat keeps internal state, concurrent use from several threads needs outside
 * synchronization.
 */
package com.draterio.app.boxorder.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.boxorder.data.BoxCountsData;
import com.draterio.app.boxorder.data.BoxOrderGoods;
import com.draterio.app.boxorder.data.BoxOrderInfo;
import com.draterio.app.boxorder.data.BoxRemainingInfo;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwToolUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 公共方法
 */
public class BoxToolUtil {
    //格式化 MM-dd HH:mm
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat MD_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * 用于获取订单的状态
     *
     * @param status
     * @return
     */
    public static String getOrderStatus(String status) {
        // Null or empty input and any code not listed below both yield "", so callers cannot tell
        // a missing status from an unknown one.
        if (TextUtils.isEmpty(status)) return "";
        String orderType;
        // Codes are compared as exact strings: "90070" maps to "已付款", but " 90070" with a leading
        // space falls through to "".
        if (TextUtils.equals("90070", status)) {
            orderType = "已付款";
        } else if (TextUtils.equals("80024", status)) {
            orderType = "已送达";
        } else if (TextUtils.equals("90071", status)) {
            orderType = "商家拒绝接单";
        } else if (TextUtils.equals("90075", status)) {
            orderType = "商家已接单";
        } else if (TextUtils.equals("90120", status)) {
            orderType = "待发货";
        } else if (TextUtils.equals("90122", status)) {
            orderType = "待拣货";
        } else if (TextUtils.equals("90123", status)) {
            orderType = "物流绑定面单";
        } else if (TextUtils.equals("90125", status)) {
            orderType = "已绑面单";
        } else if (TextUtils.equals("90130", status)) {
            orderType = "已发货";
        } else if (TextUtils.equals("90140", status)) {
            orderType = "已收货";
        } else if (TextUtils.equals("90150", status)) {
            orderType = "已评价";
        } else if (TextUtils.equals("90155", status)) {
            orderType = "已完成";
        } else {
            orderType = "";
        }
        return orderType;
    }

    /**
     * 复制文字到剪切板
     *
     * @param content
     */
    public static void copyText(Context context, String content, String hint) {
        // Empty content returns before any toast. Otherwise the hint toast is shown even when no
        // clipboard service is returned.
        if (TextUtils.isEmpty(content)) return;
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboardManager) {
            // A null label is passed, so the clip carries only the plain text.
            ClipData mClipData = ClipData.newPlainText(null, content);
            clipboardManager.setPrimaryClip(mClipData);
        }
        BLToast.showToast(context, hint);
    }

    /**
     * 获取商品总件数
     * @param orderInfo
     * @return
     */
    public static String getTotalSize(List<BoxOrderInfo> orderInfo) {
        // Counts goods entries, not their quantities. Orders holding 2 and 3 goods give "5", and
        // orders whose goodsList is null or empty add nothing.
        if (orderInfo == null || orderInfo.size() == 0) return "0";
        List<BoxOrderGoods> goods = new ArrayList<>();
        for (int i = 0; i < orderInfo.size(); i++) {
            BoxOrderInfo order = orderInfo.get(i);
            if (order.goodsList != null && order.goodsList.size() > 0) {
                goods.addAll(order.goodsList);
            }
        }
        return String.valueOf(goods.size());
    }

    /**
     * 获取应付金额
     *
     * @param orderInfo
     */
    public static String getTotalPrice(List<BoxOrderInfo> orderInfo) {
        if (orderInfo == null || orderInfo.size() == 0) return "0";
        List<BoxOrderGoods> goods = new ArrayList<>();
        for (int i = 0; i < orderInfo.size(); i++) {
            BoxOrderInfo order = orderInfo.get(i);
            if (order.goodsList != null && order.goodsList.size() > 0) {
                goods.addAll(order.goodsList);
            }
        }
        // Each price is added through addDouble so that values such as 0.1 and 0.2 sum to 0.3
        // rather than 0.30000000000000004 before LwToolUtil.colverPrices formats the total.
        double totalPrice = 0;
        for (BoxOrderGoods data : goods) {
            totalPrice = addDouble(totalPrice, data.price);
        }
        return LwToolUtil.colverPrices(totalPrice);
    }

    //精度处理
    public static double addDouble(double d1, double d2) {
        // 进行加法运算
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        // Both operands go through Double.toString, so BigDecimal works on their shortest decimal
        // text, such as "0.1", instead of the exact binary value. The sum is then turned back into
        // a double and carries double precision again.
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        BigDecimal add = b1.add(b2);
        return add.doubleValue();
    }

    /**
     *获取剩余盒数
     * @return
     */
    public static String getRemainingCount(BoxCountsData boxCountsData) {
        // The builder only ever holds "0", which is the fallback when the data, its list or the
        // list's first element is missing.
        StringBuilder sb = new StringBuilder();
        sb.append("0");
        if (boxCountsData == null || boxCountsData.list == null) return sb.toString();
        List<BoxRemainingInfo> remainingInfo = boxCountsData.list;
        if (remainingInfo.size() == 0) return sb.toString();
        BoxRemainingInfo remainingInfos = remainingInfo.get(0);
        if (remainingInfos == null) return sb.toString();
        // Only the first entry is read, and its remainingQuantity is returned as is, so a null
        // field gives null rather than "0".
        String remainingQuantity = remainingInfos.remainingQuantity;
        return remainingQuantity;
    }

    /**
     * 获取对应组件的Fragment
     *
     * @param actionName
     * @return
     */
    public static Fragment getComponentFragment(String componentName, String actionName, String fragmentName) {
        // call() runs the CC action synchronously, so this method blocks until the component
        // returns its result.
        CCResult result = CC.obtainBuilder(componentName)
                .setActionName(actionName).build().call();
        Fragment details = null;
        if (result != null && result.isSuccess()) {
            try {
                // The data item stored under fragmentName is cast to Fragment. A failed cast is
                // printed and leaves the result null, as does an unsuccessful call.
                details = (Fragment) result.getDataItem(fragmentName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return details;
    }
}
