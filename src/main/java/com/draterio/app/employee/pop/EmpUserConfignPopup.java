/*
 * Centered dialog whose single confirm button posts the employee experience confirmation and
 * closes the dialog. confrimEmployeeInfo sends the member token, plus the usr num id as opUser.
 * Every callback is empty, so neither success nor failure is reported to the user or the caller.
 * The dialog dismisses right after the request starts, without waiting for the reply.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.EmployeeInfo;
import com.draterio.app.employee.R;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class EmpUserConfignPopup extends CenterPopupView {

    private Context mContext;
    private EmployeeInfo employeeInfo;

    public EmpUserConfignPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_emp_confign;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confrimEmployeeInfo();
                dismiss();
            }
        });


    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * Public, so a caller can also send the confirmation without using the button. A JSONException
     * is swallowed, so the request still goes out with whatever fields were set.
     */
    public void confrimEmployeeInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("opUser", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.employee.experience.confirm",jsonObject.toString(),"post",new NetworkCallback<String>(){
            @Override
            public void onSuccess(CCResult result, String data) {

            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }
}
