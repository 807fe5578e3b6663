/*
 * Shows a bottom sheet with poster-sharing options and turns each tap into an integer action code
 * for a single registered callback. onCreate wires the click listeners after the layout is in
 * place, and each listener routes through a private method that does nothing when no callback is
 * set. The cancel row only dismisses the sheet and reports no action.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 内容分享弹窗
 */
public class ContentPosterSharePopup extends BottomPopupView {

    /**
     * Receivers get one of the seven codes below; the popup only reports the choice and does not
     * perform the share or download itself.
     */
    interface PostShareActionCallBack {

        /**
         * Codes run from 1 to 7, one for each option row in the layout; cancel has no code.
         */
        int ACTION_CHANGE_MODEL = 1;
        int ACTION_SHARE_WECHAT = 2;
        int ACTION_SHARE_WECHAT_ZONE = 3;
        int ACTION_SHARE_WEIBO = 4;
        int ACTION_SHARE_QQ = 5;
        int ACTION_SHARE_QQ_ZONE = 6;
        int ACTION_DOWNLOAD = 7;

        void onAction(int action);
    }

    /**
     * Read at click time, so the callback can be set before or after the popup is shown.
     */
    PostShareActionCallBack mCallBack;

    public ContentPosterSharePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_content_poster_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run after super.onCreate(), because findViewById needs the implementation layout to
        // be inflated already.
        initListener();
    }

    private void initListener() {
        findViewById(R.id.ll_change_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each row passes its own constant, so the receiver tells the options apart only
                // by this number.
                onAction(PostShareActionCallBack.ACTION_CHANGE_MODEL);
            }
        });
        findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onAction(PostShareActionCallBack.ACTION_SHARE_WECHAT);
            }
        });
        findViewById(R.id.ll_wechat_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onAction(PostShareActionCallBack.ACTION_SHARE_WECHAT_ZONE);
            }
        });
        findViewById(R.id.ll_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onAction(PostShareActionCallBack.ACTION_SHARE_WEIBO);
            }
        });
        findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onAction(PostShareActionCallBack.ACTION_SHARE_QQ);
            }
        });
        findViewById(R.id.ll_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onAction(PostShareActionCallBack.ACTION_SHARE_QQ_ZONE);
            }
        });
        findViewById(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onAction(PostShareActionCallBack.ACTION_DOWNLOAD);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel closes the sheet without calling the callback.
                dismiss();
            }
        });
    }

    private void onAction(int action) {
        // With no callback registered, taps on option rows are silently ignored.
        if (mCallBack == null) return;
        mCallBack.onAction(action);
    }

    /**
     * Replaces any earlier callback, and null turns reporting off.
     */
    public void setActionCallback(PostShareActionCallBack callback) {
        mCallBack = callback;
    }


}
