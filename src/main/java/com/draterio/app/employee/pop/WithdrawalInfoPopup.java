/*
 * Shows a centered popup with withdrawal collection text, HTML-decoded by GeneralUtils, and a
 * confirm button that only closes it.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.draterio.app.util.GeneralUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class WithdrawalInfoPopup extends CenterPopupView {

    private Context mContext;
    /**
     * Stored undecoded. Decoding happens in initView when the view is built.
     */
    private String mCollectInfo;

    public WithdrawalInfoPopup(Context context,String collectInfo) {
        super(context);
        mContext=context;
        mCollectInfo=collectInfo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_withdrawal_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView tvConfirm=findViewById(R.id.tv_confirm);
        TextView tvContent=findViewById(R.id.tv_content);

        // A null collectInfo leaves the text view with whatever the layout defines. Any non-null
        // value, even an empty one, replaces it.
        if (mCollectInfo!=null){
            tvContent.setText(GeneralUtils.htmlDecode(mCollectInfo));
        }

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
