/*
 * Shared helpers for the box order screens: label lookup for order status codes, clipboard copy
 * with a toast, and totals over a list of orders. getTotalSize and getTotalPrice both flatten
 * every order's goodsList into one list before counting or summing. The sum goes through addDouble
 * so that each step is added in BigDecimal. Other helpers read the remaining count from counts
 * data and fetch a Fragment from another component through a CC call.
 */
package com.draterio.app.card.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.card.data.BoxOrderGoods;
import com.draterio.app.card.data.BoxOrderInfo;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.mine.bean.BoxCountsData;
import com.draterio.app.mine.bean.BoxRemainingInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 小工具
 */
public class BoxToolUtil {

    /**
     * Shared formatter for month-day hour:minute text; SimpleDateFormat is not thread-safe, so use
     * it from one thread at a time.
     */
    public static final SimpleDateFormat MD_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);//日期转换

    /**
     * 订单状态
     */
    public static String getOrderStatus(String orderStatus) {
        // Null, empty and unlisted codes all yield an empty string, so callers can show the result
        // directly; for example "90130" gives 已发货.
        if (TextUtils.isEmpty(orderStatus)) {
            return "";
        }

        if (TextUtils.equals("90070", orderStatus)) {
            return "已付款";
        } else if (TextUtils.equals("80024", orderStatus)) {
            return "已送达";
        } else if (TextUtils.equals("90071", orderStatus)) {
            return "商家拒绝接单";
        } else if (TextUtils.equals("90075", orderStatus)) {
            return "商家已接单";
        } else if (TextUtils.equals("90120", orderStatus)) {
            return "待发货";
        } else if (TextUtils.equals("90122", orderStatus)) {
            return "待拣货";
        } else if (TextUtils.equals("90123", orderStatus)) {
            return "物流绑定面单";
        } else if (TextUtils.equals("90125", orderStatus)) {
            return "已绑面单";
        } else if (TextUtils.equals("90130", orderStatus)) {
            return "已发货";
        } else if (TextUtils.equals("90140", orderStatus)) {
            return "已收货";
        } else if (TextUtils.equals("90150", orderStatus)) {
            return "已评价";
        } else if (TextUtils.equals("90155", orderStatus)) {
            return "已完成";
        } else {
            return "";
        }
    }

    /**
     * 复制
     */
    public static void copyText(Context mContext, String msg, String status) {
        // An empty msg copies nothing and shows no toast. The toast shows the status argument, and
        // it appears even when the clipboard service is unavailable.
        if (!TextUtils.isEmpty(msg)) {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText(null, msg);
                clipboardManager.setPrimaryClip(clipData);
            }
            BLToast.showToast(mContext, status);
        }
    }

    /**
     * 动态展示总件数
     *
     * @return item数量
     */
    public static String getTotalSize(List<BoxOrderInfo> installListLi) {
        // Counts goods, not orders: two orders with 3 and 2 goods return "5"; orders whose
        // goodsList is null or empty add nothing.
        if (installListLi == null || installListLi.size() == 0) {
            return "0";
        } else {
            List<BoxOrderGoods> stockListLi = new ArrayList<>();
            for (int i = 0; i < installListLi.size(); i++) {
                BoxOrderInfo bean = installListLi.get(i);
                if (bean.goodsList != null && bean.goodsList.size() > 0) {
                    stockListLi.addAll(bean.goodsList);
                }
            }
            return String.valueOf(stockListLi.size());
        }
    }

    /**
     * 动态展价格
     *
     * @return 总价格
     */
    public static String getTotalPrice(List<BoxOrderInfo> installListLi) {
        if (installListLi == null || installListLi.size() == 0) {
            return "0";
        } else {
            List<BoxOrderGoods> stockListLi = new ArrayList<>();
            for (int i = 0; i < installListLi.size(); i++) {
                BoxOrderInfo bean = installListLi.get(i);
                if (bean.goodsList != null && bean.goodsList.size() > 0) {
                    stockListLi.addAll(bean.goodsList);
                }
            }

            // Summing through addDouble gives 0.1 + 0.2 as 0.3, where plain double addition gives
            // 0.30000000000000004.
            double sumPerice = 0.00;
            for (BoxOrderGoods bean : stockListLi) {
                sumPerice = BoxToolUtil.addDouble(sumPerice, bean.price);
            }
            // The total becomes display text through LwToolUtil.colverPrices; an empty or null
            // order list returns "0" before reaching this formatting.
            return LwToolUtil.colverPrices(sumPerice);
        }
    }

    public static double addDouble(double d1, double d2) {
        // Double.toString keeps each operand's shortest decimal form, so 0.1 stays 0.1 rather than
        // its exact binary value; the exact sum is then converted back to double.
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(d1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(d2));
        return bigDecimal1.add(bigDecimal2).doubleValue();
    }

    /**
     * 获取剩余次数
     */
    public static String getRemainingCount(BoxCountsData boxCountsData) {
        // Returns "0" when the data or its list is missing, the list is empty, or the first entry
        // is null; otherwise only the first entry's remainingQuantity is returned, as is.
        if (boxCountsData == null || boxCountsData.list == null) {
            return "0";
        }
        List<BoxRemainingInfo> list = boxCountsData.list;
        if (list.size() == 0) {
            return "0";
        }
        BoxRemainingInfo info = list.get(0);
        if (info == null) {
            return "0";
        }
        return info.remainingQuantity;
    }

    /**
     * 获取fragment
     */
    public static Fragment getComponentFragment(String componentName, String actionName, String usedFragmentName) {
        CC cc = CC.obtainBuilder(componentName)
                .setActionName(actionName)
                .build();
        // call() runs the component action synchronously; a null or failed result makes the method
        // return null.
        CCResult result = cc.call();
        if (result == null || !result.isSuccess()) {
            return null;
        }
        try {
            // The fragment is read from the result data under usedFragmentName; a value of another
            // type fails the cast and also yields null.
            Fragment fragment = (Fragment) result.getDataItem(usedFragmentName);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
