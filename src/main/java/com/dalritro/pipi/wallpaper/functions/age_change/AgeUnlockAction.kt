package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.UnitValue

class AgeUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int,

    ) :
    () -> UnitValue {
    override fun invoke(): UnitValue {
        unlock()
        return UnitValue
    }

    private fun unlock() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.onItemUnlocked(act, position)
    }

}
