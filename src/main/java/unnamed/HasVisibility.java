package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Implemented by descriptor objects, which have visibility modifiers
 */
public interface HasVisibility extends DeclarationDescriptor {
    @NotNull
    Visibility getVisibility();
}
