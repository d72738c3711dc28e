package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;

import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Map.Entry that forwards each entry operation to delegate(), which subclasses supply. The
 * standard* helpers implement the Map.Entry contract through getKey and getValue, so an overriding
 * subclass can use them instead of the delegate's versions.
 */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class ForwardingMapEntry<K, V>
  extends ForwardingObject
  implements Map.Entry<K, V>
{
  public boolean equals(@CheckForNull Object object) {
      return delegate().equals(object);
  }
  
  @ParametricNullness
  public K getKey() {
      return delegate().getKey();
  }

  @ParametricNullness
  public V getValue() {
      return delegate().getValue();
  }

  public int hashCode() {
      return delegate().hashCode();
  }
  
  @ParametricNullness
  public V setValue(@ParametricNullness V value) {
      return delegate().setValue(value);
  }

  /**
   * Matches any Map.Entry implementation whose key and value are both equal under
   * ObjectUtils.equal.
   */
  public boolean standardEquals(@CheckForNull Object object) {
    if (object instanceof Map.Entry) {
      Map.Entry<?, ?> that = (Map.Entry<?, ?>)object;
      return (ObjectUtils.equal(getKey(), that.getKey()) && 
        ObjectUtils.equal(getValue(), that.getValue()));
    } 
    return false;
  }
  
  public int standardHashCode() {
    K k = getKey();
    V v = getValue();
        // XOR of the key and value hashes, with null counted as 0, as Map.Entry's hashCode
        // contract requires. For example, hashes 5 and 3 give 6.
        return ((k == null) ? 0 : k.hashCode()) ^ ((
      (v == null) ? 0 : v.hashCode()));
  }

  @Beta
  public String standardToString() {
      return getKey() + "=" + getValue();
  }
  
  public abstract Map.Entry<K, V> delegate();
}
