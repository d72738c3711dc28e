package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The privacy-agreement gate of the SDK: whether it is gated (set through SdkFacade.initializeAppState: the app's
 * start gates it, the full start after the agreement opens it), and the agreement dialog the launch shows
 * (SdkFacade.showFeatureDialog). While gated, the SDK loads no user info or ad config and holds its events.
 */
public class ConfigManager2 {
    private static final ConfigManager2 instance = new ConfigManager2();

    private boolean gated = true;
    private boolean enabled;
    private PopupInfo pending;

    public static ConfigManager2 getInstance() {
        return instance;
    }

    public void setFlags(boolean gated, boolean enabled) {
        this.gated = gated;
        this.enabled = enabled;
    }

    public boolean isFlagSet() {
        return gated;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean canShow(BaseResponse response) {
        return !gated && response != null && response.enabled;
    }

    /** Shows the agreement dialog unless the user already agreed; result 1 is agreed, 2 refused. */
    public void showPopup(Activity activity, PopupInfo info) {
        if (ConsentManager.INSTANCE.hasConsent()) {
            info.onFinished();
            return;
        }
        if (activity.isFinishing()) {
            pending = info;
            return;
        }
        pending = null;
        new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode(""))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ConsentManager.INSTANCE.grantConsent();
                    info.onResult(1);
                    info.onFinished();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> info.onResult(2))
                .show();
    }

    /** Shows an agreement dialog that could not be shown while its page was going away. */
    public void handleResume(Activity activity) {
        if (pending != null) {
            showPopup(activity, pending);
        }
    }

    public void onActivityStarted(Activity activity) {
        handleResume(activity);
    }
}
