/*
 * Click listener that reports each click to VdsAgent and, when the offer's clickType is 0,
 * notifies the splash view with status 1 and code 3.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.model.AdSetting;
import cj.mobile.adky.sdk.basead.ui.BaseSdkSplashATView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SplashClickHandler implements View.OnClickListener {
    private final BaseSdkSplashATView splashView;

    public SplashClickHandler(BaseSdkSplashATView view) {
        this.splashView = view;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        AdSetting config = this.splashView.offerData.config;
        // A missing config or any other clickType makes the click do nothing further.
        if (config != null && config.clickType == 0) {
            this.splashView.notifyStatus(1, 3);
        }
    }
}
