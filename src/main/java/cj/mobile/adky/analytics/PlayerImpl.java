/*
 * Turns audio, video and player callbacks into seeks on a wrapped Player, guided by the queue of
 * loaded periods in a PlaylistState. Each callback picks one entry: the selected entry, the
 * current entry, or the first loaded entry when the queue is neither empty nor paused. It then
 * hands that entry to seekToEntry. seekToEntry turns the entry, or failing that a lookup of the
 * current window, into a window index and period id for seekToPosition, which moves or refreshes
 * the Player. Timeline, resume and discontinuity callbacks first rewrite the shared PlaylistState,
 * so the seek that follows sees the new entries.
 */
package cj.mobile.adky.analytics;

import android.os.SystemClock;
import android.view.Surface;

import cj.mobile.adky.audio.VideoListener;
import cj.mobile.adky.audiodata.AudioFormat;
import cj.mobile.adky.audiodata.AudioListener;
import cj.mobile.adky.decoder.DecoderCounters;
import cj.mobile.adky.listener.AnalyticsListener;
import cj.mobile.adky.player.MediaUtil;
import cj.mobile.adky.player.PlaybackParameters2;
import cj.mobile.adky.player.Player;
import cj.mobile.adky.player.PlayerConfig;
import cj.mobile.adky.player.PlayerEventListener;
import cj.mobile.adky.player.PlayerException;
import cj.mobile.adky.player.PlayerUtil;
import cj.mobile.adky.player.Timeline;
import cj.mobile.adky.player.WindowHolder;
import cj.mobile.adky.source.MediaPeriodId;
import cj.mobile.adky.support.Rethrower;
import cj.mobile.adky.util.Assertions;
import cj.mobile.adky.util.DefaultClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerImpl implements AudioListener, VideoListener, PlayerEventListener, AnalyticsListener {

    /**
     * The PlayerConfig handed to the constructor; seekToPosition reads window, ad and timeline
     * data from it and asks it to reset, update and notify.
     */
    public final Player player;
    public final DefaultClock clock;
    /**
     * Shared queue state: the loaded entries, the timeline they index, the current and selected
     * entries, and the paused flag. Every handler reads it, and several rewrite it before seeking.
     */
    public final PlaylistState queue;
    /**
     * A copy-on-write set, so each handler iterates a snapshot taken when iterator() is called,
     * even if the set changes meanwhile.
     */
    public final CopyOnWriteArraySet listeners;
    /**
     * Reused by seekToPosition on each call; timeline.getWindow fills it, and only
     * defaultPositionUs is read from it.
     */
    public final WindowHolder window;

    public PlayerImpl(PlayerConfig builder) {
        // The clock is the DefaultClock singleton, checked non-null at construction.
        clock = (DefaultClock) Assertions.checkNotNull(DefaultClock.INSTANCE);
        player = builder;
        listeners = new CopyOnWriteArraySet();
        queue = new PlaylistState();
        window = new WindowHolder();
    }

    /**
     * Seeks to the selected entry; if no entry is selected, the period is looked up from the
     * current window.
     */
    @Override
    public void onRenderedFirstFrame(Surface surface) {
        updateSelectedEntry();
        // With at least one registered listener, the handler ends by throwing what
        // PlayerUtil.createException builds from the iterator. With none, it returns normally. The
        // same tail closes every callback below.
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        updateSelectedEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    /**
     * Decoder release seeks to the current entry, not the selected one. This is the same choice
     * onAudioDecoderReleased and onSeekStarted make.
     */
    @Override
    public void onVideoDecoderReleased(DecoderCounters counters) {
        seekToEntry(queue.currentEntry);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onPlayerErrorChanged(PlayerException error) {
        updateSelectedEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onPlayerError(PlayerException error) {
        updateSelectedEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onAudioDecoderReleased(DecoderCounters counters) {
        seekToEntry(queue.currentEntry);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        updateSelectedEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        updateSelectedEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    /**
     * Seeks to the first loaded entry when the queue allows it, through updateCurrentEntry.
     */
    @Override
    public void onVideoDisabled() {
        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        updateSelectedEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onLoadingChanged() {
        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    /**
     * Acts only on a paused queue; a resume while not paused does nothing at all.
     */
    @Override
    public void onPlaybackResumed() {
        PlaylistState state = queue;
        if (state.paused) {
            // Paused must be cleared before updateCurrentEntry runs, because that method ignores
            // the entries while paused and would fall back to the window lookup.
            state.paused = false;
            if (!state.entries.isEmpty())
                state.currentEntry = (QueueItem) state.entries.get(0);

            updateCurrentEntry();
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                throw PlayerUtil.createException(iterator);
            }
        }
    }

    @Override
    public void onPlaybackState(int playbackState) {
        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onVideoDecoderDisabled(DecoderCounters counters) {
        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    /**
     * Routes the selected entry through seekToEntry; a null selection takes the current-window
     * lookup path.
     */
    public void updateSelectedEntry() {
        seekToEntry(queue.selectedEntry);
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        updateSelectedEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters2 playbackParameters) {
        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    /**
     * Remaps every stored entry and the selection from the old timeline to the new one, then
     * stores the new timeline.
     */
    @Override
    public void onTimelineChanged(Timeline timeline) {
        PlaylistState state = queue;
        for (int i = 0; i < state.entries.size(); i++) {
            ArrayList entries = state.entries;
            // resolveEntry reads state.timeline as the old timeline, so the remapping has to
            // finish before the assignment below. Swapping the order would resolve each uid
            // against the new timeline itself.
            entries.set(i, state.resolveEntry((QueueItem) entries.get(i), timeline));
        }

        QueueItem selected = state.selectedEntry;
        if (selected != null) {
            state.selectedEntry = state.resolveEntry(selected, timeline);
        }

        state.timeline = timeline;
        // After a timeline change, the first loaded entry becomes current; an empty queue keeps
        // the previous current entry.
        if (!state.entries.isEmpty()) {
            state.currentEntry = (QueueItem) state.entries.get(0);
        }

        updateCurrentEntry();
        Iterator iterator = this.listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    /**
     * Moves the Player toward windowIndex and mediaPeriodId, then always updates the timeline,
     * resets the position and notifies state, and returns an empty snapshot. Example: the current
     * window is 1, the timeline has 5 windows and a non-ad id targets window 3, so
     * MediaUtil.seekTo gets window 3's default position. A target of window 7 skips the seek and
     * runs only the final three calls.
     */
    public PlayerSnapshot seekToPosition(int windowIndex, MediaPeriodId mediaPeriodId) {
        SystemClock.elapsedRealtime();
        Timeline timeline = player.getCurrentTimeline();

        // Same window: an ad id notifies only when the Player is already on that ad group and ad
        // index; a non-ad or null id resets the position.
        if (windowIndex == player.getCurrentWindowIndex()) {
            // Already at the right window index.
            if (mediaPeriodId != null && mediaPeriodId.isAd()) {
                if (player.getCurrentAdGroupIndex() == mediaPeriodId.adGroupIndex
                        && player.getCurrentAdIndexInAdGroup() == mediaPeriodId.adIndexInAdGroup) {
                    player.notifyStateChanged();
                }
            }
            else {
                player.resetPosition();
            }
        } else if (windowIndex < timeline.getWindowCount() && (mediaPeriodId == null || !mediaPeriodId.isAd())) {
            MediaUtil.seekTo(timeline.getWindow(windowIndex, window, 0L).defaultPositionUs);
        }
        player.updateTimeline();
        player.resetPosition();
        player.notifyStateChanged();
        return new PlayerSnapshot();
    }

    /**
     * A non-null entry is used as is. Otherwise the current window index is paired with the one
     * loaded period whose timeline window matches it. Example: the current window is 2 and entries
     * hold periods 4 and 5, both in window 2, so the result is seekToPosition(2, null). With no
     * match or a null timeline, the period id is also null.
     */
    public PlayerSnapshot seekToEntry(QueueItem queueItem) {
        if (queueItem != null)
            return seekToPosition(queueItem.windowIndex, queueItem.periodId);

        // Without an entry, use the only loaded period that belongs to the current window.
        int windowIndex = player.getCurrentWindowIndex();
        PlaylistState state = queue;
        Timeline timeline = state.timeline;
        MediaPeriodId periodId = null;
        if (timeline != null) {
            int periodCount = timeline.getPeriodCount();
            MediaPeriodId match = null;
            for (int i = 0; i < state.entries.size(); i++) {
                QueueItem item = (QueueItem) state.entries.get(i);
                int itemPeriodIndex = item.periodId.periodIndex;
                // Period indices outside the stored timeline are skipped before getPeriod is asked
                // for them. Each entry's periodId must be non-null here.
                if (itemPeriodIndex < periodCount
                        && state.timeline.getPeriod(itemPeriodIndex, state.periodHolder, false).windowIndex == windowIndex) {
                    if (match != null) {
                        // More than one period matches: the period is ambiguous.
                        return seekToPosition(windowIndex, null);
                    }
                    match = item.periodId;
                }
            }
            periodId = match;
        }
        return seekToPosition(windowIndex, periodId);
    }

    @Override
    public void onSeekStarted(int windowIndex, long position) {
        seekToEntry(queue.currentEntry);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    /**
     * Picks the first loaded entry only when the entries, the stored timeline and the paused flag
     * all allow it. Otherwise it passes null, so seekToEntry resolves a period from the current
     * window.
     */
    public void updateCurrentEntry() {
        QueueItem entry = null;
        PlaylistState state = this.queue;
        // The entries are tested first, so the timeline is only dereferenced when at least one
        // entry exists.
        if (!state.entries.isEmpty() && !state.timeline.isEmpty() && !state.paused)
            entry = (QueueItem) state.entries.get(0);

        seekToEntry(entry);
    }

    @Override
    public void onPositionDiscontinuity() {
        // A discontinuity makes the first loaded entry current before the seek.
        PlaylistState state = queue;
        if (!state.entries.isEmpty())
            state.currentEntry = (QueueItem) state.entries.get(0);

        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onAudioDisabled() {
        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    @Override
    public void onAudioInputFormatChanged(AudioFormat format) {
        updateCurrentEntry();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw PlayerUtil.createException(iterator);
        }
    }

    /**
     * Remove the loaded entry.
     */
    public void removeItem(int windowIndex, MediaPeriodId periodId) {
        // Removes by value: the new QueueItem equals a stored one when both the window index and
        // the period id match. ArrayList.remove drops only the first equal element.
        PlaylistState state = queue;
        QueueItem item = new QueueItem(windowIndex, periodId);
        state.entries.remove(item);
        // When the removed entry was selected, the selection moves to the first remaining entry,
        // or to null if none remain.
        if (item.equals(state.selectedEntry)) {
            state.selectedEntry = state.entries.isEmpty() ? null : (QueueItem) state.entries.get(0);
        }
        // The seek targets the removed position itself, not the new selection.
        seekToPosition(windowIndex, periodId);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            Rethrower.rethrow(iterator.next());
            throw null;
        }
    }
}
