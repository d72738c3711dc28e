/*
 * Declares how tracked downloads are looked up by task id or listener, removed in bulk, reset,
 * added and counted.
 */
package unnamed;

import java.util.List;

public interface DownloadRegistry {
    boolean isStopped(int taskId);

    void removeIds(List<Integer> taskIds);

    boolean containsTask(DownloadListener listener);

    void resetAll();

    int getActiveCount();

    boolean addTask(DownloadListener listener);

}
