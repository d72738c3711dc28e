package unnamed;

import com.google.android.exoplayer2.C;
import unnamed.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

/**
 * A sample stream that contains no data.
 */
public final class EmptySampleStream implements SampleStream {

  /**
   * Creates an empty sample stream.
   */
  public EmptySampleStream() {}

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void maybeThrowError() {}

  /**
   * Always returns {@link C#RESULT_BUFFER_READ}.
   */
  @Override
  public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer,
      int readFlags) {
    buffer.渆渆嚫曓(C.BUFFER_FLAG_END_OF_STREAM);
    return C.RESULT_BUFFER_READ;
  }

  /**
   * Always returns 0.
   */
  @Override
  public int skipData(long positionUs) {
    return 0;
  }

}
