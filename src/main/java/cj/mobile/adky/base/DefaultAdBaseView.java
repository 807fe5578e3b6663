/*
 * A final concrete AdBaseView with only a no-argument constructor, adding nothing.
 */
package cj.mobile.adky.base;

import cj.mobile.adky.bridge.AdBaseView;

public final class DefaultAdBaseView extends AdBaseView {

    public DefaultAdBaseView() {
        super();
    }
}
