/*
 * Starts one image download per sticker layout and counts them down, and the callback runs when
 * the count reaches zero. Layouts whose download failed keep a null bitmap and are left out of the
 * list.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

/**
 * 下载贴纸各组件的图片，全部结束后按 index 顺序回调已下载的组件；[requestId] 原样带回，供调用方丢弃过期请求
 */
class StickerLayoutLoader(private val context: Context, private val bean: ImgStickerBean, private val requestId: String) {

    interface LoadCallback {
        fun onLoaded(layouts: List<ImgStickerLayout>, requestId: String)
    }

    fun load(callback: LoadCallback) {
        // A sorted copy, so the list handed back follows index order whatever the bean's order is.
        val layouts = bean.layouts.sortedBy { it.index }
        var pending = layouts.size
        val done = {
            pending--
            if (pending == 0) callback.onLoaded(layouts.filter { it.bitmap != null }, requestId)
        }
        // An empty list starts no download, so nothing would count down; the empty list is handed
        // back at once.
        if (layouts.isEmpty()) callback.onLoaded(layouts, requestId)
        layouts.forEach { layout ->
            ImageLoader2.with(context).asBitmap().load(layout.url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    layout.bitmap = resource
                    done()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) = done()

                override fun onLoadCleared(placeholder: Drawable?) = done()
            })
        }
    }
}
