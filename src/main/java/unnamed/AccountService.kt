package unnamed

import android.app.Activity

/** The account module's pages, when an account module is present (see [ServiceLocator]). */
interface AccountService {
    fun showAccountPage(activity: Activity)

    fun showServiceTerms(activity: Activity)
}
