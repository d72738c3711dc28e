/*
 * Extends TypeDescriptor with one accessor whose PrimitiveType result may be null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.Nullable;

public interface PrimitiveTypeSource extends TypeDescriptor {
    @Nullable
    PrimitiveType getType();
}
