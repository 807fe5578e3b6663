/*
 * Extends ShakeListener without overriding anything, and only keeps a reference to the shake view
 * it was built for.
 */
package cj.mobile.adky.callbacks;

public final class BaseShakeBinder extends cj.mobile.adky.common.ShakeListener {
    public final cj.mobile.adky.sdk.basead.ui.BaseShakeView view;

    public BaseShakeBinder(cj.mobile.adky.sdk.basead.ui.BaseShakeView me) {
        super();
        this.view = me;
    }

}
