/*
 * Holds a WTWebContainerView reference under the ContainerTag marker interface.
 */
package cj.mobile.adky.webbridge;

import cj.mobile.adky.sdk.basead.webtemplet.WTWebContainerView;

public final class WebContainerWrapper implements ContainerTag {
    public final WTWebContainerView container;

    public WebContainerWrapper(WTWebContainerView container) {
        this.container = container;
    }
}
