/*
 * Joins two image files side by side into one JPEG in the app cache. Both bitmaps are decoded on
 * the IO dispatcher and drawn onto a white canvas wide enough for both and as tall as the taller
 * one. The result is written at quality 100, then passed through ImageCompressor, and its first
 * output file is returned.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import unnamed.ImageCompressor
import unnamed.StringDecoder

object ImgCombiner {

    private suspend fun loadBitmapFromFile(path: String): Bitmap =
        withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }

    suspend fun combineBitmaps(context: Context, fileName1: String, fileName2: String): File = withContext(Dispatchers.IO) {
      val bitmap1 = loadBitmapFromFile(fileName1)
      val bitmap2 = loadBitmapFromFile(fileName2)
      val combinedWidth = bitmap1.width + bitmap2.width
      // Example: 400x300 and 200x500 give 600x500, and the shorter image leaves white below it.
      val combinedHeight = max(bitmap1.height, bitmap2.height)

      val combinedBitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(combinedBitmap)
      canvas.drawColor(Color.WHITE)

      canvas.drawBitmap(bitmap1, 0f, 0f, null)
      // The second image starts where the first ends, at x = bitmap1.width.
      canvas.drawBitmap(bitmap2, bitmap1.width.toFloat(), 0f, null)

      // The timestamp keeps names distinct for calls made in different milliseconds.
      var outputFile = File(context.cacheDir, StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""))
      FileOutputStream(outputFile).use { out ->
        combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
      }

      // Compress the combined image into the cache directory
      outputFile = ImageCompressor.with(context).load(outputFile).setTargetDir(context.cacheDir.absolutePath).get().first()
      // The bitmaps are recycled only after the JPEG write, which reads combinedBitmap.
      bitmap1.recycle()
      bitmap2.recycle()
      combinedBitmap.recycle()

      return@withContext outputFile
    }
}
