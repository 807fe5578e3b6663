/*
 * An immutable pair of a window index and a MediaPeriodId, compared by value, so a freshly built
 * item can find and remove an equal stored one.
 */
package cj.mobile.adky.analytics;

import cj.mobile.adky.source.MediaPeriodId;

/**
 * Stores information about a loaded entry.
 */
public final class QueueItem {
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public QueueItem(int windowIndex, MediaPeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueueItem that = (QueueItem) o;
        // periodId must be non-null, since equals and hashCode both dereference it.
        return windowIndex == that.windowIndex && periodId.equals(that.periodId);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal items hash alike in sets and
        // maps.
        int result = windowIndex;
        result = 31 * result + periodId.hashCode();
        return result;
    }
}
