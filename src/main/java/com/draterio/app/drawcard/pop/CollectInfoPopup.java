/*
 * Centered XPopup dialog that shows a title and an HTML-decoded block of collection info. The
 * constructor only stores the arguments; the views are looked up and filled in onCreate, after the
 * base class has run. Both the confirm button and the close icon report the click to the GrowingIO
 * agent and then dismiss, and nothing is reported back to the caller.
 */
package com.draterio.app.drawcard.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.utils.DrawCardUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class CollectInfoPopup extends CenterPopupView {
    private Context mContext;
    private String mCollectInfo;
    private String mTitle;

    public CollectInfoPopup(Context context, String collectInfo, String title) {
        super(context);
        this.mContext = context;
        this.mCollectInfo = collectInfo;
        this.mTitle = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_collect_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        // A null collectInfo skips decoding and leaves the content view with the layout's own
        // text.
        if (mCollectInfo != null) {
            tvContent.setText(DrawCardUtils.htmlDecode(mCollectInfo));
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        // No callback on close, unlike DrawRewardPopup.
        super.onDismiss();
    }
}
