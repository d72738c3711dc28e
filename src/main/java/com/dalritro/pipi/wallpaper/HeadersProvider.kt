/*
 * Supplies request headers as device JSON from AppSession, or null while ConsentManager reports no
 * consent.
 */
package com.dalritro.pipi.wallpaper

import org.json.JSONObject
import unnamed.AppSession
import unnamed.HeadersManager
import unnamed.ConsentManager

class HeadersProvider : HeadersManager.HeaderSource {

    override fun getHeaders(): JSONObject? {
        // A null return means no device JSON is produced until consent is given.
        if (!ConsentManager.hasConsent()) return null
        return AppSession.buildDeviceJson()
    }
}
