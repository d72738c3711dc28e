/*
 * Receives a failure's Throwable together with its accompanying ErrorInfo2.
 */
package unnamed;

import com.google.common.eventbus.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
public interface ErrorCallback {
    void onError(Throwable t, ErrorInfo2 errorInfo);
}
