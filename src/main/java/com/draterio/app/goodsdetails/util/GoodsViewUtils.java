/*
 * Small static view helpers that turn a date string into epoch milliseconds, hide the soft
 * keyboard for an activity, and fill a FloorSingleTitleEntity for a title row. The methods share
 * no state and can be called in any order.
 */
package com.draterio.app.goodsdetails.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draterio.app.lib.recyclerview.floor.singletitle.FloorSingleTitleEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class GoodsViewUtils {

    /*
     * @title stringMillis
     * @description 时间字符串转毫秒
     */
    public static long stringMillis(String dateStr, DateFormat dateFormat) {
        // Returns epoch milliseconds, or -1 when the text does not parse, the same as
        // GoodsUtils.stringMillis.
        try {
            Date date = dateFormat.parse(dateStr);
            long timestamp = date.getTime();
            return timestamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /*
     * @title hideSoftInput
     * @description 隐藏键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service there is no keyboard to hide, so the method returns.
        if (null == imm)
            return;
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View is used so that getWindowToken is never
        // called on null.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

   public static FloorSingleTitleEntity getCenterTitle(int bgColor, int txColor, int txSize, boolean isBold,
                                                       String title, int lineHeight){
       // Each argument is copied as given into the matching field; lineHeight becomes the entity's
       // height.
       FloorSingleTitleEntity title_ent = new FloorSingleTitleEntity();
                        title_ent.bgColorRes = bgColor;
                        title_ent.txColorRes = txColor;
                        title_ent.txColorSize = txSize;
                        title_ent.isBold = isBold;
                        title_ent.txChar = title;
                        title_ent.height = lineHeight;
        return title_ent;
    }

}
