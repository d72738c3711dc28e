package com.brimelor.base.helper

import unnamed.AppSession

object FixedAdPos : () -> Int {
    override fun invoke()= AppSession.getAppConfig()?.listFixedAd_sm ?: 3
}
