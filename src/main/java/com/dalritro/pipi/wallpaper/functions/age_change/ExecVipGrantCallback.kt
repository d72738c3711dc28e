package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.UnitValue
import unnamed.VipGrantCallback
import unnamed.ts3

class ExecVipGrantCallback(private val callback: ts3<UnitValue>) :
    VipGrantCallback {
    override fun onAction() {
        callback.invoke()
    }
}
