/*
 * Defines callbacks for audio decoder and audio sink events, plus EventDispatcher, which passes
 * each event to one listener on a chosen Handler's thread. A producer calls a public dispatcher
 * method such as underrun or decoderEnabled. That method posts a lambda holding its arguments to
 * the handler, and when the handler runs it, a private notify method passes the arguments on to
 * the listener. A Handler runs posted work in the order it was posted, so the listener sees events
 * in the order they were raised. With no listener nothing is posted, though decoderDisabled still
 * calls prepare on its counters.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public interface AudioDecoderListener {
    void onDecoderEnabled(DecoderStats counters);

    void onDecoderName(String decoderName);

    void onDecoderInputFormatChanged(TrackFormat format, @Nullable DecoderReuseEvaluation evaluation);

    void onDecoderDisabled(DecoderStats counters);

    /**
     * Kept next to onDecoderInputFormatChanged. The dispatcher calls both for each format change,
     * and calls this one first.
     */
    @Deprecated
    void onInputFormatChanged(TrackFormat format);

    void onAudioSinkWriteDelay(long delay);

    void onSkipSilenceEnabledChanged(boolean enabled);

    void onUnderrun(int size, long firstTime, long secondTime);

    void onDecoderInitialized(String decoderName, long firstTime, long secondTime);

    void onAudioSinkError(Exception error);

    void onAudioCodecError(Exception error);

    public static final class EventDispatcher {
        /**
         * Thread that receives the posted callbacks. It is null whenever listener is null, and the
         * public methods test it before posting.
         */
        @Nullable
        private final Handler handler;
        @Nullable
        private final AudioDecoderListener listener;

        /**
         * With no listener, the handler argument is ignored and stored as null, so the dispatcher
         * never posts. With a listener, the handler first passes through Assertions.checkNotNull.
         */
        public EventDispatcher(@Nullable Handler handler, @Nullable AudioDecoderListener listener) {
            this.handler = listener != null ? Assertions.checkNotNull(handler) : null;
            this.listener = listener;
        }

        /**
         * Runs on the handler's thread. Like every notify method here, it reaches the listener
         * through BinarySearch.requireNonNull, and it is posted only when the handler is non-null,
         * which means a listener is set.
         */
        private void notifySkipSilenceEnabled(boolean enabled) {
            BinarySearch.requireNonNull(this.listener).onSkipSilenceEnabledChanged(enabled);
        }

        private void notifyDecoderInitialized(String decoderName, long firstTime, long secondTime) {
            BinarySearch.requireNonNull(this.listener).onDecoderInitialized(decoderName, firstTime, secondTime);
        }

        private void notifyDecoderEnabled(DecoderStats counters) {
            BinarySearch.requireNonNull(this.listener).onDecoderEnabled(counters);
        }

        /**
         * Calls the deprecated one-argument callback before the two-argument one. A listener that
         * implements both therefore receives the format twice, once without the reuse evaluation,
         * which may be null.
         */
        private void notifyInputFormatChanged(TrackFormat format, DecoderReuseEvaluation evaluation) {
            BinarySearch.requireNonNull(this.listener).onInputFormatChanged(format);
            BinarySearch.requireNonNull(this.listener).onDecoderInputFormatChanged(format, evaluation);
        }

        private void notifyUnderrun(int size, long firstTime, long secondTime) {
            BinarySearch.requireNonNull(this.listener).onUnderrun(size, firstTime, secondTime);
        }

        private void notifyAudioSinkError(Exception error) {
            BinarySearch.requireNonNull(this.listener).onAudioSinkError(error);
        }

        private void notifyAudioCodecError(Exception error) {
            BinarySearch.requireNonNull(this.listener).onAudioCodecError(error);
        }

        /**
         * prepare runs again here on the handler's thread, just before the listener receives the
         * counters.
         */
        private void notifyDecoderDisabled(DecoderStats counters) {
            counters.prepare();
            BinarySearch.requireNonNull(this.listener).onDecoderDisabled(counters);
        }

        private void notifyAudioSinkWriteDelay(long delay) {
            BinarySearch.requireNonNull(this.listener).onAudioSinkWriteDelay(delay);
        }

        private void notifyDecoderName(String decoderName) {
            BinarySearch.requireNonNull(this.listener).onDecoderName(decoderName);
        }

        /**
         * Every public method below follows this pattern: test the handler, then post. Primitives
         * are captured by value and objects by reference, so later changes to a passed object are
         * seen when the callback runs.
         */
        public void skipSilenceEnabledChanged(boolean enabled) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifySkipSilenceEnabled(enabled);
                });
            }

        }

        public void decoderInitialized(String decoderName, long firstTime, long secondTime) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyDecoderInitialized(decoderName, firstTime, secondTime);
                });
            }

        }

        public void decoderEnabled(DecoderStats counters) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyDecoderEnabled(counters);
                });
            }

        }

        public void decoderDisabled(DecoderStats counters) {
            // prepare is called on the calling thread first, whether or not a listener exists. The
            // same DecoderStats reference is then captured for the posted notify.
            counters.prepare();
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyDecoderDisabled(counters);
                });
            }

        }

        public void decoderName(String decoderName) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyDecoderName(decoderName);
                });
            }

        }

        public void audioCodecError(Exception error) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyAudioCodecError(error);
                });
            }

        }

        public void audioSinkWriteDelay(long delay) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyAudioSinkWriteDelay(delay);
                });
            }

        }

        /**
         * evaluation may be null and is passed unchanged to onDecoderInputFormatChanged.
         */
        public void inputFormatChanged(TrackFormat format, @Nullable DecoderReuseEvaluation evaluation) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyInputFormatChanged(format, evaluation);
                });
            }

        }

        public void underrun(int size, long firstTime, long secondTime) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyUnderrun(size, firstTime, secondTime);
                });
            }

        }

        public void audioSinkError(Exception error) {
            if (this.handler != null) {
                this.handler.post(() -> {
                    this.notifyAudioSinkError(error);
                });
            }

        }
    }
}
