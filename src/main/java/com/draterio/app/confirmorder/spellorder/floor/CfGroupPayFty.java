/*
 * A factory that inflates cf_group_pay_item through getItemView and wraps the view in a
 * CfGroupPayFlr.
 */
package com.draterio.app.confirmorder.spellorder.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 支付信息
 */

public class CfGroupPayFty extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup viewGroup) {
        View view = getItemView(viewGroup);
        return new CfGroupPayFlr(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cf_group_pay_item;
    }

    @Override
    public int getViewType() {
        // The view type is the layout id itself, so both return R.layout.cf_group_pay_item.
        return getLayoutId();
    }
}
