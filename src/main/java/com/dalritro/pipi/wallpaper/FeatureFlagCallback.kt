/*
 * Passes ConsentManager state to ExternalTextFile: availability answers allowsAccess, and consent
 * answers blocksAccess.
 */
package com.dalritro.pipi.wallpaper

import unnamed.ExternalTextFile
import unnamed.ConsentManager

class FeatureFlagCallback : ExternalTextFile.Callback {

    override fun allowsAccess(): Boolean = ConsentManager.isAvailable()

    override fun blocksAccess(): Boolean = ConsentManager.hasConsent()
}
