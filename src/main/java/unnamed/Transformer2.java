/*
 * Maps a non-null Element2 to an Element2 or null, through one method.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Transformer2 {
    @Nullable
    Element2 transform(@NotNull Element2 element2);
}
