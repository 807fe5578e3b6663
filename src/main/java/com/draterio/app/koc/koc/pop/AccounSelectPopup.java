/*
 * Centered popup from pop_jump_app with two image buttons, each of which hands off to KocUtils to
 * open an external app, plus a close button. Each choice dismisses the popup right after its
 * KocUtils call, so the popup does not stay open after a pick. The popup holds only the context,
 * which it passes to KocUtils.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.util.KocUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 跳转app提示
 */
public class AccounSelectPopup extends CenterPopupView {
    private Context mContext;

    public AccounSelectPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_jump_app;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_close);
        ImageView ivBook = findViewById(R.id.iv_book);
        ImageView ivTiktok = findViewById(R.id.iv_tiktok);
        // Both app buttons follow the same steps: open the app through KocUtils, then dismiss.
        ivBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                KocUtils.openRedBook(mContext);
                dismiss();
            }
        });
        ivTiktok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                KocUtils.openTiktok(mContext);
                dismiss();
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


}
