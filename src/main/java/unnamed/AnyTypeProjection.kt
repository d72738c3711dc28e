package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * Star projection backed by the nullable `Any` type of the built-ins, projected as `out`.
 */

internal class AnyTypeProjection(kotlinBuiltIns: BuiltIns) : TypeSystemBase() {
    override val type: KotlinType = kotlinBuiltIns.nullableAnyType
    override val projectionKind = Variance.OUT_VARIANCE
    override val isStarProjection = true
    override fun refine(kotlinTypeRefiner: TypeScope): TypeProjection = this
}
