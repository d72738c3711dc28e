/*
 * Parses FLAC header packets one at a time for a FrameReader pipeline. The first readChunk call is
 * always treated as the stream-info packet, which becomes output.format. A later seek-table packet
 * (type 3) adds its table to the stream info and builds a SeekTableMap. The first audio frame ends
 * header reading: readChunk returns false and hands over the map together with that frame's
 * position. Stream info and map persist until a full reset. peekFrameSampleCount decodes a frame's
 * block size and rewinds the reader to position 0. SeekTableMap then serves seeks: seekTo picks a
 * table entry, readSeekPosition reports it once, and getSeekPoints needs the target position that
 * readChunk sets.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class FlacReader extends FrameReader {

  /**
   * Number of header bytes stepped over before the variable-length coded number when readBlockSize
   * must pass that number.
   */
  private static final int SKIP_BYTES = 4;

  private static final byte FRAME_SYNC_BYTE = (byte) 0xFF;

  @Nullable private StreamInfo streamInfo;
  @Nullable private SeekTableMap seekMap;

  /**
   * Consumes five bytes from the source once the length check passes, and the && chain stops
   * reading at the first mismatch.
   */
  public static boolean sniffHeader(ByteSource source) {
    // 0x7F followed by "FLAC" in ASCII
    return source.bytesLeft() >= 5
        && source.readUnsignedByte() == 0x7F
        && source.readUnsignedInt() == 0x464C4143L;
  }

  private static boolean startsWithSyncByte(byte[] data) {
    // Frame headers start with 0xFF.
    return (data[0]) == FRAME_SYNC_BYTE;
  }

  private int readBlockSize(ByteSource headerData) {
    // The block-size code is the high nibble of header byte 2; for example, byte 0xC9 gives code
    // 12.
    int rawBlockSize = (headerData.getData()[2] & 0xFF) >> 4;

    // Codes 6 and 7 move the reader past the first four bytes and the coded number, so that
    // decodeBlockSize reads the bytes that follow.
    if (rawBlockSize == 6 || rawBlockSize == 7) {
      headerData.skipBytes(SKIP_BYTES);
      // A lead byte with k leading one bits is followed by k-1 more bytes to skip. For 0xC5, ~0xC5
      // & 0xFF is 0x3A, which has 26 leading zeros, so 1 byte is skipped. A byte below 0x80 gives
      // -1, which is clamped to 0.
      headerData.skipBytes(Math.max(0, Integer.numberOfLeadingZeros(~headerData.readUnsignedByte() & 0xFF) - 25));
    }

    int result = FrameParser.decodeBlockSize(headerData, rawBlockSize);
    // Rewinds so that later readers of headerData start again at the frame's first byte.
    headerData.setPosition(0);
    return result;
  }

  @Override
  public void reset(boolean full) {
    super.reset(full);
    // A partial reset keeps the parsed stream info and seek map, so reading can resume without the
    // header packets again.
    if (full) {
      streamInfo = null;
      seekMap = null;
    }
  }

  @Override
  public long peekFrameSampleCount(ByteSource headerData) {
    byte[] data = headerData.getData();
    if (!startsWithSyncByte(data)) {
      // -1 marks a packet whose first byte is not the frame sync byte, that is, not an audio
      // frame.
      return -1;
    }

    return readBlockSize(headerData);
  }

  @Override
  @EnsuresNonNullIf(expression = "#3.format", result = false)
  public boolean readChunk(ByteSource data, long position, Output output) {
    byte[] dataArray = data.getData();
    // Header offset 17 goes to StreamInfo, and the bytes from 9 up to the limit are copied and
    // parsed into the output format.
    if (this.streamInfo == null) {
      this.streamInfo = new StreamInfo(dataArray, 17);
      byte[] rawStreamInfo =
          Arrays.copyOfRange(
              dataArray,
              9,
              data.getLimit());
      output.format = this.streamInfo.parseHeader(rawStreamInfo, null);
      return true;
    } else if ((dataArray[0] & 0x7F) == 3) {
      StreamInfo.SeekTable seekTable = SeekTableParser.parse(data);
      // streamInfo is replaced by a copy that carries the table, and the map is built from that
      // copy.
      this.streamInfo = this.streamInfo.withSeekTable(seekTable);
      this.seekMap = new SeekTableMap(this.streamInfo, seekTable);
      return true;
    } else if (startsWithSyncByte(dataArray)) {
      SeekTableMap seekMap = this.seekMap;
      if (seekMap != null) {
        seekMap.setTargetPosition(position);
        output.seekMap = seekMap;
      }
      Checks.checkNotNull(output.format);
      return false;
    }
    // Any other metadata packet is skipped and reading continues.
    return true;
  }

  public static final class SeekTableMap implements Seeker {

    private StreamInfo streamInfo;
    private StreamInfo.SeekTable seekTable;
    /**
     * -1 means no seek result is pending; readSeekPosition puts it back to -1 after reporting.
     */
    private long seekResultPosition;
    private long seekTargetPosition;

    public SeekTableMap(StreamInfo streamInfo, StreamInfo.SeekTable seekTable) {
      this.streamInfo = streamInfo;
      this.seekTable = seekTable;
      seekTargetPosition = -1L;
      seekResultPosition = -1L;
    }

    @Override
    public void seekTo(long timeMicros) {
      long[] seekPoints = this.seekTable.seekPoints;
      int pointIndex = BinarySearch.search(seekPoints, timeMicros, true, true);
      // Stores the value of the found entry, not its index; it waits for the next
      // readSeekPosition.
      this.seekResultPosition = seekPoints[pointIndex];
    }

    public void setTargetPosition(long position) {
      this.seekTargetPosition = position;
    }

    @Override
    public long readSeekPosition(DataSource dataSource) {
      final long result;
      // unset after first read
      if (this.seekResultPosition >= 0) {
        // A position p becomes -(p + 2), so any pending p of 0 or more lands at -2 or below and
        // never collides with -1 (nothing pending). For example, 1000 gives -1002.
        result = -(this.seekResultPosition + 2);
        this.seekResultPosition = -1L;
      } else {
        result = -1L;
      }

      return result;
    }

    @Override
    public SeekMap getSeekPoints() {
      // Fails until readChunk has reached an audio frame with a seek map present and set the
      // target position.
      Checks.checkState(this.seekTargetPosition != -1L);
      return new FlacSeekMap(this.streamInfo, this.seekTargetPosition);
    }
  }
}
