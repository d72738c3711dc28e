/*
 * Abstract Set that forwards to a delegate set and adds standard helper implementations that
 * subclasses can use in their overrides.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class ForwardingSet<E> extends ForwardingCollection<E> implements Set<E> {
    @Override
    public abstract Set<E> delegate();

    @Override
    public boolean equals(@CheckForNull Object object) {
        // Returns true at once for the same object; otherwise equality is decided by the delegate.
        return object == this || this.delegate().equals(object);
    }

    @Override
    public int hashCode() {
        return this.delegate().hashCode();
    }

    /**
     * Uses this set's own methods through Sets.equalsImpl instead of the delegate's equals, so
     * overridden size or containsAll take effect.
     */
    public boolean standardEquals(@CheckForNull Object object) {
        return Sets.equalsImpl(this, object);
    }

    public int standardHashCode() {
        return Sets.hashCodeImpl(this);
    }

    @Override
    public boolean standardRemoveAll(Collection<?> collection) {
        // Removal goes through this set's own methods via Sets.removeAllImpl.
        return Sets.removeAllImpl(this, Preconditions.checkNotNull(collection));
    }
}
