/*
 * Carries the order totals bean that CfGroupPayFlr reads when it binds.
 */
package com.draterio.app.confirmorder.spellorder.floor;

import com.draterio.app.confirmorder.bean.CoTotalBean;

/**
 * 支付信息
 */

public class CfGroupPay {
    public CoTotalBean mTotalBean;
}
