package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/** The works list of a face-change scene, driven by [MineWorkPresenter]. */
interface MineWorkView {
    fun onWorksLoaded(works: ArrayList<MineWorkBeanWrapper>)

    /** Works were deleted: the list is to be loaded again. */
    fun onRefreshData()

    /** A request failed: 100 loading the list, 200 deleting. */
    fun onResultCode(code: Int)
}
