/*
 * Holds the DefaultAudioSink whose counters the position tracker logs; the two-argument
 * constructor ignores its int.
 */
package cj.mobile.adky.audio;

public final class AudioSinkLogger {

    public final DefaultAudioSink audioSink;

    public AudioSinkLogger(DefaultAudioSink audioSink) {
      this.audioSink = audioSink;
    }

    public AudioSinkLogger(DefaultAudioSink audioSink, int ignored) {
      this(audioSink);
    }
  }
