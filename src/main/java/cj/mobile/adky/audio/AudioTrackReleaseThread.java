/*
 * Flushes and releases an AudioTrack on its own thread. The owner's releasingConditionVariable is
 * opened in finally, so waiters wake even if flush or release throws.
 */
package cj.mobile.adky.audio;

import android.media.AudioTrack;

public final class AudioTrackReleaseThread extends Thread {
    public final DefaultAudioSink owner;
    public final AudioTrack track;

    public AudioTrackReleaseThread(DefaultAudioSink owner, AudioTrack track) {
      this.owner = owner;
      this.track = track;
    }

    @Override
    public void run() {
      try {
          track.flush();
          track.release();
      } finally {
        owner.releasingConditionVariable.open();
      }
    }
  }
