/*
 * Counts started activities to spot the app coming to the foreground. When the count moves from
 * zero to one, SdkFacade gets a new random UUID session id with expiry 0. Each init call registers
 * one more callback set on the same counter.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.UUID;

/** Starts a new SDK session each time the app comes to the foreground (SdkFacade.getSessionInfo). */
public final class SessionTracker {
    private static int started;

    private SessionTracker() {
    }

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old value: A starting takes 0 to 1 and opens a
                // session, B takes 1 to 2, two stops return to 0, and the next start opens another
                // session.
                if (started++ == 0) {
                    SdkFacade.setSessionInfo(UUID.randomUUID().toString(), 0);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped so that a stop with no counted start cannot push the count below zero.
                started = Math.max(0, started - 1);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
