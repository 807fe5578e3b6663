/*
 * Center popup that reports a raffle result: a state of 1 shows the win title and a note to keep
 * the phone reachable, and any other value shows the no-win text. The texts are set once in
 * onCreate from the state given to the constructor, and the cancel view only dismisses the popup.
 */
package com.draterio.app.raffle.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 中奖状态弹窗
 */
public class GainingStatePopup extends CenterPopupView {

    /**
     * Only 1 counts as a win; every other value, including 0 and negatives, gets the no-win texts.
     */
    private int mState;
    private TextView tvGainingState, tvGainingSummry, tvCancel;

    public GainingStatePopup(Context context, int state) {
        super(context);
        mState = state;
    }

    /**
     * 返回自定义弹窗的布局
     *
     * @return
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_gaining_state;
    }

    /**
     * 弹窗的宽度，用来动态设定当前弹窗的宽度，受getMaxWidth()限制
     *
     * @return
     */
    @Override
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * 弹窗的高度，用来动态设定当前弹窗的高度，受getMaxHeight()限制
     *
     * @return
     */
    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvGainingState = findViewById(R.id.tv_gaining_state);
        tvGainingSummry = findViewById(R.id.tv_gaining_summry);
        tvCancel = findViewById(R.id.tv_cancel);
        // Checked once when the popup's content is created, so changing mState afterwards does not
        // update the texts.
        if (mState == 1) {
            tvGainingState.setText("恭喜您中奖啦！");
            tvGainingSummry.setText ("工作人员会根据您在系统中留存的信息,电话联系您,请保持电话畅通");
        } else {
            tvGainingState.setText("很抱歉未中奖哦！");
            tvGainingSummry.setText("没关系最重要的是开心嘛!");
        }

        // Closing is the popup's only action; VdsAgent.onClick runs before dismiss.
        tvCancel.setOnClickListener (new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * These three overrides return the superclass values unchanged.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * 参与抽奖成功弹窗的回调
     */
    public interface JoinRaffleSuccessPopupCallBack {

        void onShareClick();

    }
}
