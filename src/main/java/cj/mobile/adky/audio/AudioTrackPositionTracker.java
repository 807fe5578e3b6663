/*
 * Estimates an AudioTrack's playback position in microseconds. getPlaybackFrames turns the track's
 * 32-bit playback head into a 64-bit frame count; it handles wrap-around, passthrough pauses, a
 * head that drops to zero on SDK 28 and below, and a simulated position while pauseRealtimeUs is
 * set. getPositionUs builds on it with a smoothed offset between the system clock and the
 * playhead, with timestamps run through the AudioTimestampPoller state, and with a latency read by
 * reflection. audioTrack, timestampPoller, sampleRate and pauseRealtimeUs must be set before
 * positions are requested, because they are read without checks.
 */
package cj.mobile.adky.audio;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

import cj.mobile.adky.util.Assertions;
import cj.mobile.adky.util.StringCompat;

public final class AudioTrackPositionTracker {

  public final AudioSinkLogger diagnostics;
  
  public boolean passthrough;
  public int pcmEncoding;
  public AudioTrack audioTrack;
  public int channelCount;
  public int sampleRate;

  /**
   * Number of 32-bit wraps of the raw playback head; it is added as the high 32 bits of the frame
   * count.
   */
  public long wrapCount;
  public long lastRawPosition;
  /**
   * Holds the not-set sentinel except while the head is stuck at zero during playback, when it is
   * the elapsedRealtime at which that began.
   */
  public long lastStallMs;
  
  public boolean shouldPollLatency;

  public long lastSampleTimeUs;
  public long lastLatencyPollUs;
  public long endPosition;

  /**
   * Stays null when getLatency could not be found or once it has thrown, and latency polling is
   * then skipped.
   */
  public Method latencyMethod;
  public long latencyUs;
  public boolean waitingForData;
  public AudioTimestampPoller timestampPoller;
  
  /**
   * Raw position added to passthrough readings after the head has reset to zero while paused.
   */
  public long stallOffset;
  public long pausedPosition;
  /**
   * Any value other than the not-set sentinel, including the field default 0, makes
   * getPlaybackFrames simulate the position from pausedPosition.
   */
  public long pauseRealtimeUs;

  /**
   * Ring buffer of the last 10 values of playhead minus system time; windowIndex is the next slot
   * and windowSize counts filled slots, up to 10.
   */
  public final long[] recentLatencies;
  public int windowIndex;
  public int windowSize;
  public long averageLatencyUs;
  public long startLatencyUs;
  private final static int MAX_LATENCY_COUNT = 10;

  public AudioTrackPositionTracker(AudioSinkLogger diagnostics) {
    this.diagnostics = Assertions.checkNotNull(diagnostics);
    // The latency method is looked up by reflection only on SDK 18 and above.
    if (StringCompat.SDK_INT >= 18) {
      try {
        latencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
      } catch (NoSuchMethodException e) {
        // There's no guarantee this method exists. Do nothing.
      }
    }
    recentLatencies = new long[MAX_LATENCY_COUNT];
  }

  public long getPositionUs(boolean sourceEnded) {
    // Samples are taken only while the track is playing and reports a nonzero position.
    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
      long position = framesToDurationUs(getPlaybackFrames());
      if (position != 0L) {
        long tempUs = System.nanoTime() / 1000L;
        // At most one offset sample is taken per 30,000 us of system time.
        if (tempUs - lastSampleTimeUs >= 30000L) {
          // Take a new sample and update the smoothed offset between the system clock and the playhead.
          recentLatencies[windowIndex] = position - tempUs;
          windowIndex = (windowIndex + 1) % MAX_LATENCY_COUNT;
          if (windowSize < MAX_LATENCY_COUNT) {
            windowSize++;
          }
          lastSampleTimeUs = tempUs;
          averageLatencyUs = 0L;
          for (int i = 0; i < windowSize; i++) {
            // Each entry is divided before summing, so the mean is truncated per entry: entries
            // 10, 20 and 31 with windowSize 3 give 3 + 6 + 10 = 19.
            averageLatencyUs += recentLatencies[i] / windowSize;
          }
        }
        if (!passthrough) {
          AudioTimestampPoller poller = timestampPoller;
          AudioTimestampWrapper timestamp = poller.audioTimestamp;
          // The poller is polled only when it has a timestamp wrapper and its own sample interval
          // has passed.
          if (timestamp != null
              && tempUs - poller.lastTimestampSampleTimeUs >= poller.sampleIntervalUs) {
            poller.lastTimestampSampleTimeUs = tempUs;
            boolean updatedTimestamp = timestamp.maybeUpdateTimestamp();
            // State 0 moves to 1 on a fresh timestamp no older than the poller's initialization,
            // or to 3 after 500,000 us with none. State 1 moves to 2 once the timestamp frame
            // position passes the initial one. States 1 and 2 reset when no new timestamp arrives,
            // state 3 resets when one does, and state 4 is left alone here.
            switch (poller.state) {
              case 0:
                if (updatedTimestamp) {
                  if (poller.audioTimestamp.getTimestampSystemTimeUs()
                      >= poller.initializeSystemTimeUs) {
                    poller.initialTimestampPositionFrames =
                        poller.audioTimestamp.timestampPositionFrames;
                    poller.updateState(1);
                  } else {
                    // The timestamp predates the poller's initialization; ignore it.
                    updatedTimestamp = false;
                  }
                } else if (tempUs - poller.initializeSystemTimeUs > 500000L) {
                  poller.updateState(3);
                }
                break;
              case 1:
                if (updatedTimestamp) {
                  if (poller.audioTimestamp.timestampPositionFrames
                      > poller.initialTimestampPositionFrames) {
                    poller.updateState(2);
                  }
                } else {
                  poller.reset();
                }
                break;
              case 2:
                if (!updatedTimestamp) {
                  poller.reset();
                }
                break;
              case 3:
                if (updatedTimestamp) {
                  poller.reset();
                }
                break;
              case 4:
                break;
              default:
                throw new IllegalStateException();
            }
            if (updatedTimestamp) {
              AudioTimestampWrapper current = timestampPoller.audioTimestamp;
              long audioTimestampSystemTimeUs =
                  current != null ? current.getTimestampSystemTimeUs() : -9223372036854775807L;
              long audioTimestampPositionFrames =
                  current != null ? current.timestampPositionFrames : -1L;
              DefaultAudioSink sink = diagnostics.audioSink;
              // A timestamp more than 5,000,000 us from the current system time, or whose frame
              // position differs from the playhead by more than that, is logged and moves the
              // poller to state 4. A timestamp that passes both checks while in state 4 resets the
              // poller.
              if (Math.abs(audioTimestampSystemTimeUs - tempUs) > 5000000L) {
                // Reject the timestamp as it's inconsistent with the current system time.
                Log.w("AudioTrack",
                    "Spurious audio timestamp (system clock mismatch): "
                        + audioTimestampPositionFrames
                        + ", "
                        + audioTimestampSystemTimeUs
                        + ", "
                        + tempUs
                        + ", "
                        + position
                        + ", "
                        + (sink.isInputPcm
                            ? sink.submittedPcmBytes / sink.pcmFrameSize
                            : sink.submittedEncodedFrames)
                        + ", "
                        + sink.getWrittenFrames());
                timestampPoller.updateState(4);
              } else if (Math.abs(framesToDurationUs(audioTimestampPositionFrames) - position)
                  > 5000000L) {
                // Reject the timestamp as it's inconsistent with the playhead position.
                Log.w("AudioTrack",
                    "Spurious audio timestamp (frame position mismatch): "
                        + audioTimestampPositionFrames
                        + ", "
                        + audioTimestampSystemTimeUs
                        + ", "
                        + tempUs
                        + ", "
                        + position
                        + ", "
                        + (sink.isInputPcm
                            ? sink.submittedPcmBytes / sink.pcmFrameSize
                            : sink.submittedEncodedFrames)
                        + ", "
                        + sink.getWrittenFrames());
                timestampPoller.updateState(4);
              } else if (timestampPoller.state == 4) {
                timestampPoller.reset();
              }
            }
          }
          // Latency is polled at most every 500,000 us. The reflective result times 1000, minus
          // startLatencyUs, is clamped at zero, and values above 5,000,000 are discarded as 0. Any
          // exception clears latencyMethod, so the call is not tried again.
          if (shouldPollLatency) {
            Method method = latencyMethod;
            if (method != null && tempUs - lastLatencyPollUs >= 500000L) {
              try {
                // Compute the audio track latency, excluding the start latency.
                latencyUs =
                    ((Integer) method.invoke(audioTrack, (Object[]) null)).intValue() * 1000L
                        - startLatencyUs;
                // Sanity check that the latency is non-negative.
                latencyUs = Math.max(latencyUs, 0L);
                // Sanity check that the latency isn't too large.
                if (latencyUs > 5000000L) {
                  Log.w("AudioTrack", "Ignoring impossibly large audio latency: " + latencyUs);
                  latencyUs = 0L;
                }
              } catch (Exception e) {
                // The method existed, but doesn't work. Don't try again.
                latencyMethod = null;
              }
              lastLatencyPollUs = tempUs;
            }
          }
        }
      }
    }

    long nowUs = System.nanoTime() / 1000L;
    int state = timestampPoller.state;
    // Without an accepted poller timestamp (states other than 1 and 2), the position comes from
    // the smoothed clock offset if any sample exists, and otherwise from the raw frame count.
    if (state != 1 && state != 2) {
      long position;
      if (windowSize == 0) {
        position = framesToDurationUs(getPlaybackFrames());
      } else {
        // Adding the current clock to the averaged playhead-minus-clock offset gives a smoothed
        // playhead. An offset of -8,000,000 at nowUs 10,050,000 gives 2,050,000.
        position = nowUs + averageLatencyUs;
      }
      // Latency is subtracted only while the source has not ended.
      if (!sourceEnded) {
        position -= latencyUs;
      }
      return position;
    }
    // Extrapolate the position from the last audio timestamp.
    AudioTimestampWrapper timestamp = timestampPoller.audioTimestamp;
    long timestampPositionUs =
        framesToDurationUs(timestamp != null ? timestamp.timestampPositionFrames : -1L);
    // In state 2 the timestamp position moves forward by the time since the timestamp was taken.
    // Position 1,000,000 taken at 5,000,000 and read at 5,200,000 gives 1,200,000. State 1 returns
    // the timestamp position without moving it forward.
    if (timestampPoller.state == 2) {
      AudioTimestampWrapper advancingTimestamp = timestampPoller.audioTimestamp;
      return nowUs
          - (advancingTimestamp != null
              ? advancingTimestamp.getTimestampSystemTimeUs()
              : -9223372036854775807L)
          + timestampPositionUs;
    }
    return timestampPositionUs;
  }

  public boolean isStalled(long writtenFrames) {
    // True when more frames have been written than played, or when a paused passthrough track
    // reads zero frames.
    return writtenFrames > getPlaybackFrames()
        || (passthrough && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED
        && getPlaybackFrames() == 0);
  }

  public long framesToDurationUs(long frameCount) {
    // Converts frames to microseconds at sampleRate, so 22,050 frames at 44,100 Hz give 500,000
    // us.
    return (frameCount * 1000000L) / sampleRate;
  }

  public long getPlaybackFrames() {
    // While pauseRealtimeUs is set, the position is simulated as if playback went on from
    // pausedPosition. 500,000 us after that time at 48,000 Hz adds 24,000 frames, capped at
    // endPosition.
    if (pauseRealtimeUs != -9223372036854775807L) {
      // Work out how long to fake the playback for by assuming it would be running now
      long timeRunningMs = (SystemClock.elapsedRealtime() * 1000L) - pauseRealtimeUs;
      long framesSincePause = (timeRunningMs * sampleRate) / 1000000L;

      long currentPlayheadPosition = pausedPosition + framesSincePause;
      // Clamp the playhead to the end position.
      return Math.min(endPosition, currentPlayheadPosition);
    }

    int state = audioTrack.getPlayState();

    // A stopped track reads 0 frames, and the wrap state is not updated.
    if (state == AudioTrack.PLAYSTATE_STOPPED) {
      // The audio track hasn't been started.
      return 0;
    }

    // Masking treats the int head position as unsigned 32 bits.
    long rawPlaybackHeadPosition = 0xFFFFFFFFL & audioTrack.getPlaybackHeadPosition();
    if (passthrough) {
      // When a passthrough head reads 0 while paused, the last raw position is kept as an offset
      // so the count does not fall back.
      if (state == AudioTrack.PLAYSTATE_PAUSED && rawPlaybackHeadPosition == 0) {
        stallOffset = lastRawPosition;
      }

      rawPlaybackHeadPosition += stallOffset;
    }
    // On SDK 28 and below, a head that drops to 0 during playback after being positive keeps
    // returning the last position and records when this began; any other reading clears that
    // record.
    if (StringCompat.SDK_INT <= 28) {
      if (rawPlaybackHeadPosition == 0 && lastRawPosition > 0
          && state == AudioTrack.PLAYSTATE_PLAYING) {
        if (lastStallMs == -9223372036854775807L) {
          lastStallMs = SystemClock.elapsedRealtime();
        }
        return lastRawPosition;
      } else {
          lastStallMs = -9223372036854775807L;
      }
    }

    // A raw value below the last one is counted as a wrap. Last 4,294,967,000 then raw 200 gives
    // wrapCount 1, and 200 + 2^32 = 4,294,967,496 frames.
    if (lastRawPosition > rawPlaybackHeadPosition) {
      // The value must have wrapped around.
      wrapCount++;
    }
    lastRawPosition = rawPlaybackHeadPosition;
    return lastRawPosition + (wrapCount << 32);
  }

}
