/*
 * Captures the part of an activity's window covered by a view and saves it as a JPEG in a diy
 * folder under external DCIM storage. saveWithPermission asks for storage permissions, then
 * saveBitmap writes the file, recycles the bitmap and requests a media scan. The result is
 * reported through the caller's callbacks.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.view.drawToBitmap
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import java.io.File
import java.io.FileOutputStream

object ScreenshotHelper {
    private fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): Boolean {
        return try {
            val filePath = getJpgPath(fileName)

            FileOutputStream(filePath).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            // The bitmap is recycled once written, so the caller's bitmap cannot be drawn again
            // after a successful save.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            // Let the media scanner pick up the new image
            val uri = Uri.parse("file://$filePath")
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            intent.data = uri
            context.sendBroadcast(intent)
            true

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun getJpgPath(fileName: String): String {
        val separator = File.separator
        val dir = File(PathUtils.getExternalDcimPath() + separator + "diy")
        // The result of mkdirs is not checked; if the folder is missing, opening the stream throws
        // and saveBitmap returns false.
        dir.mkdirs()
        return dir.absolutePath + separator + fileName + ".jpg"

    }

    fun captureView(activity: Activity, view: View): Bitmap {

        val decorView = activity.window.decorView
        var bitmap: Bitmap = decorView.drawToBitmap()

        if (bitmap != null) {
            // Crop the window snapshot to the area covered by the view
            val width = view.width
            val height = view.height
            val locations = IntArray(2)
            view.getLocationOnScreen(locations)
            // The view's screen coordinates become the crop origin. For example, a 300x200 view at
            // (0, 150) yields rows 150..349 of the window bitmap. createBitmap throws if that area
            // extends past the bitmap.
            return Bitmap.createBitmap(bitmap, locations[0], locations[1], width, height)
        }
        return bitmap
    }

    fun saveWithPermission(context: Context, bitmap: Bitmap, title: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        try {
            PermissionUtils.permission(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")
                .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    if (saveBitmap(context, bitmap, title)) onSuccess() else onFail()
                }

                override fun onDenied() {
                    onFail()
                }
            }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
