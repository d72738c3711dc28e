package unnamed;

import android.app.Application;
import android.content.Context;

import com.bytedance.ads.convert.IClickIdReceiver;

/**
 * Start of the convert module. {@link #init} carries the SDK config's switch for the carrier id (UAID) look-up over to
 * the module; an instance is the module's click-id intake, which ByteDance's convert SDK feeds from a broadcast of
 * its ad apps: none exists here, so no click id arrives (ConfigStore keeps none).
 */
public class SdkInitializer {
    private final Context context;
    private final IClickIdReceiver receiver;

    public SdkInitializer(Context context, IClickIdReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    public static void init(Application app, boolean uaidEnabled) {
        ConvertSdk.getInstance().setUaidEnabled(uaidEnabled);
    }

    public void initialize() {
    }
}
