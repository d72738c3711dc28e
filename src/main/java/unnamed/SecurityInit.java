package unnamed;

import android.content.Context;

/** Stand-in for the SDK's security module (a separate SDK this app does not ship): nothing to start. */
public final class SecurityInit {
    private SecurityInit() {
    }

    public static void init(Context context) {
    }
}
