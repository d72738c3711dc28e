/*
 * Bitmap and file helpers: file copy, rounded-corner bitmaps, scaling, blur with a stack-blur
 * fallback, TextureView fitting, subsampled decoding, JPEG saving and overlaying. createThumbnail
 * chains several of them. It decodes a subsampled image, stretches it to a square, and blurs that
 * square as a background. It then draws the original centred over the background and scales the
 * result to 2048 by 2048.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.renderscript.RSRuntimeException
import android.text.TextUtils
import android.view.TextureView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils2 {
    /**
     * Each read returns the SPUtils instance for the preference file named sdk.
     */
    val spUtils: SPUtils
        get() = SPUtils.getInstance("sdk")
    @JvmField
    val CONSTANT_TEXT: String = StringDecoder.decode("")

    @Throws(IOException::class)
    fun copyFile(oldPath: String?, newPath: String?): Boolean {
        // Both paths must be non-null, or the !! throws. A missing source gives false, and an
        // existing destination gives true without any copying or comparing.
        if (!fileExists(oldPath!!)) //文件不存在返回为false
            return false
        if (fileExists(newPath!!))
            return true
        val oldFile = File(oldPath)
        // Copies in 1 KB chunks; use closes both streams even when a read or write throws, and the
        // IOException then reaches the caller.
        FileInputStream(oldFile).use { fileInputStream -> //读入原文件
            val buffer = ByteArray(1024)
            FileOutputStream(File(newPath)).use { fileOutputStream ->
                var length = fileInputStream.read(buffer)
                while (length != -1) {
                    fileOutputStream.write(buffer, 0, length)//文件写操作
                    length = fileInputStream.read(buffer)
                }
            }
        }

        return true
    }

    fun fileExists(strFile: String): Boolean {
        val f = File(strFile)
        return f.exists()
    }

    fun loadRoundedBitmap(file: String, radius: Float): Bitmap {
        val options = BitmapFactory.Options()
        // With inScaled false the file is decoded at its own pixel size, whatever the screen
        // density.
        options.inScaled = false    //Bitmap像素不进行压缩
        // 加载原始图片
        val originalBitmap = BitmapFactory.decodeFile(file, options)

        // decodeFile returns null for an unreadable file, and the width read here then throws.
        val roundedBitmap = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(roundedBitmap)
        val paint = Paint()
        val rect = Rect(0, 0, originalBitmap!!.width, originalBitmap.height)
        val rectF = RectF(Rect(0, 0, originalBitmap.width, originalBitmap.height))

        // 设置抗锯齿
        paint.isAntiAlias = true

        // 绘制圆角矩形
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.BLACK
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // 将原始图片绘制到圆角矩形内部
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The black rounded rectangle serves as a mask: with SRC_IN the bitmap is kept only where
        // that shape is opaque, so the corners stay transparent.
        canvas.drawBitmap(originalBitmap, Rect(0, 0, originalBitmap.width, originalBitmap.height), rect, paint)

        return roundedBitmap
    }

    fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        // The scale factor is target over source on each axis, so the aspect ratio is not kept:
        // 1000x500 to 2048x2048 scales by 2.048 and 4.096. The result is RGB_565 and has no alpha.
        matrix.postScale(newWidth * 1.0f / width, newHeight * 1.0f / height, 0F, 0F)
        val createBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(createBitmap)
        val paint = Paint()
        canvas.drawBitmap(bitmap, matrix, paint);
        return createBitmap
    }

    /**
     * 模糊处理图片，RenderScript 不可用时改用普通实现
     */
    fun blurBitmap(context: Context, image: Bitmap?, blurRadius: Int): Bitmap? {
        if (image == null) {
            return null
        }

        // From API 18 on, RenderScript blurs first, and an RSRuntimeException falls back to stack
        // blur. The true argument asks ImageUtils to recycle the input bitmap.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                ImageUtils.renderScriptBlur(
                    image, blurRadius.toFloat()
                )
            } catch (e: RSRuntimeException) {
                ImageUtils.stackBlur(
                    image, blurRadius, true
                )
            }
        } else {
            ImageUtils.stackBlur(
                image, blurRadius, true
            )
        }
    }

    fun fitTextureView(mTextureView: TextureView, viewWidth: Float, viewHeight: Float, videoWidth: Float, videoHeight: Float) {

        try {
            val matrix = Matrix()
            // The video is scaled by the larger of the two view-to-video ratios, so it covers the
            // view and is centred along the axis that overflows. Example: a 1080x1920 view with a
            // 1920x1080 video uses 1.778 and shifts x by about -1167. Any exception is swallowed,
            // and the view's transform is left as it was.
            val scaleX = viewWidth / videoWidth
            val scaleY = viewHeight / videoHeight
            val centerX = videoWidth / viewWidth
            val centerY = videoHeight / viewHeight
            matrix.postScale(centerX, centerY)
            if (scaleX < scaleY) {
                //居中，需要平移
                matrix.preScale(scaleY, scaleY)
                matrix.postTranslate((viewWidth - videoWidth * scaleY) / 2, 0f)
            } else {
                matrix.preScale(scaleX, scaleX)
                matrix.postTranslate(0f, (viewHeight - videoHeight * scaleX) / 2)
            }
            mTextureView.setTransform(matrix)
            mTextureView.postInvalidate()

        } catch (e: Exception) {

        }
    }

    fun decodeSampledBitmap(sourcePath: String?): Bitmap? {
        // A null or empty path gives null. For an unreadable file the first decode leaves the
        // bounds unset, so no sampling is chosen and the second decode returns null.
        if (TextUtils.isEmpty(sourcePath)) {
            return null
        }
        //创建Bitmap工厂的参数
        val factoryOptions = BitmapFactory.Options()
        //不按屏幕密度缩放图片
        factoryOptions.inScaled = false
        //当inJustDecodeBounds为true时  decodeFile不会真正的加载Bitmap对象到内存中
        factoryOptions.inJustDecodeBounds = true
        //只读取原图的尺寸
        BitmapFactory.decodeFile(sourcePath, factoryOptions)
        //宽或高超过该值时进行采样
        val max = 2048
        //分离出原图的宽和高
        val bitmapOutHeight = factoryOptions.outHeight
        val bitmapOutWidth = factoryOptions.outWidth
        //解码得到的图片
        val mBitmapConfig: Bitmap?
        //如果原图的高大于需求的，或者宽大于需求的，就进行采样，否则不就采样
        if (bitmapOutHeight > max || bitmapOutWidth > max) {
            //计算大宽和高的最大值
            val outMax = if (bitmapOutHeight > bitmapOutWidth) bitmapOutHeight else bitmapOutWidth
            //算出要缩小多少
            val counter = outMax / max
            //等比例缩小
            if (counter > 2) {
                // Example: a larger side of 9000 gives 9000/2048 = 4 and decodes at a quarter,
                // about 2250. A side of 5000 gives 2 and goes to the else branch, so it is halved.
                // The decoder rounds any sample size that is not a power of two down.
                factoryOptions.inSampleSize = outMax / max
            } else {
                factoryOptions.inSampleSize = 2
            }
        }
        //将inJustDecodeBounds修改为false，强制图片加载到内存
        factoryOptions.inJustDecodeBounds = false
        //直接使用options作为参数，创建生成bitmap对象
        mBitmapConfig = BitmapFactory.decodeFile(sourcePath, factoryOptions)

        return mBitmapConfig
    }

    @Throws(IOException::class)
    fun saveBitmapAsJpeg(thumb: Bitmap, targetPath: String, mediaId: String): Boolean {

        val file = File(targetPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        // targetPath is treated as a directory and created if needed. An existing file named
        // mediaId counts as success and is not rewritten; otherwise the file is saved as a JPEG at
        // quality 100, and the result of compress is returned.
        val file1 = File(targetPath, mediaId)
        if (file1.exists()) {
            return true
        }
        val compress = FileOutputStream(file1).use { fileOutputStream ->
            val compressed = thumb.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            compressed
        }
        return compress
    }

    fun overlayBitmaps(topBitmap: Bitmap?, downBitmap: Bitmap?): Bitmap? {
        if (null == topBitmap || null == downBitmap) {
            return null
        }
        // The result takes the top bitmap's size: the top bitmap is drawn first and the down
        // bitmap is drawn over it.
        val resultBitmap = Bitmap
            .createBitmap(topBitmap.width, topBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(topBitmap, 0f, 0f, null)
        // 把上层的bitmap放到canvas中心来
        var downLeft = 0f
        var downTop = 0f
        // This compares the top's height with the down bitmap's width. In createThumbnail the top
        // is a square of side outMax. For a 3000x2000 original, 3000 is not greater than 3000, so
        // the original is centred vertically at 500. A 2000x3000 original is centred horizontally
        // at 500.
        if(topBitmap.height > downBitmap.width){
            downLeft = (topBitmap.width - downBitmap.width)/2f
        }else{
            downTop = (topBitmap.height - downBitmap.height)/2f
        }

        canvas.drawBitmap(downBitmap, downLeft, downTop, null)
        canvas.save()
        canvas.restore()
        return resultBitmap
    }

    fun createThumbnail(context: Context, videoPath: String?): Bitmap? {
        //按采样率解码原图
        val mBitmapConfig = decodeSampledBitmap(videoPath)
        if (null == mBitmapConfig) {
            return null
        }
        //取宽和高中的大值
        val outMax = if (mBitmapConfig!!.width > mBitmapConfig.height) mBitmapConfig.width else mBitmapConfig.height
        //缩放为以大值为边长的正方形作为背景
        val blurBitmap = scaleBitmap(
            mBitmapConfig, outMax, outMax
        )
        //对背景图进行模糊处理
        val backBitmap: Bitmap? = blurBitmap(context, blurBitmap, 80)
        // The square background is blurred with radius 80; a null from any step in this chain
        // makes the whole thumbnail null.
        if (null == backBitmap) {
            return null
        }
        //将原图绘制到模糊背景的中心
        val thumb = overlayBitmaps(backBitmap, mBitmapConfig)
        if (null == thumb) {
            return null
        }
        // The blurred square with the centred original is finally stretched to 2048x2048 in
        // RGB_565.
        val thumb2048 = scaleBitmap(thumb, 2048, 2048)

        // The decoded original, the stretched square and its blur are recycled once the final
        // bitmap exists; callers must not reuse them.
        if (null != thumb2048) {
            if (null != blurBitmap) {
                blurBitmap.recycle()
            }
            backBitmap.recycle()
            mBitmapConfig.recycle()
        }
        return thumb2048
    }
}
