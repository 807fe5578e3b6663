/*
 * Creates holders for the address floor. The layout resource id also serves as the view type, so
 * this floor stays distinct from others as long as no other factory uses the same layout.
 */
package com.draterio.app.boxorder.order.floor.ads;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.boxorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class BoxOrderAdsFty extends BaseFloorHolderFactory {

	@Override
	public int getViewType() {
		return getLayoutId();
	}

	@Override
	public int getLayoutId() {
		return R.layout.box_order_ads_item;
	}

	@Override
	public BaseFloorHolder createFloorHolder(ViewGroup pViewGroup) {
		final View itemView = getItemView(pViewGroup);
		return new BoxOrderAdsFlr(itemView);
	}
}
