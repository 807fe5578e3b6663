/*
 * Factory that inflates hm_crl_vtl_view through the base getItemView and wraps it in the
 * package-private HmCrlVtlFlr. The layout id also serves as the floor's view type.
 */
package com.draterio.app.home.floor.circle.vtl;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmCrlVtlFty extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HmCrlVtlFlr(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_crl_vtl_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
