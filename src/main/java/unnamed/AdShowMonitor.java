package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Watches the pages that open while a full-screen ad is shown (registered at SDK start): before showing, a loader
 * names the ad page it expects ({@link #track}); on the platform's show callback it asks whether such a page really
 * came up ({@link #consume}). {@link #getFlagged} tells whether an ad page is in front now.
 */
public class AdShowMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AdShowMonitor instance = new AdShowMonitor();

    /** ad key -> the page-name parts expected for it; {@link #seen} holds the keys whose page came up */
    private final Map<String, List<String>> expected = new ConcurrentHashMap<>();
    private final Map<String, Boolean> seen = new ConcurrentHashMap<>();
    private final Set<String> adPageTags = new CopyOnWriteArraySet<>();
    private volatile boolean adPageInFront;

    public static AdShowMonitor getInstance() {
        return instance;
    }

    public void track(String adKey, List<String> pageTags) {
        if (adKey == null) {
            return;
        }
        seen.remove(adKey);
        if (pageTags != null) {
            expected.put(adKey, pageTags);
            adPageTags.addAll(pageTags);
        }
    }

    /** Whether the ad page expected for the key came up since {@link #track}; forgets the key. */
    public boolean consume(String adKey) {
        if (adKey == null) {
            return false;
        }
        expected.remove(adKey);
        Boolean wasSeen = seen.remove(adKey);
        return wasSeen != null && wasSeen;
    }

    /** Whether the text (e.g. an ad's description) names the key. */
    public boolean checkStatus(String key, String text) {
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(text) && text.contains(key);
    }

    public boolean getFlagged() {
        return adPageInFront;
    }

    private void match(Activity activity) {
        String name = activity.getClass().getName();
        for (Map.Entry<String, List<String>> entry : expected.entrySet()) {
            for (String tag : entry.getValue()) {
                if (!TextUtils.isEmpty(tag) && name.contains(tag)) {
                    seen.put(entry.getKey(), true);
                    break;
                }
            }
        }
    }

    private boolean isAdPage(Activity activity) {
        String name = activity.getClass().getName();
        for (String tag : adPageTags) {
            if (!TextUtils.isEmpty(tag) && name.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        match(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        match(activity);
        adPageInFront = isAdPage(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        adPageInFront = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
