/*
 * Wraps a continuation as a dispatched task so a resumed state reaches the delegate.
 * completeResume resumes the delegate directly, while dispatchResume first routes it through the
 * delegate's interceptor and resumes cancellably. Both pass the state through recoverResult first.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField

open class DispatchingContinuation<T>(
    context: CoroutineContext,
    @JvmField
    val delegate: Continuation<T>
) : DispatchedTask<T>(context, true, true), CoroutineStackFrame {
    /**
     * Links the stack walk to the delegate when it is itself a stack frame; otherwise the chain
     * ends here.
     */
    final override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Null if getJobInternal returns null or the job has no parent.
     */
    fun getParentJob() : Job? = getJobInternal()?.parent

    final override val isResumable: Boolean get() = true

    override fun completeResume(state: Any?) {
        delegate.resumeWith(recoverResult(state, delegate))
    }

    override fun dispatchResume(state: Any?) {
        delegate.intercepted().resumeCancellableWith(recoverResult(state, delegate))
    }
}
