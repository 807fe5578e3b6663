/*
 * XPopup center popup: getImplLayoutId supplies the layout, and onCreate fills the prize name and
 * wires the buttons once that content view exists.
 */
package com.draterio.app.raffle.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 订单抽奖未中奖（prize_type 0）的结果弹窗：显示奖项名称（没有时为“谢谢参与”），关闭或“知道了”都只是关闭。
 */
public class OrderNoPrizePop extends CenterPopupView {
    private RfPrizeData prizeData;

    public OrderNoPrizePop(Context context, RfPrizeData data) {
        super(context);
        this.prizeData = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_raffle_result_none;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView name = findViewById(R.id.good_name);
        // Null data and a null prize_name both fall back to the default text; an empty name is
        // shown as empty.
        name.setText(prizeData != null && prizeData.prize_name != null ? prizeData.prize_name : "谢谢参与");
        // One listener is shared by the close icon and the confirm button; it passes the click to
        // VdsAgent first, then dismisses.
        OnClickListener close = new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        };
        findViewById(R.id.iv_close).setOnClickListener(close);
        findViewById(R.id.tv_confirm).setOnClickListener(close);
    }
}
