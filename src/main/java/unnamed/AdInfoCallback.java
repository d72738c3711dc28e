/*
 * Callback interface that delivers one possibly null OnCompleteListener through onAdInfo.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface AdInfoCallback {

    void onAdInfo(@Nullable OnCompleteListener mListener);
}
