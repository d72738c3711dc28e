/*
 * Wraps the unlock of one age item as a no-argument function. It marks the bean unlocked, then
 * tells AgeChangeExecAct which list position changed.
 */
package com.dalritro.pipi.wallpaper.functions.age_change


class AgeUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int,

    ) :
    () -> Unit {
    override fun invoke(): Unit {
        unlock()
        return Unit
    }

    private fun unlock() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.onItemUnlocked(act, position)
    }

}
