/*
 * Shows a centered popup with a notification message that closes when its confirm button is
 * tapped. The layout comes from getImplLayoutId, then onCreate binds the views and fills in the
 * text from the item passed to the constructor.
 */
package com.draterio.app.mine.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineInformResult;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 消息通知
 */
public class MineNotifyPopup extends CenterPopupView {

    private Context mContext;

    private TextView tv_confirm;

    private TextView tv_content;

    /**
     * Must be non-null, because initView reads its remind_msg without checking the item itself.
     */
    private MineInformResult mNotifyItem;

    public MineNotifyPopup(Context context, MineInformResult item) {
        super(context);
        this.mContext = context;
        this.mNotifyItem = item;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_mi_notity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        tv_content = findViewById(R.id.content);
        tv_confirm = findViewById(R.id.tv_confirm);

        // A null or empty message leaves whatever text the layout already holds.
        if (mNotifyItem.remind_msg != null && !mNotifyItem.remind_msg.isEmpty()) {
            tv_content.setText(mNotifyItem.remind_msg);
        }

        tv_confirm.setOnClickListener(new OnClickListener() {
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
