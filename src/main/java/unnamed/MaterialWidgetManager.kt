package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import java.util.ArrayList

/**
 * The materials the quick-entry widget shows: the first category and its first two materials, fetched through
 * [MaterialRepository] as the home list fetches them, and kept for the widget's next redraw. A refresh fetches anew
 * (asking the server for a fresh set).
 */
object MaterialWidgetManager {
    private var current: MaterialWidgetBean? = null

    fun getMaterialWidgetBean(refresh: Boolean, callback: (MaterialWidgetBean) -> Unit) {
        val cached = current
        if (!refresh && cached != null) {
            callback(cached)
            return
        }
        MaterialRepository(object : CategoryCallback, HomeView {
            private var category = CategoryBean()

            override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
                category = categories.firstOrNull() ?: return
                MaterialRepository(this).loadStickers(category, 1, 2, refresh)
            }

            override fun onListData(items: List<ItemTyped>) {
                val bean = MaterialWidgetBean().apply {
                    materialList = items.filterIsInstance<MaterialBean>()
                    categoryCode = category.categoryCode ?: ""
                    categoryName = category.categoryName ?: ""
                }
                current = bean
                callback(bean)
            }

            override fun onBannerData(banners: List<HomeBannerBean>?) {
            }

            override fun onLoadError(code: Int) {
            }
        }).loadCategories(ConfigHolder.Config.appKey)
    }
}
