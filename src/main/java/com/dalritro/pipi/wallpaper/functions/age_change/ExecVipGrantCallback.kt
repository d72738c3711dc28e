/*
 * Adapts a plain function to VipGrantCallback and runs it each time onAction is called.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.VipGrantCallback

class ExecVipGrantCallback(private val callback: () -> Unit) :
    VipGrantCallback {
    override fun onAction() {
        callback.invoke()
    }
}
