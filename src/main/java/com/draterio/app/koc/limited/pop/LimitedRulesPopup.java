/*
 * Shows rules text in a centred popup, using the same layout as the countdown version, with a
 * confirm button that closes it at once.
 */
package com.draterio.app.koc.limited.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LimitedRulesPopup extends CenterPopupView {

    private String mRules;
    private TextView tv_content;
    private Context mContext;

    public LimitedRulesPopup(Context context, String rules) {
        super(context);
        mContext = context;
        mRules = rules;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_limited_rules;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Runs from onCreate after the layout has been inflated, so the views exist here.
     */
    private void initView() {
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(mRules);
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

    }

    /**
     * Only passes the dismiss on to the parent; no state needs resetting.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
