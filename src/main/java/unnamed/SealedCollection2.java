/*
 * Has only a private constructor, so nothing outside this class can instantiate or extend it.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
public abstract class SealedCollection2<E> {
  private SealedCollection2() {}
  
}
