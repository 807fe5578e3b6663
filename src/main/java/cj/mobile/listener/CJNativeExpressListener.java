package cj.mobile.listener;

import android.view.View;

/** A native express ad: its view is ready (loadSuccess), shown, clicked, closed, or no ad (error). */
public interface CJNativeExpressListener {
    void loadSuccess(View view);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    void onError(String code, String msg);
}
