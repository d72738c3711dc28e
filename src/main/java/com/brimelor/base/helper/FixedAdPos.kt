/*
 * Yields listFixedAd_sm from AppSession's config, or 3 when the config or value is null.
 */
package com.brimelor.base.helper

import unnamed.AppSession

object FixedAdPos : () -> Int {
    override fun invoke()= AppSession.appConfig?.listFixedAd_sm ?: 3
}
