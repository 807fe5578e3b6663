/*
 * Center popup showing the pop_tip_group layout with one button, tv_cancel, that closes it. It
 * takes no listener, so the caller is not told about the tap.
 */
package com.tencent.qcloud.im.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.core.CenterPopupView;

public class GroupEditTipPopup extends CenterPopupView {

    private Context mContext;
    private RoundTextView tv_cancel;


    public GroupEditTipPopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_tip_group;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initListener reads tv_cancel, so this lookup has to come first.
        tv_cancel = (RoundTextView) findViewById(R.id.tv_cancel);
        initListener();
    }


    private void initListener() {

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
