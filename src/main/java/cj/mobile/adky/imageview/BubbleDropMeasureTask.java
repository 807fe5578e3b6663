/*
 * Runnable that copies the child view's measured height into the bubble view's offset and then
 * starts its float animation.
 */
package cj.mobile.adky.imageview;

import cj.mobile.adky.sdk.basead.ui.improveclick.ambience.BubbleDropAnimView;

public final class BubbleDropMeasureTask implements Runnable {

    public final BubbleDropAnimView bubbleView;

    public BubbleDropMeasureTask(BubbleDropAnimView bubbleDropAnimView) {
        this.bubbleView = bubbleDropAnimView;
    }

    @Override
    public final void run() {
        BubbleDropAnimView bubbleDropAnimView = this.bubbleView;
        // getMeasuredHeight returns 0 before the child has been measured, so running this task too
        // early leaves an offset of 0.
        bubbleDropAnimView.offset = bubbleDropAnimView.childView.getMeasuredHeight();
        this.bubbleView.startFloat();
    }
}
