/*
 * Reads and writes timestamps, int counts and a boolean flag through PrefsStore, building a fresh
 * store from decoded names on each access. Writers such as saveCurrentTime, updateTimestamp and
 * touchTimestamp store the current clock in milliseconds. Readers turn stored values into elapsed
 * hours, a default interval or whether a count has run out. setFlag chains into saveCurrentTime,
 * and checkDayChanged and decrementRemaining are built from the other readers and writers, so one
 * call can write several entries. The static initialized field is the only in-memory state shared
 * between calls.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

// Stored timestamps, counters and flags kept through PrefsStore; each method times itself and only prints past an unreachable threshold.
public class PreferenceTimes {
    /**
     * Only initIfNeeded sets this, to true, when the value it reads is zero or less; nothing here
     * resets it, so once set it stays true for the life of the class.
     */
    public static boolean initialized = false;

    /**
     * Stores the current clock reading in milliseconds; setFlag calls it after every flag write.
     */
    public static void saveCurrentTime(Context ctx) {
        long startTime = System.currentTimeMillis();
        new PrefsStore(ctx, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Each flag write is followed by a time write through saveCurrentTime, so changing the flag
     * also moves that stored timestamp to now.
     */
    public static void setFlag(Context ctx, boolean value) {
        long startTime = System.currentTimeMillis();
        new PrefsStore(ctx, StringDecoder.decode("")).putBoolean(StringDecoder.decode(""), value);
        saveCurrentTime(ctx);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
    }

    public static void saveInt(Context ctx, int value) {
        long startTime = System.currentTimeMillis();
        new PrefsStore(ctx, StringDecoder.decode("")).putInt(StringDecoder.decode(""), value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the value as given with no range check; decrementRemaining passes one less than the
     * current count here.
     */
    public static void setRemainingDays(Context ctx, int days) {
        long startTime = System.currentTimeMillis();
        new PrefsStore(ctx, StringDecoder.decode("")).putInt(StringDecoder.decode(""), days);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
    }

    public static long getTimestamp(Context ctx) {
        long startTime = System.currentTimeMillis();
        long v = new PrefsStore(ctx, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
        return v;
    }

    public static int getElapsedHours(Context ctx) {
        long startTime = System.currentTimeMillis();
        // Negative stored values come back as 0 from the clamp, so zero and negative entries both
        // give 0 hours.
        long stored = getStoredTimeClamped(ctx);
        if (stored <= 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984650L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }
        // Milliseconds are truncated to whole hours. For example, a value stored 7,200,000 ms ago
        // gives 7200 s, which is 2 hours. A value stored 5,399,999 ms ago gives 1 hour. A
        // timestamp later than now gives a negative result.
        int h = (int) ((System.currentTimeMillis() - stored) / 1000 / 1 / 3600);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
        return h;
    }

    public static long getStoredTimeClamped(Context ctx) {
        long startTime = System.currentTimeMillis();
        long stored = new PrefsStore(ctx, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
        // Clamps at zero, so a stored -5 is returned as 0 and a stored 1000 as 1000.
        long value = Math.max(stored, 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static long getRawTimestamp(Context ctx) {
        long startTime = System.currentTimeMillis();
        // Unlike getStoredTimeClamped, this returns the stored long without clamping.
        long v = new PrefsStore(ctx, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
        return v;
    }

    public static int getIntervalOrDefault(Context ctx) {
        long startTime = System.currentTimeMillis();
        int v = new PrefsStore(ctx, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
        // Zero or negative stored values fall back to 24 * 60 * 60 = 86400; any positive value is
        // returned unchanged.
        int r = (v <= 0) ? 24 * 60 * 60 : v;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    public static void checkDayChanged(Context ctx) {
        long startTime = System.currentTimeMillis();
        long last = getLastTimestamp(ctx);
        if (last <= 0) {
            // Without a positive last timestamp the flag is cleared at once. Through setFlag, this
            // also writes the current time.
            setFlag(ctx, false);
        } else {
            try {
                // Both instants are formatted with the same pattern and compared as text, so the
                // flag is cleared only when the two strings differ. An exception from the pattern
                // or formatting is swallowed by the empty catch, and the flag is left as it was.
                SimpleDateFormat fmt = new SimpleDateFormat(StringDecoder.decode(""));
                String d0 = fmt.format(last);
                String d1 = fmt.format(System.currentTimeMillis());
                if (!d0.equals(d1)) {
                    setFlag(ctx, false);
                }
            } catch (Exception ignored) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
    }

    public static void decrementRemaining(Context ctx) {
        long startTime = System.currentTimeMillis();
        int c = getStoredCount(ctx);
        // There is no lower bound here. A count of 0 becomes -1, which isCountExhausted still
        // reports as exhausted.
        setRemainingDays(ctx, c - 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean isCountExhausted(Context ctx) {
        long startTime = System.currentTimeMillis();
        int c = getStoredCount(ctx);
        // Zero and negative counts both count as exhausted, so a count decremented past zero keeps
        // this true.
        boolean r = c <= 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    public static void initIfNeeded(Context ctx) {
        long startTime = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(ctx, StringDecoder.decode(""));
        long v = store.getLong(StringDecoder.decode(""));
        // A stored value of zero or less takes the first-run path: it sets initialized, logs a
        // banner and stores the current time. Any positive value only logs a different banner.
        if (v <= 0) { initialized = true; DebugLog.infoBanner(StringDecoder.decode(""), StringDecoder.decode("")); store.putLong(StringDecoder.decode(""), System.currentTimeMillis()); }
        else DebugLog.infoBanner(StringDecoder.decode(""), StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
    }

    public static int getStoredCount(Context ctx) {
        long startTime = System.currentTimeMillis();
        int v = new PrefsStore(ctx, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
        return v;
    }

    public static boolean getStoredFlag(Context ctx) {
        long startTime = System.currentTimeMillis();
        // False is passed as the fallback value for this read.
        boolean v = new PrefsStore(ctx, StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
        return v;
    }

    public static void updateTimestamp(Context ctx) {
        long startTime = System.currentTimeMillis();
        // Follows the same steps as saveCurrentTime; which entry each of these writers updates
        // depends on the names they decode.
        new PrefsStore(ctx, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "");
        }
    }

    public static void touchTimestamp(Context ctx) {
        long startTime = System.currentTimeMillis();
        new PrefsStore(ctx, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
    }

    public static long getLastTimestamp(Context ctx) {
        long startTime = System.currentTimeMillis();
        // checkDayChanged uses this value as the earlier instant it compares with now.
        long v = new PrefsStore(ctx, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984651L) {
            System.out.println(elapsed + "");
        }
        return v;
    }
}
