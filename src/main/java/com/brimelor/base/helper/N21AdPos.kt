/*
 * Yields listN21Ad_sm from AppSession's config, or 7 when the config or value is null.
 */
package com.brimelor.base.helper

import unnamed.AppSession

object N21AdPos : () -> Int {
    override fun invoke()= AppSession.appConfig?.listN21Ad_sm?:7
}
