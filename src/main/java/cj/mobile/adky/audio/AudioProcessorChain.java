package cj.mobile.adky.audio;

/**
 * Marker for chains of audio processors.
 */
public interface AudioProcessorChain {
}
