package unnamed

/**
 * Extension properties that unwrap a KotlinType and take the lower or upper bound of a flexible
 * type, returning simple types unchanged.
 */
val KotlinType.lowerBoundIfFlexible: SimpleType
    get() = when (val unwrapped = unwrap()) {
        is FlexibleType -> unwrapped.lowerBound
        is SimpleType -> unwrapped
    }

val KotlinType.upperBoundIfFlexible: SimpleType
    get() = when (val unwrapped = unwrap()) {
        is FlexibleType -> unwrapped.upperBound
        is SimpleType -> unwrapped
    }

val KotlinType.isFlexible: Boolean get() = unwrap() is FlexibleType

val KotlinType.asFlexibleType: FlexibleType
    get() = unwrap() as FlexibleType
