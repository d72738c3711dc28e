/*
 * Copies images and videos into the DCIM area under a folder named after the app's package. The
 * public entries branch on API level: below 29 they write a file directly under DCIM and ask
 * MediaScannerConnection to index it, while on 29 and above they insert a MediaStore row built by
 * createImageValues or createVideoValues, write the bytes through the ContentResolver, then update
 * a single entry of that row. Caught exceptions are printed and turned into a false result.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver2 {
    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Copies the file at path byte for byte to DCIM/<package>/<same name>, e.g. /x/a.mp4 for
     * package com.p lands at DCIM/com.p/a.mp4, then requests a scan; any exception, such as a
     * missing source, yields false and both streams are closed in finally.
     */
    private static boolean copyFileLegacy(Context ctx, String path) {
        File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File srcFile = new File(path);
        File dstFile = new File(dcimDirectory, ctx.getPackageName() + File.separator + srcFile.getName());
        FileInputStream fileInputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            fileInputStream = new FileInputStream(srcFile);
            dstFile.getParentFile().mkdirs();
            outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
            byte[] kb = new byte[1024];
            int bytesRead;
            // Copies in 1024-byte chunks until read stops returning a positive count, e.g. a
            // 2500-byte file goes over as 1024, 1024 and 452 bytes.
            while ((bytesRead = fileInputStream.read(kb)) > 0) {
                outputStream.write(kb, 0, bytesRead);
            }
            // scanFile runs asynchronously, so true is returned before the callback logs the
            // scanned path and uri.
            MediaScannerConnection.scanFile(ctx, new String[]{dstFile.getAbsolutePath()}, new String[]{StringDecoder.decode("")}, (path1, uri) -> {
                Log.d(LOG_TAG, StringDecoder.decode("") + path1 + " " + uri);
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * On API 29 and later a DCIM/<package> path entry is added; the file name fills two entries,
     * now fills three and file.length() one, so the file must still exist here or its size is
     * recorded as 0.
     */
    public static ContentValues createVideoValues(Context ctx, File file, long now) {
        long modified = now;

        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + ctx.getPackageName());
        }
        values.put(StringDecoder.decode(""), file.getName());
        values.put(StringDecoder.decode(""), file.getName());
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), modified);
        values.put(StringDecoder.decode(""), modified);
        values.put(StringDecoder.decode(""), modified);
        values.put(StringDecoder.decode(""), file.length());
        return values;
    }

    public static boolean saveBitmap(Context ctx, Bitmap bitmap) {
        // A null bitmap, e.g. from a failed decode in saveImage, returns false before any storage
        // is touched.
        if (bitmap == null) return false;
        if (Build.VERSION.SDK_INT < 29)
            return saveBitmapLegacy(ctx, bitmap);
        return saveBitmapScoped(ctx, bitmap);
    }

    private static boolean saveBitmapLegacy(Context ctx, Bitmap bitmap) {
        File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Named by the current time in milliseconds, so two saves within the same millisecond
        // target the same file.
        File file = new File(dcimDirectory, ctx.getPackageName() + File.separator + System.currentTimeMillis() + StringDecoder.decode(""));
        OutputStream outputStream = null;
        boolean result;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // Writes JPEG at quality 100 and takes the result from compress; the bitmap is then
            // recycled, so callers must not draw it after a legacy save.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The file is handed to the media scanner even when writing failed
        MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, new String[]{StringDecoder.decode("")}, (path, uri) -> {
            Log.d(LOG_TAG, StringDecoder.decode("") + path + " " + uri);
        });
        return result;
    }

    private static boolean saveVideoScoped(Context ctx, String path) {
        try {
            ContentResolver resolver = ctx.getContentResolver();
            File file = new File(path);
            Uri destinationUri = Environment.getExternalStorageState().equals(StringDecoder.decode("")) ?
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            ContentValues values = createVideoValues(ctx, file, System.currentTimeMillis());
            Uri result = resolver.insert(destinationUri, values);
            // For apps targeting API 29 or higher this moves the file, because copyToUri deletes
            // the source after copying.
            copyToUri(ctx, resolver, file, result);

            // Cleared so the update below rewrites only the one entry set to 0, not every field
            // again.
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            ctx.getContentResolver().update(result, values, null, null);
            ctx.sendBroadcast(new Intent(StringDecoder.decode(""), result));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copyToUri(Context ctx, ContentResolver resolver, File file, Uri anUri) throws IOException {
        // Copies only when both the device and the app's target SDK are 29 or higher; otherwise it
        // returns without writing and the source file is kept.
        if (Build.VERSION.SDK_INT >= 29 && ctx.getApplicationInfo().targetSdkVersion >= 29) {
            OutputStream outputStream = resolver.openOutputStream(anUri);
            Files.copy(file.toPath(), outputStream);
            outputStream.close();
            // The source is deleted only after Files.copy returns, so a failed copy keeps the
            // original.
            file.delete();
        }
    }

    public static boolean saveVideo(Context ctx, String path) {
        Log.d(LOG_TAG, StringDecoder.decode("") + path + StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT < 29) {
            return copyFileLegacy(ctx, path);
        } else {
            return saveVideoScoped(ctx, path);
        }
    }

    @RequiresApi(api = 29)
    private static boolean saveBitmapScoped(Context ctx, Bitmap bitmap) {
        Uri destinationUri = Environment.getExternalStorageState().equals(StringDecoder.decode("")) ?
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentValues values = createImageValues(ctx);
        Uri uri = ctx.getContentResolver().insert(destinationUri, values);
        OutputStream outputStream = null;
        try {
            if (uri == null) return false;
            outputStream = ctx.getContentResolver().openOutputStream(uri);
            // Unlike the legacy path, the bitmap is not recycled here, so the caller still owns
            // it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            values.clear();
            values.put(StringDecoder.decode(""), 0);
            ctx.getContentResolver().update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            // Removes the inserted row so a failed write leaves no entry behind.
            ctx.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean saveImage(Context ctx, String path) {
        Log.d(LOG_TAG, StringDecoder.decode("") + path + StringDecoder.decode(""));
        try {
            // decodeFile returns null for a missing or undecodable file, which saveBitmap turns
            // into false.
            return saveBitmap(ctx, BitmapFactory.decodeFile(path));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequiresApi(api = 29)
    public static ContentValues createImageValues(Context ctx) {
        ContentValues values = new ContentValues();
        // Each currentTimeMillis call is separate, so the name and the three time entries can
        // differ by a few milliseconds.
        values.put(StringDecoder.decode(""), System.currentTimeMillis() + StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + ctx.getPackageName());
        // One entry starts at 1; saveBitmapScoped later updates a single entry to 0 once the image
        // is written.
        values.put(StringDecoder.decode(""), 1);
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        return values;
    }
}
