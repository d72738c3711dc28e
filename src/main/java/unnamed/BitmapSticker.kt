/*
 * Sticker holding a bitmap; requireNotNull throws IllegalArgumentException at construction when
 * the bitmap is null.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * 放到 [com.brimelor.base.view.stickerview.ImageMattingView] 画布上的贴纸图片
 */
class BitmapSticker(context: Context, bitmap: Bitmap?, x: Float, y: Float, locked: Boolean) {
    val bitmap: Bitmap = requireNotNull(bitmap)
}
