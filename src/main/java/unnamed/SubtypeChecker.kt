/*
 * Tests a RequestBuilder's lower bound with TypeChecker.isSubtype against a fixed TypeCheckerState
 * constant under ComparisonMode.of(false, true).
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState

object SubtypeChecker {
    fun isSubtypeOfNothing(type: RequestBuilder) =
        TypeChecker.isSubtype(
            ComparisonMode.of(false, true), type.lowerBoundIfFlexible(),
            TypeCheckerState.u66d3u56abu66d3u56abu66d3.u6e06u6e06u6e06u6e06u6e06.曓嚫曓嚫曓
        )
}
