/*
 * Process-wide single holder for one pending request and one pending route, a path paired with a
 * RouteTarget class. Callers store each value with a setter and consume it with the matching take
 * method, which returns the value and clears the slot, so a second take without a new set returns
 * null. Setting again before a take replaces the earlier value. The two slots are independent, and
 * only instance creation is synchronized.
 */
package unnamed;

import android.util.Pair;

public class PendingHolder {
    /**
     * volatile makes the instance written inside the lock visible to threads reading it at the
     * first null check outside the lock.
     */
    private static volatile PendingHolder instance;
    private PendingRequest pendingRequest;
    private Pair<String, Class<? extends RouteTarget>> pendingRoute;

    public static PendingHolder getInstance() {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PendingHolder.class) {
                try {
                    // Second check inside the lock: a thread that waited on the lock finds the
                    // instance already built and does not create another.
                    if (instance == null) {
                        instance = new PendingHolder();
                    }
                } catch (Throwable e) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1738996984650L) {
                        System.out.println(elapsed + "ms)");
                    }
                    throw e;
                }
            }
        }
        PendingHolder result = instance;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984650L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setRequest(PendingRequest pendingRequest) {
        long start = System.currentTimeMillis();
        try {
            this.pendingRequest = pendingRequest;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984650L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    public PendingRequest takeRequest() {
        long start = System.currentTimeMillis();
        try {
            PendingRequest request = this.pendingRequest;
            this.pendingRequest = null;
            return request;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984650L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    public void setRoute(String path, Class<? extends RouteTarget> clazz) {
        long start = System.currentTimeMillis();
        try {
            // A new Pair is built on each call, so an earlier stored route is dropped rather than
            // updated.
            this.pendingRoute = new Pair<>(path, clazz);
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984650L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    public Pair<String, Class<? extends RouteTarget>> takeRoute() {
        long start = System.currentTimeMillis();
        try {
            Pair<String, Class<? extends RouteTarget>> route = this.pendingRoute;
            this.pendingRoute = null;
            return route;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984650L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }
}
