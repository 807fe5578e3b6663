/*
 * Subclass of the barrage library's BarrageView that only passes both constructors through, so it
 * can be created in code or inflated from layout XML.
 */
package com.draterio.app.raffle.fragment.barrage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 抽奖页的弹幕视图：弹幕库的 BarrageView，选项（BarrageView.Options）和适配器（BaseRfBarrageApt）同库里的一样。
 */
public class BarrageView extends com.orient.tea.barragephoto.ui.BarrageView {

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
