/*
 * Builds a loading image for a parent view group, looking up its id and drawable by resource name.
 * dismissLoading removes that image from the parent and queues a runnable on the parent and
 * another on the image itself.
 */
package cj.mobile.adky.callbacks;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import cj.mobile.adky.util.DeviceUtils;

public final class LoadingOverlay {
    public final ViewGroup parent;
    public final ImageView loadingImage;
    public int loadingSize;

    public LoadingOverlay(ViewGroup parent) {
        this.parent = parent;
        this.loadingImage = new ImageView(parent.getContext());
        loadingImage.setId(DeviceUtils.getResourceId(parent.getContext(), "myoffer_loading_id", "id"));
        this.loadingImage.setImageResource(DeviceUtils.getResourceId(parent.getContext(), "myoffer_loading", "drawable"));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 50 dp converted to pixels; for
        // example, 100 on a display with density 2.0.
        loadingSize = (int) TypedValue.applyDimension(1, 50.0F, parent.getResources().getDisplayMetrics());
    }

    public final void dismissLoading() {
        if (loadingImage != null) {
            parent.removeView(loadingImage);
        }

        LoadingDetachRunnable runnable = new LoadingDetachRunnable(this);
        parent.post(runnable);

        LoadingHideRunnable hideRunnable = new LoadingHideRunnable(this);
        loadingImage.post(hideRunnable);
    }
}
