package com.draterio.app.webview.title;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.draterio.app.webview.R;
import com.draterio.app.webview.databinding.WebTitleCommonBinding;

/**
 * The title bar of every other web page: a back arrow (the page's back: web history first, then
 * leave) and the page title.
 */
public class WebCommonTitle extends WebBaseTitle {

    private WebTitleCommonBinding mBinding;

    public WebCommonTitle(Activity act) {
        super(act);
    }

    @Override
    protected void onSetTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBinding.tvTxt.setText(title);
        }
    }

    @Override
    protected void initOnCreateTitle() {
        mBinding = WebTitleCommonBinding.bind(getView());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.web_title_common;
    }
}
