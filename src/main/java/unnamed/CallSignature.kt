/*
 * Holds an optional receiver and a parameter list, both empty by default.
 */
package unnamed

internal class CallSignature(
    val receiver: ParameterInfo? = null,
    val parametersInfo: List<ParameterInfo> = emptyList()
)
