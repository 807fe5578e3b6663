/*
 * Holds a BaseLifecycleG2CV2View behind the ViewLifecycle interface. The reference is set once at
 * construction and cannot change.
 */
package cj.mobile.adky.guidetoclick;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.BaseLifecycleG2CV2View;

public final class LifecycleViewHolder implements ViewLifecycle {
    public final BaseLifecycleG2CV2View view;

    public LifecycleViewHolder(BaseLifecycleG2CV2View baseLifecycleG2CV2View) {
        this.view = baseLifecycleG2CV2View;
    }
}
