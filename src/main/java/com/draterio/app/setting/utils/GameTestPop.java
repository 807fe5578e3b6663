/*
 * Shows a centered popup where a link is typed in and opened in the game box screen. The popup
 * library inflates the layout named by getImplLayoutId, and then onCreate finds the views and
 * attaches the listeners, so the views stay null until onCreate runs. The close icon dismisses the
 * popup. Confirm checks the text field and either shows a toast or hands the text to
 * LwJumpUtil.jumpGameBox, and the popup stays open in both cases.
 */
package com.draterio.app.setting.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.setting.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 游戏测试pop
 */
public class GameTestPop extends CenterPopupView {

    private Context mContext;

    private ImageView close;
    private TextView tv_shop;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView tv_confirm;
    private EditText test_et;

    public GameTestPop(Context context) {
        super(context);
        this.mContext = context;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_h5_test;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run before initListener, because initListener calls setOnClickListener on
        // the views that initView finds.
        initView();
        initListener();
    }

    private void initView() {
        close = findViewById(R.id.close);
        tv_confirm = findViewById(R.id.tv_confirm);
        test_et = findViewById(R.id.test_et);
    }

    private void initListener() {

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Empty input only shows the toast. The text is not trimmed, so a string of spaces
                // is passed on as the link.
                if (TextUtils.isEmpty(test_et.getText().toString())) {
                    BLToast.showToast(mContext,"请输入链接");
                } else {
                    LwJumpUtil.jumpGameBox(mContext,test_et.getText().toString());
                }
            }
        });
    }
}
