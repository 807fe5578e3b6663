/*
 * Center popup shown after a successful raffle join, displaying the draw code carried in an
 * XEntity and offering close or share. Share calls the caller's callback first and then dismisses,
 * so the caller's action starts while the popup is still showing; close only dismisses. The code
 * text is set once in onCreate from the entity passed to the constructor.
 */
package com.draterio.app.raffle.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.baseresource.XEntity;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 参与抽奖成功弹窗
 */
public class JoinRaffleSuccessPopup extends CenterPopupView {

    /**
     * Must not be null: onCreate reads mData.data with no check, and its string is shown as the
     * draw code.
     */
    private XEntity<String> mData;
    private TextView tvRaffleCode;
    /**
     * Called on every share tap with no null check, so a callback must be supplied.
     */
    private JoinRaffleSuccessPopupCallBack mCallBack;

    public JoinRaffleSuccessPopup(Context context, XEntity<String> data, JoinRaffleSuccessPopupCallBack callBack) {
        super(context);
        mData = data;
        mCallBack = callBack;
    }

    /**
     * 返回自定义弹窗的布局
     *
     * @return
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_join_raffle_success;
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
        findViewById(R.id.pop_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tvRaffleCode = findViewById(R.id.tv_raffle_code);
        // The fragment passes the same entity whose data it also stores on the item, so the popup
        // and the list row show the same code.
        tvRaffleCode.setText(mData.data);
        findViewById(R.id.tv_share_raffle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs before dismiss; in the fragment it opens the share dialog for
                // the joined item.
                mCallBack.onShareClick();
                dismiss();
            }
        });
    }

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

        /**
         * Called once per tap on the share view, with no arguments; the caller keeps any item it
         * needs in its own closure.
         */
        void onShareClick();

    }

}
