/*
 * Writes maps, multimaps and multisets to object streams as an int count followed by their
 * entries, and reads them back into a collection the caller supplies. Each deserialize method
 * reads the count and hands it to its populate method, which reads exactly that many entries. A
 * stream must therefore be read back in the same order and layout in which it was written.
 * FieldSetter sets a named declared field of a class by reflection and turns reflective failures
 * into AssertionError.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

@GwtIncompatible
@ElementTypesAreNonnullByDefault
public final class CollectionSerializer {
  private CollectionSerializer() {}

  public static final class FieldSetter<T> {
    private final Field field;

    private FieldSetter(Field field) {
      this.field = field;
      // Made accessible once here so that later set calls can reach private fields.
      field.setAccessible(true);
    }

    /**
     * The int is boxed, and Field.set unwraps it again for an int field.
     */
    public void setInt(T instance, int nValue) {
      try {
        field.set(instance, nValue);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }

    public void setObject(T instance, Object value) {
      try {
        field.set(instance, value);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
  }

  /**
   * getDeclaredField searches only clazz itself, not its superclasses; a missing field throws
   * AssertionError.
   */
  public static <T> FieldSetter<T> fieldSetter(Class<T> clazz, String fieldName) {
    try {
      return new FieldSetter<>(clazz.getDeclaredField(fieldName));
    } catch (NoSuchFieldException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Writes the number of distinct elements, then each element followed by its count; a multiset
   * holding x three times writes 1, x, 3.
   */
  public static <E> void serializeMultiset(Multiset<E> multiset, ObjectOutputStream stream)
      throws IOException {
    stream.writeInt(multiset.entrySet().size());
    for (Multiset.Entry<E> entry : multiset.entrySet()) {
      stream.writeObject(entry.getElement());
      stream.writeInt(entry.getCount());
    }
  }

  /**
   * The stream must be positioned just past the count, as readCount or deserializeMultiset leave
   * it.
   */
  public static <E> void populateMultiset(
      Multiset<E> multiset, ObjectInputStream stream, int distinctElements)
      throws IOException, ClassNotFoundException {
    for (int i = 0; i < distinctElements; i++) {
      @SuppressWarnings("unchecked") // reading data stored by serializeMultiset
          E element = (E) stream.readObject();
      int count = stream.readInt();
      multiset.add(element, count);
    }
  }

  public static <E> void deserializeMultiset(
      Multiset<E> multiset, ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    int distinctElements = stream.readInt();
    populateMultiset(multiset, stream, distinctElements);
  }

  public static <K, V> void serializeMultimap(
      Multimap<K, V> multimap, ObjectOutputStream stream) throws IOException {
    // Writes the number of distinct keys, then for each key the key itself, its value count and
    // each of its values in iteration order.
    stream.writeInt(multimap.asMap().size());
    for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
      stream.writeObject(entry.getKey());
      stream.writeInt(entry.getValue().size());
      for (V value : entry.getValue()) {
        stream.writeObject(value);
      }
    }
  }

  public static <K, V> void populateMultimap(
      Multimap<K, V> multimap, ObjectInputStream stream, int distinctKeys)
      throws IOException, ClassNotFoundException {
    for (int i = 0; i < distinctKeys; i++) {
      @SuppressWarnings("unchecked") // reading data stored by serializeMultimap
          K key = (K) stream.readObject();
      // Values are added through the collection that get(key) returns rather than through put.
      Collection<V> values = multimap.get(key);
      int valueCount = stream.readInt();
      for (int j = 0; j < valueCount; j++) {
        @SuppressWarnings("unchecked") // reading data stored by serializeMultimap
            V value = (V) stream.readObject();
        values.add(value);
      }
    }
  }

  public static <K, V> void deserializeMultimap(
      Multimap<K, V> multimap, ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    int distinctKeys = stream.readInt();
    populateMultimap(multimap, stream, distinctKeys);
  }

  public static <K, V> void serializeMap(Map<K, V> map, ObjectOutputStream stream)
      throws IOException {
    // The map {a=1, b=2} is written as 2, a, 1, b, 2.
    stream.writeInt(map.size());
    for (Map.Entry<K, V> entry : map.entrySet()) {
      stream.writeObject(entry.getKey());
      stream.writeObject(entry.getValue());
    }
  }

  public static <K, V> void populateMap(
      Map<K, V> map, ObjectInputStream stream, int size)
      throws IOException, ClassNotFoundException {
    for (int i = 0; i < size; i++) {
      @SuppressWarnings("unchecked") // reading data stored by serializeMap
          K key = (K) stream.readObject();
      @SuppressWarnings("unchecked") // reading data stored by serializeMap
          V value = (V) stream.readObject();
      // put replaces any value already stored under a duplicate key.
      map.put(key, value);
    }
  }

  public static <K, V> void deserializeMap(
      Map<K, V> map, ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    int size = stream.readInt();
    populateMap(map, stream, size);
  }

  /**
   * Reads one int count for callers that read the count themselves before calling a populate
   * method.
   */
  public static int readCount(ObjectInputStream stream) throws IOException {
    return stream.readInt();
  }
}
