/*
 * Declares a single initialization call that receives a context, an app id, an app key and a
 * listener.
 */
package unnamed;

import android.content.Context;

public interface AdInitializer {

    void init(Context context, String appId, String appKey, final InitListener listener);

}
