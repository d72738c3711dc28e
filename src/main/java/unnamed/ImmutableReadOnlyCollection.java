/*
 * A marker interface adding immutability and non-null element annotations to ReadOnlyCollection,
 * with no members of its own.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.Immutable;

@ElementTypesAreNonnullByDefault
@Immutable
public interface ImmutableReadOnlyCollection<T> extends ReadOnlyCollection<T> {
}
