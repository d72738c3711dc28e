package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * 放到 [com.brimelor.base.view.stickerview.ImageMattingView] 画布上的抠图结果
 */
class MattingInput(context: Context, val bitmap: Bitmap, width: Int, height: Int, isReplace: Boolean)
