package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.VipGrantCallback
import unnamed.ts3

class ExecVipGrantCallback(private val callback: ts3<Unit>) :
    VipGrantCallback {
    override fun onAction() {
        callback.invoke()
    }
}
