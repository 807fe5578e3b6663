/*
 * Builds a processor array of the caller's processors followed by a silence-skipping stage and a
 * speed-changing stage, and applies PlaybackParameters to those last two stages, clamped to valid
 * ranges. The clamped values are returned so the caller sees what was applied.
 */
package cj.mobile.adky.audio;

import cj.mobile.adky.player.PlaybackParameters;

import java.util.Arrays;

public final class DefaultAudioProcessorChain implements AudioProcessorChain {

  public final AudioProcessor[] audioProcessors;
  public final SilenceSkippingProcessor silenceSkippingAudioProcessor;
  public final SpeedChangingProcessor sonicAudioProcessor;

  /**
   * Creates a new default chain of audio processors, with the user-defined {@code
   * audioProcessors} applied before silence skipping and speed adjustment processors.
   */
  public DefaultAudioProcessorChain(AudioProcessor... audioProcessors) {
    // The copy has two extra slots at the end, filled next with the two built-in stages, so the
    // caller's processors run first.
    this.audioProcessors = Arrays.copyOf(audioProcessors, audioProcessors.length + 2);

    silenceSkippingAudioProcessor = new SilenceSkippingProcessor();
    sonicAudioProcessor = new SpeedChangingProcessor();
    this.audioProcessors[audioProcessors.length] = silenceSkippingAudioProcessor;
    this.audioProcessors[audioProcessors.length + 1] = sonicAudioProcessor;
  }

  public AudioProcessor[] getAudioProcessors() {
    return audioProcessors;
  }

  public PlaybackParameters applyPlaybackParameters(PlaybackParameters playbackParameters) {
    // skipSilence is applied and the silence stage is flushed each time parameters are applied.
    silenceSkippingAudioProcessor.enabled = playbackParameters.skipSilence;
    silenceSkippingAudioProcessor.flush();

    // Avoid invalid values.
    float speed = Math.max(0.1F, Math.min(playbackParameters.speed, 8.0F));
    if (sonicAudioProcessor.speed != speed) {
      sonicAudioProcessor.speed = speed;
      // Changing speed or pitch drops the current sonic instance; an unchanged value keeps it.
      sonicAudioProcessor.sonic = null;
    }
    sonicAudioProcessor.flush();

    // Avoid invalid values.
    float pitch = Math.max(0.1F, Math.min(playbackParameters.pitch, 8.0F));
    if (sonicAudioProcessor.pitch != pitch) {
      sonicAudioProcessor.pitch = pitch;
      sonicAudioProcessor.sonic = null;
    }
    sonicAudioProcessor.flush();
    // The returned parameters hold the clamped speed and pitch, which may differ from the ones
    // requested.
    return new PlaybackParameters(speed, pitch, playbackParameters.skipSilence);
  }
}
