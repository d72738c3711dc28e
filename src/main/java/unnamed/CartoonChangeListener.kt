package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/**
 * 2D动漫变换执行页：[com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeExecPresenter] 的回调
 */
interface CartoonChangeListener {
    /** 风格列表 */
    fun onRefresh(list: ArrayList<CartoonChangeBean>)

    /** 变换进度，100 为结束（失败时也以 100 结束） */
    fun onProgress(it: Int)

    /** 选中风格：isDefault 为原图 */
    fun onItemClick(it: CartoonChangeBean, position: Int, isDefault: Boolean)
}
