/*
 * Declares lookup and refinement hooks for descriptors and types, and NoOpTypeScope supplies an
 * implementation that refines nothing. In it the member scope is computed fresh on every call with
 * no caching, types pass through unchanged, supertypes come straight from the class's type
 * constructor, and every lookup or predicate answers null or false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class TypeScope : ClassifierBase() {
    abstract fun <S : MemberScope> getMemberScope(classDescriptor: ClassDescriptor, compute: Function0<S>): S

    abstract fun findDeclaration(descriptor: DeclarationDescriptor): ClassifierDescriptor?

    abstract fun isOpenTypeConstructor(typeConstructor: TypeConstructor): Boolean

    abstract fun isModuleSealed(moduleDescriptor: Element2): Boolean

    abstract fun toKotlinType(type: KotlinTypeMarker): KotlinType

    abstract fun getSupertypes2(classDescriptor: ClassDescriptor): Collection<KotlinType>

    abstract fun findClassByClassId(classId: ClassId): ClassDescriptor?

    object NoOpTypeScope : TypeScope() {
        override fun <S : MemberScope> getMemberScope(
            classDescriptor: ClassDescriptor,
            compute: Function0<S>
        ): S {
            return compute.invoke()
        }

        override fun toKotlinType(type: KotlinTypeMarker): KotlinType {
            // An unchecked cast: a marker that is not a KotlinType throws ClassCastException.
            return type as KotlinType
        }

        // Overrides the inherited refineType by delegating to toKotlinType, so it shares that
        // cast.
        override fun refineType(type: KotlinTypeMarker): KotlinTypeMarker {
            return toKotlinType(type)
        }

        override fun getSupertypes2(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return classDescriptor.typeConstructor.supertypes
        }

        override fun isOpenTypeConstructor(typeConstructor: TypeConstructor): Boolean {
            return false
        }

        override fun isModuleSealed(moduleDescriptor: Element2): Boolean {
            return false
        }

        // Narrows the declared ClassifierDescriptor? return to ClassDescriptor?, which Kotlin
        // allows for overrides.
        override fun findDeclaration(descriptor: DeclarationDescriptor): ClassDescriptor? {
            return null
        }

        override fun findClassByClassId(classId: ClassId): ClassDescriptor? {
            return null
        }
    }
}
