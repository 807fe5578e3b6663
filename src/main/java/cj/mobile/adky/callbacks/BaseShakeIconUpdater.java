/*
 * Sets the shake icons on the main thread, where BaseShakeLoadTask posts it after loading. Each
 * icon view that exists gets the loaded bitmap, or the bundled "myoffer_shake_icon" drawable when
 * no bitmap was stored.
 */
package cj.mobile.adky.callbacks;

public final class BaseShakeIconUpdater implements Runnable {
    public final cj.mobile.adky.sdk.basead.ui.BaseShakeView view;

    public BaseShakeIconUpdater(cj.mobile.adky.sdk.basead.ui.BaseShakeView view) {
        this.view = view;
    }


    @Override
    public final void run() {
        // Each icon view is optional and checked on its own, so a missing view skips only its own
        // update.
        if (view.shakeIconView != null) {
            if (view.iconBitmap != null) {
                view.shakeIconView.setImageBitmap(view.iconBitmap);
            } else {
                view.shakeIconView.setImageResource(cj.mobile.adky.util.DeviceUtils.getResourceId(view.getContext(), "myoffer_shake_icon", "drawable"));
            }
        }

        if (view.secondShakeIconView != null) {
            if (view.iconBitmap != null) {
                view.secondShakeIconView.setImageBitmap(view.iconBitmap);
            } else {
                view.secondShakeIconView.setImageResource(cj.mobile.adky.util.DeviceUtils.getResourceId(view.getContext(), "myoffer_shake_icon", "drawable"));
            }
        }

    }

}
