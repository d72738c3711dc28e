package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.UnitValue
import unnamed.VipGrantCallback

class ExecVipGrantCallback(private val callback: () -> UnitValue) :
    VipGrantCallback {
    override fun onAction() {
        callback.invoke()
    }
}
