package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

/** A material list screen: receives a page of materials and the banners. */
interface HomeView : BaseView {
    fun onListData(items: List<ItemTyped>)

    fun onBannerData(banners: List<HomeBannerBean>?)
}
