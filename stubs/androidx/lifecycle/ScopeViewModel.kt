// Stand-in for drake Net (not served): its ViewModel scopes, which Net declares in this package.
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Scope cancelled when this ViewModel is cleared. */
fun ViewModel.scopeLife(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    AndroidScope().also { addCloseable(Closeable { it.cancel() }) }.launch(block)

/** Network scope cancelled when this ViewModel is cleared. */
fun ViewModel.scopeNetLife(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    NetCoroutineScope().also { addCloseable(Closeable { it.cancel() }) }.launch(block)
