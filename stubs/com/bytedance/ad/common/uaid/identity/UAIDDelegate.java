// Stand-in for ByteDance's carrier-identity (UAID) SDK (com.bytedance.ad.common.uaid): no carrier service is reached
// here, so no look-up starts.
package com.bytedance.ad.common.uaid.identity;

import android.content.Context;

public final class UAIDDelegate {
    public static final UAIDDelegate INSTANCE = new UAIDDelegate();

    private UAIDDelegate() {
    }

    /** Starts a look-up whose result would go to {@code callback}. */
    public void getUAIDInfoAsync(Context context, Object callback) {
    }
}
