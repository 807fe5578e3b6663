/*
 * Shows a centered popup with a close icon, a cancel button and a confirm button. Close and cancel
 * only dismiss it. Confirm first opens the screen started by LwJumpUtil.startIntegralInfo and then
 * dismisses the popup.
 */
package com.draterio.app.koc.limited.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.koc.R;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class GetPointPopup extends CenterPopupView {

    /**
     * The constructor's context; confirm uses it to start the next screen.
     */
    private Context mContext;
    private String mCode;

    public GetPointPopup(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain tv_confirm, tv_cancel and iv_close, because initView sets
        // listeners on each without checking for null.
        return R.layout.pop_get_point;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RoundTextView tv_confirm = findViewById(R.id.tv_confirm);
        RoundTextView tv_cancel= findViewById(R.id.tv_cancel);
        ImageView iv_close= findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the new screen before dismissing, using the context kept from the
                // constructor rather than the popup's own view.
                LwJumpUtil.startIntegralInfo(mContext);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


}
