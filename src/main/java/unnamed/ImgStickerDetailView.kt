/*
 * Page callbacks the sticker detail presenter drives: loaded categories, a chosen sticker with its
 * category, and page switches by index. Only showEmpty has a default body, and it does nothing.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 图片贴纸详情页：[com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailPresenter] 驱动的页面
 */
interface ImgStickerDetailView {
    fun onCategoriesLoaded(categories: List<CategoryBean>)

    /** 分类加载失败：页面保持为空 */
    fun showEmpty() {}

    /** 选中贴纸：按贴纸的组件布局渲染画布 */
    fun onStickerSelected(categoryBean: CategoryBean, bean: ImgStickerBean)

    /** 分类页切换 */
    fun onPageChanged(index: Int)
}
