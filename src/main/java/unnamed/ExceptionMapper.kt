/*
 * Lets subclasses choose, for each throwable class, a function that converts one throwable into
 * another.
 */
package unnamed

abstract class ExceptionMapper {
    abstract fun getThrowableMapper(type: Class<out Throwable>): (Throwable) -> Throwable
}
