package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

// The private constructor keeps this class from being instantiated or extended elsewhere.
@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public abstract class SealedCollection<E> {
  private SealedCollection() {}
}
