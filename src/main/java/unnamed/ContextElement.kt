package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

/**
 * Context element that handles exceptions thrown in the given [CoroutineContext].
 */
public interface ContextElement : CoroutineContext.Element {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    public fun handleException(context: CoroutineContext, exception: Throwable)

    public companion object Key : CoroutineContext.Key<ContextElement>
}
