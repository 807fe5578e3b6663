/*
 * Shows a bottom sheet with delete, report or both, chosen by the mode passed to the constructor,
 * plus a cancel button. Tapping delete or report passes SHOW_DELETE or SHOW_REPORT to the callback
 * and then dismisses the sheet; cancel only dismisses it.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * @describe : 举报或删除Pop
 */
public class ContentRDPopup extends BottomPopupView {
    /**
     * These codes do two jobs: they are the display mode passed in, and the value handed to
     * ContentRDCallBack.onClick.
     */
    public static final int SHOW_ALL = 1001;
    public static final int SHOW_REPORT = 1002;
    public static final int SHOW_DELETE = 1003;

    private View beView;
    private TextView rtvDelete;
    private TextView rtvReport;

    private int mShow;
    /**
     * Called without a null check on every delete or report tap, so it must be non-null.
     */
    private ContentRDCallBack mCallBack;

    /**
     * @param context
     * @param mShow   显示什么内容
     */
    public ContentRDPopup(Context context, int mShow, ContentRDCallBack mCallBack) {
        super(context);

        this.mShow = mShow;
        this.mCallBack = mCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cou_popup_cotent_rd;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
        initData();
        initListener();
    }

    private void initView() {
        rtvDelete = findViewById(R.id.rtv_delete);
        rtvReport = findViewById(R.id.rtv_report);
        beView = findViewById(R.id.be_view);
    }

    private void initData() {
        // Each visibility change is mirrored to VdsAgent. In delete-only or report-only mode, the
        // other option keeps the visibility the layout gives it and be_view is hidden. Any other
        // mode value changes nothing.
        if (mShow == SHOW_ALL) {
            rtvReport.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rtvReport, View.VISIBLE);
            rtvDelete.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rtvDelete, View.VISIBLE);
            beView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(beView, View.VISIBLE);
        } else if (mShow == SHOW_DELETE) {
            rtvDelete.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rtvDelete, View.VISIBLE);
            beView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(beView, View.GONE);
        } else if (mShow == SHOW_REPORT) {
            rtvReport.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rtvReport, View.VISIBLE);
            beView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(beView, View.GONE);
        }
    }

    private void initListener() {
        rtvDelete.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The callback runs before dismiss is called.
            mCallBack.onClick(SHOW_DELETE);
            dismiss();
        });

        rtvReport.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mCallBack.onClick(SHOW_REPORT);
            dismiss();
        });

        findViewById(R.id.rtv_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
    }

    public interface ContentRDCallBack {
        public void onClick(int show);
    }

}
