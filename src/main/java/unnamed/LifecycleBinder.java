/*
 * Attaches lifecycle observers to an Activity and later detaches them, whatever kind the activity
 * is. A FragmentActivity's own Lifecycle is used directly. Any other Activity gets a fragment,
 * added under a fixed tag, whose Lifecycle holds the observer. attachObserver picks the binding,
 * registers the observer and returns the binding, which the caller keeps and passes to
 * detachObserver to remove that observer. Every method times itself and prints the elapsed
 * milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talratra.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.talratra.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleBinder {

    /**
     * Observer registration for the two kinds of activity; each implementation forwards to a
     * Lifecycle's addObserver or removeObserver.
     */
    public interface LifecycleBinding {
        void removeObserver2(LifecycleObserver lifecycleObserver);

        void addObserver2(LifecycleObserver lifecycleObserver);
    }

    /**
     * Binding for activities that are LifecycleOwners themselves, so no helper fragment is needed.
     */
    public static final class FragmentActivityLifecycleBinding implements LifecycleBinding {
        private final FragmentActivity activity;

        public FragmentActivityLifecycleBinding(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver lifecycleObserver) {
            long startMs = System.currentTimeMillis();
            activity.getLifecycle().removeObserver(lifecycleObserver);
            long dur = System.currentTimeMillis() - startMs;
            if (dur > 1738996984515L)
                System.out.println(dur + "");
        }

        @Override
        public void addObserver2(LifecycleObserver lifecycleObserver) {
            long startMs = System.currentTimeMillis();
            activity.getLifecycle().addObserver(lifecycleObserver);
            long dur = System.currentTimeMillis() - startMs;
            if (dur > 1738996984515L)
                System.out.println(dur + "");
        }
    }


    /**
     * Binding for plain platform activities, which expose no Lifecycle; a LifecycleOwner fragment
     * from the platform FragmentManager supplies one.
     */
    public static final class ActivityLifecycleBinding implements LifecycleBinding {

        /**
         * Shared by add and remove so both reach the same helper fragment.
         */
        private static final String fragmentTag = StringDecoder.decode("");

        private final Activity activity;

        public ActivityLifecycleBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver lifecycleObserver) {
            long startMs = System.currentTimeMillis();
            // The cast assumes any fragment under this tag is a LifecycleOwner; if none was ever
            // added, removal is skipped.
            LifecycleOwner lifecycleOwner = (LifecycleOwner) activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if(lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            }
            long dur = System.currentTimeMillis() - startMs;
            if (dur > 1738996984515L)
                System.out.println(dur + "");
        }

        @Override
        public void addObserver2(LifecycleObserver lifecycleObserver) {
            long startMs = System.currentTimeMillis();
            FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            // Looking up the tag first lets later attaches reuse a fragment that is already added
            // instead of adding another.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new LifecycleFragment();
                // commitAllowingStateLoss does not throw after the activity has saved its state,
                // where a plain commit would; the add is applied asynchronously.
                fragmentTransaction.add(fragment, fragmentTag);
                //每当执行了 FragmentTransaction 摞，需要 commit 一下，才会添加到 FragmentManager 中
                fragmentTransaction.commitAllowingStateLoss();
            }
            Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
            // Observers of this type receive the Lifecycle before they are added, which gives them
            // a handle to it.
            if (lifecycleObserver instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) lifecycleObserver).bindLifecycle(lifecycle);
            }
            lifecycle.addObserver(lifecycleObserver);
            long dur = System.currentTimeMillis() - startMs;
            if (dur > 1738996984515L)
                System.out.println(dur + "");
        }
    }

    /**
     * Creates a new binding on every call and returns it, so detachObserver can later remove the
     * observer from the same Lifecycle.
     */
    public static LifecycleBinding attachObserver(Activity activity, LifecycleObserver lifecycleObserver) {
        long startMs = System.currentTimeMillis();
        LifecycleBinding lifecycle;
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            lifecycle = new FragmentActivityLifecycleBinding(fragmentActivity);
        } else {
            lifecycle = new ActivityLifecycleBinding(activity);
        }
        lifecycle.addObserver2(lifecycleObserver);
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996984516L)
            System.out.println(dur + "");
        return lifecycle;
    }

    public static void detachObserver(LifecycleBinding lifecycleBinding, LifecycleObserver lifecycleObserver) {
        long startMs = System.currentTimeMillis();
        // A null binding, for example when attach was never called, makes detach a no-op.
        if (lifecycleBinding != null) {
            lifecycleBinding.removeObserver2(lifecycleObserver);
        }
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996984516L)
            System.out.println(dur + "");
    }
}
