/*
 * Maps a seek time to byte positions through a MediaTrack's sample table. getSeekPoints turns the
 * time into timescale units, clamps it to the sample range and uses SearchUtils.findFloorIndex to
 * pick a table entry, falling back to time 0 and offset 0 when that returns -1. It returns that
 * entry's point, plus the next entry's when the time is not an exact match. getSeekPoint turns a
 * table entry back into microseconds and adds firstFrameOffset to the stored offset.
 */
package core.lib.media.source.extractor;

import core.lib.media.source.util.SearchUtils;

/** Implementation of {@link SeekMap} backed by the track's sample table. */
public final class SeekMapImpl implements SeekMap {

  public final MediaTrack flacContext;
  public final long firstFrameOffset;


  public SeekMapImpl(
      MediaTrack flacContext,
      long firstFrameOffset) {
    this.flacContext = flacContext;
    this.firstFrameOffset = firstFrameOffset;
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  public final SeekPoint getSeekPoint(long frameIndex, long resultFrameIndex) {
    // Entry times are in timescale units, so 88200 at a timescale of 44100 gives 2000000
    // microseconds.
    long timeUs = (frameIndex * 1000000L) / flacContext.timescale;
    long approxBytesPerFrame =
        resultFrameIndex + firstFrameOffset;
    return new SeekPoint(timeUs, approxBytesPerFrame);
  }

  @Override
  public long getDurationUs() {
    return flacContext.getDurationUs();
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    AppUtils.requireNonNull2(flacContext.sampleTable);
    MediaTrack.SampleTable sampleTable = flacContext.sampleTable;
    long[] outSampleTimesUs = sampleTable.timesUs;
    long[] samplePositions = sampleTable.offsets;

    long targetSampleFrame = SearchUtils.clampValue((timeUs * flacContext.timescale) / 1000000,
            /* min= */ 0,
            /* max= */ flacContext.sampleCount - 1);

    int sampleTableIndex =
            SearchUtils.findFloorIndex(outSampleTimesUs, targetSampleFrame, true, false);

    long sampleFrame = sampleTableIndex == -1 ? 0 : outSampleTimesUs[sampleTableIndex];
    long samplePosition = sampleTableIndex == -1 ? 0 : samplePositions[sampleTableIndex];

    SeekPoint seekPoint = getSeekPoint(sampleFrame, samplePosition);
    // One point is enough on an exact match, and the last entry has no next one to pair with.
    if (seekPoint.timeUs == timeUs || sampleTableIndex == outSampleTimesUs.length - 1) {
      return new SeekMap.SeekPoints(seekPoint);
    } else {
      long secondFrame = outSampleTimesUs[sampleTableIndex + 1];
      long secondPosition = samplePositions[sampleTableIndex + 1];

      return new SeekMap.SeekPoints(
          seekPoint, getSeekPoint(/* frameIndex= */ secondFrame, /* resultFrameIndex= */ secondPosition));
    }
  }
}
