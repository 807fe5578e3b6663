/*
 * Wraps a BubbleDropAnimView as the empty BubbleMarker type, so the view can be passed where a
 * marker is expected.
 */
package cj.mobile.adky.imageview;

import cj.mobile.adky.sdk.basead.ui.improveclick.ambience.BubbleDropAnimView;

public final class BubbleDropAnimHolder implements BubbleMarker {

    public final BubbleDropAnimView bubbleView;

    public BubbleDropAnimHolder(BubbleDropAnimView bubbleDropAnimView) {
        this.bubbleView = bubbleDropAnimView;
    }
}
