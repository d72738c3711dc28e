/*
 * Three entry points run a lambda on the main looper, on a 20-thread download pool, or on an
 * unbounded cached pool. Each backing object is created lazily on first use and then shared by
 * every later caller.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

fun runOnMainThread(ts: () -> Unit) {
    // Posting always delays the task to a later pass of the main loop, even when the caller is
    // already on the main thread.
    getMainHandler().post {
        invokeMainTask(ts)
    }
}

fun runOnDownloadThread(ts: () -> Unit) {
    getDownloadExecutor().execute {
        invokeDownloadTask(ts)
    }
}

fun runOnCachedThread(ts: () -> Unit) {
    getCachedExecutor().execute {
        invokeCachedTask(ts)
    }
}

/**
 * A new thread is started whenever no thread is idle, with no upper limit.
 */
private val cachedExecutors = lazy { Executors.newCachedThreadPool() }

private val downloadExecutors = lazy {
    // Core and maximum sizes are both 20 and the queue is unbounded, so at most 20 tasks run at
    // once and the rest wait. Because core threads may time out, a thread that stays idle for 60
    // seconds exits.
    ThreadPoolExecutor(
        20, 20, 60, TimeUnit.SECONDS,
        LinkedBlockingQueue(), Executors.defaultThreadFactory()
    ).apply { allowCoreThreadTimeOut(true) }
}

private val mainExecutors = lazy { Handler(Looper.getMainLooper()) }

private fun invokeMainTask(ts: () -> Unit) {
    ts.invoke()
}

private fun invokeDownloadTask(ts: () -> Unit) {
    ts.invoke()
}

private fun invokeCachedTask(ts: () -> Unit) {
    ts.invoke()
}

private fun getMainHandler() : Handler {
    return mainExecutors.value
}

private fun getDownloadExecutor() : ThreadPoolExecutor {
    return downloadExecutors.value
}

private fun getCachedExecutor() : ExecutorService {
    return cachedExecutors.value
}
