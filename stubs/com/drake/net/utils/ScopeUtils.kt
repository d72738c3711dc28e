// Stand-in for drake Net (not served): functions that start Net's coroutine scopes.
package com.drake.net.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.drake.brv.PageRefreshLayout
import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineScope

/** Scope on the main thread, not tied to any lifecycle. */
fun scope(block: suspend CoroutineScope.() -> Unit): AndroidScope = AndroidScope().launch(block)

/** Network scope on the main thread, not tied to any lifecycle. */
fun scopeNet(block: suspend CoroutineScope.() -> Unit): AndroidScope = NetCoroutineScope().launch(block)

/** Network scope cancelled when this owner is destroyed. */
fun LifecycleOwner.scopeNetLife(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    NetCoroutineScope(this).launch(block)

/** Network scope of a paged list: cancelled with the view's lifecycle; a failure ends the load. */
fun PageRefreshLayout.scope(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    NetCoroutineScope(findViewTreeLifecycleOwner()).catch { finish() }.launch(block)
