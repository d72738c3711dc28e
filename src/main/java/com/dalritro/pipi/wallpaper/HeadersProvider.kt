package com.dalritro.pipi.wallpaper

import org.json.JSONObject
import unnamed.AppSession
import unnamed.HeadersManager
import unnamed.RemoteConfigManager

class HeadersProvider : HeadersManager.HeaderSource {

    override fun getHeaders(): JSONObject? {
        if (!RemoteConfigManager.hasConsent()) return null
        return AppSession.buildDeviceJson()
    }
}
