package com.talratra.guang.adcore.ad.cacheNoty;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCacheObserver;
import unnamed.CacheListener;

/** Who wants to hear that the ad cache of a position changed; an observer tied to an owner goes with it. */
public final class AdCacheMonitor {
    private static final CopyOnWriteArrayList<AdCacheObserver> observers = new CopyOnWriteArrayList<>();

    private AdCacheMonitor() {
    }

    public static void observe(LifecycleOwner owner, AdCacheObserver observer) {
        observers.addIfAbsent(observer);
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        removeObserver(observer);
                    }
                }
            });
        }
    }

    public static void removeObserver(AdCacheObserver observer) {
        observers.remove(observer);
    }

    /** The ad cache of the position changed: each observer hears it, with the listener of that cache. */
    public static void notifyChanged(int position, CacheListener listener) {
        for (AdCacheObserver observer : observers) {
            observer.onChanged(position, listener);
        }
    }
}
