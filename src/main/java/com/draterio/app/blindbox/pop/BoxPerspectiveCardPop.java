/*
 * Centered popup that shows a caller-supplied title and three controls. The close icon only
 * dismisses. One button opens the integral mall home, and the other opens the integral info page
 * through a login variant when the member is logged out. Both jump buttons ignore taps that
 * FastClickUtil reports as too quick, and they dismiss only after navigating.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.core.CenterPopupView;

/***
 * 获取透视卡弹窗 成功
 */
public class BoxPerspectiveCardPop extends CenterPopupView {

    private Context mContext;
    private String mTitle;

    public BoxPerspectiveCardPop(@NonNull Context context,String title) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_get_perspective_card;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_go_integral = findViewById(R.id.go_integral);
        TextView tv_go_sign = findViewById(R.id.go_sign);

        TextView tv_title = findViewById(R.id.tv_title);

        tv_title.setText(mTitle);

        // The close icon has no fast-click check because dismissing twice has no extra effect
        // here.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        tv_go_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A tap flagged as too quick returns before navigating and before dismiss, so the
                // popup stays open.
                if (FastClickUtil.isFastClick()){
                    return;
                }
                LwJumpUtil.openIntegralMallHome(mContext);
                dismiss();
            }
        });

        tv_go_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (FastClickUtil.isFastClick()){
                    return;
                }

                // A logged-out member goes through startIntegralInfoLogin, a logged-in one through
                // startIntegralInfo; either way the popup then dismisses.
                if (!MemberInfoUtil.isLogin()){
                    LwJumpUtil.startIntegralInfoLogin(mContext);
                }else {
                    LwJumpUtil.startIntegralInfo(mContext);
                }
                dismiss();
            }
        });
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
