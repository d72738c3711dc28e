/*
 * Keeps a report counter, a sequence number and an enabled flag in atomic fields, loads them from
 * MMKV storage once when the single instance is built, and writes the counter, sequence and flag
 * back through MmkvProvider as they change. The instance comes from getInstance, which goes
 * through the lazily initialised InstanceHolder. requestEnable turns the flag on locally, then
 * sends a JSON request through RequestDispatcher, whose success callback persists the flag and
 * whose error callback clears it again. Every method times its own body and prints the elapsed
 * milliseconds only when they exceed P.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persisted report state: a report counter, a sequence number that is committed at most once
 * per instance, and an enabled flag that is requested remotely.
 * <p>
 * All counters use AtomicLong/AtomicBoolean.
 */
public final class ReportStateStore {

    /**
     * Threshold in milliseconds; elapsed times are printed only when they are larger than this.
     */
    private static final long P = 1738996984581L;
    private static final String counterKey = StringDecoder.decode("");
    private static final String sequenceKey = StringDecoder.decode("");
    private static final String enabledKey = StringDecoder.decode("");

    private final AtomicLong reportCount = new AtomicLong(0);
    private final AtomicLong sequenceNumber = new AtomicLong(0);
    /**
     * Set by the first commitSequence call and never cleared in this class, so it blocks every
     * later commit on the same instance.
     */
    private final AtomicBoolean sequenceInFlight = new AtomicBoolean(false);
    private final AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * INSTANCE is built when this holder class is first initialised, on the first get call; the
     * JVM runs class initialisation once, so the constructor runs a single time.
     */
    public static class InstanceHolder {
        private static final ReportStateStore INSTANCE = new ReportStateStore();

        private InstanceHolder() {}

        public static ReportStateStore get() {
            final long startTime = System.currentTimeMillis();
            final ReportStateStore result = INSTANCE;
            final long duration = System.currentTimeMillis() - startTime;
            if (duration > P) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    /**
     * Returns the same object on every call, since it only forwards to InstanceHolder.get.
     */
    public static ReportStateStore getInstance() {
        final long startTime = System.currentTimeMillis();
        final ReportStateStore result = InstanceHolder.get();
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Logs the count before reading it, so the logged and returned values can differ if another
     * thread increments in between.
     */
    public long getReportCount() {
        final long startTime = System.currentTimeMillis();
        DebugLog.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("")
                        + reportCount);
        final long result = reportCount.get();
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
        return result;
    }

    public boolean isEnabled() {
        final long startTime = System.currentTimeMillis();
        final boolean result = enabled.get();
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
        return result;
    }

    /** Returns the report count if it is positive, otherwise the sequence number. */
    public long peekSequenceNumber() {
        final long startTime = System.currentTimeMillis();
        final long localCount = reportCount.get();
        // For example, a count of 3 returns 3 whatever the sequence is, while a count of 0 with a
        // sequence of 5 returns 5.
        if (localCount > 0) {
            DebugLog.debug(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + localCount);
            final long duration = System.currentTimeMillis() - startTime;
            if (duration > P) {
                System.out.println(duration + "");
            }
            return localCount;
        }
        final long result = sequenceNumber.get();
        DebugLog.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("")
                        + result);
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void requestEnable() {
        final long startTime = System.currentTimeMillis();
        // Checks the singleton's flag rather than this object's, so the request is sent only while
        // that flag is false.
        if (!getInstance().isEnabled()) {
            // The flag is set before the request goes out, so a second call made while the request
            // is pending sends nothing more.
            enabled.set(true);

            final JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(""), true);

                RequestDispatcher.getInstance()
                        .send(payload, response -> {
                                    final long callbackStartTime = System.currentTimeMillis();
                                    // Success goes through setEnabled, which also writes the flag
                                    // to storage, unlike the early in-memory set above.
                                    getInstance().setEnabled(true);
                                    final long callbackDuration = System.currentTimeMillis() - callbackStartTime;
                                    if (callbackDuration > P) {
                                        System.out.println(callbackDuration + "");
                                    }
                                },
                                error -> onRequestError(error));
            } catch (JSONException e) {
                // A JSONException from building the payload is rethrown unchecked after the timing
                // check, so callers need no throws clause.
                final RuntimeException result = new RuntimeException(e);
                final long duration = System.currentTimeMillis() - startTime;
                if (duration > P) {
                    System.out.println(duration + "");
                }
                throw result;
            }
        }
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
    }

    /**
     * Rolls the flag back in memory only; the stored value is left unchanged.
     */
    private void onRequestError(final VolleyError error) {
        final long startTime = System.currentTimeMillis();
        enabled.set(false);
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
    }

    public void incrementReportCount() {
        final long startTime = System.currentTimeMillis();
        // incrementAndGet gives each caller a distinct new value, and that same value is what gets
        // persisted and logged.
        final long newValue = reportCount.incrementAndGet();
        MmkvProvider.get(StringDecoder.decode(""))
                .encode(
                        counterKey,
                        newValue);
        DebugLog.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("")
                        + newValue);
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
    }

    public void setEnabled(final boolean isEnabled) {
        final long startTime = System.currentTimeMillis();
        // The in-memory flag changes before the write, so readers may see the new value before it
        // is stored.
        enabled.set(isEnabled);

        MmkvProvider.get(StringDecoder.decode(""))
                .encode(
                        enabledKey,
                        isEnabled);
        DebugLog.debug(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
    }

    public void commitSequence() {
        final long startTime = System.currentTimeMillis();
        // Returns at once once a commit has happened, so the sequence number rises by at most one
        // per instance.
        if (sequenceInFlight.get()) {
            final long duration = System.currentTimeMillis() - startTime;
            if (duration > P) {
                System.out.println(duration + "");
            }
            return;
        }

        sequenceInFlight.set(true);
        // The incremented value is written to storage immediately, so the next instance built from
        // storage starts from it.
        final long newValue = sequenceNumber.incrementAndGet();
        MmkvProvider.get(StringDecoder.decode("")).encode(sequenceKey, newValue);

        DebugLog.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + newValue);
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > P) {
            System.out.println(duration + "");
        }
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates; missing stored values
     * default to 0, false and 0.
     */
    private ReportStateStore() {
        final MMKV mmkv = MmkvProvider.get(StringDecoder.decode(""));
        reportCount.set(mmkv.decodeLong(StringDecoder.decode(""), 0));
        enabled.set(mmkv.decodeBool(StringDecoder.decode(""), false));
        sequenceNumber.set(mmkv.decodeLong(
                StringDecoder.decode(""),
                0));
    }
}
