package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/** The hairstyle works list, driven by [MinePresenter]. */
interface MineView {
    /** A request failed: 100 loading the list, 200 deleting. */
    fun onResultCode(code: Int)

    fun onDataLoaded(data: ArrayList<MineWorkBeanWrapper>)

    /** Works were deleted: the list is to be loaded again. */
    fun onDeleteFinished()
}
