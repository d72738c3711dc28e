/*
 * Builds ids from the clock and a process-wide counter, both written in base 36.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** 按时间生成的标识：每次请求一个新标识（{@link #next()}），{@link #getId()} 为当前的标识 */
public final class TimeSource2 {

    private static final AtomicLong SEQ = new AtomicLong();
    private static volatile String current;

    private TimeSource2() {
    }

    public static String next() {
        // For a time of 1000 ms and a counter of 1, 1000 is "rs" in base 36 and 1 is "1", giving
        // "rs1".
        String id = Long.toString(System.currentTimeMillis(), 36) + Long.toString(SEQ.incrementAndGet(), 36);
        current = id;
        return id;
    }

    public static String getId() {
        String id = current;
        return id != null ? id : next();
    }
}
