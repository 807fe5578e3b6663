package com.draterio.app.toy.pop;

import android.content.Context;
import android.widget.TextView;

import com.draterio.app.giftcard.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered notice of a toy setting that could not be done: a title, the reason and a button that
 * closes it.
 */
public class SettingShowPopup extends CenterPopupView {

    private final String mTitle;
    private final String mContent;

    public SettingShowPopup(Context context, String title, String content) {
        super(context);
        mTitle = title;
        mContent = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_toy_setting_show;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
