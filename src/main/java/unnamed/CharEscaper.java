/*
 * Escapes a string one character at a time, with a subclass choosing each char's replacement.
 * escape looks for the first char that needs one and returns the input itself if there is none.
 * Otherwise escapeSlow builds the result in a buffer from CharBufferPool, copying it into a larger
 * array when a replacement does not fit.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.escape.ElementTypesAreNonnullByDefault;

import javax.annotation.CheckForNull;

@Beta
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class CharEscaper extends Escaper {
  private static final int BUFFER_GROWTH_FACTOR = 2;

  private static char[] growBuffer(char[] dest, int index, int size) {
    // A negative size means the size sum overflowed int, so the buffer cannot grow any further.
    if (size < 0) {
      throw new AssertionError("Cannot increase internal buffer any further");
    }
    char[] copy = new char[size];
    if (index > 0) {
      System.arraycopy(dest, 0, copy, 0, index);
    }
    return copy;
  }

  /**
   * Returns null to leave c unchanged; an empty array drops c from the output.
   */
  @CheckForNull
  public abstract char[] escapeChar(char c);

  @Override
  public String escape(String string) {
    Preconditions.checkNotNull(string);
    int length = string.length();
    for (int index = 0; index < length; index++) {
      if (escapeChar(string.charAt(index)) != null) {
        return escapeSlow(string, index);
      }
    }
    return string;
  }

  // Copies unescaped runs and replacement chars into a buffer that grows as needed.
  public final String escapeSlow(String s, int index) {
    int slen = s.length();
    char[] dest = CharBufferPool.getBuffer();
    int destLength = dest.length;
    int destIndex = 0;
    // charsSkipped starts at 0, not index, so the unescaped prefix before index is copied along
    // with the first run. Example: for "a<b" with '<' mapped to "&lt;", the code copies "a", then
    // "&lt;", then the tail "b", giving "a&lt;b" with destIndex 6.
    int charsSkipped = 0;
    for (int srcIndex = index; srcIndex < slen; srcIndex++) {
      char charesc[] = escapeChar(s.charAt(srcIndex));
      if (charesc == null) {
        continue;
      }
      int charsSinceLastEscape = srcIndex - charsSkipped;
      int sizeNeeded = destIndex + charsSinceLastEscape + charesc.length;
      if (destLength < sizeNeeded) {
        // Reserves two extra chars for each remaining source char; in the example that is 5 +
        // 2*(3-1) = 9.
        destLength = sizeNeeded + BUFFER_GROWTH_FACTOR * (slen - srcIndex);
        dest = growBuffer(dest, destIndex, destLength);
      }

      if (charsSinceLastEscape > 0) {
        s.getChars(charsSkipped, srcIndex, dest, destIndex);
        destIndex += charsSinceLastEscape;
      }

      if (charesc.length > 0) {
        System.arraycopy(charesc, 0, dest, destIndex, charesc.length);
        destIndex += charesc.length;
      }
      charsSkipped = srcIndex + 1;
    }
    int charsLeft = slen - charsSkipped;
    if (charsLeft > 0) {
      int sizeNeeded = destIndex + charsLeft;
      if (destLength < sizeNeeded) {
        dest = growBuffer(dest, destIndex, sizeNeeded);
      }
      s.getChars(charsSkipped, slen, dest, destIndex);
      destIndex += charsLeft;
    }
    return new String(dest, 0, destIndex);
  }
}
