/*
 * Receives the stickers for a category, or the category whose load failed, so the view can tell
 * which request each result belongs to.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import java.util.ArrayList

interface StickerCallback : BaseView {
    fun onStickersLoaded(category : CategoryBean, stickers: ArrayList<ImgStickerBean>)
    fun onStickersLoadFailed(category: CategoryBean)

}
