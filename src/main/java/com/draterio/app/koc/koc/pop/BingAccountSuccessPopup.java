/*
 * Shows a centered XPopup confirmation built from the pop_bing_success layout. It carries no data
 * of its own, and its single confirm button only closes it.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.lxj.xpopup.core.CenterPopupView;

public class BingAccountSuccessPopup extends CenterPopupView {

    private Context mContext;

    public BingAccountSuccessPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bing_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Runs from onCreate once the layout exists. Only the confirm button is wired, and each tap is
     * reported to VdsAgent before the popup closes.
     */
    private void initView(){

        TextView tvConfirm= (TextView)findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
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
