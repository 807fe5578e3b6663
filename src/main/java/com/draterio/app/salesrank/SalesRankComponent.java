package com.draterio.app.salesrank;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.salesrank.constant.SaleRankConstant;
import com.draterio.app.salesrank.utils.JumpUtils;

/**
 * Routes component calls; only the sales-rank action is handled.
 */
public class SalesRankComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        // The page's result is sent at once, so false is returned; any other action is not consumed.
        if (TextUtils.equals(SaleRankConstant.ACTION_SALES_RANK_ACTIVITY, cc.getActionName())) {
            JumpUtils.toSalesRank(cc.getContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        } else {
            return false;
        }
    }

    @Override
    public String getName() {
        return SaleRankConstant.KRY_SALE_RANK_COMPONENT;
    }
}
