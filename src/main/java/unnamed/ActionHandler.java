/*
 * Callback contract that acts on one non-null AdInfo2 entity.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ActionHandler {
    void handle(@NonNull AdInfo2 entity);
}
