/*
 * Routes messages at debug, verbose, info, warn and error levels to android.util.Log, gated by one
 * shared static switch and a per-tag filter from LogConfig. Info and error can also append a line
 * to LogWriter. Most senders check isLoggable first, run the tag through normalizeTag, and then
 * call Log; any sender that takes a message drops a null one without output. Debug, verbose and
 * info split text longer than MAX_CHUNK_LENGTH across several Log calls, while warn, error and the
 * throwable variant send it whole. The switch starts off, so nothing is emitted until
 * setLoggingEnabled(true) is called.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Simple logger that passes through to Log after checking the tag against {@link LogConfig}.
 */
public class DebugLog {

    public static final int MAX_CHUNK_LENGTH = 4000;
    /**
     * Inclusive upper bound of the chunk loop index, so debug, verbose and infoToFile emit at most
     * five full chunks before the final remainder call; debugLong doubles the bound and allows
     * nine.
     */
    public static final int CHUNK_LOOP_LIMIT = 4;
    private static final String TAG_PREFIX = StringDecoder.decode("");
    /**
     * Shared by all callers of this class; false at class load, so isLoggable rejects every tag
     * until it is enabled.
     */
    private static boolean loggingEnabled = false;

    /**
     * Enables or disables log output.
     */
    public static void setLoggingEnabled(boolean value) {
        long startTime = System.currentTimeMillis();
        loggingEnabled = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean getLoggingEnabled() {
        long startTime = System.currentTimeMillis();
        boolean booleanValue = loggingEnabled;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
        return booleanValue;
    }

    /**
     * Sends a debug log message
     */
    public static void debug(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = normalizeTag(tag);
            // A null message returns here with nothing logged, even though the tag passed the
            // filter.
            if (msg == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996981522L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            int stringLength;
            stringLength = msg.length();
            if (stringLength > MAX_CHUNK_LENGTH) {
                // A 10000-character message logs 4000, then 4000, and the loop stops with 2000
                // left, which the call below logs. A 30000-character message stops after five
                // chunks, and the final call receives the remaining 10000 at once.
                for (int i = 0; i <= CHUNK_LOOP_LIMIT && msg.length() > MAX_CHUNK_LENGTH; i++) {
                    Log.d(tag, msg.substring(0, MAX_CHUNK_LENGTH));
                    msg = msg.substring(MAX_CHUNK_LENGTH);
                }
            }
            Log.d(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981522L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends a long debug log message, splitting it into more chunks than {@link #debug(String, String)}.
     */
    public static void debugLong(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = normalizeTag(tag);
            if (msg == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996981522L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            int stringLength;
            stringLength = msg.length();
            if (stringLength > MAX_CHUNK_LENGTH) {
                // The bound is CHUNK_LOOP_LIMIT * 2 = 8 inclusive, so up to nine 4000-character
                // chunks (36000 characters) are sent before the remainder call, against five in
                // debug.
                for (int i = 0; i <= CHUNK_LOOP_LIMIT * 2 && msg.length() > MAX_CHUNK_LENGTH; i++) {
                    Log.d(tag, msg.substring(0, MAX_CHUNK_LENGTH));
                    msg = msg.substring(MAX_CHUNK_LENGTH);
                }
            }
            Log.d(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981522L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends a debug log message and exception
     */
    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = normalizeTag(tag);
            // A null message suppresses the throwable too, because Log.d is never reached.
            if (msg == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996981522L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // Log.d is given the throwable and adds its stack trace to the entry; msg is not
            // chunked here.
            Log.d(tag, msg, tr);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981522L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends an info log message
     */
    public static void info(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        // Passes writeToFile as false, so info never writes to LogWriter.
        infoToFile(tag, msg, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends an info "banner" log message
     */
    public static void infoBanner(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        // Each of the five lines goes through info separately, so each one is filtered and
        // normalized on its own; only the third carries msg.
        info(tag, StringDecoder.decode(""));
        info(tag, StringDecoder.decode(""));
        info(tag, StringDecoder.decode("") + msg);
        info(tag, StringDecoder.decode(""));
        info(tag, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends a warn "banner" log message
     */
    public static void warnBanner(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        // Same five-line pattern as infoBanner, but at warn level, so long text on any line is not
        // chunked.
        warn(tag, StringDecoder.decode(""));
        warn(tag, StringDecoder.decode(""));
        warn(tag, StringDecoder.decode("") + msg);
        warn(tag, StringDecoder.decode(""));
        warn(tag, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981522L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends a verbose log message
     */
    public static void verbose(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = normalizeTag(tag);
            if (msg == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996981522L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            int stringLength;
            stringLength = msg.length();
            if (stringLength > MAX_CHUNK_LENGTH) {
                for (int i = 0; i <= CHUNK_LOOP_LIMIT && msg.length() > MAX_CHUNK_LENGTH; i++) {
                    Log.v(tag, msg.substring(0, MAX_CHUNK_LENGTH));
                    msg = msg.substring(MAX_CHUNK_LENGTH);
                }
            }
            Log.v(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981522L) {
            System.out.println(elapsed + "");
        }
    }

    /** Sends a request log message (at verbose level). */
    public static void log(String tag, String msg) {
        // Shares all filtering and chunking with verbose; there is no separate level for it.
        verbose(tag, msg);
    }

    /**
     * Sends a warn log message
     */
    public static void warn(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = normalizeTag(tag);
            if (msg == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996981522L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // Sent whole: unlike debug and verbose, warn does not split long messages.
            Log.w(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981522L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs at info level with the same chunking as debug. When writeToFile is true, it also
     * appends one CRLF-terminated line, built from the normalized tag and msg, to LogWriter under
     * the GENERAL category.
     */
    public static void infoToFile(String tag, String msg, boolean writeToFile) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = normalizeTag(tag);
            if (msg == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996981521L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            int stringLength;
            stringLength = msg.length();
            if (stringLength > MAX_CHUNK_LENGTH) {
                for (int i = 0; i <= CHUNK_LOOP_LIMIT && msg.length() > MAX_CHUNK_LENGTH; i++) {
                    Log.i(tag, msg.substring(0, MAX_CHUNK_LENGTH));
                    msg = msg.substring(MAX_CHUNK_LENGTH);
                }
            }
            Log.i(tag, msg);
            // The file write happens only after the Log output, and only for a tag that passed
            // isLoggable.
            if (writeToFile) {
                LogWriter.write(LogTypes.Category.GENERAL,
                        StringDecoder.decode("") + tag + StringDecoder.decode("") + msg + "\r\n");
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error-level counterpart of infoToFile. It has no chunking, so the message goes to Log.e
     * whole, and the optional LogWriter line uses the same format.
     */
    public static void errorToFile(String tag, String msg, boolean writeToFile) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = normalizeTag(tag);
            if (msg == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996981521L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            Log.e(tag, msg);
            if (writeToFile) {
                LogWriter.write(LogTypes.Category.GENERAL,
                        StringDecoder.decode("") + tag + StringDecoder.decode("") + msg + "\r\n");
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends an error log message
     */
    public static void error(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        // Passes writeToFile as false, so error never writes to LogWriter.
        errorToFile(tag, msg, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends an error log message from an exception.
     * If the exception has a non-null message, passes to {@link #error(String, String)},
     * otherwise prints the stack trace.
     */
    public static void errorFromThrowable(String tag, Throwable t) {
        long startTime = System.currentTimeMillis();
        // Tag filtering happens before t is touched. When the tag is loggable, t must be non-null,
        // or getMessage throws NullPointerException.
        if (isLoggable(tag)) {
            String msg = t.getMessage();
            if (msg == null) {
                // A throwable with no message bypasses Log and the tag prefix, and its stack trace
                // is printed to standard error instead.
                t.printStackTrace();
            } else {
                // error runs isLoggable again on the same tag, which passes a second time.
                error(tag, msg);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * While logging is off, LogConfig is never consulted. Otherwise a tag is loggable unless
     * LogConfig filters it, and it is the raw tag, not the normalized one, that is checked.
     */
    private static boolean isLoggable(String tag) {
        long startTime = System.currentTimeMillis();
        if (loggingEnabled) {
            boolean booleanValue = !LogConfig.getInstance().isTagFiltered(tag);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981521L) {
                System.out.println(elapsed + "");
            }
            return booleanValue;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981521L) {
            System.out.println(elapsed + "");
        }
        return false;
    }


    /**
     * Checks if the tag has already been normalized.
     * <p>
     * If not, normalizes by prepending the TAG_PREFIX. An empty tag is replaced by a default tag.
     */
    private static String normalizeTag(String tag) {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty is true for null as well as for zero length, so both get the default
        // tag.
        if (TextUtils.isEmpty(tag)) {
            String defaultTag = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981522L) {
                System.out.println(elapsed + "");
            }
            return defaultTag;
        }

        // An already-prefixed tag is returned unchanged, so normalizing twice does not stack the
        // prefix.
        if (tag.startsWith(TAG_PREFIX)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981522L) {
                System.out.println(elapsed + "");
            }
            return tag;
        }

        String prefixedTag = StringDecoder.decode("") + tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981522L) {
            System.out.println(elapsed + "");
        }
        return prefixedTag;
    }

    /**
     * Create a TagLogger object from the initial tag.
     *
     * @param initialTag the initial tag, may be null
     * @return new TagLogger with the specified initial tag
     */
    public static TagLogger newTagLogger(@Nullable String initialTag) {
        // initialTag is passed to TagLogger as given, including null, and each call creates a new
        // instance.
        long startTime = System.currentTimeMillis();
        TagLogger tagLogger = new TagLogger(initialTag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981522L) {
            System.out.println(elapsed + "");
        }
        return tagLogger;
    }
}
