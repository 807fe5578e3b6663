/*
 * Forwards each result reported through ResultCallback to the splash view's performAction, with
 * its type and code unchanged.
 */
package cj.mobile.adky.callbacks;

public final class AsseblemSplashCallback2 implements cj.mobile.adky.clickview.ResultCallback {
    public final cj.mobile.adky.sdk.basead.ui.AsseblemSplashATView view;

    public AsseblemSplashCallback2(cj.mobile.adky.sdk.basead.ui.AsseblemSplashATView view) {
        this.view = view;
    }

    @Override
    public final void onResult(int type, int code) {
        view.performAction(type, code);
    }

}
