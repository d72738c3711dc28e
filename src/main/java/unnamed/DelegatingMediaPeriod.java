package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.SampleStream;

import java.io.IOException;
import java.util.List;

/** A {@link PeriodSource} whose actual implementation is delegated to another period. */
public final class DelegatingMediaPeriod implements PeriodSource, PeriodSource.SourceCallback {

    /** Listener for preparation events. */
    public interface PrepareListener {

        /** Called when the period has been prepared. */
        void onPrepared(MediaSource.PeriodId periodId);

        /**
         * Called if there was an {@link IOException} while preparing the period.
         *
         * @param periodId  The {@link MediaSource.PeriodId} of the period.
         * @param exception The exception that occurred.
         */
        void onPrepareError(MediaSource.PeriodId periodId, IOException exception);
    }

    /** Marks a position that has not been set. */
    private static final long TIME_UNSET = -9223372036854775807L;

    /** The {@link MediaSource.PeriodId} of the period in the enclosing source. */
    public final MediaSource.PeriodId id;

    private final Allocator allocator;
    private final long startPositionUs;

    private @Nullable
    PeriodSource.SourceCallback prepareCallback;
    private @Nullable
    PrepareListener prepareListener;
    private MediaSource mediaSource;
    private PeriodSource mediaPeriod;
    private boolean prepareErrorReported;
    private long preparePositionUs;

    /**
     * Creates a delegating media period.
     *
     * @param id               The identifier for this period in its enclosing source.
     * @param allocator        The allocator to use for creating samples.
     * @param preparePositionUs The position for preparing the period, in microseconds.
     */
    public DelegatingMediaPeriod(
            MediaSource.PeriodId id, Allocator allocator, long preparePositionUs) {
        this.id = id;
        this.allocator = allocator;
        this.startPositionUs = preparePositionUs;
        this.preparePositionUs = TIME_UNSET;
    }

    /** Returns the overriding prepare position if one is set, otherwise the given position. */
    private long getPreparePositionWithOverride(long defaultPositionUs) {
        long overridePositionUs = preparePositionUs;
        return overridePositionUs != TIME_UNSET ? overridePositionUs : defaultPositionUs;
    }

    public long getPreparePositionUs() {
        return startPositionUs;
    }

    public long getPreparePositionOverrideUs() {
        return preparePositionUs;
    }

    /**
     * Sets the {@link PrepareListener} to be notified of preparation events.
     *
     * @param prepareListener The listener to be notified of preparation events.
     */
    public void setPrepareListener(PrepareListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    /**
     * Sets the {@link MediaSource} from which the period is created. May only be set once.
     */
    public void setMediaSource(MediaSource mediaSource) {
        Checks2.checkState(this.mediaSource == null);
        this.mediaSource = mediaSource;
    }

    /**
     * Creates the actual media period which will be delegated to.
     *
     * @param periodId The identifier of the period.
     */
    public void createPeriod(MediaSource.PeriodId periodId) {
        long preparePositionUs = this.preparePositionUs;
        if (preparePositionUs == TIME_UNSET) {
            preparePositionUs = startPositionUs;
        }
        mediaPeriod = Checks2.checkNotNull(mediaSource).createPeriod(periodId, allocator, preparePositionUs);
        if (prepareCallback != null) {
            mediaPeriod.prepare(this, preparePositionUs);
        }
    }

    /** Releases the period. */
    public void releasePeriod() {
        if (mediaPeriod != null) {
            Checks2.checkNotNull(mediaSource).releasePeriod(mediaPeriod);
        }
    }

    // PeriodSource implementation.

    @Override
    public void prepare(SourceCallback callback, long preparePositionUs) {
        this.prepareCallback = callback;
        if (mediaPeriod != null) {
            mediaPeriod.prepare(this, getPreparePositionWithOverride(startPositionUs));
        }
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        try {
            if (mediaPeriod != null) {
                mediaPeriod.maybeThrowPrepareError();
            } else if (mediaSource != null) {
                mediaSource.maybeThrowSourceError();
            }
        } catch (IOException e) {
            if (prepareListener == null) {
                throw e;
            }
            if (!prepareErrorReported) {
                prepareErrorReported = true;
                prepareListener.onPrepareError(id, e);
            }
        }
    }

    @Override
    public TrackGroupArray2 getTrackGroups() {
        return BinarySearch.castNonNull(mediaPeriod).getTrackGroups();
    }

    @Override
    public long getNextLoadPositionUs() {
        return BinarySearch.castNonNull(mediaPeriod).getNextLoadPositionUs();
    }

    /**
     * Sets a position that overrides the prepare position, in microseconds.
     *
     * @param timeOffsetUs The overriding position in microseconds.
     */
    public void setOffsetUs(long timeOffsetUs) {
        this.preparePositionUs = timeOffsetUs;
    }

    @Override
    public long selectTracks(
            TrackSelection[] selections,
            boolean[] mayRetainStreamFlags,
            SampleStream[] streams,
            boolean[] streamResetFlags,
            long positionUs) {
        long offsetPositionUs = positionUs;
        if (preparePositionUs != TIME_UNSET && positionUs == startPositionUs) {
            offsetPositionUs = preparePositionUs;
            preparePositionUs = TIME_UNSET;
        }
        return BinarySearch.castNonNull(mediaPeriod)
                .selectTracks(
                        selections, mayRetainStreamFlags, streams, streamResetFlags, offsetPositionUs);
    }

    @Override
    public List getStreamKeys(List trackSelections) {
        return StreamKeyHelper.getStreamKeys(this, trackSelections);
    }

    @Override
    public long getBufferedPositionUs() {
        return BinarySearch.castNonNull(mediaPeriod).getBufferedPositionUs();
    }

    @Override
    public long seekToUs(long positionUs) {
        return BinarySearch.castNonNull(mediaPeriod).seekToUs(positionUs);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        BinarySearch.castNonNull(mediaPeriod).reevaluateBuffer(positionUs);
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        BinarySearch.castNonNull(mediaPeriod).discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public long adjustSeekPositionUs(long positionUs, SeekOptions seekOptions) {
        return BinarySearch.castNonNull(mediaPeriod).adjustSeekPositionUs(positionUs, seekOptions);
    }

    @Override
    public long getDiscontinuityPositionUs() {
        return BinarySearch.castNonNull(mediaPeriod).getDiscontinuityPositionUs();
    }

    @Override
    public boolean isLoading() {
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return mediaPeriod != null && mediaPeriod.continueLoading(positionUs);
    }

    // PeriodSource.SourceCallback implementation

    @Override
    public void onPeriodPrepared(PeriodSource source) {
        BinarySearch.castNonNull(prepareCallback).onPeriodPrepared(this);
        if (prepareListener != null) {
            prepareListener.onPrepared(id);
        }
    }

    @Override
    public void onContinueLoadingRequested(PeriodSource source) {
        BinarySearch.castNonNull(prepareCallback).onContinueLoadingRequested(this);
    }
}
