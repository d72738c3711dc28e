/*
 * Receives the result of an age-change task started from AgeChangeExecAct. On success it uses up
 * one free count, caches the result on the chosen AgeChangeBean and shows it. On failure it shows
 * a short toast.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdManager2
import unnamed.StringDecoder
import unnamed.TaskListener

class AgeChangeTaskCallback(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
) : TaskListener {

    override fun onSuccess(bean: AgeChangeTaskBean) {
        // Both outcomes close the AdManager2 display first.
        AdManager2.dismiss()
        //消耗1次免费资源，已经处理完，在更新ui
        SpecialEffectsModuleHelper.consumeFreeCount()
        ageChangeBean.ageChangeTaskBean = bean
        AgeChangeExecAct.showAgeChangeResult(act, ageChangeBean)
    }

    override fun onFailure(e: TaskError) {
        AdManager2.dismiss()
        ToastUtils.showShort(StringDecoder.decode(""))
    }
}
