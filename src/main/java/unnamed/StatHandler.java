/*
 * Queues statistic events in a Room database and hands them to a StatBuffer in batches, doing the
 * database work as messages on the handler it creates with itself as callback. The public methods
 * only post messages; handleMessage installs the InvalidationTracker wrapper if not yet done, then
 * processMessage dispatches on the message code. A flush counts stored rows, tells the listener,
 * and unless forced stops below the batch limit; otherwise Room runs call() in a transaction to
 * load and delete the rows, which are then sent. A locked database delays and reposts the message,
 * while full-disk and disk I/O errors are printed and dropped.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 统计事件处理类
 */
public final class StatHandler implements android.os.Handler.Callback, Callable {

    /**
     * These are the message codes read from Message.what in processMessage; each public scheduling
     * method posts one of them.
     */
    private static final int MSG_INIT = 101;

    private static final int MSG_BATCH_ADD = 102;

    private static final int MSG_FLUSH = 103;

    private static final int MSG_INSERT_STAT = 104;

    private final StatBuffer buffer;

    private final android.os.Handler handler;

    /**
     * Set only after the tracker's task has been replaced, so a failed or skipped attempt is tried
     * again on the next message.
     */
    private volatile boolean hookInstalled = false;

    /**
     * May be null; processMessage checks it before calling onFlush.
     */
    private final FlushListener listener;

    public StatHandler(StatConfig config, FlushListener flushListener) {
        buffer = new StatBuffer(config);
        listener = flushListener;
        handler = StatUtils.createHandler(StringDecoder.decode(""), this);
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well, whether or not the message
     * was processed.
     */
    @Override
    public boolean handleMessage(Message message) {
        long startTime = System.currentTimeMillis();
        if (message == null) {
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1738996980658L) {
                System.out.println(cost + "");
            }
            return false;
        }
        hookInvalidationTracker();
        try {
            processMessage(message);
        } catch (SQLiteDatabaseLockedException lockedException) {
            // The looper recycles the dispatched message after this returns, so the retry works on
            // a copy obtained from it.
            retryMessage(Message.obtain(message), lockedException);
        } catch (SQLiteFullException sqLiteFullException) {
            // Full-disk and disk I/O failures are only printed, so the message's work is not
            // retried.
            sqLiteFullException.printStackTrace();
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            sqLiteDiskIOException.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
        return false;
    }

    private void processMessage(Message message) {
        long startTime = System.currentTimeMillis();
        Object payload = message.obj;
        switch (message.what) {
            case MSG_BATCH_ADD:
                // A retried message carries its original payload inside a RetryMessage, so each
                // case unwraps it before casting.
                JSONObject batchPayload = payload instanceof RetryMessage ? (JSONObject) ((RetryMessage) payload).payload : (JSONObject) payload;
                List<Stat> statList = StatUtils.parseStats(batchPayload);
                // parseStats may yield null or an empty list, in which case nothing is inserted or
                // logged.
                if (statList != null && !statList.isEmpty()) {
                    StatDatabase.statDao().insertStats(statList);
                    StatUtils.log(StringDecoder.decode("") + statList);
                }
                break;

            case MSG_FLUSH:
                StatUtils.log(StringDecoder.decode(""));
                // arg1 is 1 only for scheduleFlush; scheduleFlushAsync uses the two-argument
                // obtainMessage, which leaves arg1 at 0.
                boolean isForce = message.arg1 == 1;
                int batchLimit = payload instanceof RetryMessage ? (Integer) ((RetryMessage) payload).payload : (int) payload;
                int statCount = 0;
                try {
                    // If counting fails, the count stays 0, so a non-forced flush stops below and
                    // the listener is not called.
                    statCount = StatDatabase.statDao().countStats();
                } catch (Exception e) {
                    LogUtils.e(StringDecoder.decode(""), e);
                }
                if (listener != null && statCount != 0) {
                    // onFlush receives 3 for a forced flush and 2 otherwise, and only when rows
                    // exist.
                    listener.onFlush(isForce ? 3 : 2);
                }
                // Example: with a limit of 50 and 30 stored rows, a non-forced flush stops here.
                // flush() passes a limit of 0, so it goes on whenever at least one row exists, and
                // flushNow() always goes on, even with no rows.
                if (!isForce && (statCount == 0 || statCount < batchLimit)) {
                    break;
                }
                // This is checked after the listener has been told, so a disabled setting still
                // reports the count but sends nothing.
                if (ServiceLocator.get(AppConfig.class).isStatDisabled()) {
                    StatUtils.log(StringDecoder.decode(""));
                    break;
                }
                try {
                    // runInTransaction runs call(), and through it collectStats, inside one
                    // transaction, so loading and deleting the rows commit together.
                    List<Stat> flushedStats = (List<Stat>) StatDatabase.getInstance().runInTransaction(this);
                    buffer.send(flushedStats);
                    StatUtils.log(StringDecoder.decode("") + flushedStats);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;
            case MSG_INIT:
                StatDatabase.statDao().deleteAll();
                StatDatabase.statDao().trimStale();
                StatUtils.log(StringDecoder.decode(""));
                break;
            case MSG_INSERT_STAT:
                Stat statToInsert = payload instanceof RetryMessage ? (Stat) ((RetryMessage) payload).payload : (Stat) payload;
                // A full database drops the single stat, but the log line below still runs.
                try {
                    StatDatabase.statDao().insertOne(statToInsert);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils.log(StringDecoder.decode("") + statToInsert);
                break;
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980659L) {
            System.out.println(cost + "");
        }
    }

    private void retryMessage(Message message, SQLiteDatabaseLockedException lockedException) {
        long startTime = System.currentTimeMillis();
        Object payload = message.obj;
        // On the first lock failure, the payload is wrapped with retryCount 1 and reposted after
        // 3000 ms. A later failure of that wrapped message ends any open transaction and reposts
        // after 5000 ms; retryCount is not changed here, so it stays 1. Any other retryCount
        // rethrows the lock exception.
        if (payload instanceof RetryMessage) {
            RetryMessage retryMessage = (RetryMessage) payload;
            if (retryMessage.retryCount != 1) {
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost > 1738996980659L) {
                    System.out.println(cost + "");
                }
                throw lockedException;
            }
            // A transaction still open on this thread is ended before the message is reposted.
            if (StatDatabase.getInstance().inTransaction()) {
                StatDatabase.getInstance().endTransaction();
            }
            LogUtils.d(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(message, 5000);
        } else {
            RetryMessage retryMessage = new RetryMessage();
            retryMessage.retryCount = 1;
            retryMessage.payload = payload;
            message.obj = retryMessage;
            LogUtils.d(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(message, 3000);
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980659L) {
            System.out.println(cost + "");
        }
    }

    public void scheduleFlush(int batchSize) {
        long startTime = System.currentTimeMillis();
        // arg1 = 1 marks the flush as forced, so processMessage ignores the batch limit.
        Message message = handler.obtainMessage(MSG_FLUSH, 1, 0, batchSize);
        handler.sendMessage(message);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
    }

    public void scheduleFlushAsync(int batchSize) {
        long startTime = System.currentTimeMillis();
        // arg1 is left at 0, so the flush only proceeds once the stored count reaches batchSize.
        Message message = handler.obtainMessage(MSG_FLUSH, batchSize);
        handler.sendMessage(message);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
    }

    public void flush() {
        long startTime = System.currentTimeMillis();
        scheduleFlushAsync(0);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
    }

    public void flushNow() {
        long startTime = System.currentTimeMillis();
        scheduleFlush(0);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
    }

    public void requestInit() {
        long startTime = System.currentTimeMillis();
        Message message = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(message);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
    }

    public void recordStat(String eventName, JSONObject eventData) {
        long startTime = System.currentTimeMillis();
        // The Stat is built on TaskExecutor rather than on the caller's thread; insertStat then
        // posts it.
        TaskExecutor.execute(() -> insertStat(eventName, eventData));
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
    }

    private void insertStat(String eventName, JSONObject eventData) {
        long startTime = System.currentTimeMillis();
        Stat stat = StatUtils.createStat(eventName, eventData);
        Message message = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(message);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980659L) {
            System.out.println(cost + "");
        }
    }

    public void enqueueBatch(JSONObject json) {
        long startTime = System.currentTimeMillis();
        // Only the inner object returned by RequestParams is posted and parsed later.
        JSONObject innerJson = RequestParams.getInnerObject(json);
        Message message = handler.obtainMessage(MSG_BATCH_ADD, innerJson);
        handler.sendMessage(message);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
    }

    // 包装 Room InvalidationTracker 的内部任务，捕获其运行时异常
    private void hookInvalidationTracker() {
        long startTime = System.currentTimeMillis();
        if (hookInstalled) {
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1738996980658L) {
                System.out.println(cost + "");
            }
            return;
        }
        try {
            // Reads a Runnable field of Room's InvalidationTracker by reflection, whose name comes
            // from StringDecoder, and replaces it with a wrapper.
            InvalidationTracker tracker = StatDatabase.getInstance().getInvalidationTracker();
            Class<?> trackerClass = tracker.getClass();
            Field taskField = trackerClass.getDeclaredField(StringDecoder.decode(""));
            taskField.setAccessible(true);
            Runnable originalTask = (Runnable) taskField.get(tracker);
            // A null task leaves the flag unset, so the hook is tried again on the next message.
            if (originalTask == null) {
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost > 1738996980658L) {
                    System.out.println(cost + "");
                }
                return;
            }
            Runnable wrappedTask = new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    // The wrapper still runs the original task but logs any Exception it throws
                    // instead of letting it propagate; Errors still propagate.
                    try {
                        originalTask.run();
                    } catch (Exception e) {
                        LogUtils.e(StringDecoder.decode(""), e);
                    }
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1738996980658L) {
                        System.out.println(cost + "");
                    }
                }
            };
            taskField.set(tracker, wrappedTask);
            hookInstalled = true;
        } catch (Exception e) {
            // Any reflection failure is logged and the flag stays false.
            LogUtils.e(StringDecoder.decode(""), e);
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
    }

    /**
     * This is the Callable entry point used by runInTransaction in the flush case, and it returns
     * the list from collectStats.
     */
    @Override
    public Object call() throws Exception {
        long startTime = System.currentTimeMillis();
        List<Stat> result = collectStats();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980659L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public List<Stat> collectStats() throws Exception {
        long startTime = System.currentTimeMillis();
        // trimStale runs before loading; if loading fails, the list is empty and nothing is
        // deleted.
        StatDatabase.statDao().trimStale();
        List<Stat> statList;
        try {
            statList = StatDatabase.statDao().loadStats();
        } catch (Exception e) {
            statList = new ArrayList<>();
            LogUtils.e(StringDecoder.decode(""), e);
        }
        List<String> sessionIds = new ArrayList<>();
        if (statList.isEmpty()) {
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1738996980658L) {
                System.out.println(cost + "");
            }
            return statList;
        }
        // Rows are deleted by the session ids of the loaded rows, one id per row; for rows with
        // sessions a, a, b the list is [a, a, b].
        for (Stat stat : statList) {
            sessionIds.add(stat.sessionId);
        }
        StatDatabase.statDao().deleteBySessionIds(sessionIds);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1738996980658L) {
            System.out.println(cost + "");
        }
        return statList;
    }

    /**
     * Wraps a message payload after a lock failure; retryMessage sets retryCount to 1, and
     * processMessage reads the original object from payload.
     */
    public static class RetryMessage {

        public int retryCount;

        public Object payload;
    }
}
