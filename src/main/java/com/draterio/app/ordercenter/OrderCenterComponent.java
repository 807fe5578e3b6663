/*
 * Routes CC component calls by action name to screens in the order center and reports each outcome
 * back to the caller. Most actions open their target, send a success result immediately and return
 * false, so the result is delivered synchronously. The OrderDetail and OrderCompany actions send
 * no result here and return true, which under the CC contract means the result will be sent later.
 * Any other action name gets an error result.
 */
package com.draterio.app.ordercenter;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderGroupUtil;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckIndexActivity;

public class OrderCenterComponent implements IComponent {
    @Override
    public String getName() {
        // Callers address this component by this exact name through CC.
        return "OrderCenterComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName, "OrderCenter")) {
            OrderCenterUtils.openOrderCenterList(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(actionName, "OrderDetail")) {
            OrderCenterUtils.openOrderDetailInfo(cc);
            // Returning true tells CC that the result for this call is sent asynchronously, so no
            // result is sent in this branch.
            return true;
        } else if (TextUtils.equals(actionName, "OrderCompany")) {
            OrderCenterUtils.openOrderCompanyActivity(cc);
            return true;
        } else if(TextUtils.equals(actionName, "openLogistics")) {
            OrderCenterUtils.openLogisticsInfo(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if(TextUtils.equals(actionName, "AfterSale")) {
            OrderCenterUtils.openAfterSaleList(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if(TextUtils.equals(actionName, "orderGroup")) {
            OrderGroupUtil.openOrderGroupList(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if(TextUtils.equals(actionName,"StoreInfo")){
            OrderCenterUtils.openStoreInfo(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if(TextUtils.equals(actionName,"zitiCheck")){
            OrderCenterUtils.openZitiCheck(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if(TextUtils.equals(actionName,"index")){
            ZitiCheckIndexActivity.go(cc.getContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            // An unknown action name is answered with an error result so that the caller is not
            // left waiting.
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
            return false;
        }
        // Every branch that reaches this line has already sent its success result, so false marks
        // the call as finished synchronously.
        return false;
    }

}
