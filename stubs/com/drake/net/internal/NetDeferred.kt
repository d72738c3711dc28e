// Stand-in for drake Net (not served): the Deferred that Post/Get hand back.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
