/*
 * Generic factory that builds non-null type values of T for primitives, void, internal object
 * names, arrays and parsed strings, and turns a T back into a descriptor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.NotNull;

public interface JvmTypeFactory<T> {
    @NotNull
    T createPrimitiveType(@NotNull PrimitiveType primitiveType);

    @NotNull
    T createVoidType();

    @NotNull
    T createObjectType(@NotNull String internalName);

    @NotNull
    String toDescriptor(@NotNull T type);

    @NotNull
    T createFromString(@NotNull String representation);

    @NotNull
    T createArrayType(@NotNull T type);
}
