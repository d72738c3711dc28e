/*
 * Wraps a TrackSink so that every seek position reported through it is shifted by a fixed byte
 * offset, while track and endTracks pass through unchanged.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

public final class OffsetSeekMap implements TrackSink {
  private final long byteOffset;
  private final TrackSink delegate;

  public OffsetSeekMap(long byteOffset, TrackSink delegate) {
    this.byteOffset = byteOffset;
    this.delegate = delegate;
  }

  @Override
  public void endTracks() {
    delegate.endTracks();
  }

  @Override
  public void seekMap(SeekMap seekMap) {
    // The wrapper reads the given map on each call, so seekability and duration come straight from
    // it.
    delegate.seekMap(
        new SeekMap() {
          @Override
          public boolean isSeekable() {
            return seekMap.isSeekable();
          }

          @Override
          public long getDurationUs() {
            return seekMap.getDurationUs();
          }

          @Override
          public SeekPoints getSeekPoints(long timeUs) {
            SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
            // Both points keep their times and move by the offset: with byteOffset 1000, position
            // 250 becomes 1250.
            return new SeekPoints(
                new SeekPoint(
                    seekPoints.first.timeUs, seekPoints.first.position + byteOffset),
                new SeekPoint(
                    seekPoints.second.timeUs, seekPoints.second.position + byteOffset));
          }
        });
  }

  @Override
  public TrackOutput track(int id, int type) {
    return delegate.track(id, type);
  }
}
