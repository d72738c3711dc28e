/*
 * Pairs an expanded simple type with the abbreviation that names it. Every change builds a new
 * AbbreviatedType: nullability is applied to both parts, while annotations and delegate
 * replacement affect only the expanded type.
 */
package unnamed

class AbbreviatedType(override val delegate: SimpleType, val abbreviation: SimpleType) : DelegatingSimpleType() {
    // The type this abbreviation stands for
    val delegateType: SimpleType
        get() = delegate

    override fun replaceDelegate(delegate: SimpleType) = AbbreviatedType(delegate, abbreviation)

    override fun makeNullableAsSpecified(newNullability: Boolean) = AbbreviatedType(
        delegate.makeNullableAsSpecified(newNullability),
        abbreviation.makeNullableAsSpecified(newNullability)
    )

    override fun replaceAnnotations(newAnnotations: Annotations) =
        AbbreviatedType(delegate.replaceAnnotations(newAnnotations), abbreviation)

    override fun refine(kotlinTypeRefiner: TypeScope): AbbreviatedType {
        // Both results are cast to SimpleType, so a refiner that returns another kind of type
        // throws ClassCastException.
        val refinedDelegate = kotlinTypeRefiner.toKotlinType(delegate) as SimpleType
        val refinedAbbreviation = kotlinTypeRefiner.toKotlinType(abbreviation) as SimpleType
        return AbbreviatedType(refinedDelegate, refinedAbbreviation)
    }
}
