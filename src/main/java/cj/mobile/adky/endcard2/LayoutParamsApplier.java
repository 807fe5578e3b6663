/*
 * Runs from the container's post queue and applies the controller's createLayoutParams result to
 * the layout listener's endcardView; a null listener, null params or null view leaves the view
 * unchanged.
 */
package cj.mobile.adky.endcard2;

import android.view.View;
import android.view.ViewGroup;

/**
 * 在 post() 中延迟设置 endcard View 的 LayoutParams
 */
public final class LayoutParamsApplier implements Runnable {

    public final EndcardController owner;
    public final EndcardLayoutListener target;

    public LayoutParamsApplier(EndcardController owner, EndcardLayoutListener target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = owner.createLayoutParams();
        if (target == null) return;
        if (owner.createLayoutParams() == null) return;
        View endcardView = target.endcardView;
        if (endcardView != null) {
            endcardView.setLayoutParams(params);
        }
    }
}
