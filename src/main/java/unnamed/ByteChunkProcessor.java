/*
 * Callback interface for handing bytes over in chunks. consumeBytes receives one slice of a buffer
 * at a time and returns a boolean that callers may ignore. getResult yields the value built from
 * the chunks consumed so far.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.common.io.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.io.IOException;

@ElementTypesAreNonnullByDefault
@DoNotMock("Implement it normally")
@Beta
@GwtIncompatible
public interface ByteChunkProcessor<T> {
  @CanIgnoreReturnValue
  boolean consumeBytes(byte[] buf, int offset, int length) throws IOException;

  @ParametricNullness
  T getResult();
}
