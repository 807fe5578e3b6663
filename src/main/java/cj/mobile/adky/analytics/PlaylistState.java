/*
 * Holds the ordered loaded entries, the timeline their indices refer to, and the current and
 * selected entries, with a paused flag; PlayerImpl reads and writes all of these directly.
 */
package cj.mobile.adky.analytics;

import cj.mobile.adky.player.PeriodHolder;
import cj.mobile.adky.player.Timeline;

import java.util.ArrayList;

/**
 * Tracks the loaded media periods and the current timeline.
 */
public final class PlaylistState {
    /**
     * The order matters: PlayerImpl takes index 0 as the first loaded entry.
     */
    public final ArrayList entries;
    public Timeline timeline;
    public QueueItem currentEntry;
    public QueueItem selectedEntry;
    public final PeriodHolder periodHolder;
    public boolean paused;

    public PlaylistState() {
        entries = new ArrayList();
        periodHolder = new PeriodHolder();
        // Starts as EMPTY, so resolveEntry returns entries unchanged until a real timeline has
        // been stored.
        timeline = Timeline.EMPTY;
    }

    /**
     * Finds the item's period uid in the old timeline and looks it up in the new one. It returns
     * the item unchanged when either timeline is empty or the uid is gone. Example: old period 2
     * has a uid the new timeline places at period 0, in window 0, so the result is QueueItem(0, id
     * with period 0).
     */
    public QueueItem resolveEntry(QueueItem item, Timeline newTimeline) {
        if (newTimeline.isEmpty() || timeline.isEmpty())
            return item;
        Timeline ov = timeline;
        Object obsoletePeriodUid = ov.getPeriod(item.periodId.periodIndex, periodHolder, true).uid;
        int newPeriodIndex = newTimeline.getIndexOfPeriod(obsoletePeriodUid);
        if (newPeriodIndex == -1)
            return item;
        int newWindowIndex = newTimeline.getPeriod(newPeriodIndex, periodHolder, false).windowIndex;
        return new QueueItem(newWindowIndex, item.periodId.copyWithPeriodIndex(newPeriodIndex));
    }
}
