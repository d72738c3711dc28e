/*
 * Every check reads the same ConsentManager.hasConsent() flag: the agreed and confirmed checks
 * mirror it, and the three denied checks negate it. The instance and settings fields hand the
 * nested objects to Java callers.
 */
package unnamed

/** The user's answer to the privacy agreement, as kept by [ConsentManager]. */
object PrivacyConfig {
    fun isPrivacyConfirmed(): Boolean = ConsentManager.hasConsent()

    object Agreement {
        @JvmStatic
        fun isAgreed(): Boolean = ConsentManager.hasConsent()

        @JvmStatic
        fun isDenied(): Boolean = !ConsentManager.hasConsent()
    }

    object Settings {
        fun isPhoneInfoDenied(): Boolean = !ConsentManager.hasConsent()

        fun isInstalledAppsDenied(): Boolean = !ConsentManager.hasConsent()
    }

    @JvmField
    val instance = Agreement

    @JvmField
    val settings = Settings
}
