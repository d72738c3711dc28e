/*
 * Gives a static, empty body for each download-listener callback, taking the listener and the
 * manager as leading arguments. Every method ignores all of its arguments and returns nothing, so
 * calling one has no effect on the listener, the manager or any download.
 */
package unnamed;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.scheduler.Requirements;

public final class DownloadListenerStubs {
    public static void onInitialized(DownloadManager2.DownloadListener listener,
                                     DownloadManager2 downloadManager) {
    }

    public static void onDownloadsPausedChanged(DownloadManager2.DownloadListener listener,
                                                DownloadManager2 downloadManager,
                                                boolean downloadsPaused) {
    }

    public static void onDownloadRemoved(DownloadManager2.DownloadListener listener,
                                         DownloadManager2 downloadManager,
                                         Download download) {
    }

    /**
     * The exception is neither logged nor rethrown here, so a caller relying on this body drops
     * the error silently.
     */
    public static void onDownloadError(DownloadManager2.DownloadListener listener,
                                       DownloadManager2 downloadManager,
                                       Download download,
                                       Exception finalException) {
    }

    /**
     * The waiting flag is not stored, so no later call can read it back from here.
     */
    public static void onWaitingForRequirementsChanged(DownloadManager2.DownloadListener listener,
                                                       DownloadManager2 downloadManager,
                                                       boolean waitingForRequirements) {
    }

    /**
     * <p>The default implementation is a no-op.
     */
    public static void onIdle(DownloadManager2.DownloadListener listener,
                              DownloadManager2 downloadManager) {
    }

    /**
     * notMetRequirements is accepted alongside the Requirements object and ignored like every
     * other argument.
     */
    public static void onRequirementsStateChanged(
            DownloadManager2.DownloadListener listener,
            DownloadManager2 downloadManager,
            Requirements requirements,
            int notMetRequirements) {
    }
}
