/*
 * Static factories that build AtomicReference and AtomicReferenceArray instances with inferred
 * generic types, so call sites need not spell out type arguments; the private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class AtomicFactory {
    private AtomicFactory() {}

    public static <E> AtomicReferenceArray<E> newAtomicArray(int length) {
        return new AtomicReferenceArray<>(length);
    }

    /**
     * The JDK constructor copies the given array's elements, so later writes to that array do not
     * reach the atomic array.
     */
    public static <E> AtomicReferenceArray<E> newAtomicArrayFrom(E[] array) {
        return new AtomicReferenceArray<>(array);
    }

    /**
     * The new reference starts out holding null.
     */
    public static <V> AtomicReference<V> newAtomicReference() {
        return new AtomicReference<>();
    }

    public static <V> AtomicReference<V> newAtomicReferenceOf(@ParametricNullness V initialValue) {
        return new AtomicReference<>(initialValue);
    }
}
