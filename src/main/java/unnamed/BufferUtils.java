/*
 * Static wrappers calling limit, position, clear and flip on a java.nio.Buffer, discarding the
 * returned Buffer.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

import java.nio.Buffer;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class BufferUtils {
    /**
     * Private constructor keeps the class static-only.
     */
    private BufferUtils() {
    }

    public static void setLimit(Buffer buffer, int limit) {
        buffer.limit(limit);
    }

    public static void setPosition(Buffer buffer, int newPosition) {
        buffer.position(newPosition);
    }

    public static void clearBuffer(Buffer buffer) {
        buffer.clear();
    }

    public static void flipBuffer(Buffer buffer) {
        buffer.flip();
    }
}
