/*
 * Wraps a ProtoMessage that is resolved through the inherited resolve method only when read, and
 * keeps such wrappers hidden during map iteration. getMessage is the single access path: equals,
 * hashCode and toString all delegate to the resolved message. LazyEntryIterator wraps another
 * entry iterator and swaps each entry holding a LazyMessage for a LazyEntry, whose getValue
 * resolves the message and whose setValue stores a new message in the same wrapper.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Holds a message that is resolved when it is accessed.
 */
public class LazyMessage extends LazyMessageBase {
    private ProtoMessage message;

    @Override
    public boolean equals(Object obj) {
        return getMessage().equals(obj);
    }

    @Override
    public int hashCode() {
        return getMessage().hashCode();
    }

    @Override
    public String toString() {
        return getMessage().toString();
    }

    /**
     * Get the actual {@link ProtoMessage} instance associated with this object.
     */
    public ProtoMessage getMessage() {
        return resolve(message);
    }

    public static class LazyEntryIterator<K> implements Iterator<Entry<K, Object>> {
        private Iterator<Entry<K, Object>> delegate;

        public LazyEntryIterator(Iterator<Entry<K, Object>> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Entry<K, Object> next() {
            Entry<K, Object> entry = delegate.next();
            // The unchecked double cast is sound because the instanceof test just confirmed the
            // value's type; entries with any other value pass through unchanged.
            return entry.getValue() instanceof LazyMessage
                    ? new LazyEntry<K>((Entry<K, LazyMessage>) (Entry<K, ?>) entry) : entry;
        }

        @Override
        public void remove() {
            delegate.remove();
        }
    }

    public static class LazyEntry<K> implements Entry<K, Object> {

        private Entry<K, LazyMessage> entry;

        private LazyEntry(Entry<K, LazyMessage> entry) {
            this.entry = entry;
        }

        @Override
        public K getKey() {
            return entry.getKey();
        }

        @Override
        public Object getValue() {
            LazyMessage field = entry.getValue();
            // A null value in the underlying map yields null instead of resolving anything.
            if (field == null) {
                return null;
            }
            return field.getMessage();
        }

        @Override
        public Object setValue(Object value) {
            // Only ProtoMessage values are accepted; anything else, null included, throws before
            // the wrapper is touched.
            if (!(value instanceof ProtoMessage)) {
                throw new IllegalArgumentException(
                        "LazyField now only used for MessageSet, " +
                                "and the value of MessageSet must be an instance of MessageLite");
            }
            // The wrapper stays in the map and takes the new message; the return value is whatever
            // setMessage returns.
            return entry.getValue().setMessage((ProtoMessage) value);
        }
    }
}
