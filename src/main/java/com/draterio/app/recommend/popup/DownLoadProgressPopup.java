/*
 * Shows a centred popup with a circular progress bar that a caller updates during a download; the
 * bar is looked up in onCreate, and the back key is swallowed so the user cannot close the popup
 * that way.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.view.KeyEvent;

import com.draterio.app.recommend.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.white.progressview.CircleProgressView;

public class DownLoadProgressPopup extends CenterPopupView {

    private CircleProgressView progressView;

    public DownLoadProgressPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.loading_alert;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        progressView = findViewById(R.id.progress);
    }

    public void setProgress(int progress){
        // Updates that arrive before the popup is shown, or after it has closed, are ignored.
        if (isShow()){
            progressView.setProgress(progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
