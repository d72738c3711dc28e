/*
 * Reads Ogg page headers from an extractor input by peeking. skipToNextPage scans forward byte by
 * byte until the capture pattern sits at the read position, and populate then peeks the 27-byte
 * fixed header and the segment table into the public fields. Both methods share one scratch
 * buffer. populate calls reset first so that bodySize, which it accumulates, starts at zero.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

public final class OggPageHeader {
    public static final int CAPTURE_PATTERN_LENGTH = 65025;
    private static final int CAPTURE_PATTERN_BYTES = 4;
    private static final int CAPTURE_PATTERN = 1332176723;
    /**
     * 27 header bytes, plus 255 segment-table bytes, plus 255 segments of up to 255 bytes each,
     * gives 65307.
     */
    public static final int MAX_PAGE_SIZE = 65307;
    public static final int PAGE_HEADER_SIZE = 27;
    public static final int MAX_SEGMENT_COUNT = 255;
    /**
     * Only the first pageSegmentCount entries belong to the current page, because reset leaves
     * this array untouched.
     */
    public final int[] segmentSizes = new int[255];
    private final ByteSource scratch = new ByteSource(255);
    public int revision;
    public int headerType;
    public long granulePosition;
    public long streamSerialNumber;
    public long pageSequenceNumber;
    public long pageChecksum;
    public int pageSegmentCount;
    public int headerSize;
    public int bodySize;

    public boolean skipToNextPage(DataSource dataSource) throws IOException {
        return this.skipToNextPage(dataSource, -1);
    }

    /**
     * Requires that no peek is pending. On a match it returns true with the peek position rewound
     * to the pattern. With a limit, scanning stops once fewer than five bytes remain before it,
     * e.g. limit 100 checks starts up to 95. Otherwise the rest of the input up to the limit is
     * skipped and false is returned; limit -1 means no bound.
     */
    public boolean skipToNextPage(DataSource dataSource, long limit) throws IOException {
        Checks2.checkState(dataSource.getPosition() == dataSource.getPeekPosition());
        this.scratch.reset(CAPTURE_PATTERN_BYTES);
        while ((limit == -1 || dataSource.getPosition() + CAPTURE_PATTERN_BYTES < limit)
                && ExtractorUtil.peekFully(dataSource, this.scratch.getData(), 0, 4, true)) {
            this.scratch.setPosition(0);
            if (this.scratch.readUnsignedInt() == 1332176723L) {
                dataSource.resetPeekPosition();
                return true;
            }
            dataSource.skipFully(1);
        }
        while (limit == -1 || dataSource.getPosition() < limit) {
            if (dataSource.skip(1) == -1) {
                return false;
            }
        }
        return false;
    }

    /**
     * Peeks rather than reads, so the caller still has to move past headerSize bytes. Returns
     * false when the pattern is missing, and on short input when quiet is set. A nonzero revision
     * throws unless quiet is set.
     */
    public boolean populate(DataSource dataSource, boolean quiet) throws IOException {
        this.reset();
        this.scratch.reset(PAGE_HEADER_SIZE);
        if (!ExtractorUtil.peekFully(dataSource, this.scratch.getData(), 0, 27, quiet)
                || this.scratch.readUnsignedInt() != 1332176723L) {
            return false;
        }
        this.revision = this.scratch.readUnsignedByte();
        if (this.revision != 0) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
        }
        this.headerType = this.scratch.readUnsignedByte();
        this.granulePosition = this.scratch.readLittleEndianLong();
        this.streamSerialNumber = this.scratch.readLittleEndianInt();
        this.pageSequenceNumber = this.scratch.readLittleEndianInt();
        this.pageChecksum = this.scratch.readLittleEndianInt();
        this.pageSegmentCount = this.scratch.readUnsignedByte();
        // For example, three segments of 255, 255 and 10 bytes give headerSize 30 and bodySize
        // 520.
        this.headerSize = this.pageSegmentCount + 27;
        this.scratch.reset(this.pageSegmentCount);
        if (!ExtractorUtil.peekFully(dataSource, this.scratch.getData(), 0, this.pageSegmentCount, quiet)) {
            return false;
        }
        for (int i = 0; i < this.pageSegmentCount; ++i) {
            this.segmentSizes[i] = this.scratch.readUnsignedByte();
            this.bodySize += this.segmentSizes[i];
        }
        return true;
    }

    public void reset() {
        this.revision = 0;
        this.headerType = 0;
        this.granulePosition = 0L;
        this.streamSerialNumber = 0L;
        this.pageSequenceNumber = 0L;
        this.pageChecksum = 0L;
        this.pageSegmentCount = 0;
        this.headerSize = 0;
        this.bodySize = 0;
    }
}
