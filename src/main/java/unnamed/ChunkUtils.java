/*
 * Splits runs of contiguous fixed-size samples into chunks of at most 8192 bytes and returns
 * parallel offset, size, time and flag arrays in a ChunkTable. splitIntoChunks counts the chunks
 * first so it can size every array exactly, then fills them in a second pass.
 */
package unnamed;

public final class ChunkUtils {

  private static final int BUFFER_SIZE = 8192;

  private ChunkUtils() {}

  /** Splits runs of fixed-size samples into chunks of at most {@link #BUFFER_SIZE} bytes. */
  public static ChunkTable splitIntoChunks(
      int unitSize, long[] runOffsets, int[] runCounts, long durationUs) {
    // Integer division rounds down, so a unit size of 3 gives 2730 samples per chunk, or 8190
    // bytes, never more than the buffer.
    int samplesPerChunk = BUFFER_SIZE / unitSize;
    int chunkCount = 0;
    for (int currentRunCount : runCounts) {
      // Each run rounds up on its own, so chunks never span two runs; 5000 two-byte samples at
      // 4096 per chunk count as two chunks.
      chunkCount += MathUtil.ceilDiv(currentRunCount, samplesPerChunk);
    }
    long[] offsets = new long[chunkCount];
    int[] sizes = new int[chunkCount];
    long[] timesUs = new long[chunkCount];
    int[] flags = new int[chunkCount];
    int maxSize = 0;
    int sampleCount = 0;
    int chunkIndex = 0;
    for (int i = 0; i < runCounts.length; i++) {
      int sampleCountInRun;
      int runSampleCount = runCounts[i];
      long runOffset = runOffsets[i];
      while (runSampleCount > 0) {
        // The last chunk of a run takes the remainder; with 5000 two-byte samples, the second
        // chunk holds 904 samples, 1808 bytes.
        sampleCountInRun = Math.min(samplesPerChunk, runSampleCount);
        offsets[chunkIndex] = runOffset;
        sizes[chunkIndex] = unitSize * sampleCountInRun;
        maxSize = Math.max(maxSize, sizes[chunkIndex]);
        // durationUs is the per-sample duration, so a chunk's time is the count of samples before
        // it across all runs times that duration.
        timesUs[chunkIndex] = (long) sampleCount * durationUs;
        // Every chunk is given the same flag value 1.
        flags[chunkIndex] = 1;
        // The offset advances by the chunk's byte size, so chunks within one run sit back to back
        // from the run's start offset.
        runOffset += sizes[chunkIndex];
        sampleCount += sampleCountInRun;
        runSampleCount -= sampleCountInRun;
        chunkIndex++;
      }
    }
    // Total duration is the per-sample duration times all samples emitted.
    return new ChunkTable(
        offsets, sizes, maxSize, timesUs, flags, durationUs * sampleCount);
  }

  /** Contains data for chunks formed by splitting runs (contiguous samples). */
  public static final class ChunkTable {
    public final int maxSize;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] timesUs;
    public final int[] flags;
    public final long durationUs;

    private ChunkTable(
        long[] offsets,
        int[] sizes,
        int maxSize,
        long[] timesUs,
        int[] flags,
        long durationUs) {
      this.offsets = offsets;
      this.sizes = sizes;
      this.maxSize = maxSize;
      this.timesUs = timesUs;
      this.flags = flags;
      this.durationUs = durationUs;
    }
  }
}
