/*
 * The screen side of hair-change making: the presenter tells it whether the chosen style is
 * unlocked, reports the making state and progress, and reports whether saving a result worked.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.MakingMessage

/**
 * 换发型执行页：[com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeExecPresenter] 驱动的页面
 */
interface HairChangeView {
    /** 选中的发型已解锁：展示结果 */
    fun showUnlocked(bean: HairChangeBean)

    /** 选中的发型未解锁：展示制作入口 */
    fun showLocked(bean: HairChangeBean)

    /** 制作状态：1 开始，3 完成，-1 中止 */
    fun updateMaking(message: MakingMessage)

    fun onProgress(progress: Int)

    fun onSaveSuccess(bean: HairChangeBean)

    fun onSaveFailed(bean: HairChangeBean, e: MediaSaveError)
}
