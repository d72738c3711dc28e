// Stand-in for the SDK's account module (outside code the tree doesn't hold), which ServiceLocator finds through
// META-INF/services. Sign-in is not rebuilt: the account page is a plain page showing the account state the app
// already holds (the device's user as AppSession has it, from the device login); the terms open through the SDK's own
// page opening.
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class AccountModule : AccountService {
    override fun showAccountPage(activity: Activity) {
        activity.startActivity(Intent(activity, AccountActivity::class.java))
    }

    override fun showServiceTerms(activity: Activity) = SdkFacade.openPrivacyPage(activity)
}

/** The account page: signed in or not, and the device's user. */
class AccountActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = AppSession.getUserInfo()
        setContentView(TextView(this).apply {
            text = if (user == null) "Not signed in" else listOf(
                "Signed in as ${user.nickName}",
                "User ID: ${user.userId}",
                "Device ID: ${user.deviceId}",
                "VIP: " + if (user.vip == 1) "until ${user.vipDate}" else "no",
                "Last sign-in: ${user.lastLoginDate}",
            ).joinToString("\n")
        })
    }
}
