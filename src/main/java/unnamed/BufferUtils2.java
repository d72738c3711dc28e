/*
 * Static helpers that call limit, position, clear and flip through the Buffer base type, so
 * callers holding a ByteBuffer or other subclass reach the Buffer methods. Not instantiable.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.hash.ElementTypesAreNonnullByDefault;

import java.nio.Buffer;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class BufferUtils2 {

  private BufferUtils2() {}

  public static void setLimit(Buffer buffer, int limit) {
    buffer.limit(limit);
  }

  public static void setPosition(Buffer buffer, int position) {
    buffer.position(position);
  }

  public static void clear(Buffer buffer) {
    buffer.clear();
  }

  public static void flip(Buffer buffer) {
    buffer.flip();
  }
}
