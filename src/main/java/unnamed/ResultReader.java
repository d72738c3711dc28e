/*
 * Takes text one line at a time through read, which may throw IOException and whose boolean result
 * may be ignored, then returns the result from getResult.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.common.io.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;

@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
public interface ResultReader<T> {

  @CanIgnoreReturnValue
  boolean read(String line) throws IOException;

  @ParametricNullness
  T getResult();
}
