/*
 * Receives the category list that MaterialRepository.loadCategories loads.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import java.util.ArrayList

interface CategoryCallback : BaseView {
    fun onCategoriesLoaded(categories: ArrayList<CategoryBean>)

}
