/*
 * Immutable holder pairing a PlaybackParameters value with two long positions, startPositionUs and
 * positionUs, all set once in the constructor.
 */
package cj.mobile.adky.audio;

import cj.mobile.adky.player.PlaybackParameters;

public final class PlaybackParametersSnapshot {

    public final PlaybackParameters playbackParameters;
    public final long startPositionUs;
    public final long positionUs;

    public PlaybackParametersSnapshot(
        PlaybackParameters playbackParameters, long startPositionUs, long positionUs) {
      this.playbackParameters = playbackParameters;
      this.startPositionUs = startPositionUs;
      this.positionUs = positionUs;
    }
  }
