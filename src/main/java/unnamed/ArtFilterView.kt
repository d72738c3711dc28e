/*
 * The view contract the art filter presenter drives to show categories and filters and to report a
 * selection.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/**
 * 艺术滤镜执行页：[ArtFilterPresenter] 驱动的页面
 */
interface ArtFilterView {
    fun showCategories(categories: List<FilterCategory>)

    fun showFilterList(filters: List<FilterItem>)

    fun onFilterSelected(state: ArtFilterPresenter.FilterSelection)
}
