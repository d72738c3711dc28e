/*
 * Reports a face-detection outcome: the DetectResponse on success, nothing on failure.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse

interface FaceCallback {
    fun onSuccess(result: DetectResponse)
    fun onFailed()
}
