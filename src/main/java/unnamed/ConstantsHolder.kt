/*
 * A BaseProvider subclass that cannot be instantiated from outside itself.
 */
package unnamed

internal class ConstantsHolder // empty
private constructor(): BaseProvider()
