/*
 * Pairs a ShakeItem with its priority so that ShakeListener can sort items in ascending order,
 * lowest value first. Comparison against any other type returns 0, which counts as equal.
 */
package cj.mobile.adky.endcard2;

import cj.mobile.adky.adview.ShakeItem;

public final class PrioritizedItem implements Comparable {
    public final int priority;

    public final ShakeItem item;

    public PrioritizedItem(int priority, ShakeItem item) {
        super();
        this.priority = priority;
        this.item = item;
    }

    @Override
    public final int compareTo(Object o) {
        if (o instanceof PrioritizedItem) {
            return this.priority - ((PrioritizedItem) o).priority;
        } else {
            return 0;
        }
    }
}
