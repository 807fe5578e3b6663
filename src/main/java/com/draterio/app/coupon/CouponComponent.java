/*
 * Answers CC component calls by action name. Three actions send a new fragment under the key
 * "fragment", two open a coupon screen through CouponUtils, and any other name sends an error
 * result. Each path sends exactly one result for the call id.
 */
package com.draterio.app.coupon;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.coupon.expired.CpExpiredFgt;
import com.draterio.app.coupon.mine.fmt.CouponFragment;
import com.draterio.app.coupon.utils.CouponUtils;

/**
 * Coupon组件类
 */
public class CouponComponent implements IComponent {
    @Override
    public boolean onCall(final CC cc) {
        String actionName = cc.getActionName();
        // The fragment actions return true right after sending their result, so the later branches
        // are never reached.
        if(TextUtils.equals("unUsedFgt", actionName)) {
            CC.sendCCResult(cc.getCallId()
                    ,CCResult.success("fragment", CouponFragment.newInstance("未使用","123")));
            return true;
        }
        if(TextUtils.equals("UsedFgt", actionName)) {
            CC.sendCCResult(cc.getCallId()
                    ,CCResult.success("fragment", CouponFragment.newInstance("已使用","123")));
            return true;
        }
        if(TextUtils.equals("expiredFgt", actionName)) {
            CC.sendCCResult(cc.getCallId()
                    ,CCResult.success("fragment", CpExpiredFgt.newInstance("已过期","123")));
            return true;
        }
        // Unlike the fragment actions, these branches open a screen, send a plain success result,
        // and then reach the final return false.
        if(TextUtils.equals("vouchers", actionName)){//优惠券页面
            CouponUtils.openVouchersView(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if(TextUtils.equals("couponList", actionName)){//优惠券列表
            CouponUtils.openCouponView(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
        }

        return false;
    }

    @Override
    public String getName() {
        return "couponComponent";
    }
}
