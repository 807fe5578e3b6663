/*
 * Shows an event's rule text in a centered XPopup dialog. The text is kept from the constructor
 * and written into the layout in onCreate, after the base class has inflated the layout that
 * getImplLayoutId names. The close icon is the only control, and it dismisses the popup.
 */
package com.draterio.app.koc.luckbag.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draterio.app.koc.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LuckBagRulesPopup extends CenterPopupView {

    private Context mContext;
    private TextView tv_content;
    private String mRules;

    public LuckBagRulesPopup(Context context, String rules) {
        super(context);

        mContext = context;
        mRules = rules;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_luck_bag_rules;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The views exist only once super.onCreate has inflated the layout, so lookups must come
        // after it.
        initView();
    }

    private void initView() {

        ImageView iv_close = findViewById(R.id.iv_close);
        tv_content = findViewById(R.id.tv_content);

        // A null rule string leaves the text view empty.
        tv_content.setText(mRules);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }
}
