/*
 * Centered dialog shown when an employee task is complete, with a countdown and two actions. The
 * countdown starts from employeeInfo.count_down seconds minus the time elapsed since
 * loadDataTimer, so it keeps pace with when the data was loaded. Confirm closes the dialog and
 * makes an asynchronous CC call asking the home component's homeFeaturedInfo action to run. The id
 * it passes depends on whether the production network config is active. Close only dismisses.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.EmployeeInfo;
import com.draterio.app.employee.R;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class EmpTaskCompletePopup extends CenterPopupView {

    private Context mContext;
    private EmployeeInfo employeeInfo;
    private long loadDataTimer;

    public EmpTaskCompletePopup(Context context,  EmployeeInfo employeeInfo, long loadDataTimer) {
        super(context);
        this.mContext = context;
        this.employeeInfo = employeeInfo;
        this.loadDataTimer = loadDataTimer;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_emp_order_complte;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_tip = findViewById(R.id.tv_tip);
        TextView tv_date = findViewById(R.id.tv_date);
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        CountdownView countdownView = findViewById(R.id.cv_countdown);
        // Time elapsed since the data load, taken in the same millisecond unit the countdown uses.
        // Example: count_down 600 with 5,000 elapsed gives 600,000 − 5,000 = 595,000 on the
        // countdown.
        long differTime = DateUtil.getCurrentTimeInLong() - loadDataTimer;
        countdownView.start(employeeInfo.count_down * 1000L - differTime);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
               dismiss();
                CC.obtainBuilder("homeComponent")
                        .setContext(mContext)
                        .setActionName("homeFeaturedInfo")
                        .addParam("param", NetworkConfig.isPrd()?"725081900030001":"725070200010001")
                        .build()
                        .callAsync();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }
}
