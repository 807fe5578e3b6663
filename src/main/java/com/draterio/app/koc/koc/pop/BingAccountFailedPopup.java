/*
 * Shows a centered XPopup whose body text is the error message given to the constructor. The
 * message is stored at construction and only written into the view in onCreate. The confirm button
 * and the close icon each close the popup and do nothing else.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.lxj.xpopup.core.CenterPopupView;

public class BingAccountFailedPopup extends CenterPopupView {

    private Context mContext;
    /**
     * Passed straight to setText on the content view, with no formatting or fallback text.
     */
    private String errorMessage;

    public BingAccountFailedPopup(Context context,String msg) {
        super(context);
        this.mContext = context;
        this.errorMessage=msg;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bing_failed;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Runs from onCreate after the layout from getImplLayoutId has been inflated, which is why the
     * findViewById lookups can resolve here. Each tap is reported to VdsAgent before the popup
     * closes.
     */
    private void initView(){

        TextView tvConfirm= (TextView)findViewById(R.id.tv_confirm);
        TextView tvContent= (TextView)findViewById(R.id.content);
        ImageView iv_close= (ImageView) findViewById(R.id.iv_close);

        tvContent.setText(errorMessage);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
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
