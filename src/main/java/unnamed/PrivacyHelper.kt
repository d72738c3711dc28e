/*
 * Opens the SDK's privacy page from the given activity through SdkFacade.
 */
package unnamed

import android.app.Activity

object PrivacyHelper {
    fun showPrivacy(activity: Activity) = SdkFacade.openPrivacyPage(activity)
}
