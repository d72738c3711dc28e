/*
 * Registers one observer on the app process lifecycle and, each time the process comes back to the
 * foreground after having been stopped, asks AdPositionManager to refresh its config.
 */
package com.talratra.guang.adcore.core.managers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import unnamed.AdPositionManager;

/** Watches the app process going to the background and back: back in front, the ad configs are refreshed. */
public final class ProcessLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Static and checked inside the synchronized init, so repeated init calls add the observer
     * only once.
     */
    private static boolean registered;
    private boolean wentToBackground;

    private ProcessLifecycleObserver() {
    }

    public static synchronized void init() {
        if (!registered) {
            registered = true;
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleObserver());
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // The first onStart after registration finds the flag false, so the refresh runs only on a
        // real return from the background, never on the first start.
        if (wentToBackground) {
            wentToBackground = false;
            AdPositionManager.getInstance().refreshConfig();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        wentToBackground = true;
    }
}
