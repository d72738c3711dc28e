/*
 * Implements TrackOutput so that sample bytes are consumed and dropped. Input is read in chunks of
 * at most 4096 bytes into a scratch buffer, and only the count is returned. Byte-source data is
 * skipped without copying, and format and metadata calls do nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.EOFException;
import java.io.IOException;

public final class BufferedTrackOutput implements TrackOutput {

    /**
     * Scratch space that is overwritten on each read; its contents are never read back.
     */
    private final byte[] buffer = new byte[4096];

    @Override
    public void format(Format format){}

    @Override
    public int sampleData(DataInputReader input, int size, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        // Each call reads at most 4096 bytes, so a caller wanting 10000 bytes must call again
        // after getting up to 4096.
        int length = Math.min(buffer.length, size);
        int bytesRead = input.read(buffer, 0, length);
        // A result of -1 means end of input, which is returned only when the caller allows it.
        if (bytesRead == -1) {
            if (allowEndOfInput) {
                return -1;
            } else {
                throw new EOFException();
            }
        }
        return bytesRead;
    }

    @Override
    public void sampleData(ByteSource data, int length) {
        TrackOutputHelper.appendTo(this, data, length);
    }

    @Override
    public void sampleData(ByteSource data, int length, int sampleDataPart) {
        // Advances past the bytes without copying them anywhere.
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset,
                               @Nullable TrackOutput.CryptoData cryptoData) {
    }

    @Override
    public int sampleData(DataInputReader input, int length, boolean allowEndOfInput) throws IOException {
        return TrackOutputHelper.readSampleData(this, input, length, allowEndOfInput);
    }
}
