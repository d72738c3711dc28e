/*
 * Forwards the image pager's page changes to the detail screen.
 */
package unnamed

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R

/**
 * 图片贴纸详情页的分类分页：翻页时通知页面
 */
object PageHelper {
    /**
     * The activity must both be an Activity and implement ImgStickerDetailView, and its layout
     * must contain R.id.vpImage.
     */
    fun <T> setup(activity: T) where T : Activity, T : ImgStickerDetailView {
        activity.findViewById<ViewPager2>(R.id.vpImage).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = activity.onPageChanged(position)
        })
    }
}
