/*
 * Adapts DownloadListener so subclasses must handle close, completion and load start, each with
 * the task, its progress and its total. Every other callback has an empty default body that
 * subclasses may override.
 */
package unnamed;

public abstract class AdTaskListener extends DownloadListener {
    public AdTaskListener() {
    }

    public AdTaskListener(int i) {
        // Passes the int straight to the DownloadListener constructor.
        super(i);
    }

    public abstract void onClose(DownloadTask task, long progress, long total);

    public abstract void onComplete(DownloadTask task, long progress, long total);

    public abstract void onLoadStart(DownloadTask task, long progress, long total);

    @Override
    public void onClick(DownloadTask downloadTask, int code, int extra) {
    }

    public void onLoadError(DownloadTask downloadTask, Throwable error, int code, long size) {
    }

    public void onLoadRequest(DownloadTask downloadTask, String source, boolean flag, long progress, long total) {
    }

    @Override
    public void onLoadResult(DownloadTask downloadTask, String source, boolean flag, int code, int extra) {
    }

    @Override
    public void onShow(DownloadTask downloadTask, int code, int extra) {
    }

    @Override
    public void onShowError(DownloadTask downloadTask, Throwable error, int code, int extra) {
    }

    @Override
    public void onShowStart(DownloadTask downloadTask, int code, int extra) {
    }
}
