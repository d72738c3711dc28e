/*
 * Declares an object with no members, so it has only its single instance.
 */
package unnamed

object SingletonHelper
