/*
 * Declares the contract for one download. It covers chainable configuration (headers, target path,
 * retries, progress-callback frequency, Wi-Fi requirement, tags), control through start, pause and
 * cancel, and queries for status, bytes, speed and errors. Setters return DownloadTask, so
 * settings can be chained before start(). Nested interfaces give lifecycle callbacks, a handle
 * that links back to its task, a start callback and a speed source.
 */
package unnamed;

public interface DownloadTask {
    /**
     * Interface fields are implicitly public static final, so both constants are compile-time
     * values shared by every implementation.
     */
    public static final String SPEED_LIMIT_TAG = "SpeedLimit";
    public static final int DEFAULT_LIMIT = 10;

    DownloadTask addHeader(String name, String value);

    boolean cancel();

    String getFilename();

    int getId();

    DownloadListener getListener();

    String getPath();

    /**
     * Byte progress comes in two pairs, an int pair here and a long pair in getLargeFileSoFarBytes
     * and getLargeFileTotalBytes, so callers must pick the pair that matches the value's range.
     */
    int getSmallFileSoFarBytes();

    int getSmallFileTotalBytes();

    int getSpeed();

    Object getTag();

    String getTargetFilePath();

    int getTotalBytes();

    String getUrl();

    boolean isRunning();

    boolean pause();

    /**
     * start returns an int, whereas pause and cancel report a boolean.
     */
    int start();

    long getLargeFileSoFarBytes();

    DownloadTask setPath(String path);

    boolean isUsing();

    DownloadTask addHeaderLine(String headerLine);

    DownloadTask setAutoRetryTimes(int autoRetryTimes);

    DownloadTask setForceReDownload(boolean forceReDownload);

    long getLargeFileTotalBytes();

    DownloadTask setTargetPath(String path, boolean pathAsDirectory);

    boolean isWifiRequired();

    int getAutoRetryTimes();

    boolean isPathAsDirectory();

    DownloadTask removeAllHeaders(String name);

    String getEtag();

    boolean isForceReDownload();

    boolean isSyncCallback();

    DownloadTask ready();

    boolean isLargeFile();

    boolean isReusedOldFile();

    boolean hasListener(TaskStartCallback callback);

    Object getTagByKey(int key);

    DownloadTask setWifiRequired(boolean wifiRequired);

    DownloadTask setCallbackProgressTimes(int callbackProgressTimes);

    Throwable getErrorCause();

    int getRetryingTimes();

    DownloadTask setCallbackProgressMinInterval(int minIntervalMillis);

    byte getStatus();

    DownloadTask addCallback(TaskStartCallback callback);

    DownloadTask setMinIntervalUpdateSpeed(int minIntervalUpdateSpeed);

    boolean isResuming();

    DownloadTask setTagByKey(int key, Object tag);

    boolean isContinue();

    int getCallbackProgressTimes();

    int getCallbackProgressMinInterval();

    int getMinIntervalUpdateSpeed();

    Throwable getThrowable();

    DownloadTask setCallback(TaskStartCallback callback);

    DownloadTask setSyncCallback(boolean syncCallback);

    int getSpeedLimit();

    boolean canReuse();

    SpeedSource getSpeedSource();

    DownloadTask setListener(DownloadListener listener);

    boolean isAttached();

    DownloadTask setTag(Object tag);

    int getPriority();

    interface DownloadLifecycleCallback {
        void onBegin();

        void onProgress();

        void onEnd();
    }

    /**
     * getOrigin ties a handle back to its DownloadTask, and matchesId and matchesListener let
     * callers find a handle by task id or by listener.
     */
    interface TaskHandle {
        void free();

        boolean isOver();

        void startTaskByQueue();

        void setAttachKey(int attachKey);

        int getAttachKey();

        DownloadTask getOrigin();

        void markAdded();

        boolean matchesId(int id);

        boolean isMarkedAdded();

        Object getPauseLock();

        void startTaskByRescue();

        void markStarted();

        TaskSnapshot.SnapshotListener getSnapshotListener();

        boolean isContainFinishListener();

        boolean matchesListener(DownloadListener listener);
    }

    interface TaskStartCallback {
        void onTaskReady(DownloadTask task);
    }

    /**
     * getSpeedSource returns this, and currentSpeed is its only method.
     */
    interface SpeedSource {
        int currentSpeed();
    }
}
