/*
 * Declares a Map contract that can also be read backwards: inverse gives a map from values to
 * keys, and forcePut is offered beside put.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface BiMap<K, V> extends Map<K, V> {

  @CanIgnoreReturnValue
  @Override
  @CheckForNull
  V put(@ParametricNullness K key, @ParametricNullness V value);

  @CanIgnoreReturnValue
  @CheckForNull
  V forcePut(@ParametricNullness K key, @ParametricNullness V value);

  @Override
  void putAll(Map<? extends K, ? extends V> map);

  /**
   * Narrows Map's Collection result to a Set, so the returned values hold no duplicates.
   */
  Set<V> values();

  BiMap<V, K> inverse();
}
