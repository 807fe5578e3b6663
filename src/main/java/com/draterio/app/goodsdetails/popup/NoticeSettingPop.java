/*
 * Centered XPopup dialog that offers the app's notification settings: confirm opens the system
 * notification settings page for this package and closes the popup, cancel only closes it.
 */
package com.draterio.app.goodsdetails.popup;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.lxj.xpopup.core.CenterPopupView;

public class NoticeSettingPop extends CenterPopupView {
    private Context mContext;
    private RoundTextView tv_confirm;
    private RoundTextView tv_cancel;

    public NoticeSettingPop(@NonNull Context context) {
        super(context);
        // The context is kept to read the package name and start the settings activity.
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout into the center popup before onCreate runs.
        return R.layout.pop_notice_setting;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up here because the layout has been inflated by now.
        initView();
    }

    private void initView() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //去设置通知
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // EXTRA_APP_PACKAGE selects whose notification page opens, here the app owning
                // mContext.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                mContext.startActivity(intent);
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }
}
