/*
 * Holds one mutable boolean flag, payload, which defaults to false.
 */
package unnamed

data class ToggleState(
    var payload: Boolean = false
)
