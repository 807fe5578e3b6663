/*
 * Restyles the start button through the parent's protected accessors instead of loading an image
 * into it.
 */
package com.draterio.app.raffle.view.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * 订单支付结果和订单详情里的九宫格抽奖；开始按钮不用图片地址，而按是否过期显示：未过期为可点的红色，过期为灰色。
 */
public class OrderLuckyDrawView extends LuckyDrawView {

    public OrderLuckyDrawView(Context context) {
        super(context);
    }

    public OrderLuckyDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads the base setStartUrl(String). Only the background and the label change; the click
     * listener stays, so an expired button still reaches OnStartList when no spin is running.
     */
    public void setStartUrl(boolean isExpire) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(isExpire ? Color.parseColor("#BBBBBB") : Color.parseColor("#FF5A5F"));
        d.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        getStartView().setBackground(d);
        getStartText().setText(isExpire ? "已过期" : "抽奖");
    }
}
