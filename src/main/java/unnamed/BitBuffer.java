/*
 * Reads and writes bit fields in a byte array, most significant bit first. The position is a byte
 * index plus a bit offset in 0–7, and every move ends in checkPosition, which fails through
 * StateChecks once the position passes the limit. Byte-level reads and skips require the position
 * to be byte-aligned, while the bit-level methods can start anywhere.
 */
package unnamed;

import java.nio.charset.Charset;

public final class BitBuffer {

  public byte[] data;

  private int bitOffset;
  private int bytePos;
  private int limit;

  public BitBuffer() {
    data = BinarySearch.EMPTY_BYTE_ARRAY;
  }

  public BitBuffer(byte[] data) {
    this(data, data.length);
  }

  public BitBuffer(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  public void reset(byte[] data) {
    setBuffer(data, data.length);
  }

  public void resetFrom(ByteSource source) {
    setBuffer(source.getData(), source.limit());
    // The source reports its position in bytes, so it is scaled to bits; byte 3 becomes bit 24.
    seekToBit(source.getPosition() * 8);
  }

  public int bitsLeft() {
    // Example: with limit 4, bytePos 1 and bitOffset 3, this gives 3·8 − 3 = 21 bits.
    return (limit - bytePos) * 8 - bitOffset;
  }

  public void setBuffer(byte[] buffer, int bufferSize) {
    this.data = buffer;
    bytePos = 0;
    bitOffset = 0;
    limit = bufferSize;
  }

  public void skipBytes(int bytes) {
    StateChecks.checkState(bitOffset == 0);
    bytePos += bytes;
    checkPosition();
  }

  public void readBytes(byte[] buffer, int offset, int length) {
    StateChecks.checkState(bitOffset == 0);
    System.arraycopy(data, bytePos, buffer, offset, length);
    bytePos += length;
    checkPosition();
  }

  public void readBitsInto(byte[] buffer, int offset, int length) {
    // Each whole output byte joins the low bits of one source byte with the high bits of the next,
    // so unaligned data comes out shifted back into place.
    int bytes = offset + (length >> 3);
    for (; offset < bytes; offset++) {
      buffer[offset] = (byte) (data[bytePos++] << bitOffset);
      buffer[offset] |= (data[bytePos] & 0xFF) >> (8 - bitOffset);
    }
    int bits = length & 0x7;
    if (bits == 0) {
      return;
    }
    // Only the top `bits` bits of the last output byte are replaced; its remaining low bits are
    // kept.
    buffer[bytes] &= 0xFF >> bits;
    // The tail crosses a source byte boundary, so bits from the current byte are taken first and
    // the offset is pulled back by 8.
    if (bitOffset + bits > 8) {
      buffer[bytes] |= (data[bytePos++] & 0xFF) << bitOffset;
      bitOffset -= 8;
    }
    bitOffset += bits;
    buffer[bytes] |= (byte) ((data[bytePos] & 0xFF) >> (8 - bitOffset) << (8 - bits));
    if (bitOffset == 8) {
      bitOffset = 0;
      bytePos++;
    }
    checkPosition();
  }

  public void seekToBit(int bitPosition) {
    bytePos = bitPosition / 8;
    // Example: bit 19 gives bytePos 2 and bitOffset 3.
    bitOffset = bitPosition - (bytePos * 8);
    checkPosition();
  }

  public int getAlignedBytePosition() {
    StateChecks.checkState(bitOffset == 0);
    return bytePos;
  }

  public int getBitPosition() {
    return 8 * bytePos + bitOffset;
  }

  public void alignToByte() {
    if (bitOffset == 0) {
      return;
    }
    bitOffset = 0;
    bytePos++;
    checkPosition();
  }

  public int readBits(int n) {
    if (n == 0) {
      return 0;
    }
    int returnValue = 0;
    bitOffset += n;
    // Example: bitOffset 6 and n 4 raise the offset to 10, so the low 2 bits of the current byte
    // are taken shifted left by 2, and then the top 2 bits of the next byte fill the low end.
    while (bitOffset > 8) {
      bitOffset -= 8;
      returnValue |= (data[bytePos++] & 0xFF) << bitOffset;
    }
    returnValue |= (data[bytePos] & 0xFF) >> (8 - bitOffset);
    // The early return for n 0 is needed because Java reduces the shift 32 to 0, which would keep
    // every bit; n 32 keeps every bit as intended.
    returnValue &= 0xFFFFFFFF >>> (32 - n);
    if (bitOffset == 8) {
      bitOffset = 0;
      bytePos++;
    }
    checkPosition();
    return returnValue;
  }

  public long readLong(int numBits) {
    if (numBits <= 32) {
      return BinarySearch.toUnsignedLong(readBits(numBits));
    }
    // Reads the high numBits − 32 bits first, then the low 32, and passes them in that order.
    return BinarySearch.toLong(readBits(numBits - 32), readBits(32));
  }

  // Overwrites numBits bits at the current position with the low bits of the value, then advances.
  public void writeBits(int bits, int numBits) {
    if (numBits < 32) {
      // Skipped at 32 bits because 1 << 32 equals 1 in Java, which would wipe the value.
      bits &= (1 << numBits) - 1;
    }

    int bitsToWriteInCurrentByte = Math.min(8 - bitOffset, numBits);
    int leftShiftAmount = 8 - bitOffset - bitsToWriteInCurrentByte;

    // Keeps the bits before the offset and after the field. Example: offset 3 and 2 bits give a
    // low byte of 0xE0 | 0x07 = 0xE7, which clears only 0x18.
    int inPlaceBits = (0xFF00 >> bitOffset) | ((1 << leftShiftAmount) - 1);
    data[bytePos] &= inPlaceBits;

    int remainingBitsToRead = numBits - bitsToWriteInCurrentByte;
    data[bytePos] |= (bits >>> remainingBitsToRead) << leftShiftAmount;
    int currentBytePos = bytePos + 1;

    // Middle bytes are fully covered by the value, so they are stored whole.
    while (remainingBitsToRead > 8) {
      data[currentBytePos++] = (byte) (bits >>> (remainingBitsToRead - 8));
      remainingBitsToRead -= 8;
    }

    leftShiftAmount = 8 - remainingBitsToRead;
    // When no bits remain, the shift is 8 and the mask is 0xFF, so this byte is left unchanged.
    data[currentBytePos] &= (1 << leftShiftAmount) - 1;
    bits &= (1 << remainingBitsToRead) - 1;

    data[currentBytePos] |= bits << leftShiftAmount;
    skipBits(numBits);
    checkPosition();
  }

  public void skipBits(int bits) {
    bytePos += (bits / 8);
    // Example: offset 6 plus 5 bits gives offset 11, which carries into the next byte as offset 3.
    bitOffset += (bits - (bits / 8) * 8);
    if (bitOffset > 7) {
      bytePos++;
      bitOffset -= 8;
    }
    checkPosition();
  }

  public boolean readBit() {
    // 0x80 >> bitOffset selects the bit at the current offset, counting from the most significant
    // bit.
    boolean returnValue = (data[bytePos] & (0x80 >> bitOffset)) != 0;
    advanceBit();
    return returnValue;
  }

  public String readString(int length, Charset charset) {
    byte[] stringBytes = new byte[length];
    readBytes(stringBytes, 0, length);
    return new String(stringBytes, charset);
  }

  public String readUtf8String(int length) {
    return readString(length, CharsetConstants.UTF_8);
  }

  public void advanceBit() {
    bitOffset++;

    if (bitOffset == 8) {
      bitOffset = 0;
      bytePos++;
    }

    checkPosition();
  }

  // The position may reach the limit only on a byte boundary.
  private void checkPosition() {
    // Together with the limit test, this keeps bitsLeft from going negative.
    boolean inInternalArrayRange = bytePos >= 0;
    boolean inExternalArrayRange =
        (bytePos < limit)
            || ((bytePos == limit) && (bitOffset == 0));
    StateChecks.checkState(inInternalArrayRange && inExternalArrayRange);
  }
}
