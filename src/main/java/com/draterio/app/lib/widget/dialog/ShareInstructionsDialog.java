package com.draterio.app.lib.widget.dialog;

import android.content.Context;

/**
 * 分享说明: the rules of sharing goods, for shoppers (type 1, 分享有礼) or for the staff's
 * recommendation shares (type 2).
 */
public class ShareInstructionsDialog extends RuleTextDialog {

    public ShareInstructionsDialog(Context context, int type) {
        super(context, type == 2 ? "推荐官分享说明" : "分享有礼规则", type == 2
                ? "1. 分享商品给好友，好友通过您的分享浏览或下单，都会计入您的分享数据；\n"
                + "2. 预估佣金以订单实际结算为准，订单退款后相应佣金将扣除。"
                : "1. 分享商品给好友，好友通过您的分享下单并完成支付后，您可获得相应奖励；\n"
                + "2. 奖励以活动页面展示为准，订单取消或退货时奖励相应扣回。");
    }
}
