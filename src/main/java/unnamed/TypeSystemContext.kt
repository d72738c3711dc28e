/*
 * Declares type-system queries over marker types: primitive and array classification, element and
 * primitive-type lookups, building a type from a constructor, lower bounds, approximation and
 * sameness checks. Only makeNullable has a default body, which relies on asSimpleType and
 * withNullability.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

interface TypeSystemContext : TypeSystemCommonContext {
    fun isPrimitiveArray(typeConstructor: TypeConstructorMarker): Boolean

    fun getArrayElementType(typeConstructor: TypeConstructorMarker): ArrayElementType?

    fun isPrimitiveType(typeConstructor: TypeConstructorMarker): Boolean

    fun getPrimitiveArrayElementType(typeConstructor: TypeConstructorMarker): PrimitiveType?
    fun getPrimitiveType(typeConstructor: TypeConstructorMarker): PrimitiveType?

    fun typeFromConstructor(constructor: ConstructorMarker): KotlinTypeMarker

    fun getLowerBound(type: KotlinTypeMarker): KotlinTypeMarker

    fun approximateType(type: KotlinTypeMarker): KotlinTypeMarker?

    fun isSameType(type: KotlinTypeMarker, state: TypeCheckerState): Boolean

    // Non-simple types are returned unchanged
    fun KotlinTypeMarker.makeNullable(): KotlinTypeMarker =
        asSimpleType()?.withNullability(true) ?: this
}
