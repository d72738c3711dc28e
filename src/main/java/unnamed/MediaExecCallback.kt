/*
 * Ends a media check with a detection response on success, or else with an optional error.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.MediaExecError

interface MediaExecCallback {
    fun onSuccess(detectResponse: DetectResponse)
    fun onFailed(mediaExecError: MediaExecError? = null)
}
