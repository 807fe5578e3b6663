/*
 * A footer row with the cp_btm_vch_view layout, which CpVoucherAvy adds after the voucher rows.
 */
package com.draterio.app.coupon.vouchers;

import com.draterio.app.coupon.R;
import com.draterio.app.lib.widget.rv.LwCommonItem;

public class CpNullVchItem extends LwCommonItem {

    public CpNullVchItem() {
        super(R.layout.cp_btm_vch_view);
    }
}
