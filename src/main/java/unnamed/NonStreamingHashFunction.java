/*
 * Turns every input shape into one contiguous byte array and hands it to the abstract
 * hashBytes(byte[], int, int), so a subclass implements only that method. The int, long, string
 * and char overloads encode their value to bytes and pass the encoded array to hashBytes.
 * newHasher returns a BufferingHasher that collects writes in an ExposedByteBuffer. On hash(), it
 * passes that buffer's internal array and valid length to the same abstract method.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.Immutable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Hash function that buffers all input in memory and hashes it in a single pass.
 */
@Immutable
@ElementTypesAreNonnullByDefault
public abstract class NonStreamingHashFunction extends AbstractHashFunction {
    @Override
    public HashCode hashBytes(ByteBuffer input) {
        // Sizes the hasher to exactly the remaining bytes; putBuffer consumes them, so the
        // caller's buffer position ends at its limit.
        return newHasher(input.remaining()).putBuffer(input).hash();
    }

    @Override
    public HashCode hashInt(int input) {
        // Little-endian, so hashInt(1) hashes the bytes 01 00 00 00.
        return hashBytes(
                ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(input).array());
    }

    @Override
    public HashCode hashLong(long input) {
        return hashBytes(
                ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(input).array());
    }

    @Override
    public HashCode hashString(CharSequence input, Charset charset) {
        return hashBytes(input.toString().getBytes(charset));
    }

    @Override
    public HashCode hashUnencodedChars(CharSequence input) {
        int len = input.length();
        // Two bytes per char, low byte first, with no charset encoding: "ab" becomes 61 00 62 00.
        ByteBuffer buffer = ByteBuffer.allocate(len * Character.BYTES);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < len; i++) {
            buffer.putChar(input.charAt(i));
        }
        return hashBytes(buffer.array());
    }

    @Override
    public Hasher newHasher() {
        // 32 bytes is only the starting capacity; the buffer grows on demand.
        return newHasher(32);
    }

    @Override
    public Hasher newHasher(int expectedInputSize) {
        ArgumentChecks.checkArgument(expectedInputSize >= 0);
        return new BufferingHasher(expectedInputSize);
    }

    /**
     * BufferingHasher.hash() passes the whole backing array, which may be longer than len, so
     * implementations must read only the range off to off+len.
     */
    @Override
    public abstract HashCode hashBytes(byte[] input, int off, int len);

    public final class BufferingHasher extends AbstractByteHasher {
        public final ExposedByteBuffer buffer;

        public BufferingHasher(int expectedInputSize) {
            this.buffer = new ExposedByteBuffer(expectedInputSize);
        }

        @Override
        public Hasher putByte(byte b) {
            buffer.write(b);
            return this;
        }

        @Override
        public Hasher putBytes(byte[] b, int off, int len) {
            buffer.write(b, off, len);
            return this;
        }

        @Override
        public Hasher putBuffer(ByteBuffer byteBuffer) {
            buffer.appendBuffer(byteBuffer);
            return this;
        }

        @Override
        public HashCode hash() {
            // Passes the internal array without copying; bytes past getLength() are spare capacity
            // and are excluded by the length argument.
            return NonStreamingHashFunction.this.hashBytes(buffer.getBuffer(), 0, buffer.getLength());
        }
    }

    /**
     * Byte stream that exposes its internal buffer without copying.
     */
    public static final class ExposedByteBuffer extends ByteArrayOutputStream {
        /**
         * expectedInputSize becomes the initial capacity; ByteArrayOutputStream rejects negative
         * sizes, which newHasher also checks first.
         */
        public ExposedByteBuffer(int expectedInputSize) {
            super(expectedInputSize);
        }

        public void appendBuffer(ByteBuffer byteBuffer) {
            int remaining = byteBuffer.remaining();
            // Grows to exactly the needed size rather than doubling: with count 10, capacity 16
            // and 20 remaining bytes, the new array holds 30.
            if (count + remaining > buf.length) {
                this.buf = Arrays.copyOf(buf, count + remaining);
            }
            // Copies the bytes and advances the source buffer's position to its limit.
            byteBuffer.get(this.buf, count, remaining);
            count += remaining;
        }

        /**
         * Returns the live array, which is replaced whenever a write grows it, so it is valid only
         * until the next write.
         */
        public byte[] getBuffer() {
            return buf;
        }

        public int getLength() {
            return count;
        }
    }
}
