package unnamed

/** App-level switches read at launch, drawn from the channel, the privacy consent, the remote config and the account state. */
object AppConfig3 {
    fun channel(): String = LabelProvider.channel

    fun isPrivacyAccepted(): Boolean = ConsentManager.hasConsent()

    fun isAdEnabled(): Boolean = AppSession.isAdAllowed

    fun getHairConfig(): String = ConsentManager.getConfig()

    fun isBlocked(): Boolean = AppAuthManager.getInstance().isUnusable
}
