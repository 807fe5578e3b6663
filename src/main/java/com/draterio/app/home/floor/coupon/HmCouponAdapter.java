/*
 * Binds each style entry of a coupon floor into the BaseHmCouponView of its row, giving that view
 * the shared floor params, the entry's coupon (null until fetched) and two callbacks. The row
 * layout comes from the constructor. setParam must be called before rows bind, or each view gets
 * null params.
 */
package com.draterio.app.home.floor.coupon;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmStyleInfo;
import com.draterio.app.home.view.BaseHmCouponView;

import java.util.List;

public class HmCouponAdapter extends BaseQuickAdapter<HmStyleInfo, BaseViewHolder> {
    CouponCallback loginCallback;
    /**
     * Redraws every row when a view reports a change; adapter is already set by then, since
     * callbacks only run after construction.
     */
    CouponCallback clickCallback = new CouponCallback() {
        @Override
        public void refresh() {
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    };
    HmCouponDataParams params;
    HmCouponAdapter adapter = this;
    public HmCouponAdapter(List data,int layoutResId) {
        super(layoutResId, data);
    }
    public void setCouponCallback(CouponCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, HmStyleInfo item) {
        BaseHmCouponView type= helper.getView(R.id.hm_coupon_view);
        type.setParam(params);
        type.setData(item.couponData);
        type.setLoginCallback(loginCallback);
        type.setClickCallback(clickCallback);
    }

    public void setParam(HmCouponDataParams params) {
        this.params = params;
    }
}
