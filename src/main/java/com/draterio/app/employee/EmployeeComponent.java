/*
 * Routes calls made through the CC component framework to the employee module's screens, choosing
 * a branch by the call's action name. Most branches build an explicit Intent for one activity,
 * copy any non-empty string parameters into extras, and start it with FLAG_ACTIVITY_NEW_TASK,
 * which Android needs when the calling context is not an Activity. The scan actions pass their
 * single parameter to EmployeeUtil instead. Only the realName branch returns true, telling CC that
 * a result will be sent later under the forwarded call id. An unknown action sends an error result
 * at once.
 */
package com.draterio.app.employee;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.employee.activity.EmployeeDataActivity;
import com.draterio.app.employee.activity.EmployeeHomeActivity;
import com.draterio.app.employee.activity.EmployeeTaskActivity;
import com.draterio.app.employee.activity.ExtensionCodeActivity;
import com.draterio.app.employee.activity.InvoiceCenterActivity;
import com.draterio.app.employee.activity.InvoiceDetailActivity;
import com.draterio.app.employee.activity.RealNameActivity;
import com.draterio.app.employee.util.EmployeeUtil;

public class EmployeeComponent implements IComponent {
    @Override
    public String getName() {
        // CC callers address this component by this exact name, so renaming it breaks every caller
        // that uses the old string.
        return "employeeComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        // The action name is compared with TextUtils.equals, which treats null as unequal to every
        // literal, so a missing action falls through to the error branch.
        String actionName = cc.getActionName();
        // employeeRecommend (the recommender popup) opens the recommender center, whose page shows
        // that popup to a member who is not staff yet.
        if (TextUtils.equals("employeeHome", actionName) || TextUtils.equals("employeeRecommend", actionName)) {
            Intent intent = new Intent(cc.getContext(), EmployeeHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("employeeTask", actionName)) {
            Intent intent = new Intent(cc.getContext(), EmployeeTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("scanGift", actionName)) {
            // The cast expects the "param" item to be a String or absent (null); any other type
            // throws ClassCastException here.
            String param = (String) cc.getParamItem("param");
            EmployeeUtil.goScanGiftActivity(cc.getContext(), param);
        } else if (TextUtils.equals("promotion", actionName)) {
            String param = (String) cc.getParamItem("param");
            EmployeeUtil.goScanProActivity(cc.getContext(), param);
        } else if (TextUtils.equals("invoiceHome", actionName)) {
           // Each of the three optional values becomes an extra only when non-empty, so
           // InvoiceCenterActivity sees a missing extra rather than an empty string.
           String shop_id = (String) cc.getParamItem("shop_id");
           String is_shop = (String) cc.getParamItem("is_shop");
            String mShopName = (String) cc.getParamItem("shop_name");
            Intent intent = new Intent(cc.getContext(), InvoiceCenterActivity.class);

            if (!TextUtils.isEmpty(shop_id)){
                intent.putExtra("shop_id", shop_id);
            }
            if (!TextUtils.isEmpty(is_shop)){
                intent.putExtra("is_shop", is_shop);
            }
            if (!TextUtils.isEmpty(mShopName)){
                intent.putExtra("shop_name",mShopName );
            }

            // The new-task flag is added in every branch that starts an activity directly, because
            // cc.getContext() is not guaranteed to be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("invoiceDetail", actionName)) {
            String tml_num_id = (String) cc.getParamItem("tml_num_id");
            Intent intent = new Intent(cc.getContext(), InvoiceDetailActivity.class);
            if (!TextUtils.isEmpty(tml_num_id)){
                intent.putExtra("tml_num_id", tml_num_id);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("exCode", actionName)) {
            Intent intent = new Intent(cc.getContext(), ExtensionCodeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("employeeInCome", actionName)) {
            Intent intent = new Intent(cc.getContext(), EmployeeDataActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("realName", actionName)) {
        Intent intent = new Intent(cc.getContext(), RealNameActivity.class);
        // The call id goes along so RealNameActivity can send the CC result itself once the user
        // finishes.
        intent.putExtra("mCallId",cc.getCallId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cc.getContext().startActivity(intent);
        // Returning true keeps the CC call open until that later result arrives.
        return true;

    }else {
        // An unrecognised action is answered at once with an error result.
        CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
    }
        return false;
}
}
