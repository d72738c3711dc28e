package unnamed;

/** A download task's snapshot types (DownloadTask.Handle#getSnapshotListener). */
public final class TaskSnapshot {
    private TaskSnapshot() {
    }

    /** Told of a task's snapshots. */
    public interface SnapshotListener {
    }
}
