/*
 * Serves a chunk's samples as an ExoPlayer SampleStream, walking the timestamp array and the
 * sample bytes with readIndex. The format is handed out before the first sample, and each sample
 * is passed through SampleConverter and flagged as a key frame. reset swaps in a newer chunk while
 * keeping the read position by timestamp. A seek beyond the loaded samples is kept until reset
 * brings more data.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

import java.io.IOException;

/**
 * A {@link SampleStream} whose data is from a {@link SampleChunk}.
 */
public final class SampleQueueStream implements SampleStream {

    private final Format format;

    private SampleChunk chunk;
    private long[] timesUs;
    private final SampleConverter converter;
    /**
     * Index of the next sample to read. It equals timesUs.length once every loaded sample has been
     * consumed.
     */
    private int readIndex;
    /**
     * Becomes true once the format has been delivered. While it is false, the next readData
     * returns the format.
     */
    private boolean formatRequired;
    private boolean loadingFinished;
    /**
     * Seek target kept while loading is unfinished and the target lies past the loaded samples. It
     * is C.TIME_UNSET otherwise.
     */
    private long pendingSeekTimeUs;

    public SampleQueueStream(SampleChunk track, Format format, boolean loadingFinished) {
        this.format = format;
        chunk = track;
        converter = new SampleConverter();
        pendingSeekTimeUs = C.TIME_UNSET;
        timesUs = track.timesUs;
        reset(track, loadingFinished);
    }

    public void seekTo(long positionUs) {
        readIndex = BinarySearch.search(timesUs, positionUs, true, false);
        // Only an unfinished load can supply more samples, so only then is an out-of-range
        // position kept for reset to retry.
        if (!loadingFinished && readIndex == timesUs.length) {
            pendingSeekTimeUs = positionUs;
        } else {
            pendingSeekTimeUs = C.TIME_UNSET;
        }
    }

    public void reset(SampleChunk mediaChunk, boolean loadingFinished) {
        // Read from the old timesUs before it is replaced: the time of the last sample already
        // read. It is unset when nothing has been read, as in the constructor.
        long oldTime = readIndex == 0 ? C.TIME_UNSET : timesUs[readIndex - 1];
        this.loadingFinished = loadingFinished;
        this.chunk = mediaChunk;
        timesUs = chunk.timesUs;
        // A pending seek takes precedence. Otherwise the read index in the new chunk is found from
        // the last time read.
        if (pendingSeekTimeUs != C.TIME_UNSET) {
            seekTo(pendingSeekTimeUs);
        } else if (oldTime != C.TIME_UNSET) {
            readIndex = BinarySearch.search(timesUs, oldTime, false, false);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void maybeThrowError() throws IOException {}

    public String getMimeType() {
        return chunk.getMimeType();
    }

    @Override
    public int skipData(long positionUs) {
        int newReadIndex;
        // Math.max keeps the index from moving backwards, so the returned skip count is never
        // negative.
        newReadIndex = Math.max(readIndex, BinarySearch.search(timesUs,
                positionUs, true, false));
        int skipCount = newReadIndex - readIndex;
        readIndex = newReadIndex;
        return skipCount;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer,
            int readFlags) {
        int currentIndex = readIndex;
        boolean haveSamplesToRead = currentIndex < timesUs.length;
        // End of stream is signalled only when no samples remain and loading has finished.
        if (!haveSamplesToRead && loadingFinished) {
            buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
            return C.RESULT_BUFFER_READ;
        }

        // For example, with timesUs {0, 33, 66}, readIndex 3 and loading unfinished, this returns
        // the format if it is still owed. Otherwise the call returns RESULT_NOTHING_READ.
        if ((readFlags & SampleStream.FLAG_REQUIRE_FORMAT) != 0 || !formatRequired) {
            formatHolder.format = this.format;
            formatRequired = true;
            return C.RESULT_FORMAT_READ;
        }

        if (!haveSamplesToRead) {
            return C.RESULT_NOTHING_READ;
        }

        // With FLAG_PEEK, readIndex does not advance, so the next call returns the same sample
        // again.
        if ((readFlags & SampleStream.FLAG_PEEK) == 0) {
            readIndex++;
        }

        // FLAG_OMIT_SAMPLE_DATA skips the conversion and copy, but the timestamp and flags are
        // still set.
        if ((readFlags & SampleStream.FLAG_OMIT_SAMPLE_DATA) == 0) {
            byte[] convertedSamples = converter.convert(chunk.samples[currentIndex]);

            buffer.ensureSpaceForWrite(convertedSamples.length);
            buffer.data.put(convertedSamples);
        }

        buffer.timeUs = timesUs[currentIndex];
        // setFlags replaces any flags already on the buffer, marking every sample as a key frame.
        buffer.setFlags(C.BUFFER_FLAG_KEY_FRAME);

        return C.RESULT_BUFFER_READ;
    }
}
