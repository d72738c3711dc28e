/*
 * Closes readers, input streams and other Closeables without letting a close failure reach the
 * caller. Both closeQuietly overloads go through closeWithPolicy with swallowing on, so an
 * IOException from close is logged at WARNING on the shared logger and dropped, and a null
 * argument does nothing.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.io.ElementTypesAreNonnullByDefault;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * 关闭流的工具类，关闭时出现的IOException只记录警告日志。
 */
@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
public final class StreamCloser {
    @VisibleForTesting
    public static final Logger LOGGER = Logger.getLogger(StreamCloser.class.getName());

    private StreamCloser() {
    }

    /**
     * 关闭指定的Reader对象，关闭时出现的IOException只记录警告。
     *
     * @param reader 要关闭的Reader对象，可以为null
     * @see #closeQuietly(InputStream)
     */
    public static void closeQuietly(@CheckForNull Reader reader) {
        try {
            closeWithPolicy(reader, true);
        } catch (IOException e) {
            // shouldn't be possible
            throw new AssertionError(e);
        }
    }

    /**
     * With swallowIOException false, the IOException from close is rethrown unchanged and nothing
     * is logged; exceptions other than IOException pass through whatever the flag.
     */
    public static void closeWithPolicy(@CheckForNull Closeable closeable, boolean swallowIOException) throws IOException {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            if (!swallowIOException) {
                throw e;
            }

            // 吞掉异常，只记录警告
            LOGGER.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
        }
    }

    /**
     * 安全地关闭指定的InputStream，关闭时出现的IOException只记录警告。
     *
     * @param inputStream 要关闭的InputStream对象，可以为空。
     * @see #closeWithPolicy(Closeable, boolean)
     */
    public static void closeQuietly(@CheckForNull InputStream inputStream) {
        try {
            closeWithPolicy(inputStream, true);
        } catch (IOException e) {
            // shouldn't be possible
            throw new AssertionError(e);
        }
    }

}
