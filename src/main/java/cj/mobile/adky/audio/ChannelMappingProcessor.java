/*
 * Reorders, drops or duplicates channels of interleaved 2-byte PCM samples using an index map.
 * channelMap holds the requested map; configure adopts it into outputChannels, checks it against
 * the input format and decides whether the processor is active. queueInput then copies samples
 * into a reusable direct buffer, which getOutput hands out once. configure must run before
 * queueInput, and reset returns everything to the unconfigured state.
 */
package cj.mobile.adky.audio;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class ChannelMappingProcessor implements AudioProcessor {

  public int[] channelMap;
  public boolean channelsChanged;
  public int[] outputChannels;
  public boolean inputEnded;
  public ByteBuffer buffer;
  public ByteBuffer pendingOutput;
  public int channelCount;
  public int sampleRateHz;

  public ChannelMappingProcessor() {
    buffer = EMPTY_BUFFER;
    pendingOutput = EMPTY_BUFFER;
    channelCount = -1;
    sampleRateHz = -1;
  }

  @Override
  public boolean configure(int sampleRateHz, int channelCount, int encoding)
      throws AudioProcessingException {
    // A change is detected by comparing the requested map with the one in use.
    boolean outputChannelsChanged = !Arrays.equals(channelMap, outputChannels);
    outputChannels = channelMap;
    // With no map the processor is inactive and passes audio through, reporting the input channel
    // count.
    if (outputChannels == null) {
      channelsChanged = false;
      return outputChannelsChanged;
    }

    // Only encoding 2 is accepted, matching the 2-byte samples the copy loop reads and writes.
    if (encoding != 2) {
      throw new AudioProcessingException(sampleRateHz, channelCount, encoding);
    }

    // The same map and the same format need no reconfiguration, so false is returned.
    if (!outputChannelsChanged
        && this.sampleRateHz == sampleRateHz
        && this.channelCount == channelCount) {
      return false;
    }
    this.sampleRateHz = sampleRateHz;
    this.channelCount = channelCount;

    // Active when the output channel count differs or any index differs from its position: {1,0}
    // on stereo swaps channels and is active, {0,1} is not, and {0} on stereo drops a channel and
    // is active.
    channelsChanged = channelCount != outputChannels.length;
    for (int i = 0; i < outputChannels.length; i++) {
      int channelIndex = outputChannels[i];
      // Each mapped index must name an existing input channel.
      if (channelIndex >= channelCount) {
        throw new AudioProcessingException(sampleRateHz, channelCount, encoding);
      }
      channelsChanged |= channelIndex != i;
    }
    return true;
  }

  @Override
  public boolean isActive() {
    return channelsChanged;
  }

  @Override
  public int getOutputChannelCount() {
    return outputChannels == null ? channelCount : outputChannels.length;
  }

  @Override
  public int getSampleRate() {
    return sampleRateHz;
  }

  @Override
  public int getOutputEncoding() {
    return 2;
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    if (outputChannels == null) {
      throw new IllegalStateException();
    }
    // Prepare the output buffer.
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    // Stereo input of 8 bytes gives 2 frames; map {0} then needs 2 * 1 * 2 = 4 output bytes.
    int frameCount = (limit - position) / (2 * channelCount);
    int outputSize = frameCount * outputChannels.length * 2;
    // The buffer is reused unless it is too small, and a replacement is direct and in native byte
    // order.
    if (buffer.capacity() < outputSize) {
      buffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
    } else {
      ((Buffer) buffer).clear();
    }

    // Write the output data.
    while (position < limit) {
      // Each frame writes one sample per map entry, so duplicates are allowed: {0,0} turns mono
      // into stereo.
      for (int channelIndex : outputChannels) {
        buffer.putShort(inputBuffer.getShort(position + 2 * channelIndex));
      }
      position += channelCount * 2;
    }

    // Advance the input buffer.
    ((Buffer) inputBuffer).position(limit);

    // Flip the current buffer, ready to be returned from getOutput.
    ((Buffer) buffer).flip();
    pendingOutput = buffer;
  }

  @Override
  public void queueEndOfStream() {
    inputEnded = true;
  }

  @Override
  public ByteBuffer getOutput() {
    // The pending output is returned once and replaced by EMPTY_BUFFER, so isEnded can report true
    // after it is drained.
    ByteBuffer outputBuffer = pendingOutput;
    pendingOutput = EMPTY_BUFFER;
    return outputBuffer;
  }

  @Override
  public boolean isEnded() {
    // Ended only after end of stream is queued and the last output has been taken.
    return inputEnded && pendingOutput == EMPTY_BUFFER;
  }

  @Override
  public void flush() {
    pendingOutput = EMPTY_BUFFER;
    inputEnded = false;
  }

  @Override
  public void reset() {
    flush();
    buffer = EMPTY_BUFFER;
    channelCount = -1;
    sampleRateHz = -1;
    outputChannels = null;
    channelMap = null;
    channelsChanged = false;
  }
}
