/*
 * Sends work to the main thread through one Handler bound to the main Looper, or to TaskExecutor's
 * pool, under many alias names. post, postDelayed and runDelayed queue every time. The other
 * main-thread aliases run inline when already on the main thread. runInThread starts a new thread
 * for each call, outside the pool.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具：主线程执行与后台执行。
 * 带 boolean 的重载：true 表示即使已在目标线程也排队执行。
 */
public final class ThreadUtil {

    /**
     * Bound to the main Looper when the class loads, so any thread can post through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable r) {
        runOnMainThread(r, false);
    }

    public static void runOnMainThread(Runnable r, boolean forcePost) {
        if (!forcePost && isMainThread()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runOnMain(Runnable r) {
        runOnMainThread(r, false);
    }

    public static void runOnUiThread(Runnable r) {
        runOnMainThread(r, false);
    }

    public static void run(Runnable r) {
        runOnMainThread(r, false);
    }

    public static void runTask(Runnable r, boolean forcePost) {
        runOnMainThread(r, forcePost);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void post(Runnable r, boolean forcePost) {
        runOnMainThread(r, forcePost);
    }

    public static void runOnMainThreadDelayed(Runnable r, boolean forcePost) {
        runOnMainThread(r, forcePost);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void runDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void execute(Runnable r) {
        TaskExecutor.execute(r);
    }

    public static void runInBackground(Runnable r) {
        runInBackground(r, false);
    }

    public static void runInBackground(Runnable r, boolean forcePost) {
        // Off the main thread, including on a pool thread, the task runs inline and so blocks its
        // caller until it is done.
        if (!forcePost && !isMainThread()) {
            r.run();
        } else {
            TaskExecutor.execute(r);
        }
    }

    public static void runOnBackground(Runnable r) {
        runInBackground(r, false);
    }

    public static void runInThread(Runnable r) {
        new Thread(r).start();
    }
}
