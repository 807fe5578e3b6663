/*
 * Shows the raffle activity rules in a centered popup with a single close button. The rule text
 * handed to the constructor is parsed and displayed once the popup is created.
 */
package com.draterio.app.raffle.pop;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Describe: 活动页面弹出框
 */
public class RaffleActivityInfoPop extends CenterPopupView {
    private TextView tvRules;
    private Context mContext;
    private ImageView close;
    private String mRule;

    /**
     * The rule string is only stored here; it is parsed in initView during onCreate.
     */
    public RaffleActivityInfoPop(Context context, String rule) {
        super(context);
        this.mContext = context;
        this.mRule = rule;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_raffle_activity_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {
        close = findViewById(R.id.iv_close);
        tvRules = findViewById(R.id.rules);
        // Html.fromHtml parses the markup and toString drops the styling, so tags disappear and
        // only plain text remains. For example, "<b>Rule</b>" shows as "Rule".
        tvRules.setText(Html.fromHtml(mRule).toString());
    }

    private void initListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

    }

}
