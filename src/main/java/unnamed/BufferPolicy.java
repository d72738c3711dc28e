/*
 * Declares the contract a playback component consults to manage buffering: lifecycle callbacks for
 * prepare, track selection, stop and release, plus queries for the allocator, back-buffer
 * retention, and whether to keep loading or start playback.
 */
package unnamed;

import com.google.android.exoplayer2.Renderer;

/**
 * Decides whether more media should be loaded and whether playback may start.
 */
public interface BufferPolicy {

        void onPrepared();

        void onTracksSelected(Renderer[] renderers, TrackGroupArray2 trackGroupArray2,
                TrackSelection[] trackSelections);

        void onStopped();

        void onReleased();

        Allocator getAllocator();

        long getBackBufferDurationUs();

        boolean retainBackBufferFromKeyframe();

        boolean shouldContinueLoading(long bufferedDurationUs, long bandwidthEstimate,
                float playbackSpeed);

        boolean shouldStartPlayback(long playbackPositionUs, float playbackSpeed,
                boolean rebuffering, long targetLiveOffsetUs);
}
