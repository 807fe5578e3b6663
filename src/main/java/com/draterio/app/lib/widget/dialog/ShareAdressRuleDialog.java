/*
 * Passes a fixed title and three numbered rules, separated by "\n", to the rule card. Nothing else
 * is configured.
 */
package com.draterio.app.lib.widget.dialog;

import android.content.Context;

/**
 * 地址选择注意事项 of the share-to-order sheet.
 */
public class ShareAdressRuleDialog extends RuleTextDialog {

    public ShareAdressRuleDialog(Context context) {
        super(context, "地址选择注意事项",
                "1. 线上配送请填写准确的收货地址和联系方式；\n"
                        + "2. 选择门店自提时，请在订单有效期内到所选门店领取；\n"
                        + "3. 订单提交后地址不能修改，请仔细核对。");
    }
}
