/*
 * Receives the result of a media save: onSuccess, or onError with its MediaSaveError.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

interface SaveCallback {
    fun onSuccess()
    fun onError(error: MediaSaveError)
}
