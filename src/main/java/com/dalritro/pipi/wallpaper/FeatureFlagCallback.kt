package com.dalritro.pipi.wallpaper

import unnamed.ExternalTextFile
import unnamed.RemoteConfigManager

class FeatureFlagCallback : ExternalTextFile.Callback {

    override fun allowsAccess(): Boolean = RemoteConfigManager.isAvailable()

    override fun blocksAccess(): Boolean = RemoteConfigManager.hasConsent()
}
